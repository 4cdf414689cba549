/*
 * Shows one store's page: a header filled from a store-detail request, a two-tab pager of product
 * fragments, and controls to follow the store, share, copy the address, open a category popup and
 * start navigation. Setup happens in initView, which reads the intent extras and builds the pager
 * and tab strip. Each onResume sends two signed requests, one for the category list and one for
 * store details, and both responses write into fields that the click handlers read later. EventBus
 * events from the fragments update the remembered category selection, and any tab or page change
 * clears it.
 */
package com.s4u.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupPosition;
import com.s4u.R;
import com.s4u.app.UIHelper;
import com.s4u.base.adapter.ViewpageFragmentAdapter;
import com.s4u.base.evenbus.DiscountProductSortEvent;
import com.s4u.base.evenbus.NewProductSortEvent;
import com.s4u.base.ui.BaseActivity;
import com.s4u.base.utils.AppBarStateChangeListener;
import com.s4u.base.utils.DistanceUtils;
import com.s4u.base.utils.LogUtils;
import com.s4u.base.utils.PreferencesUtil;
import com.s4u.base.utils.RxUtils;
import com.s4u.base.utils.ToastUtills;
import com.s4u.database.databean.BaseEntity;
import com.s4u.database.databean.commodity.RequestStoreClassificationEntity;
import com.s4u.database.databean.commodity.StoreClassificationEntity;
import com.s4u.database.databean.shop.RPShopInfoBean;
import com.s4u.database.databean.shop.RQShopFavorite;
import com.s4u.database.databean.shop.RQShopInfoBean;
import com.s4u.database.light.PreferenceHelper;
import com.s4u.http.ApiException;
import com.s4u.http.BaseObserver;
import com.s4u.http.RetrofitApiFactory;
import com.s4u.http.sign.SignUtil;
import com.s4u.ui.activity.test.TestApi;
import com.s4u.ui.fragment.NewStoreCommodityFragment;
import com.s4u.ui.fragment.StoreCommodityFragment;
import com.s4u.widget.AlertDialogBottom;
import com.s4u.widget.dialog.ShareClick;
import com.s4u.widget.dialog.ShareDialog;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own pager, tab, click and share-dialog listener. Most state lives in fields that the
 * network callbacks fill and the click handlers read.
 */
public class StoreAc extends BaseActivity implements ViewPager.OnPageChangeListener, ViewpageFragmentAdapter.OnFragmentChangedListener, OnTabSelectListener, View.OnClickListener, ShareClick {

    private ViewPager mViewPager;
    /**
     * Holds exactly two fragments, which line up by index with mTitles: index 0 is the latest tab
     * and index 1 is the discount tab.
     */
    private ArrayList<Fragment> fragments;
    private MyPagerAdapter adapter;
    private SlidingTabLayout tabLayout;
    private final String[] mTitles = {
            "Latest", "Discount"
    };
    private ImageButton app_main_shop_share, app_main_shop_back;
    private ImageView app_main_home_headerimage;
    private RelativeLayout rl_all_categories;
    private ImageButton ib_all_categories;
    private TextView btn_tool_follow;

    private ShareDialog dialog;
    private Toolbar toolbar;

    private AppBarLayout app_bar_layout;

    private TextView tv_store_name;
    private TextView tv_store_address;
    private TextView tv_store_phone;
    private TextView common_toolbar_title_tv;
    private Button btn_follow;
    private TextView tv_store_info_distance;
    private TextView tv_store_go_there;
    private TextView tv_navigation;

    /**
     * Starts empty and is replaced by the category response. Until that arrives, the
     * all-categories tap does nothing.
     */
    private List<StoreClassificationEntity> storeClassificationEntities = new ArrayList<>();


    /**
     * Read from the intent extra named by UIHelper.storeId. It is 0 when the extra is absent, and
     * it is turned into a string for requests and event matching.
     */
    private int storeId;

    private String storeBrand;
    private String address,addressCopy;
    /**
     * Raw intent extras: x holds the "longitude" extra and y holds the "latitude" extra. Either
     * may be null.
     */
    private String x;
    private String y;
    private String storeSiteX;
    /**
     * Store coordinates from the detail response, with X as longitude and Y as latitude.
     * Navigation is only offered once both are set.
     */
    private String storeSiteY;
    private BasePopupView basePopupView;
    /**
     * The category id last picked in the popup for the current tab. The value -1 means nothing is
     * picked, and any tab or page change resets it to -1.
     */
    private int selectId = -1;


    /**
     * Accepts only type-100 events, only while the first tab is showing, and only when the event's
     * store id string equals this store's id. Events from another store or tab are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setStatus(NewProductSortEvent event) {
        if (event.getType() == 100 && tabLayout.getCurrentTab() == 0 && String.valueOf(storeId).equals(event.getStoreId())) {
            selectId = event.getSelectId();
        }
    }

    /**
     * Same as above for the discount tab. It needs type 101 and the second tab to be current.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setStatus1(DiscountProductSortEvent event) {
        if (event.getType() == 101 && tabLayout.getCurrentTab() == 1 && String.valueOf(storeId).equals(event.getStoreId())) {
            selectId = event.getSelectId();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_new_store;
    }

    /**
     * Both requests run again on every resume, so follow state and categories refresh after
     * returning from login or another screen. When the intent gave no longitude, the stored
     * StoreSiteX/StoreSiteY preferences are used instead.
     */
    @Override
    protected void onResume() {
        super.onResume();
        classificationChannel(String.valueOf(storeId));
        if (TextUtils.isEmpty(x)) {
            getStoreDetail(String.valueOf(storeId), PreferenceHelper.readString(StoreAc.this, "IgnoranceData", "StoreSiteX"), PreferenceHelper.readString(StoreAc.this, "IgnoranceData", "StoreSiteY"));
        } else {
            getStoreDetail(String.valueOf(storeId), x, y);
        }
    }

    @Override
    protected void initData() {

    }

    /**
     * The EventBus registration here is paired with the unregister in onDestroy. Both subscriber
     * methods depend on it.
     */
    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        app_bar_layout = findViewById(R.id.app_bar_layout);
        app_bar_layout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.EXPANDED) {
                    //展开状态
                } else if (state == State.COLLAPSED) {
                    //折叠状态
                } else {
                    //中间状态
                }
            }
        });

        tv_navigation = findViewById(R.id.tv_navigation);
        tv_store_info_distance = findViewById(R.id.tv_store_info_distance);
        ib_all_categories = findViewById(R.id.ib_all_categories);
        tv_store_go_there = findViewById(R.id.tv_store_go_there);
        btn_tool_follow = findViewById(R.id.btn_tool_follow);
        btn_tool_follow.setOnClickListener(this);

        toolbar = findViewById(R.id.common_toolbar);

        common_toolbar_title_tv = findViewById(R.id.common_toolbar_title_tv);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.inflateMenu(R.menu.menu_history);

        dialog = new ShareDialog(this, this, 0);
        storeBrand = getIntent().getStringExtra("storeBrand");
        y = getIntent().getStringExtra("latitude");
        x = getIntent().getStringExtra("longitude");
        // The intent gives the latitude as y and the longitude as x. The fragments below take them
        // in the order y then x.
        storeId = getIntent().getIntExtra(UIHelper.storeId, 0);
        tv_store_address = $findViewById(R.id.tv_store_address);
        tv_store_address.setOnClickListener(this);
        tv_store_go_there.setOnClickListener(this);
        // The value 8 is Paint.UNDERLINE_TEXT_FLAG. setFlags replaces every paint flag, so
        // anti-aliasing has to be turned back on in the next line.
        tv_store_go_there.getPaint().setFlags(8);
        tv_store_go_there.getPaint().setAntiAlias(true);
        app_main_shop_share = $findViewById(R.id.app_main_shop_share);
        app_main_home_headerimage = $findViewById(R.id.app_main_home_headerimage);
        tv_store_phone = $findViewById(R.id.tv_store_phone);
        mViewPager = $findViewById(R.id.app_main_class_viewPager);
        tv_store_name = $findViewById(R.id.tv_store_name);
        tabLayout = $findViewById(R.id.app_main_class_f_Layout);
        btn_follow = $findViewById(R.id.btn_follow);
        app_main_shop_back = $findViewById(R.id.app_main_shop_back);
        rl_all_categories = findViewById(R.id.rl_all_categories);
        rl_all_categories.setOnClickListener(this);
        app_main_shop_back.setOnClickListener(this);


        app_main_shop_share.setOnClickListener(this);
        ib_all_categories.setOnClickListener(this);
        btn_follow.setOnClickListener(this);
        tv_navigation.setOnClickListener(this);

        fragments = new ArrayList<>();
        // Each fragment gets its tab key, brand, store id and the intent's latitude and longitude.
        // These are fixed at creation, so a later change to storeBrand is not passed on to them.
        fragments.add(NewStoreCommodityFragment.newInstance("news", storeBrand, storeId + "", y, x));
        fragments.add(StoreCommodityFragment.newInstance("discount", storeBrand, storeId + "", y, x));
        adapter = new MyPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter);

        // The tab strip takes its labels and count from the adapter attached just above, so
        // setAdapter has to run first.
        tabLayout.setViewPager(mViewPager);
        mViewPager.setCurrentItem(0);
        mViewPager.addOnPageChangeListener(this);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Clears the remembered category when a tab is tapped. onPageSelected does the
                // same for swipes.
                selectId = -1;
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    /**
     * Serves the pre-built fragments and the fixed titles by position. Its count comes from the
     * fragments list, so mTitles needs a title for every fragment.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

    @Override
    public void onFragmentChanged(int index) {

    }

    /**
     * The toolbar's up arrow finishes the activity, just like the back button in the header.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        selectId = -1;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onTabSelect(int position) {

    }

    @Override
    public void onTabReselect(int position) {

    }

    /**
     * Unregisters from EventBus so the bus stops delivering events to a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Builds the request with an empty sign, serializes it, passes the JSON through SignUtil and
     * stores the result as the sign. The same pattern appears in getStoreDetail and
     * collectStoreBrand.
     */
    private void classificationChannel(String storeId) {
        RequestStoreClassificationEntity requestStoreClassificationEntity = new RequestStoreClassificationEntity();
        RequestStoreClassificationEntity.DataEntity dataEntity = new RequestStoreClassificationEntity.DataEntity();
        requestStoreClassificationEntity.setSign("");
        dataEntity.setStoreId(storeId);
        requestStoreClassificationEntity.setData(dataEntity);

        // Gson escapes characters such as '<', '>', '=' and '&' by default. Turning that off keeps
        // them literal in the JSON that SignUtil receives.
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String s = gson.toJson(requestStoreClassificationEntity);

        // If signing throws, s still holds the plain JSON, and that string becomes the sign.
        try {
            s = SignUtil.getSignReportURL(s);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        requestStoreClassificationEntity.setSign(s);

        // The bindUntilEvent(DESTROY) transformer from RxLifecycle drops the subscription when the
        // activity is destroyed, so the callbacks cannot touch views that are gone.
        RetrofitApiFactory.createApi(TestApi.class)
                .storeClassificationChannel(requestStoreClassificationEntity)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<List<StoreClassificationEntity>>() {
                    @Override
                    public void onNext(List<StoreClassificationEntity> storeClassificationEntities) {
                        hideProgress();
                        StoreAc.this.storeClassificationEntities = storeClassificationEntities;
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        ToastUtills.Shorts(ex.getMessage());
                        hideProgress();
                    }
                });
    }

    /**
     * Adds " copy" to the given text and makes that suffix bold, underlined, coloured and
     * tappable. Tapping it copies addressCopy, not the displayed text.
     */
    private SpannableString getClickableSpan(String text) {
        SpannableString spannableString = new SpannableString(text+" copy");
        StyleSpan sp = new StyleSpan(Typeface.BOLD);
        // The range text.length()+1 to text.length()+5 covers just the four letters of "copy". For
        // text "Addr: A1" (8 chars), the full string is "Addr: A1 copy" and the range is 9 to 13.
        spannableString.setSpan(new StyleSpan(Typeface.BOLD),text.length()+1,text.length()+5,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Bolds the first eight characters of the string whatever the label length is.
        spannableString.setSpan( sp, 0, 8, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        //设置下划线
        UnderlineSpan underlineSpan = new UnderlineSpan();
        spannableString.setSpan(underlineSpan, text.length()+1, text.length()+5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置部分文字的单击事件
        ClickableSpan  clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Puts the plain address under the clip label "address" and confirms the copy with
                // a toast.
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText("address",addressCopy);
                cmb.setPrimaryClip(mClipData);
                ToastUtills.Shorts("Store address successfully copied");
            }
        };
        spannableString.setSpan(clickableSpan, text.length()+1, text.length()+5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置部分文字的前景色
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.text_default_color));
        spannableString.setSpan(foregroundColorSpan, text.length()+1, text.length()+5,  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Sends the store id, the coordinates passed in and the saved user id, signed as in
     * classificationChannel. On success it fills the header, the follow label, the distance, the
     * navigation coordinates and the logo.
     */
    private void getStoreDetail(String storeId, String x, String y) {
        showProgress("");
        RQShopInfoBean requestBean = new RQShopInfoBean();
        RQShopInfoBean.data requestDataBean = new RQShopInfoBean.data();
        requestDataBean.setStoreId(storeId);
        requestDataBean.setStoreSiteX(x);
        requestDataBean.setStoreSiteY(y);
        // The user id comes from the IgnoranceData preferences. The response's collectible flag
        // depends on which user is sent.
        requestDataBean.setUserId(PreferenceHelper.readString(StoreAc.this, "IgnoranceData", "UserId"));
        requestBean.setData(requestDataBean);
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String s = gson.toJson(requestBean);
        try {
            s = SignUtil.getSignReportURL(s);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        requestBean.setSign(s);
        RetrofitApiFactory.createApi(TestApi.class)
                .getStoreDetail(requestBean)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<RPShopInfoBean>() {
                    @Override
                    public void onNext(RPShopInfoBean entity) {
                        hideProgress();
                        // Replaces the brand taken from the intent. The follow request then sends
                        // this response value.
                        storeBrand = entity.getStoreBrand();
                        address = entity.getStoreAddress();
                        addressCopy = entity.getStoreAddress();
                        String string = getResources().getString(R.string.store_address) + entity.getStoreAddress();
                        // The label and the address are joined before the " copy" suffix is added.
                        // Only the address part is kept in addressCopy for the clipboard.
                        tv_store_address.setText(getClickableSpan(string));
                        // A ClickableSpan only receives taps when the TextView uses
                        // LinkMovementMethod.
                        tv_store_address.setMovementMethod(LinkMovementMethod.getInstance());
                        // When the phone is null only the label is shown. The first five
                        // characters are then made bold.
                        SpannableString spannableString = new SpannableString(entity.getStorePhone() == null ?
                                getResources().getString(R.string.store_phone) :
                                (getResources().getString(R.string.store_phone) + entity.getStorePhone()));
                        StyleSpan sp = new StyleSpan(Typeface.BOLD);
                        spannableString.setSpan(sp, 0, 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        tv_store_phone.setText(spannableString);
                        tv_store_phone.setMovementMethod(LinkMovementMethod.getInstance());
                        tv_store_name.setText(TextUtils.isEmpty(entity.getStoreName()) ? "" : entity.getStoreName());
                        common_toolbar_title_tv.setText(!TextUtils.isEmpty(entity.getStoreBrandName()) ? (entity.getStoreBrandName()) : "");

                        // A flag of "1" means the user already follows the store, so the button
                        // offers unfollow. The button text itself is the follow state that onClick
                        // reads later.
                        if (entity.getCollectibleFlag().equals("1")) {
                            btn_tool_follow.setText(getResources().getString(R.string.un_follow));
                        } else {
                            btn_tool_follow.setText(getResources().getString(R.string.small_follow));
                        }
                        // DecimalFormat("0") rounds the distance to a whole number before
                        // parseInt. For example, "1234.7" becomes "1235" and 1235 is passed to
                        // DistanceUtils. An empty distance leaves the text as it was.
                        if (!TextUtils.isEmpty(entity.getStoreDistance())) {
                            DecimalFormat df = new DecimalFormat("0");//格式化小数
                            String s1 = df.format(Double.valueOf(entity.getStoreDistance()));
                            int distance = Integer.parseInt(s1);
                            tv_store_info_distance.setText(DistanceUtils.getDistance(distance));
                        }

                        // These are kept for navigation. The go-there and navigation taps do
                        // nothing until both are non-empty.
                        storeSiteX = entity.getStoreLocationX();
                        storeSiteY = entity.getStoreLocationY();
                        // The default store icon is used both while the logo loads and when it
                        // fails. Cached data is kept on disk.
                        RequestOptions options = new RequestOptions()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(R.mipmap.store_default_icon)
                                .error(R.mipmap.store_default_icon)
                                .centerCrop();
                        Glide.with(StoreAc.this).load(entity.getStoreBrandLogoAddress()).apply(options).into(app_main_home_headerimage);
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        ToastUtills.Shorts(ex.getMessage());
                        hideProgress();
                    }
                });

    }

    /**
     * Sends a follow ("1") or unfollow ("2") request for the given brand ids on behalf of the
     * saved user. On success the button label is switched to the opposite action.
     */
    private void collectStoreBrand(String[] storeBrandId, String type) {
        showProgress("");
        RQShopFavorite requestEntity = new RQShopFavorite();
        RQShopFavorite.DataBean dataBean = new RQShopFavorite.DataBean();
        dataBean.setStoreBrandId(storeBrandId);
        dataBean.setType(type);
        dataBean.setUserId(PreferenceHelper.readString(StoreAc.this, "IgnoranceData", "UserId"));
        requestEntity.setData(dataBean);
        requestEntity.setSign("");
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String s = gson.toJson(requestEntity);
        try {
            s = SignUtil.getSignReportURL(s);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        requestEntity.setSign(s);
        RetrofitApiFactory.createApi(TestApi.class)
                .collectCommodity(requestEntity)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<BaseEntity>() {
                    @Override
                    public void onNext(BaseEntity entity) {
                        hideProgress();
                        // Any type other than "1" or "2" still hides the progress but leaves the
                        // label unchanged.
                        switch (type) {
                            case "1":
                                ToastUtills.Shorts(getResources().getString(R.string.follow_on_success));
                                btn_tool_follow.setText(getResources().getString(R.string.un_follow));
                                break;
                            case "2":
                                ToastUtills.Shorts("UnFollow Success");
                                btn_tool_follow.setText(getResources().getString(R.string.small_follow));
                                break;
                            default:
                                break;
                        }
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        ToastUtills.Shorts(ex.getMessage());
                        hideProgress();
                    }
                });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.app_main_shop_back:
                finish();
                break;
            // Both follow buttons share one handler, and the state is always read from
            // btn_tool_follow's text.
            case R.id.btn_follow:
            case R.id.btn_tool_follow:
                // Without the is_login preference, the tap opens the login or register screen with
                // a slide-up animation instead of sending a request.
                if (PreferencesUtil.getBooleanPreferences(this, "is_login", false)) {
                    // The choice depends on the current label. If the label matches neither
                    // string, for example before the detail response arrives, nothing is sent.
                    if (btn_tool_follow.getText().toString().equals(getResources().getString(R.string.small_follow))) {
                        collectStoreBrand(new String[]{storeBrand}, "1");

                    } else if (btn_tool_follow.getText().toString().equals(getResources().getString(R.string.un_follow))) {
                        collectStoreBrand(new String[]{storeBrand}, "2");
                    }
                } else {
                    $startActivity(LogOrRegisterActivity.class);
                    overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
                }

                break;
            case R.id.app_main_shop_share:
                // Skips show() if the dialog is already visible, so repeated taps do not stack it.
                if (!dialog.isShowing()) {
                    dialog.show();
                }
                break;
            case R.id.tv_store_go_there:
            case R.id.tv_navigation:
                // Both coordinates must be non-empty before the map chooser opens. Otherwise the
                // missing value is only logged.
                if (!TextUtils.isEmpty(storeSiteY) && !TextUtils.isEmpty(storeSiteX)) {
                    searchMap();
                } else {
                    LogUtils.d("storeSiteY...." + storeSiteY);
                }
                break;
            // The icon falls through to the row's case, so both open the same popup.
            case R.id.ib_all_categories:

            case R.id.rl_all_categories:

                // Until the category response has filled the list with at least one entry, the tap
                // does nothing.
                if (storeClassificationEntities == null || storeClassificationEntities.isEmpty()) {
                    break;
                }

                // The popup slides in from the right. It gets the categories, the current tab
                // index, the remembered selectId and the store id, and the fragments' sort events
                // appear to carry the same store id back.
                new XPopup.Builder(this)
                        .popupPosition(PopupPosition.Right)
                        .hasStatusBarShadow(true)
                        .hasStatusBar(false)
                        .asCustom(new StoreNewPopupView(this, storeClassificationEntities, tabLayout.getCurrentTab(), selectId, String.valueOf(storeId)))
                        .show();

                break;

            default:
                break;
        }
    }

    /**
     * Index 0 and index 1 each show their own toast, and every other index shows the third toast.
     * The dialog is dismissed in all cases.
     */
    @Override
    public void onConfirm(int index) {
        if (index == 0) {
            ToastUtills.Shorts(getResources().getString(R.string.main_share_Facebook));
        } else if (index == 1) {
            ToastUtills.Shorts(getResources().getString(R.string.main_share_Instagram));
        } else {
            ToastUtills.Shorts(getResources().getString(R.string.main_share_Twitter));
        }
        dialog.dismiss();
    }

    @Override
    public void onCancel() {
        dialog.dismiss();
    }

    /**
     * Opens a bottom dialog with Google Maps, Waze and Cancel rows. Each row closes the dialog
     * after it acts.
     */
    private void searchMap() {
        View mPopMap = LayoutInflater.from(mActivity).inflate(R.layout.popup_map, null);
        AlertDialogBottom alertDialogBottom = new AlertDialogBottom(mActivity, mPopMap);
        RelativeLayout rl_google = mPopMap.findViewById(R.id.rl_google);
        RelativeLayout rl_waze = mPopMap.findViewById(R.id.rl_waze);
        TextView tv_cancel = mPopMap.findViewById(R.id.tv_cancel);
        rl_google.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // storeSiteY is passed as the latitude and storeSiteX as the longitude. The
                // empty-string fallback is never used here, because onClick checks both values
                // first.
                startGoogleMap(Double.valueOf(!TextUtils.isEmpty(storeSiteY) ? storeSiteY : ""), Double.valueOf(!TextUtils.isEmpty(storeSiteX) ? storeSiteX : ""));
                alertDialogBottom.dismiss();
            }
        });
        rl_waze.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startWaze(Double.valueOf(!TextUtils.isEmpty(storeSiteY) ? storeSiteY : ""), Double.valueOf(!TextUtils.isEmpty(storeSiteX) ? storeSiteX : ""));
                alertDialogBottom.dismiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialogBottom.dismiss();
            }
        });
        alertDialogBottom.show();
    }


    /**
     * 启动谷歌地图导航
     *
     * @param bLat      纬度
     * @param bLon      经度
     */
    private void startGoogleMap(double bLat, double bLon) {
        // When Google Maps is installed, it is given a navigation intent directly. Otherwise a
        // toast appears and the Play Store listing opens.
        if (isAvilible(this, "com.google.android.apps.maps")) {
            // For example, Y "3.15" and X "101.7" give "google.navigation:q=3.15,101.7".
            Uri uri = Uri.parse(
                    "google.navigation:q="+bLat+","+bLon);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setPackage("com.google.android.apps.maps");
            startActivity(intent);
        } else {
            Toast.makeText(StoreAc.this,
                    getResources().getString(R.string.installation_google_map),
                    Toast.LENGTH_LONG).show();
            Uri uri = Uri.parse("market://details?id=com.google.android.apps.maps");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }

    }

    /**
     * Opens the Waze universal link with navigate=yes. If no app can handle the view intent, the
     * Waze Play Store page opens instead.
     */
    private void startWaze(double latitude, double longitude){
        try {
            Uri gmmIntentUri = Uri.parse("https://waze.com/ul?ll="+latitude+","+longitude+"&navigate=yes");
            Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
            startActivity(mapIntent);
        } catch (ActivityNotFoundException ex) {
            Intent mapIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.waze"));
            startActivity(mapIntent);
        }
    }

    /**
     * Lists every installed package and checks for an exact package-name match. A null list counts
     * as not installed.
     */
    public static boolean isAvilible(Context context, String packageName) {
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        List<String> pName = new ArrayList<String>();// 用于存储所有已安装程序的包名
        // 从pinfo中将包名字逐一取出，压入pName list中
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }
        return pName.contains(packageName);// 判断pName中是否有目标程序的包名，有TRUE，没有FALSE
    }

}
