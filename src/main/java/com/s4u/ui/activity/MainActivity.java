/*
 * Hosts the app's main screens as five fragments in one container and switches between them from a
 * bottom navigation bar and a floating cart button. showFragment hides every fragment created so
 * far, then adds the chosen one or shows it again, all in one transaction. Each fragment is tagged
 * with its class name so onCreate can find it again after the activity is recreated. On every
 * resume it asks the server for the user's wish-list flag and, unless a preference says not to,
 * for the newest app version. The answers switch two badge views that initView injects into the
 * navigation item views. EventBus events from other screens also toggle those badges, change the
 * home icon, or select the home tab.
 */
package com.s4u.ui.activity;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.leaf.library.StatusBarUtil;
import com.s4u.R;
import com.s4u.app.App;
import com.s4u.base.evenbus.ChangeFlagEvent;
import com.s4u.base.evenbus.HideRedDotEvent;
import com.s4u.base.evenbus.HomeScrollEvent;
import com.s4u.base.evenbus.RecycleFlagEvent;
import com.s4u.base.evenbus.UserInfoUpdateEvent;
import com.s4u.base.ui.BaseActivity;
import com.s4u.base.utils.AppUtils;
import com.s4u.base.utils.PreferencesUtil;
import com.s4u.base.utils.RxUtils;
import com.s4u.base.utils.TimeUtils;
import com.s4u.base.utils.ToastUtills;
import com.s4u.database.databean.MessageDetailEntity;
import com.s4u.database.databean.NewVersionEntity;
import com.s4u.database.databean.RequestNewVersionEntity;
import com.s4u.database.databean.VersionInfoEntity;
import com.s4u.database.databean.shoppingcart.RQShoppingCartInquire;
import com.s4u.database.databean.shoppingcart.WishShoppingCartEntity;
import com.s4u.database.light.PreferenceHelper;
import com.s4u.http.ApiException;
import com.s4u.http.BaseObserver;
import com.s4u.http.RetrofitApiFactory;
import com.s4u.http.sign.SignUtil;
import com.s4u.ui.activity.test.TestApi;
import com.s4u.ui.fragment.CartFragment;
import com.s4u.ui.fragment.HomeClassificationFragment;
import com.s4u.ui.fragment.HomeFragment;
import com.s4u.ui.fragment.MMineFragment;
import com.s4u.ui.fragment.WishAndShoppingCartFragment;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

public class MainActivity extends BaseActivity {

    /**
     * Bundle key for the fragment index that onSaveInstanceState stores and onCreate passes back
     * to showFragment.
     */
    private static final String POSITION = "position";
    /**
     * These indexes are only keys for the switch in showFragment. FRAGMENT_CART is opened from the
     * floating action button, not from a branch of the navigation listener.
     */
    private static final int FRAGMENT_HOME = 0;
    private static final int FRAGMENT_CLASSIFICATION = 1;
    private static final int FRAGMENT_CART = 2;
    private static final int FRAGMENT_SHOPPING_CART = 3;
    private static final int FRAGMENT_MINE = 4;
    /**
     * Bundle key for the selected menu item id, restored with setSelectedItemId.
     */
    private static final String SELECT_ITEM = "bottomNavigationSelectItem";
    private static final String TAG = "MainActivity";
    /**
     * Index last passed to showFragment. It is what gets saved when the activity's state is saved.
     */
    private int position;
    private BottomNavigationView bottom_navigation;
    /**
     * Badge view on the navigation item at index 3, toggled by setBadge from the wish-list flag.
     */
    private TextView tv_wish_count;
    /**
     * Badge view on the navigation item at index 4, toggled by setNewVersionBadge from the version
     * check.
     */
    private TextView tv_bottom_count;
    /**
     * Each fragment reference stays null until showFragment first creates it, or until onCreate
     * finds it by tag after recreation. hideFragment skips null references.
     */
    private HomeFragment mHomeFragment;
    private HomeClassificationFragment mHomeClassificationFragment;
    private WishAndShoppingCartFragment mShoppingCartFragment;
    private MMineFragment mMineFragment;
    private FusedLocationProviderClient fusedLocationClient;
    private FloatingActionButton floating_action_button;
    private CartFragment cartFragment;
    /**
     * Handed to HomeFragment.newInstance when the home fragment is created. Nothing in this file
     * adds entries to it.
     */
    private List<MessageDetailEntity> messageDetailEntities = new ArrayList<>();
    /**
     * Tracks whether the home list is at its top. HomeScrollEvent sets it, and reselecting the
     * home tab reads it to decide whether to post RecycleFlagEvent.
     */
    private boolean IsOnTop = true;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets ViewPump's inflation interceptors process every view this
        // activity inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Replaces the app's label.db with the copy bundled in assets. It deletes any existing file
     * first, then streams the asset in 1024-byte chunks.
     */
    private void copyDBToDatabases() {
        try {
            String outFileName = "/data/data/" + "com.s4u" + "/databases/" + "label.db";
            File f = new File("/data/data/com.s4u/databases/");
            // mkdirs returns false both when the directory already exists and when creation fails,
            // so a second attempt is made in either case.
            if (!f.mkdirs()) {
                f.mkdirs();
            }

            //覆盖原有数据库
            File dbFile = new File(outFileName);
            // Removing the existing file means the asset copy replaces the old database
            // completely.
            if (dbFile.exists()) {
                dbFile.delete();
            }

            InputStream e = this.getAssets().open("label.db");
            OutputStream os = new FileOutputStream(outFileName);
            byte[] buff = new byte[1024];

            int length;

            // read returns -1 at end of stream, so the loop stops there, and also on a zero-length
            // read.
            while ((length = e.read(buff)) > 0) {
                os.write(buff, 0, length);
            }

            os.flush();
            os.close();
            e.close();
            Log.d("dbcopy", "copy db");
        } catch (IOException ex) {
            Log.d("dbcopy", "error " + ex.toString());
            ex.printStackTrace();
        }

    }


    /**
     * Resets the home icon on any selection, gives action_home its selected icon and returns true;
     * for any other item it returns false, so that item is not shown as selected.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener
            mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {


        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            resetToDefaultIcon();
            switch (item.getItemId()) {
                case R.id.action_home: {
                    item.setIcon(R.mipmap.icon_bars_24_home_selected);
                    return true;
                }
            }

            return false;
        }

    };

    /**
     * @Description 获取新版本
     */
    private void getNewResponse() {
        // Builds a version request with isNewVersion "1" and platform "Android". The sign field is
        // still empty when the request is serialized, so the signature is computed over JSON that
        // contains sign "". Only after that is the sign field set.
        showProgress("");
        RequestNewVersionEntity requestNewVersionEntity = new RequestNewVersionEntity();
        RequestNewVersionEntity.DataEntity dataEntity = new RequestNewVersionEntity.DataEntity();
        dataEntity.setIsNewVersion("1");
        dataEntity.setPlatform("Android");
        requestNewVersionEntity.setData(dataEntity);
        requestNewVersionEntity.setSign("");
        // By default Gson escapes characters such as <, >, & and = as unicode escapes. Turning
        // that off keeps the signed string identical to the raw characters.
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String strUrl = gson.toJson(requestNewVersionEntity);
        try {
            strUrl = SignUtil.getSignReportURL(strUrl);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        requestNewVersionEntity.setSign(strUrl);
        // The schedulers helper sets the threads, handleResult unwraps the server envelope into
        // NewVersionEntity, and bindUntilEvent(DESTROY) ends the subscription once the activity is
        // destroyed so no callback touches destroyed views.
        RetrofitApiFactory.createApi(TestApi.class)
                .getNewVersion(requestNewVersionEntity)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<NewVersionEntity>() {
                    @Override
                    public void onNext(NewVersionEntity newVersionEntity) {
                        hideProgress();
                        // Only the first record is used. A null or empty list leaves the badge as
                        // it is.
                        if (null != newVersionEntity.getRecords() && !newVersionEntity.getRecords().isEmpty()) {
                            //去掉内容中的空格、换行符等特殊字符
                            String regEx = "[\n`~!@#$%^&*()+=|{}':;',\\[\\]<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。， 、？]";
                            Pattern p = Pattern.compile(regEx);

                            Matcher mAppVersion = p.matcher(AppUtils.getVersionName(MainActivity.this));
                            Matcher mMinVersion = p.matcher(newVersionEntity.getRecords().get(0).getMinVersionCode());
                            Matcher mVersionCode = p.matcher(newVersionEntity.getRecords().get(0).getVersionCode());

                            // Punctuation other than the dots is stripped, and the dotted versions
                            // are compared part by part, so "1.2.10" is lower than "1.3.0". Each
                            // part must be digits only, or AppUtils.compareVersion throws
                            // NumberFormatException.
                            String mAppVersion_str = mAppVersion.replaceAll("").trim();
                            String mMinVersion_str = mMinVersion.replaceAll("").trim();
                            String mVersionCode_str = mVersionCode.replaceAll("").trim();
                            long startStamp = 0L;
                            try {
                                // A blank start time is replaced by "0". If parsing throws,
                                // startStamp stays 0, which lies in the past, so the version
                                // comparison still runs.
                                startStamp = TimeUtils.dateToStamp(TextUtils.isEmpty(newVersionEntity.getRecords().get(0).getStartTime()) ? "0" : newVersionEntity.getRecords().get(0).getStartTime());
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            // Stores 333 under "Version reminder dot" whenever a record arrives.
                            // onResume reads the different key "Version reminder vis" and compares
                            // it with 100.
                            PreferencesUtil.setPreferences(MainActivity.this, "Version reminder dot", 333);
                            // The badge can only be switched on once the record's start time has
                            // passed. This method never switches it off.
                            if (startStamp < System.currentTimeMillis()) {
                                //更新.如果本应用的APP版本小于强制更新的APP版本则直接显示红点,如果本应用的APP版本小于最新版本则直接显示红点,如果强制更新 = 本应用的APP版本则直接显示红点
                                if (AppUtils.compareVersion(mAppVersion_str.split("\\."), mMinVersion_str.split("\\.")) < 0) {
                                    setNewVersionBadge(true);
                                } else if (AppUtils.compareVersion(mAppVersion_str.split("\\."), mVersionCode_str.split("\\.")) < 0) {
                                    setNewVersionBadge(true);
                                } else if (AppUtils.compareVersion(mAppVersion_str.split("\\."), mMinVersion_str.split("\\.")) == 0) {
                                    setNewVersionBadge(true);
                                }
                            }
                        }
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        // On failure the message is toasted and the badge is left unchanged.
                        ToastUtills.Shorts(ex.getMessage());
                        hideProgress();
                    }
                });
    }

    /**
     * 注册Firebase消息推送
     */
    public void register() {
        // Notification channels exist only from API 26. Creating a channel with an id that already
        // exists keeps the existing channel and the importance the user chose for it.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            String channelId = "fcm_default_channel";
            String channelName = "s4u";
            // IMPORTANCE_LOW makes notifications on this channel appear without sound.
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        // The instance token is fetched only to write it to the log. Nothing here sends it
        // anywhere.
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(Task<InstanceIdResult> task) {
                        if (!task.isSuccessful()) {
                            Log.w("xxl", "getInstanceId failed", task.getException());
                            return;
                        }
                        InstanceIdResult result = task.getResult();
                        String token = result.getToken();
                        Log.e("xxl", "xxltoken===" + token);
                    }
                });
        // 订阅天气情况
        FirebaseMessaging.getInstance().subscribeToTopic("weather")
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        String msg = "成功";
                        if (!task.isSuccessful()) {
                            msg = "失败";
                        }
                        Log.e("xxl", msg);
                    }
                });
    }

    /**
     * @param isShow
     * @Description 设置跳转购物车或心愿单图标的圆圈数字
     */
    private void setBadge(boolean isShow) {
        // Shows or hides the badge on the navigation item at index 3. GONE also removes the badge
        // from layout.
        if (isShow) {
            tv_wish_count.setVisibility(View.VISIBLE);
        } else {
            tv_wish_count.setVisibility(View.GONE);
        }
    }

    /**
     * @description 设置是否显示新版本红点
     * @params [boolean]
     */
    private void setNewVersionBadge(boolean IsShowBadge) {
        // Shows or hides the badge on the navigation item at index 4, used for the new-version
        // dot.
        if (IsShowBadge) {
            tv_bottom_count.setVisibility(View.VISIBLE);
        } else {
            tv_bottom_count.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Mirrors the guarded registration in initView, so destroying the activity never tries to
        // unregister a subscriber that was never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setRedDot(HideRedDotEvent hideRedDotEvent) {
        // Only type 100 hides the version dot. Every other type is ignored.
        if (hideRedDotEvent.getType() == 100) {
            setNewVersionBadge(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setHomeScrollEvent(HomeScrollEvent event) {
        // Only type 1 is handled. onScrolled 1 marks the list as back at the top and shows
        // home_select; 2 marks it as scrolled away and shows home_select_scroll. Other values
        // change nothing.
        if (event.getType() == 1) {
//            首页滚动
            if (event.getOnScrolled() == 1) {
                bottom_navigation.getMenu().findItem(R.id.action_home).setIcon(R.drawable.home_select);
                IsOnTop = true;
            } else if (event.getOnScrolled() == 2) {
                bottom_navigation.getMenu().findItem(R.id.action_home).setIcon(R.drawable.home_select_scroll);
                IsOnTop = false;
            }
        }
    }

    private void resetToDefaultIcon() {
        // Puts back the default home icon. The navigation listener field calls it before choosing
        // a new icon.
        bottom_navigation.getMenu().findItem(R.id.action_home).setIcon(R.mipmap.home_select_t);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_main_new;
    }

    @Override
    protected void initView() {
        // Dark status bar icons are only supported from API 23. Below that the bar is tinted
        // red_banner instead, so light icons stay readable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setTransparentForWindow(this);//把状态栏设为透明并显示导航栏
            StatusBarUtil.setDarkMode(this);   //修改状态栏颜色为黑色
        } else {
            StatusBarUtil.setTransparentForWindow(this);//把状态栏设为透明并显示导航栏
            StatusBarUtil.setColor(this, getResources().getColor(R.color.red_banner));
        }

        //注册Firebase消息推送
        register();

        // EventBus throws if the same subscriber registers twice, so registration is skipped when
        // it is already in place.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        floating_action_button = findViewById(R.id.floating_action_button);
        //找到Bottomavigation组件
        bottom_navigation = (BottomNavigationView) findViewById(R.id.bottom_navigation);

        // A null tint list makes the icons keep their own drawable colors. Without it the separate
        // home and scrolled-home icons would be recolored by the tint.
        bottom_navigation.setItemIconTintList(null);
        // Reselecting home while IsOnTop is false posts RecycleFlagEvent(1) and sets the flag to
        // true. When the flag is already true it is only cleared, so taps alternate between
        // posting and not posting.
        bottom_navigation.setOnNavigationItemSelectedListener((MenuItem item) -> {
            switch (item.getItemId()) {
                case R.id.action_home:
                    floating_action_button.setImageResource(R.mipmap.cart_select_t);
                    showFragment(FRAGMENT_HOME);

                    if (!IsOnTop) {
                        EventBus.getDefault().post(new RecycleFlagEvent(1));
                        IsOnTop = true;
                    } else {
                        IsOnTop = false;
                    }

                    return true;
                case R.id.action_classification:
                    IsOnTop = true;
                    floating_action_button.setImageResource(R.mipmap.cart_select_t);
                    showFragment(FRAGMENT_CLASSIFICATION);
                    return true;
                // Returning false leaves the cart item unselected through this path. The cart
                // fragment is opened only by the floating action button.
                case R.id.action_cart:
                    IsOnTop = true;
                    return false;
                case R.id.action_mine:
                    IsOnTop = true;
                    floating_action_button.setImageResource(R.mipmap.cart_select_t);
                    showFragment(FRAGMENT_MINE);
                    return true;
                case R.id.action_shopping_cart:
                    IsOnTop = true;
                    floating_action_button.setImageResource(R.mipmap.cart_select_t);
                    showFragment(FRAGMENT_SHOPPING_CART);
                    return true;
            }
            // Ids not listed above still return true, so the item becomes selected without any
            // fragment change.
            return true;
        });

        // The button shows the cart fragment, swaps in its selected image, and checks the menu
        // item at index 2 directly.
        floating_action_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IsOnTop = true;
                floating_action_button.setImageResource(R.mipmap.cart_select_s);
                showFragment(FRAGMENT_CART);
                bottom_navigation.getMenu().getItem(2).setChecked(true);
            }
        });

        // This reaches into BottomNavigationView's child views: child 0 is the menu view, and its
        // child 4 is the fifth item's view. The menu therefore needs at least five items.
        BottomNavigationMenuView bottomNavigationMenuView = (BottomNavigationMenuView) bottom_navigation.getChildAt(0);
        //直接获取某个menu item的父容器
        BottomNavigationItemView mine = (BottomNavigationItemView) bottomNavigationMenuView.getChildAt(4);
        // An existing child at index 4 of the item view is reused as the badge. Otherwise
        // ac_bodge_count is inflated without attaching it and added, so repeated calls do not
        // stack a second badge.
        View bottomCount = mine.getChildAt(4);
        if (bottomCount == null) {
            bottomCount = LayoutInflater.from(bottom_navigation.getContext()).inflate(R.layout.ac_bodge_count, bottomNavigationMenuView, false);
            mine.addView(bottomCount);
        }
        tv_bottom_count = bottomCount.findViewById(R.id.tv_bottom_count);

        //购物车组件容器
        BottomNavigationItemView shoppingCart = (BottomNavigationItemView) bottomNavigationMenuView.getChildAt(3);
        // Same lookup for the item at index 3. Both badges come from the same layout, so each
        // TextView is found by the same id within its own item view.
        View Badje = shoppingCart.getChildAt(3);
        if (Badje == null) {
            Badje = LayoutInflater.from(bottom_navigation.getContext()).inflate(R.layout.ac_bodge_count, bottomNavigationMenuView, false);
            shoppingCart.addView(Badje);
        }
        tv_wish_count = Badje.findViewById(R.id.tv_bottom_count);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void userInfoUpdate(UserInfoUpdateEvent UserInfoUpdateEvent) {
        // Type 0 selects the first menu item, which runs the navigation listener's home branch.
        // Other types are ignored.
        if (UserInfoUpdateEvent.type == 0) {
            //切换到首页
            bottom_navigation.setSelectedItemId(bottom_navigation.getMenu().getItem(0).getItemId());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeFlag(ChangeFlagEvent event) {
//        事件通知用户是否有心愿单通知
        if (event.getType() == 1) {
            setBadge(true);
        } else if (event.getType() == 0) {
            setBadge(false);
        }
    }

    /**
     * HomeAdapter's banner opens the commodity detail from this activity (request code 1111); the result goes to the home fragment.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is forwarded only for request code 1111, and only once the home fragment
        // exists.
        if (requestCode == 1111 && mHomeFragment != null) {
            mHomeFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onResume() {
        // Every resume refreshes the wish flag. When "Version reminder vis" holds 100, the version
        // request is skipped and the dot is hidden.
        super.onResume();
        getWishList();
        if (PreferencesUtil.getIntPreferences(MainActivity.this, "Version reminder vis", 0) == 100) {
            setNewVersionBadge(false);
        } else {
            getNewResponse();
        }

    }

    /**
     * 请求用户是否有wish单flag
     */
    private void getWishList() {
        // Asks for the user's list with the user id from preferences, page "1", size "1000" and
        // shopListType "1". It is signed the same way as the version request.
        showProgress("");
        RQShoppingCartInquire requestModel = new RQShoppingCartInquire();
        RQShoppingCartInquire.DataBean dataBean = new RQShoppingCartInquire.DataBean();
        dataBean.setUserId(PreferenceHelper.readString(this, "IgnoranceData",
                "UserId"));
        dataBean.setCurrent("1");
        dataBean.setSize("1000");
        dataBean.setShopListType("1");
        requestModel.setSign("");
        requestModel.setData(dataBean);
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String strUrl = gson.toJson(requestModel);
        try {
            strUrl = SignUtil.getSignReportURL(strUrl);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        requestModel.setSign(strUrl);
        RetrofitApiFactory.createApi(TestApi.class).getWishCartList(requestModel)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<WishShoppingCartEntity>() {

                    @Override
                    public void onNext(WishShoppingCartEntity wishShoppingCartEntity) {
                        hideProgress();
                        //0 没有未延车 1从延车
                        if (wishShoppingCartEntity.getChangeFlag() == 0) {
                            setBadge(false);
                        } else {
                            setBadge(true);
                        }
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        // On failure the badge keeps its previous state.
                        hideProgress();
                        ToastUtills.Shorts(ex.getMessage());
                    }

                });

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // After recreation the FragmentManager has already re-added the old fragments. Looking
        // them up by their class-name tags stops showFragment from adding a second instance of
        // each.
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        if (null != savedInstanceState) {
            //获取
            mHomeFragment = (HomeFragment) getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName());
            mHomeClassificationFragment = (HomeClassificationFragment) getSupportFragmentManager().findFragmentByTag(HomeClassificationFragment.class.getName());
            mShoppingCartFragment = (WishAndShoppingCartFragment) getSupportFragmentManager().findFragmentByTag(WishAndShoppingCartFragment.class.getName());
            mMineFragment = (MMineFragment) getSupportFragmentManager().findFragmentByTag(MMineFragment.class.getName());
            cartFragment = (CartFragment) getSupportFragmentManager().findFragmentByTag(CartFragment.class.getName());
            //恢复fragment页面
            showFragment(savedInstanceState.getInt(POSITION));
            //恢复选中的某一项
            bottom_navigation.setSelectedItemId(savedInstanceState.getInt(SELECT_ITEM));
            initView();
        } else {
            // A fresh start always opens the home fragment first.
            showFragment(FRAGMENT_HOME);
            initView();

        }
    }


    /**
     * Hides every fragment created so far within the caller's transaction. Nothing is committed
     * here.
     */
    private void hideFragment(FragmentTransaction transaction) {
        if (null != mHomeClassificationFragment) {
            transaction.hide(mHomeClassificationFragment);
        }

        if (null != mShoppingCartFragment) {
            transaction.hide(mShoppingCartFragment);
        }

        if (null != mHomeFragment) {
            transaction.hide(mHomeFragment);
        }

        if (null != mMineFragment) {
            transaction.hide(mMineFragment);
        }

        if (null != cartFragment) {
            transaction.hide(cartFragment);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the shown fragment index and the checked menu id, which onCreate uses to rebuild
        // the same screen.
        outState.putInt(POSITION, position);
        outState.putInt(SELECT_ITEM, bottom_navigation.getSelectedItemId());
    }


    /**
     * Everything runs in one transaction: all fragments are hidden, then the target is added on
     * first use or shown and refreshed. Example: moving from home to classification for the first
     * time hides home and adds classification under its class-name tag.
     */
    private void showFragment(int position) {
        //开始事物
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        //隐藏所有fragment
        hideFragment(transaction);
        this.position = position;
        switch (position) {
            case FRAGMENT_HOME:
                if (null == mHomeFragment) {
                    // The new home fragment receives messageDetailEntities. On later visits only
                    // setMessageBadge is called.
                    mHomeFragment = HomeFragment.newInstance(0, messageDetailEntities);
                    transaction.add(R.id.container, mHomeFragment, HomeFragment.class.getName());
                } else {
                    transaction.show(mHomeFragment);
                    mHomeFragment.setMessageBadge();
                }
                break;
            case FRAGMENT_CLASSIFICATION:
                if (null == mHomeClassificationFragment) {
                    mHomeClassificationFragment = HomeClassificationFragment.newInstance();
                    transaction.add(R.id.container, mHomeClassificationFragment, HomeClassificationFragment.class.getName());
                } else {
                    transaction.show(mHomeClassificationFragment);
                    mHomeClassificationFragment.isRefresh();
                }
                break;
            case FRAGMENT_SHOPPING_CART:
                if (null == mShoppingCartFragment) {
                    mShoppingCartFragment = WishAndShoppingCartFragment.newInstance();
                    transaction.add(R.id.container, mShoppingCartFragment,
                            WishAndShoppingCartFragment.class.getName());
                } else {
                    transaction.show(mShoppingCartFragment);
                    mShoppingCartFragment.queryModifyRedDotStatusShoppingCart();
                }
                break;
            case FRAGMENT_CART:
                if (null == cartFragment) {
                    cartFragment = CartFragment.newInstance();
                    transaction.add(R.id.container, cartFragment,
                            CartFragment.class.getName());
                } else {
                    transaction.show(cartFragment);
                }
                break;
            case FRAGMENT_MINE:
                if (null == mMineFragment) {
                    mMineFragment = MMineFragment.newInstance(0);                    //我的

                    transaction.add(R.id.container, mMineFragment,
                            MMineFragment.class.getName());

                } else {
                    transaction.show(mMineFragment);
                    //刷新
                    mMineFragment.refresh();
                }
                // The login flag is checked after the Mine fragment is added or shown. If the user
                // is not logged in, the login screen slides in from the bottom while the
                // transaction still commits with Mine visible.
                boolean loginStatus = PreferenceHelper.readBoolean(App.getContext(), "IgnoranceData",
                        "IfLoginAccountNumber", false);
                if (!loginStatus) {
                    startActivity(new Intent().setClass(this, LogOrRegisterActivity.class));
                    overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
                }
                break;
        }
        //提交事物
        transaction.commit();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event of a press is intercepted. Repeats from a held key go to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            exit();
            return true;

        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Time of the last back press that showed the toast. It starts at 0, so the first press always
     * shows the toast.
     */
    private long mExitTime;

    public void exit() {
        // Example: a press at time t shows the toast. Another at t+1500 ms exits. One at t+2500 ms
        // shows the toast again and restarts the window.
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            ToastUtills.Shorts("Click again to exit");
            mExitTime = System.currentTimeMillis();
        } else {
            // System.exit ends the whole process rather than just finishing this activity.
            System.exit(0);
        }
    }


    /**
     * 把请求的结果转交给EasyPermissions
     *
     * @param requestCode  requestCode
     * @param permissions  permissions
     * @param grantResults grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Hands the result to EasyPermissions so it can pass it on to this activity's permission
        // callbacks.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

}
