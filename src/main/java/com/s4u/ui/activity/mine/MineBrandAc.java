/*
 * Shows one brand's products, fetched in pages of six, and lets the user follow the brand,
 * wish-list products, follow stores, mark products as not liked and share a link. initView reads
 * the brand id from the intent, requests the follow status, the first page and the share text, and
 * builds two adapters: a single-column list (homeAdapter) and a two-column grid
 * (classificationNewAdapter). Only one adapter is attached at a time, chosen by isExpansion. Each
 * request bean's JSON is signed before it is posted through TestApi. Success handlers then update
 * the row at the remembered selected position, and commodityDetailEntitiesNo keeps every loaded
 * row so a layout switch can refill the other adapter.
 */
package com.s4u.ui.activity.mine;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lxj.xpopup.XPopup;
import com.s4u.R;
import com.s4u.app.UIHelper;
import com.s4u.base.evenbus.NoLikeEvent;
import com.s4u.base.evenbus.ShoppingCartEvent;
import com.s4u.base.ui.BaseActivity;
import com.s4u.base.utils.AppBarStateChangeListener;
import com.s4u.base.utils.CommonUtils;
import com.s4u.base.utils.LogUtils;
import com.s4u.base.utils.PreferencesUtil;
import com.s4u.base.utils.RxUtils;
import com.s4u.base.utils.ToastUtills;
import com.s4u.database.TbCommodityPicEntity;
import com.s4u.database.databean.BaseEntity;
import com.s4u.database.databean.CommodityDetailEntity;
import com.s4u.database.databean.LabelBean;
import com.s4u.database.databean.brand.RequestBrandDetailEntity;
import com.s4u.database.databean.brand.RequestFollowBrandEntity;
import com.s4u.database.databean.brand.RequestFollowBrandStatusEntity;
import com.s4u.database.databean.commodity.CommodityEntity;
import com.s4u.database.databean.commodity.RQCommodityFavorite;
import com.s4u.database.databean.commodity.RQCommodityShoppingList;
import com.s4u.database.databean.home.RequestNoLikeBean;
import com.s4u.database.databean.label.BrandCommodityListEntity;
import com.s4u.database.databean.shop.RQShopFavorite;
import com.s4u.database.databean.shoppingcart.RQShoppingCartRemove;
import com.s4u.database.databean.user.RQShareDetailEntity;
import com.s4u.database.databean.user.ResponseShareDetailEntity;
import com.s4u.database.light.PreferenceHelper;
import com.s4u.http.ApiException;
import com.s4u.http.BaseObserver;
import com.s4u.http.RetrofitApiFactory;
import com.s4u.http.sign.SignUtil;
import com.s4u.ui.activity.LikeMorePopup;
import com.s4u.ui.activity.LogOrRegisterActivity;
import com.s4u.ui.activity.MainCommodityInfo;
import com.s4u.ui.activity.StoreAc;
import com.s4u.ui.activity.adapter.ImageCommodityDetailAdapter;
import com.s4u.ui.activity.test.TestApi;
import com.s4u.ui.fragment.adapter.LabelHomeAdapter;
import com.s4u.ui.fragment.adapter.LabelNewAdapter;
import com.s4u.widget.AlertDialogBottom;
import com.s4u.widget.dialog.ShareClick;
import com.s4u.widget.dialog.ShareDialog;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineBrandAc extends BaseActivity implements View.OnClickListener, ShareClick {

    /**
     * Both buttons run the same list/grid toggle in onClick; the app bar listener in initView
     * shows one and hides the other depending on whether the bar is expanded or collapsed.
     */
    private ImageButton ib_label_expansion_toolbar, ib_label_expansion;
    private TextView tv_item_toolbar_title, tv_item_toolbar_content;
    private TextView tv_toolbar_follow;
    /**
     * Read once in initView from PreferencesUtil under "UserId". addNoLike uses it to tell guests
     * from users, while the other request beans read the user id from PreferenceHelper instead.
     */
    private String useId;
    /**
     * Share picker created with this activity as its ShareClick, so the user's choice comes back
     * through onConfirm or onCancel.
     */
    private ShareDialog dialog;
    private AppBarLayout app_bar_layout;
    /**
     * Initial data list handed to both adapters when they are constructed in initView.
     */
    private List<CommodityDetailEntity> commodityDetailEntities = new ArrayList<>();
    private LabelHomeAdapter homeAdapter;
    private LabelNewAdapter classificationNewAdapter;
    private String labelName;
    /**
     * From the "BrandId" intent extra, 0 when the extra is absent; sent as a string in the status,
     * page and follow requests.
     */
    private int brandId;
    private RecyclerView label_recycle_view;
    private Toolbar toolbar;
    private CollapsingToolbarLayout collapsingToolbar;
    private TextView tv_head_recommend, tv_follow;
    private TextView tv_head_follow;
    private RelativeLayout rl_tool_bar;
    private TextView tv_toolbar_title, tv_toolbar_content;
    /**
     * Records of the most recent page response, replaced on every successful getBrandDetail.
     */
    private List<CommodityDetailEntity> recordsList;
    /**
     * Header layout inflated without a parent; only its recommend title and follow text views are
     * looked up here.
     */
    private View head;
    /**
     * Total count reported by the last page response, shown in both toolbar content labels.
     */
    private int total;
    /**
     * 1-based page number for the single-column list. currentGrid is the separate counter for the
     * grid, and each load-more listener advances both counters together.
     */
    private int current = 1;
    /**
     * Position in homeAdapter of the last child click. Handlers that run later (remove, favorite,
     * shop favorite, not-like and popup events) read it when their response or event arrives.
     */
    private int selectPos;
    /**
     * Position in classificationNewAdapter of the last child click, read by the grid's add and
     * remove handlers when their responses arrive.
     */
    private int classificationSelectPos;
    /**
     * True while the single-column list with homeAdapter is attached, false for the grid.
     * getBrandDetail checks it when a response arrives to decide which adapter receives the page.
     */
    private boolean isExpansion = true;
    private int currentGrid = 1;
    /**
     * Every row loaded so far, in load order. It is cleared and refilled on page 1 and appended on
     * later pages. onClick uses it to fill whichever adapter the layout toggle attaches, so
     * already loaded pages carry over.
     */
    private List<CommodityDetailEntity> commodityDetailEntitiesNo = new ArrayList<>();
    private String tagType;

    public int getClassificationSelectPos() {
        return classificationSelectPos;
    }

    public void setClassificationSelectPos(int classificationSelectPos) {
        this.classificationSelectPos = classificationSelectPos;
    }

    public int getSelectPos() {
        return selectPos;
    }

    public void setSelectPos(int selectPos) {
        this.selectPos = selectPos;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_brand_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for noLike to receive NoLikeEvent on the main thread. It is paired with the
        // unregister in onDestroy so the default bus does not keep a reference to the destroyed
        // activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView() {
        app_bar_layout = findViewById(R.id.app_bar_layout);
        // When fully expanded, the compact toolbar row is hidden and the toolbar toggle shown.
        // When collapsed, this is reversed. Intermediate states change nothing, so the last full
        // state's visibility stays.
        app_bar_layout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.EXPANDED) {
                    rl_tool_bar.setVisibility(View.GONE);
                    ib_label_expansion_toolbar.setVisibility(View.VISIBLE);
                    ib_label_expansion.setVisibility(View.GONE);
                } else if (state == State.COLLAPSED) {
                    rl_tool_bar.setVisibility(View.VISIBLE);
                    ib_label_expansion_toolbar.setVisibility(View.GONE);
                    ib_label_expansion.setVisibility(View.VISIBLE);
                }
            }
        });
        // CallbackManager links the SDK share dialog to the callback registered below. That
        // callback only logs the post id, the cancel, or the error message.
        callbackManager =
                CallbackManager.Factory.create();
        faceBookShareDialog = new com.facebook.share.widget.ShareDialog(this);
        faceBookShareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                LogUtils.e(result.getPostId());
            }

            @Override
            public void onCancel() {
                LogUtils.e("onCancel");
            }

            @Override
            public void onError(FacebookException error) {
                LogUtils.e(error.getMessage());
            }
        });
        // Requested early so the share link is ready when a share target is picked. Until it
        // succeeds, shareDetailEntity is null and onConfirm only dismisses the picker.
        getShareDetail();
        ib_label_expansion_toolbar = findViewById(R.id.ib_label_expansion_toolbar);
        ib_label_expansion = findViewById(R.id.ib_label_expansion);
        tv_item_toolbar_title = findViewById(R.id.tv_item_toolbar_title);
        tv_item_toolbar_content = findViewById(R.id.tv_item_toolbar_content);
        tv_toolbar_follow = findViewById(R.id.tv_toolbar_follow);
        tv_toolbar_follow.setOnClickListener(this);
        ib_label_expansion.setOnClickListener(this);
        ib_label_expansion_toolbar.setOnClickListener(this);
        collapsingToolbar = findViewById(R.id.collapsingToolbar);
        head = LayoutInflater.from(this).inflate(R.layout.head_label, null);
        useId = PreferencesUtil.getStringPreferences(this, "UserId");
        dialog = new ShareDialog(this, this, 0);
        label_recycle_view = findViewById(R.id.label_recycle_view);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        tv_head_recommend = head.findViewById(R.id.tv_head_recommend);
        tv_follow = findViewById(R.id.tv_follow);
        rl_tool_bar = findViewById(R.id.rl_tool_bar);
        tv_toolbar_title = findViewById(R.id.tv_toolbar_title);
        tv_toolbar_content = findViewById(R.id.tv_toolbar_content);
        tv_head_follow = head.findViewById(R.id.tv_head_follow);
        tv_follow.setOnClickListener(this);
        tv_head_follow.setOnClickListener(this);
        // The brand name is shown in the custom text views, so the action bar title is hidden. The
        // Up arrow enabled next is handled in onOptionsItemSelected.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (getIntent() != null) {
            // A missing extra gives 0, which is still sent as the brand id in the requests below.
            brandId = getIntent().getIntExtra("BrandId", 0);
            tv_head_recommend.setText(getIntent().getStringExtra("brand_name"));
            // Resetting to 1 makes getBrandDetail's success handler treat the reply as the first
            // page and replace the list rather than append to it.
            current = 1;
            // The status and first-page requests run independently, so their replies may arrive in
            // either order.
            getBrandStatus(String.valueOf(brandId));
            getBrandDetail(String.valueOf(brandId), String.valueOf(current));
            // Hidden again by getBrandDetail's success or error handler.
            showProgress("");
            tv_toolbar_title.setText(getIntent().getStringExtra("brand_name"));
            tv_item_toolbar_title.setText(getIntent().getStringExtra("brand_name"));
        }
        classificationNewAdapter = new LabelNewAdapter(commodityDetailEntities);
        // Grid rows open the commodity page, with the commodity id passed as a string extra.
        classificationNewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                Intent intent = new Intent(MineBrandAc.this, MainCommodityInfo.class);
                intent.putExtra(UIHelper.CommoityId, "" + classificationNewAdapter.getData().get(position).getCommodityId());
                startActivity(intent);
            }
        });
        classificationNewAdapter
                .getLoadMoreModule()
                .setOnLoadMoreListener(new OnLoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                        // Grid load-more advances currentGrid and keeps current in step.
                        currentGrid++;
                        current = currentGrid;
                        // The page number is sent as a string. If the request fails,
                        // getBrandDetail's error handler decrements both counters so the next
                        // scroll asks for the same page again.
                        getBrandDetail(String.valueOf(brandId), String.valueOf(currentGrid));
                    }
                });
        homeAdapter = new LabelHomeAdapter(commodityDetailEntities);
        homeAdapter
                .getLoadMoreModule()
                .setOnLoadMoreListener(new OnLoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                        // List load-more advances current and keeps currentGrid in step.
                        current++;
                        currentGrid = current;
                        getBrandDetail(String.valueOf(brandId), String.valueOf(current));
                    }
                });
        label_recycle_view.setLayoutManager(new LinearLayoutManager(this));
        // Only clicks on views whose ids are listed here reach the child-click listener below.
        homeAdapter.addChildClickViewIds(R.id.rl_collect_icon, R.id.btn_product, R.id.tv_follow,
                R.id.iv_collect, R.id.iv_share, R.id.banner, R.id.rl_store, R.id.ib_show_more);
        homeAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Stored before branching so that handlers running later can find the tapped row.
                setSelectPos(position);
                if (view.getId() == R.id.btn_follow) {
                    if (PreferencesUtil.getBooleanPreferences(MineBrandAc.this, "is_login", false)) {
                        ShopFavorite(new String[]{homeAdapter.getData().get(getSelectPos()).getTbStore().getStoreBrand() + ""}, "1");
                    } else {
                        startActivity(new Intent().setClass(MineBrandAc.this, LogOrRegisterActivity.class));
                        overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
                    }
                } else if (view.getId() == R.id.tv_follow) {
                    if (PreferencesUtil.getBooleanPreferences(MineBrandAc.this, "is_login", false)) {
                        // Toggles the store follow: a flag of "1" sends type "2", and a flag of
                        // "2" sends type "1". Any other flag value sends nothing.
                        if (homeAdapter.getData().get(position).getTbStore().getIsCollectionStore().equals("1")) {
                            ShopFavorite(new String[]{homeAdapter.getData().get(position).getTbStore().getStoreBrand() + ""}, "2");
                        } else if (homeAdapter.getData().get(position).getTbStore().getIsCollectionStore().equals("2")) {
                            ShopFavorite(new String[]{homeAdapter.getData().get(position).getTbStore().getStoreBrand() + ""}, "1");
                        }
                    } else {
                        startActivity(new Intent().setClass(MineBrandAc.this, LogOrRegisterActivity.class));
                        overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
                    }
                } else if (view.getId() == R.id.rl_collect_icon) {
                    if (PreferencesUtil.getBooleanPreferences(MineBrandAc.this, "is_login", false)) {
                        // Only "1" counts as wish-listed. That value sends a remove request with
                        // wishType 1 so the list row is updated, and any other value adds the
                        // product.
                        if ("1".equals(homeAdapter.getData().get(position).getIsCollectionGoods())) {
                            removeShoppingCartCommodity(homeAdapter.getData().get(position).getCommodityId() + "", 1);
                        } else {
                            // Sends star level "0". By contrast, the rating dialog sends the
                            // rounded rating from its RatingBar.
                            addShoppingCart(homeAdapter.getData().get(position).getCommodityId() + "", "0");
                            uploadUserBehaviorInformation(homeAdapter.getData().get(position), 2, "1");
                            commodityTrack(homeAdapter.getData().get(position), 2, "1");
                        }
                    } else {
                        startActivity(new Intent().setClass(MineBrandAc.this, LogOrRegisterActivity.class));
                        overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
                    }
                } else if (view.getId() == R.id.iv_share) {
                    // Checking isShowing keeps a repeated tap from calling show on a dialog
                    // already on screen.
                    if (!dialog.isShowing()) {
                        dialog.show();
                    }
                } else if (view.getId() == R.id.rl_store) {
                    Intent intent = new Intent(MineBrandAc.this, StoreAc.class);
                    // StoreAc receives the row's store id and store brand.
                    intent.putExtra(UIHelper.storeId, homeAdapter.getData().get(position).getTbStore().getStoreId());
                    intent.putExtra("storeBrand", homeAdapter.getData().get(position).getTbStore().getStoreBrand());
                    startActivity(intent);
                } else if (view.getId() == R.id.ib_show_more) {
                    // The popup is given the commodity id, the row store's collection flag, and 2.
                    new XPopup.Builder(MineBrandAc.this).asCustom(
                            new LikeMorePopup(MineBrandAc.this, homeAdapter.getData().get(position).getCommodityId() + "",
                                    homeAdapter.getData().get(position).getTbStore().getIsCollectionStore(), 2)).show();
                } else if (view.getId() == R.id.btn_product) {
                    // Type "2" makes addNoLike's success handler clear the row's like flag. The
                    // two tracking calls then record the action against the same row.
                    addNoLike(homeAdapter.getData().get(position).getCommodityId() + "", "2");
                    uploadUserBehaviorInformation(homeAdapter.getData().get(getSelectPos()), 5, "-3");
                    commodityTrack(homeAdapter.getData().get(getSelectPos()), 5, "-3");
                }
            }
        });
        // The list adapter is attached first because isExpansion starts out true.
        label_recycle_view.setAdapter(homeAdapter);
        // The grid adapter reacts to only one child view, its wish button.
        classificationNewAdapter.addChildClickViewIds(R.id.rl_shine_button);
        classificationNewAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                setClassificationSelectPos(position);
                if (view.getId() == R.id.rl_shine_button) {
                    if (PreferencesUtil.getBooleanPreferences(MineBrandAc.this, "is_login", false)) {
                        if ("1".equals(classificationNewAdapter.getData().get(position).getIsCollectionGoods())) {
                            // wishType 2 makes the remove handler update the grid row at
                            // classificationSelectPos instead of a list row.
                            removeShoppingCartCommodity(classificationNewAdapter.getData().get(position).getCommodityId() + "", 2);
                        } else {
                            // The grid uses its own add method, so the success handler marks the
                            // grid row and not a list row.
                            addChildShoppingCart(classificationNewAdapter.getData().get(position).getCommodityId() + "", "0");
                            uploadUserBehaviorInformation(classificationNewAdapter.getData().get(position), 2, "1");
                            commodityTrack(classificationNewAdapter.getData().get(position), 2, "1");
                        }
                    } else {
                        startActivity(new Intent().setClass(MineBrandAc.this, LogOrRegisterActivity.class));
                        overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
                    }
                }
            }
        });
    }

    /**
     * Shows the product's non-main pictures in a banner. If every picture is a main one, the full
     * list is used instead. More than 9 pictures are cut to the first 9: 10 pictures show 9,
     * exactly 9 show all 9.
     */
    private void dialogAddWishList(final CommodityDetailEntity commodityDetail) {
        final View view = LayoutInflater.from(this).inflate(R.layout.dialog_add_wish, null);
        final AlertDialogBottom alertDialogBottom = new AlertDialogBottom(this, view);
        Button btn_add_wish = view.findViewById(R.id.btn_add_wish);
        TextView tv_shopping_name = view.findViewById(R.id.tv_shopping_name);
        TextView tv_wish_price = view.findViewById(R.id.tv_wish_price);
        TextView tv_wish_original_price = view.findViewById(R.id.tv_wish_original_price);
        Banner add_wish_banner = view.findViewById(R.id.add_wish_banner);
        final RatingBar ratingBar = view.findViewById(R.id.ratingBar);
        tv_wish_price.setText("" + commodityDetail.getDiscountPrice());
        tv_wish_original_price.setText(getResources().getString(R.string.commodity_price_symbol) + commodityDetail.getOriginalPrice());
        tv_shopping_name.setText("" + commodityDetail.getProductEname());
        // With a null or empty picture list no banner adapter is set, but the indicator below is
        // still configured.
        if (commodityDetail.getTbCommodityPicList() != null && !commodityDetail.getTbCommodityPicList().isEmpty()) {
            List<TbCommodityPicEntity> picEntities = new ArrayList<>();
            for (int i = 0; i < commodityDetail.getTbCommodityPicList().size(); i++) {
                // Pictures with main flag 1 are skipped. For example, flags 1,0,0 leave the last
                // two pictures for the banner.
                if (commodityDetail.getTbCommodityPicList().get(i).getMainFlag() != 1) {
                    picEntities.add(commodityDetail.getTbCommodityPicList().get(i));
                }
            }
            if (!picEntities.isEmpty()) {
                LogUtils.d("picEntities.." + picEntities.size());
            } else {
                picEntities.addAll(commodityDetail.getTbCommodityPicList());
            }
            if (picEntities.size() > 9) {
                add_wish_banner.setAdapter(new ImageCommodityDetailAdapter(picEntities.subList(0, 9)));
            } else {
                add_wish_banner.setAdapter(new ImageCommodityDetailAdapter(picEntities));
            }
        }
        add_wish_banner.setIndicator(new CircleIndicator(this));
        add_wish_banner.setIndicatorSelectedColorRes(R.color.red_banner);
        add_wish_banner.setIndicatorNormalColorRes(R.color.gray_banner);
        btn_add_wish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!PreferencesUtil.getBooleanPreferences(MineBrandAc.this, "is_login", false)) { //未登录
                    startActivity(new Intent().setClass(MineBrandAc.this, LogOrRegisterActivity.class));
                    overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
                } else {
                    // The float rating is rounded to the nearest whole star and sent as text, so
                    // 3.5 sends "4" and 2.4 sends "2".
                    addShoppingCart("" + commodityDetail.getCommodityId(), "" + Math.round(ratingBar.getRating()));
                }
                // Runs in both branches, so a guest sees the dialog close as the login screen
                // opens.
                alertDialogBottom.dismiss();
            }
        });
        alertDialogBottom.show();
    }

    private void addChildShoppingCart(String productId, String star) {
        RQCommodityShoppingList productShoppingList = new RQCommodityShoppingList();
        RQCommodityShoppingList.DataBean dataBean = new RQCommodityShoppingList.DataBean();
        // The sign is blanked first, so the JSON that gets signed carries an empty sign field. The
        // signed result is then written back into that field before the request is sent.
        productShoppingList.setSign("");
        dataBean.setUserId(PreferenceHelper.readString(this, "IgnoranceData", "UserId"));
        dataBean.setProductId(productId);
        dataBean.setProductStarLevel(star);
        dataBean.setUserName(PreferenceHelper.readString(MineBrandAc.this, "IgnoranceData", "UserName"));
        dataBean.setProductNum("1");
        productShoppingList.setData(dataBean);
        Gson gson = new GsonBuilder()
                .disableHtmlEscaping()
                .create();
        String gsonStrings = gson.toJson(productShoppingList);
        try {
            gsonStrings = SignUtil.getSignReportURL(gsonStrings);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        productShoppingList.setSign(gsonStrings);
        // bindUntilEvent(DESTROY) disposes the subscription when the activity is destroyed, so
        // neither handler touches views of a destroyed activity.
        RetrofitApiFactory.createApi(TestApi.class)
                .addShoppingCart(productShoppingList)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<BaseEntity>() {
                    @Override
                    public void onNext(BaseEntity entity) {
                        // The position is read when the reply arrives. If the user taps another
                        // grid row before then, that later row is the one marked.
                        CommodityDetailEntity detailEntity = classificationNewAdapter.getItem(getClassificationSelectPos());
                        detailEntity.setIsCollectionGoods("1");
                        classificationNewAdapter.getData().set(getClassificationSelectPos(), detailEntity);
                        classificationNewAdapter.notifyItemChanged(getClassificationSelectPos());
                        ToastUtills.Shorts(getString(R.string.add_wish_success));
                        // Posted on the default bus so any ShoppingCartEvent subscriber can react
                        // to the added item.
                        EventBus.getDefault().post(new ShoppingCartEvent());
                    }

                    @Override
                    protected void onError(ApiException e) {
                        ToastUtills.Shorts(e.getMessage());
                    }
                });
    }

    private void addShoppingCart(String commodityId, String star) {
        // The position is captured when the request starts, so the success handler marks the row
        // that was tapped even if selectPos changes before the reply. dialogAddWishList also calls
        // this method and relies on the same position.
        final int pos = getSelectPos();
        RQCommodityShoppingList productShoppingList = new RQCommodityShoppingList();
        RQCommodityShoppingList.DataBean dataBean = new RQCommodityShoppingList.DataBean();
        productShoppingList.setSign("");
        dataBean.setUserId(PreferenceHelper.readString(this, "IgnoranceData", "UserId"));
        dataBean.setProductId(commodityId);
        dataBean.setProductStarLevel(star);
        dataBean.setUserName(PreferenceHelper.readString(MineBrandAc.this, "IgnoranceData", "UserName"));
        dataBean.setProductNum("1");
        productShoppingList.setData(dataBean);
        Gson gson = new GsonBuilder()
                .disableHtmlEscaping()
                .create();
        String gsonStrings = gson.toJson(productShoppingList);
        try {
            gsonStrings = SignUtil.getSignReportURL(gsonStrings);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        productShoppingList.setSign(gsonStrings);
        RetrofitApiFactory.createApi(TestApi.class)
                .addShoppingCart(productShoppingList)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<BaseEntity>() {
                    @Override
                    public void onNext(BaseEntity entity) {
                        CommodityDetailEntity detailEntity = homeAdapter.getItem(pos);
                        detailEntity.setIsCollectionGoods("1");
                        homeAdapter.getData().set(pos, detailEntity);
                        homeAdapter.notifyItemChanged(pos);
                        ToastUtills.Shorts(getString(R.string.add_wish_success));
                        EventBus.getDefault().post(new ShoppingCartEvent());
                    }

                    @Override
                    protected void onError(ApiException e) {
                        ToastUtills.Shorts(e.getMessage());
                    }
                });
    }

    /**
     * The remove request carries the user id, del flag "1" and the product id. The caller's
     * wishType tells the success handler which adapter to update.
     */
    private void removeShoppingCartCommodity(String commodityId, final int wishType) {
        RQShoppingCartRemove productShoppingRemove = new RQShoppingCartRemove();
        RQShoppingCartRemove.DataBean dataBean = new RQShoppingCartRemove.DataBean();
        dataBean.setUserId(PreferenceHelper.readString(this, "IgnoranceData", "UserId"));
        dataBean.setDelFlag("1");
        dataBean.setProductId(commodityId);
        productShoppingRemove.setData(dataBean);
        productShoppingRemove.setSign("");
        Gson gson = new GsonBuilder()
                .disableHtmlEscaping()
                .create();
        String gsonStrings = gson.toJson(productShoppingRemove);
        try {
            gsonStrings = SignUtil.getSignReportURL(gsonStrings);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        productShoppingRemove.setSign(gsonStrings);
        RetrofitApiFactory.createApi(TestApi.class)
                .removeShoppingCartCommodity(productShoppingRemove)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<BaseEntity>() {
                    @Override
                    public void onNext(BaseEntity entity) {
                        // wishType 1 updates the list row at selectPos, and 2 updates the grid row
                        // at classificationSelectPos. Any other value only shows the toast.
                        if (wishType == 1) {
                            CommodityDetailEntity detailEntity = homeAdapter.getItem(getSelectPos());
                            // The flag becomes "2", which the click handlers treat as not
                            // wish-listed because only "1" counts as added.
                            detailEntity.setIsCollectionGoods("2");
                            homeAdapter.getData().set(getSelectPos(), detailEntity);
                            homeAdapter.notifyItemChanged(getSelectPos());
                        } else if (wishType == 2) {
                            CommodityDetailEntity detailEntity = classificationNewAdapter.getItem(getClassificationSelectPos());
                            detailEntity.setIsCollectionGoods("2");
                            classificationNewAdapter.getData().set(getClassificationSelectPos(), detailEntity);
                            classificationNewAdapter.notifyItemChanged(getClassificationSelectPos());
                        }
                        ToastUtills.Shorts(getString(R.string.cancel_wish));
                    }

                    @Override
                    protected void onError(ApiException e) {
                        ToastUtills.Shorts(e.getMessage());
                    }
                });
    }

    private void getShareDetail() {
        showProgress("");
        // The request data bean is left empty; only the signed envelope is sent.
        RQShareDetailEntity userLogEntity = new RQShareDetailEntity();
        RQShareDetailEntity.DataBean dataBean = new RQShareDetailEntity.DataBean();
        userLogEntity.setData(dataBean);
        userLogEntity.setSign("");
        Gson gson = new GsonBuilder()
                .disableHtmlEscaping()
                .create();
        String gsonStrings = gson.toJson(userLogEntity);
        try {
            gsonStrings = SignUtil.getSignReportURL(gsonStrings);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        userLogEntity.setSign(gsonStrings);
        RetrofitApiFactory.createApi(TestApi.class)
                .getShareDetail(userLogEntity)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<ResponseShareDetailEntity>() {
                    @Override
                    public void onNext(ResponseShareDetailEntity entity) {
                        // Kept for onConfirm. A failed request is ignored, so the field stays null
                        // and sharing does nothing.
                        shareDetailEntity = entity;
                    }

                    @Override
                    protected void onError(ApiException e) {
                    }
                });
    }

    /**
     * Sets or clears a product favorite. The success handler reads selectPos when the reply
     * arrives and switches on the requested value.
     */
    private void CommodityFavorite(String commodityId, String isCollection) {
        RQCommodityFavorite commodityFavorite = new RQCommodityFavorite();
        RQCommodityFavorite.DataBean dataBean = new RQCommodityFavorite.DataBean();
        commodityFavorite.setSign("");
        dataBean.setIsCollection(isCollection);
        dataBean.setProductId(commodityId);
        dataBean.setUserId(PreferenceHelper.readString(this, "IgnoranceData", "UserId"));
        commodityFavorite.setData(dataBean);
        Gson gson = new GsonBuilder()
                .disableHtmlEscaping()
                .create();
        String gsonStrings = gson.toJson(commodityFavorite);
        try {
            gsonStrings = SignUtil.getSignReportURL(gsonStrings);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        commodityFavorite.setSign(gsonStrings);
        RetrofitApiFactory.createApi(TestApi.class)
                .CommodityFavorite(commodityFavorite)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<BaseEntity>() {
                    @Override
                    public void onNext(BaseEntity entity) {
                        CommodityDetailEntity itemEntity = homeAdapter.getItem(getSelectPos());
                        // "1" marks the row as wish-listed and "2" clears it. Any other value
                        // leaves the row and toast untouched.
                        switch (isCollection) {
                            case "1":
                                itemEntity.setIsCollectionGoods("1");
                                homeAdapter.getData().set(getSelectPos(), itemEntity);
                                homeAdapter.notifyItemChanged(getSelectPos());
                                ToastUtills.Shorts(getString(R.string.add_wish_success));
                                break;
                            case "2":
                                itemEntity.setIsCollectionGoods("2");
                                homeAdapter.getData().set(getSelectPos(), itemEntity);
                                homeAdapter.notifyItemChanged(getSelectPos());
                                ToastUtills.Shorts(getString(R.string.cancel_wish));
                                break;
                        }
                    }

                    @Override
                    protected void onError(ApiException e) {
                        ToastUtills.Shorts(e.getMessage());
                    }
                });
    }

    /**
     * Follows (type "1") or unfollows (type "2") the store brands in the array. The progress is
     * hidden in both the success and error handlers.
     */
    private void ShopFavorite(String[] strings, final String type) {
        showProgress("");
        RQShopFavorite shopFavorite = new RQShopFavorite();
        RQShopFavorite.DataBean dataBean = new RQShopFavorite.DataBean();
        dataBean.setStoreBrandId(strings);
        dataBean.setType(type);
        dataBean.setUserId(PreferenceHelper.readString(this, "IgnoranceData", "UserId"));
        shopFavorite.setData(dataBean);
        shopFavorite.setSign("");
        Gson gson = new GsonBuilder()
                .disableHtmlEscaping()
                .create();
        String gsonStrings = gson.toJson(shopFavorite);
        try {
            gsonStrings = SignUtil.getSignReportURL(gsonStrings);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        shopFavorite.setSign(gsonStrings);
        RetrofitApiFactory.createApi(TestApi.class)
                .ShopFavorite(shopFavorite)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<BaseEntity>() {
                    @Override
                    public void onNext(BaseEntity entity) {
                        hideProgress();
                        // The row at selectPos supplies the store id that all rows are matched
                        // against.
                        CommodityDetailEntity itemEntity = homeAdapter.getItem(getSelectPos());
                        switch (type) {
                            case "1":
                                // One store can appear in several rows, so every row with the same
                                // store id gets the new flag. For example, if rows 0 and 3 share a
                                // store and row 3 was tapped, both become "1".
                                for (int i = 0; i < homeAdapter.getData().size(); i++) {
                                    if (homeAdapter.getData().get(i).getTbStore().getStoreId() ==
                                            itemEntity.getTbStore().getStoreId()) {
                                        homeAdapter.getData().get(i).getTbStore().setIsCollectionStore("1");
                                    }
                                }
                                break;
                            case "2":
                                for (int i = 0; i < homeAdapter.getData().size(); i++) {
                                    if (homeAdapter.getData().get(i).getTbStore().getStoreId() ==
                                            itemEntity.getTbStore().getStoreId()) {
                                        homeAdapter.getData().get(i).getTbStore().setIsCollectionStore("2");
                                    }
                                }
                                break;
                        }
                        // A full refresh is used because more than one row may have changed.
                        homeAdapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onError(ApiException e) {
                        ToastUtills.Shorts(e.getMessage());
                        hideProgress();
                    }
                });
    }

    private void addNoLike(String mProductId, String type) {
        RequestNoLikeBean requestNoLikeBean = new RequestNoLikeBean();
        RequestNoLikeBean.data data = new RequestNoLikeBean.data();
        data.setCommodityId(mProductId);
        // Guests send the value from getImei as mac, while users flagged as logged in send an
        // empty string.
        data.setMac(PreferencesUtil.getBooleanPreferences(this, "is_login", false) ? "" : getImei(this));
        // The guest check here uses useId, not the is_login flag. An empty useId sends user id "0"
        // and login state "2"; otherwise the stored id and "1" are sent.
        data.setUserId(TextUtils.isEmpty(useId) ? "0" : useId);
        data.setWhetherLogin(TextUtils.isEmpty(useId) ? "2" : "1");
        data.setType(type);
        requestNoLikeBean.setData(data);
        RetrofitApiFactory.createApi(TestApi.class)
                .noLike(requestNoLikeBean)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.<CommodityEntity>handleResult())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<CommodityEntity>() {
                    @Override
                    public void onNext(CommodityEntity commodityEntity) {
                        // Type "1" sets the row's like flag and "2" clears it. Callers shown here
                        // pass only "1" or "2", the values Integer.valueOf parses into these
                        // cases.
                        switch (Integer.valueOf(type)) {
                            case 1:
                                homeAdapter.getData().get(getSelectPos()).setLike(true);
                                homeAdapter.notifyItemChanged(getSelectPos());
                                break;
                            case 2:
                                homeAdapter.getData().get(getSelectPos()).setLike(false);
                                homeAdapter.notifyItemChanged(getSelectPos());
                                break;
                        }
                    }

                    @Override
                    protected void onError(ApiException e) {
                        ToastUtills.Shorts(e.getMessage());
                    }
                });
    }

    /**
     * The parameter current is the page number as text and hides the int field of the same name.
     * The handlers reach the field through MineBrandAc.this.current.
     */
    private void getBrandDetail(String productBrandId, String current) {
        RequestBrandDetailEntity entity = new RequestBrandDetailEntity();
        RequestBrandDetailEntity.DataBean dataBean = new RequestBrandDetailEntity.DataBean();
        dataBean.setUserId(PreferenceHelper.readString(this, "IgnoranceData", "UserId"));
        // Each request asks for six records per page.
        dataBean.setSize("6");
        dataBean.setCurrent(current);
        dataBean.setProductBrandId(productBrandId);
        // The store coordinates are read from stored preferences and sent as given, including when
        // they are empty.
        dataBean.setStoreSiteX(PreferenceHelper.readString(this, "IgnoranceData", "StoreSiteX"));
        dataBean.setStoreSiteY(PreferenceHelper.readString(this, "IgnoranceData", "StoreSiteY"));
        entity.setData(dataBean);
        entity.setSign("");
        Gson gson = new GsonBuilder()
                .disableHtmlEscaping()
                .create();
        String gsonStrings = gson.toJson(entity);
        try {
            gsonStrings = SignUtil.getSignReportURL(gsonStrings);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        entity.setSign(gsonStrings);
        RetrofitApiFactory.createApi(TestApi.class)
                .getBrandDetail(entity)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<BrandCommodityListEntity>() {
                    @Override
                    public void onNext(BrandCommodityListEntity entity) {
                        hideProgress();
                        recordsList = entity.getRecords();
                        if (isExpansion) {
                            if (recordsList != null && !recordsList.isEmpty()) {
                                // Page 1 replaces the adapter's data and restarts the retained row
                                // list. Later pages append to both and report the load-more as
                                // complete.
                                if (MineBrandAc.this.current == 1) {
                                    LogUtils.e("current...1");
                                    commodityDetailEntitiesNo.clear();
                                    commodityDetailEntitiesNo.addAll(recordsList);
                                    homeAdapter.setList(recordsList);
                                } else {
                                    LogUtils.e("current...2");
                                    homeAdapter.addData(recordsList);
                                    commodityDetailEntitiesNo.addAll(recordsList);
                                    homeAdapter.getLoadMoreModule().loadMoreComplete();
                                }
                            } else if (MineBrandAc.this.current == 1) {
                                LogUtils.e("current...3");
                            } else {
                                LogUtils.e("current...4");
                                homeAdapter.getLoadMoreModule().loadMoreEnd();
                            }
                        } else {
                            if (recordsList != null && !recordsList.isEmpty()) {
                                // The grid branch checks currentGrid while the list branch checks
                                // current. Both load-more listeners keep the two counters equal.
                                if (currentGrid == 1) {
                                    LogUtils.e("currentGrid...1");
                                    classificationNewAdapter.setList(recordsList);
                                    commodityDetailEntitiesNo.clear();
                                    commodityDetailEntitiesNo.addAll(recordsList);
                                } else {
                                    LogUtils.e("currentGrid...2");
                                    classificationNewAdapter.addData(recordsList);
                                    commodityDetailEntitiesNo.addAll(recordsList);
                                    classificationNewAdapter.getLoadMoreModule().loadMoreComplete();
                                }
                            } else if (currentGrid == 1) {
                                LogUtils.e("currentGrid...3");
                            } else {
                                LogUtils.e("currentGrid...4");
                                classificationNewAdapter.getLoadMoreModule().loadMoreEnd();
                            }
                        }
                        // The empty views are set after every reply, whichever layout is active.
                        classificationNewAdapter.setEmptyView(R.layout.empty_default);
                        homeAdapter.setEmptyView(R.layout.empty_default);
                        total = entity.getTotal();
                        // The count is prefixed to the commodity_nums text, so a total of 37 shows
                        // as "37" followed by that string.
                        tv_toolbar_content.setText(total + getString(R.string.commodity_nums));
                        tv_item_toolbar_content.setText(total + getString(R.string.commodity_nums));
                    }

                    @Override
                    protected void onError(ApiException e) {
                        hideProgress();
                        ToastUtills.Shorts(e.getMessage());
                        // This compares the page text that was requested. A failed page "1" leaves
                        // both counters alone. A failed later page, for example "3", rolls both
                        // counters back to 2 and reports a load failure to the active adapter, so
                        // the next scroll requests page 3 again.
                        if (!"1".equals(current)) {
                            MineBrandAc.this.current--;
                            currentGrid--;
                            if (isExpansion) {
                                homeAdapter.getLoadMoreModule().loadMoreFail();
                            } else {
                                classificationNewAdapter.getLoadMoreModule().loadMoreFail();
                            }
                        }
                    }
                });
    }

    private void getBrandStatus(String productBrandId) {
        RequestFollowBrandStatusEntity statusEntity = new RequestFollowBrandStatusEntity();
        RequestFollowBrandStatusEntity.DataBean dataBean = new RequestFollowBrandStatusEntity.DataBean();
        dataBean.setUserId(PreferenceHelper.readString(this, "IgnoranceData", "UserId"));
        dataBean.setProductBrandId(productBrandId);
        statusEntity.setData(dataBean);
        statusEntity.setSign("");
        Gson gson = new GsonBuilder()
                .disableHtmlEscaping()
                .create();
        String gsonStrings = gson.toJson(statusEntity);
        try {
            gsonStrings = SignUtil.getSignReportURL(gsonStrings);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        statusEntity.setSign(gsonStrings);
        RetrofitApiFactory.createApi(TestApi.class)
                .isFollowBrandStatus(statusEntity)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<BaseEntity>() {
                    @Override
                    public void onNext(BaseEntity entity) {
                        // The result string goes straight to changeFollowStatus, which acts only
                        // on "1" and "2".
                        changeFollowStatus(entity.getResult());
                    }

                    @Override
                    protected void onError(ApiException e) {
                        ToastUtills.Shorts(e.getMessage());
                    }
                });
    }

    /**
     * The button labels are the only record of follow state. onClick compares a button's text with
     * these same strings to choose the next request. Any result other than "1" or "2" changes
     * nothing, and the toolbar button receives only new text, never new colours.
     */
    private void changeFollowStatus(String result) {
        switch (result) {
            case "1": //已关注
                tv_follow.setTextColor(getResources().getColor(R.color.colorText9));
                tv_follow.setBackgroundResource(R.color.white);
                tv_follow.setText(getResources().getString(R.string.un_subscribe));
                tv_toolbar_follow.setText(getResources().getString(R.string.un_subscribe));
                break;
            case "2": //未关注
                tv_follow.setTextColor(getResources().getColor(R.color.white));
                tv_follow.setBackgroundResource(R.drawable.red_solid_round_1);
                tv_follow.setText(getResources().getString(R.string.subscribe));
                tv_toolbar_follow.setText(getResources().getString(R.string.subscribe));
                break;
        }
    }

    private void followBrand(String type, String brandId) {
        // The brand id is sent as a one-element list.
        final List<String> strings = new ArrayList<>();
        strings.add(brandId);
        RequestFollowBrandEntity followBrandEntity = new RequestFollowBrandEntity();
        RequestFollowBrandEntity.DataBean dataBean = new RequestFollowBrandEntity.DataBean();
        dataBean.setUserId(PreferenceHelper.readString(this, "IgnoranceData", "UserId"));
        dataBean.setProductBrandId(strings);
        dataBean.setType(type);
        followBrandEntity.setData(dataBean);
        followBrandEntity.setSign("");
        Gson gson = new GsonBuilder()
                .disableHtmlEscaping()
                .create();
        String gsonStrings = gson.toJson(followBrandEntity);
        try {
            gsonStrings = SignUtil.getSignReportURL(gsonStrings);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        followBrandEntity.setSign(gsonStrings);
        RetrofitApiFactory.createApi(TestApi.class)
                .followBrandDetail(followBrandEntity)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<BaseEntity>() {
                    @Override
                    public void onNext(BaseEntity entity) {
                        // The toast text is fixed for each type; any other type shows no toast.
                        switch (type) {
                            case "1":
                                ToastUtills.Shorts("Subscribe Success");
                                break;
                            case "2":
                                ToastUtills.Shorts("UnSubscribe Success");
                                break;
                        }
                        // The request type is reused as the status. Following ("1") switches the
                        // buttons to the un_subscribe label, and unfollowing ("2") switches them
                        // back to subscribe.
                        changeFollowStatus(type);
                    }

                    @Override
                    protected void onError(ApiException e) {
                        ToastUtills.Shorts(e.getMessage());
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void noLike(NoLikeEvent event) {
        if (null != event) {
            // Only events with comeType 2 are handled. Other come types, and type codes other than
            // the four below, are ignored.
            if (event.getComeType() == 2) {
                switch (event.getType()) {
                    case 200: //不喜欢商品动作
                        // The not-like request goes out with type "1", so on success the row at
                        // selectPos gets its like flag set.
                        addNoLike(event.getCommodity(), "1");
                        break;
                    case 197: //点击菜单店铺
                        if (PreferencesUtil.getBooleanPreferences(this, "is_login", false)) {
                            // The store brand comes from the row at selectPos, the last row whose
                            // child view was tapped.
                            ShopFavorite(new String[]{homeAdapter.getData().get(getSelectPos()).getTbStore().getStoreBrand() + ""}, "1");
                        } else {
                            startActivity(new Intent().setClass(this, LogOrRegisterActivity.class));
                            overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
                        }
                        break;
                    case 198: //点击菜单分享
                        if (!dialog.isShowing()) {
                            dialog.show();
                        }
                        break;
                    case 199: //点击菜单取消收藏店铺
                        if (PreferencesUtil.getBooleanPreferences(this, "is_login", false)) {
                            ShopFavorite(new String[]{homeAdapter.getData().get(getSelectPos()).getTbStore().getStoreBrand() + ""}, "2");
                        } else {
                            startActivity(new Intent().setClass(this, LogOrRegisterActivity.class));
                            overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
                        }
                        break;
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // Returns RESULT_OK to the caller before closing.
            setResult(RESULT_OK);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        // Both toggle buttons share one case, so either one flips the layout.
        switch (v.getId()) {
            case R.id.ib_label_expansion_toolbar:
            case R.id.ib_label_expansion:
                if (isExpansion) {
                    ib_label_expansion_toolbar.setImageResource(R.mipmap.label_shrink_icon);
                    ib_label_expansion.setImageResource(R.mipmap.label_shrink_icon);
                    // Switches to a two-column grid, attaches the grid adapter and fills it from
                    // the retained rows. It also adds 13dp side margins and an 8dp top margin; the
                    // other branch restores zero margins.
                    GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
                    label_recycle_view.setLayoutManager(layoutManager);
                    label_recycle_view.setAdapter(classificationNewAdapter);
                    classificationNewAdapter.setList(commodityDetailEntitiesNo);
                    // From here on, getBrandDetail sends new pages to the grid adapter.
                    isExpansion = false;
                    // The cast requires the RecyclerView's parent to be a CoordinatorLayout.
                    CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) label_recycle_view.getLayoutParams();
                    layoutParams.leftMargin = CommonUtils.dp2px(13);
                    layoutParams.rightMargin = CommonUtils.dp2px(13);
                    layoutParams.topMargin = CommonUtils.dp2px(8);
                    label_recycle_view.setLayoutParams(layoutParams);
                } else {
                    ib_label_expansion_toolbar.setImageResource(R.mipmap.label_expansion_icon);
                    ib_label_expansion.setImageResource(R.mipmap.label_expansion_icon);
                    label_recycle_view.setLayoutManager(new LinearLayoutManager(this));
                    label_recycle_view.setAdapter(homeAdapter);
                    homeAdapter.setList(commodityDetailEntitiesNo);
                    isExpansion = true;
                    CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) label_recycle_view.getLayoutParams();
                    layoutParams.leftMargin = 0;
                    layoutParams.rightMargin = 0;
                    layoutParams.topMargin = 0;
                    label_recycle_view.setLayoutParams(layoutParams);
                }
                break;
            case R.id.tv_follow:
                LabelBean bean = new LabelBean(String.valueOf(brandId), tagType);
                if (PreferencesUtil.getBooleanPreferences(this, "is_login", false)) {
                    // The next action comes from the button's current text. If it shows
                    // un_subscribe, type "2" is sent; if it shows subscribe, "1" is sent. Text
                    // matching neither string, for example before the status reply has set it,
                    // sends nothing.
                    if (tv_follow.getText().toString().equals(getResources().getString(R.string.un_subscribe))) {
                        followBrand("2", String.valueOf(brandId));
                    } else if (tv_follow.getText().toString().equals(getResources().getString(R.string.subscribe))) {
                        followBrand("1", String.valueOf(brandId));
                    }
                } else {
                    startActivity(new Intent().setClass(this, LogOrRegisterActivity.class));
                    overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
                }
                break;
            case R.id.tv_toolbar_follow:
                if (PreferencesUtil.getBooleanPreferences(this, "is_login", false)) {
                    LabelBean labelBean = new LabelBean(String.valueOf(brandId), tagType);
                    // Same choice as the header button, but read from the toolbar button's text,
                    // which changeFollowStatus keeps matching.
                    if (tv_toolbar_follow.getText().toString().equals(getResources().getString(R.string.un_subscribe))) {
                        followBrand("2", String.valueOf(brandId));
                    } else if (tv_toolbar_follow.getText().toString().equals(getResources().getString(R.string.subscribe))) {
                        followBrand("1", String.valueOf(brandId));
                    }
                } else {
                    startActivity(new Intent().setClass(this, LogOrRegisterActivity.class));
                    overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
                }
                break;
        }
    }

    /**
     * Null until getShareDetail succeeds; every share branch checks it before building content.
     */
    private ResponseShareDetailEntity shareDetailEntity;
    /**
     * Holds the result routing for faceBookShareDialog; created in initView.
     */
    private CallbackManager callbackManager;
    private com.facebook.share.widget.ShareDialog faceBookShareDialog;

    @Override
    public void onConfirm(int type) {
        if (type == 1) { //FaceBook
            // Facebook is shared through the SDK dialog, with the configured link and description
            // under the fixed title "Share".
            if (checkAppInstalled("com.facebook.katana")) {
                if (shareDetailEntity != null) {
                    ShareLinkContent content = new ShareLinkContent.Builder()
                            .setContentUrl(Uri.parse(shareDetailEntity.getConfigLink()))
                            .setContentDescription(shareDetailEntity.getConfigContent())
                            .setContentTitle("Share")
                            .build();
                    faceBookShareDialog.show(content);
                }
            } else {
                Toast toast = Toast.makeText(getApplicationContext(), "Facebook is not installed", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        } else if (type == 2) { //WhatsApp
            if (checkAppInstalled("com.whatsapp")) {
                if (shareDetailEntity != null) {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Trip from Special4U");
                    // Content and link are joined with no separator, so content "abc" and link
                    // "xyz" send "abcxyz".
                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareDetailEntity.getConfigContent() + shareDetailEntity.getConfigLink());
                    shareIntent.setType("text/plain");
                    shareIntent.setPackage("com.whatsapp");
                    startActivity(shareIntent);
                }
            } else {
                Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.not_installed_whatsapp), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        } else if (type == 3) { //Messenger
            if (checkAppInstalled("com.facebook.orca")) {
                if (shareDetailEntity != null) {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Trip from Special4U");
                    sendIntent.putExtra(Intent.EXTRA_TEXT, shareDetailEntity.getConfigContent() + shareDetailEntity.getConfigLink());
                    sendIntent.setType("text/plain");
                    sendIntent.setPackage("com.facebook.orca");
                    // Only the Messenger path catches ActivityNotFoundException and reports it
                    // with a long toast.
                    try {
                        startActivity(sendIntent);
                    } catch (ActivityNotFoundException ex) {
                        Toast.makeText(this, "Please Install Facebook Messenger", Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                Toast toast = Toast.makeText(getApplicationContext(), "Messenger is not installed", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }
        // Dismissed in every branch, including an unknown type or missing share data.
        dialog.dismiss();
    }

    @Override
    public void onCancel() {
        // Cancelling only closes the picker; nothing is shared.
        dialog.dismiss();
    }

}
