/*
 * Shows one commodity's detail screen and sends every request made from it. Each onResume calls
 * refreshData, which picks one of two detail endpoints. The detail callback fills the shared
 * fields (commodityDetailEntity, storeDetailEntity, storeId, storeBrand, IsCollectionStore),
 * renders them through update, writes local history rows and chains a recommendation request that
 * refills the horizontal list. Click handlers and bottom popups read those shared fields, so they
 * expect a detail response to have arrived first. Wish, follow, favorite and no-like actions each
 * send a request, and their callbacks write back into the same fields and views.
 */
package com.s4u.ui.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.donkingliang.labels.LabelsView;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.GsonBuilder;
import com.ms.square.android.expandabletextview.ExpandableTextView;
import com.s4u.R;
import com.s4u.app.UIHelper;
import com.s4u.base.evenbus.AddWishEvent;
import com.s4u.base.evenbus.ShoppingCartEvent;
import com.s4u.base.ui.BaseActivity;
import com.s4u.base.utils.DistanceUtils;
import com.s4u.base.utils.LogUtils;
import com.s4u.base.utils.PreferencesUtil;
import com.s4u.base.utils.RxUtils;
import com.s4u.base.utils.ToastUtills;
import com.s4u.database.TbCommodityPicEntity;
import com.s4u.database.databean.BaseEntity;
import com.s4u.database.databean.CommodityDetailEntity;
import com.s4u.database.databean.StoreDetailEntity;
import com.s4u.database.databean.commodity.CommodityEntity;
import com.s4u.database.databean.commodity.RPChannelCommodityBean;
import com.s4u.database.databean.commodity.RQCommodityFavorite;
import com.s4u.database.databean.commodity.RQCommodityInfoBean;
import com.s4u.database.databean.commodity.RQCommodityInfoEntity;
import com.s4u.database.databean.commodity.RQCommodityShoppingList;
import com.s4u.database.databean.commodity.RequestIsWishEntity;
import com.s4u.database.databean.commodity.RequestRecommendCommodityEntity;
import com.s4u.database.databean.commodity.WishStatusEntity;
import com.s4u.database.databean.home.RequestNoLikeBean;
import com.s4u.database.databean.label.LabelDetailEntity;
import com.s4u.database.databean.shop.RQShopFavorite;
import com.s4u.database.databean.shoppingcart.RQShoppingCartRemove;
import com.s4u.database.databean.user.RQShareDetailEntity;
import com.s4u.database.databean.user.RQUploadUserInformationEntity;
import com.s4u.database.databean.user.ResponseShareDetailEntity;
import com.s4u.database.greendao.bean.GreenDaoCommodityHistory;
import com.s4u.database.greendao.bean.RecordingCommodityList;
import com.s4u.database.greendao.controller.DbController;
import com.s4u.database.greendao.controller.RecordingCommodityListController;
import com.s4u.database.light.PreferenceHelper;
import com.s4u.http.ApiException;
import com.s4u.http.BaseObserver;
import com.s4u.http.RetrofitApiFactory;
import com.s4u.http.sign.SignUtil;
import com.s4u.ui.activity.adapter.CommodityDetailAdapter;
import com.s4u.ui.activity.adapter.CommodityPopupAdapter;
import com.s4u.ui.activity.adapter.ImageCommodityDetailAdapter;
import com.s4u.ui.activity.label.LabelDetailAc;
import com.s4u.ui.activity.test.TestApi;
import com.s4u.widget.AlertDialogBottom;
import com.s4u.widget.dialog.ShareClick;
import com.s4u.widget.dialog.ShareDialog;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnPageChangeListener;
import com.youth.banner.util.BannerUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Detail screen for one commodity. Every onResume reloads the detail, and each detail response
 * triggers a fresh recommendation request. Share links come from a share-detail request made at
 * creation and repeated on a share tap while none has loaded. The extras read in initView decide which detail endpoint is used and where the
 * store coordinates come from.
 */
public class MainCommodityInfo extends BaseActivity implements View.OnClickListener, ShareClick, EasyPermissions.PermissionCallbacks, EasyPermissions.RationaleCallbacks {
    public RPChannelCommodityBean.data.records bean;
    /**
     * Share target picker, built in initView with this activity as its ShareClick; onConfirm and
     * onCancel both dismiss it.
     */
    private ShareDialog dialog;

    /**
     * Set from IsCollectionGoods on each detail response and flipped by setCollect on success; the
     * favorite click sends "2" when it is true and "1" when it is false.
     */
    private boolean isFavorite = false;
    private TextView main_commodity_brand;//品牌
    private ExpandableTextView expand_text_view;//简介
    private ExpandableTextView expand_editors_choice;
    private TextView main_commodity_tag;//标签

    /**
     * Row holding the label chips; update hides it when a recommend tag text is shown instead.
     */
    private LinearLayout ll_label;//标签
    private RelativeLayout main_commodity_bottomlay;
    /**
     * Shown by update only when the joined tag names are longer than 28 characters; each tap
     * switches the chip view between one and ten lines.
     */
    private ImageButton iv_show_more_label;//展开更多标签按钮
    private LabelsView app_search_class_tab;//分类tab

    /**
     * Starts as an empty entity from initView and is replaced by element 0 of each detail
     * response; click handlers, popups and tracking calls all read it.
     */
    private CommodityDetailEntity commodityDetailEntity;
    private ImageView app_main_home_headerimage;
    /**
     * Coordinates from the launching intent. When either is empty, refreshData uses the stored
     * StoreSiteX or StoreSiteY value instead, and item clicks pass these fields on to the next
     * detail screen.
     */
    private String longitude;
    private String latitude;
    private TextView app_main_home_distance;
    private CommodityPopupAdapter commodityPopupAdapter;
    /**
     * Row of the recommendation list whose child view was tapped last; addShoppingCart and
     * removeShoppingCartCommodity copy it when they send, so the reply updates that row.
     */
    private int selectPos;
    /**
     * Optional store_id extra. A non-empty value makes refreshData use getCommodityNewDetail,
     * which also sends it as the store id.
     */
    private String newStoreId;

    public int getSelectPos() {
        return selectPos;
    }

    public void setSelectPos(int selectPos) {
        this.selectPos = selectPos;
    }

    /**
     * Receives results that onActivityResult forwards and passes them to the share callback
     * registered in initView.
     */
    private CallbackManager callbackManager;
    private com.facebook.share.widget.ShareDialog faceBookShareDialog;

    private TextView tv_discount_percentage;
    private TextView app_main_home_name;
    private ImageView main_commodity_share;
    /**
     * Link and text for sharing. It stays null until getShareDetail succeeds, and while it is null
     * onConfirm sends nothing.
     */
    private ResponseShareDetailEntity shareDetailEntity;
    /**
     * Extra copied onto every loaded detail entity; when non-empty, update shows it in place of
     * the label row.
     */
    private String recommendTagContent;
    private Banner banner;
    private ImageButton ib_show_more;
    /**
     * Store follow state, "1" meaning followed. It is set from each detail response and
     * overwritten with the type of a successful ShopFavorite, so the next LikeMorePopup shows the
     * matching label.
     */
    private String IsCollectionStore;//是否被收藏
    private RelativeLayout ShopingAddCart;
    private TextView main_commodity_price;
    private CommodityDetailAdapter commodityDetailAdapter;
    private TextView main_commodity_original_price;
    private TextView main_commodity_chanel;
    private TextView tv_follow_right;
    /**
     * Brand id of the store from the last detail response; sent as the single entry of the follow
     * request and passed to StoreAc.
     */
    private String storeBrand;
    private TextView tv_main_home_online;
    private RecyclerView recycler_view_channel;
    /**
     * Store id from the last detail response; passed to StoreAc and written into the history row.
     */
    private int storeId;//品牌店编号
    private StoreDetailEntity storeDetailEntity;
    private RelativeLayout app_content_toplay;
    private ImageButton app_content_topleft;
    /**
     * English product name of the loaded commodity, sent with the add_to_cart analytics events.
     */
    private String CommoityName = "";
    private String CommodityId = "";
    /**
     * Page number and page size sent with each recommendation request. Nothing here assigns them
     * again, so every request asks for page 1 with 20 items.
     */
    private int current = 1;
    private int Size = 20;
    /**
     * Backing list of commodityPopupAdapter; each non-null recommendation response replaces it.
     */
    private List<CommodityDetailEntity> recordsList = new ArrayList<>();
    @Override
    protected void initData() {
    }
    /**
     * Rebuilt on each detail response to hold that response's single detail entity.
     */
    private List<CommodityDetailEntity> rpCommodityInfoBeanList = new ArrayList<>();
    private LinearLayout ll_reason_content;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Absolute path of the last JPEG written by saveImage, also handed to the media scan.
     */
    private String savedImagePath = null;
    private static final int RC_LOCATION_CONTACTS_PERM = 124;
    /**
     * External storage write and read permissions, checked together by
     * hasLocationAndContactsPermissions.
     */
    private static final String[] LOCATION_AND_CONTACTS =
            {Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * User id read once in initView. Its emptiness, not the is_login preference, decides the user
     * id and login flag sent with recommendation and no-like requests.
     */
    private String useId;
    /**
     * IsSwipes and swipesNumber let the banner report one extra browse event, after more than two
     * page selections.
     */
    private boolean IsSwipes = true;
    private int swipesNumber;
    private CircleIndicator indicator;
    /**
     * Lets getCommodityDetail send its browse upload only once per activity instance, although
     * onResume reloads the detail every time.
     */
    private boolean IsFirst = true;

    private TextView tv_add_wish;
    /**
     * 1 once the commodity is known to be in the wish list. It starts at 0 and is set by getWish
     * and by a successful type 1 addShoppingCart; both add handlers skip the request while it is
     * 1.
     */
    private int isWish;

    @Override
    protected void initView() {
        // An empty entity here means the banner listener and click handlers read fields of an
        // object rather than null before the first detail response replaces it.
        commodityDetailEntity = new CommodityDetailEntity();
        if (getIntent() != null) {
            // These extras decide the request: store_id chooses the endpoint, latitude and
            // longitude override the stored coordinates, and Recommend_Tag_Content is later set on
            // the loaded entity.
            CommodityId = getIntent().getStringExtra(UIHelper.CommoityId);
            newStoreId = getIntent().getStringExtra("store_id");
            recommendTagContent = getIntent().getStringExtra("Recommend_Tag_Content");
            latitude = getIntent().getStringExtra("latitude");
            longitude = getIntent().getStringExtra("longitude");

            dialog = new ShareDialog(this, this, 0);
        } else {
            $finish();
        }

        // Facebook share results reach the callback below only through this manager, which
        // onActivityResult feeds. The callback just logs the post id, the cancel or the error
        // message.
        callbackManager = CallbackManager.Factory.create();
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

        // Runs at creation; a share tap repeats it while shareDetailEntity is null. Until a request
        // succeeds, onConfirm shares nothing.
        getShareDetail();

        indicator = findViewById(R.id.indicator);
        ll_reason_content = (LinearLayout) findViewById(R.id.ll_reason_content);

        expand_editors_choice = findViewById(R.id.expand_editors_choice);

        tv_main_home_online = (TextView) findViewById(R.id.tv_main_home_online);
        main_commodity_brand = (TextView) findViewById(R.id.main_commodity_brand);//品牌
        tv_discount_percentage = (TextView) findViewById(R.id.tv_discount_percentage);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Read only here, so a login that happens while this screen is open does not change the
        // user id sent by recommendation and no-like requests.
        useId = PreferenceHelper.readString(this, "IgnoranceData", "UserId");

        tv_add_wish = (TextView) findViewById(R.id.tv_add_wish);
        banner = (Banner) findViewById(R.id.banner);
        banner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Example: the third selection makes swipesNumber 3, which is above 2, so the
                // browse event is sent once and IsSwipes stays false after that.
                swipesNumber++;
                if (IsSwipes && swipesNumber > 2) {
                    IsSwipes = false;
                    // Sends whatever commodityDetailEntity holds at that moment, which is the
                    // empty placeholder if no detail response has arrived yet.
                    uploadUserBehaviorInformation(commodityDetailEntity, 0, "1");
                    commodityTrack(commodityDetailEntity, 0, "1");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        main_commodity_price = (TextView) findViewById(R.id.main_commodity_price);
        main_commodity_original_price = (TextView) findViewById(R.id.main_commodity_original_price);
        main_commodity_chanel = (TextView) findViewById(R.id.main_commodity_chanel);
        iv_show_more_label = (ImageButton) findViewById(R.id.iv_show_more_label);
        ll_label = (LinearLayout) findViewById(R.id.ll_label);
        app_search_class_tab = (LabelsView) findViewById(R.id.app_search_class_tab);
        expand_text_view = (ExpandableTextView) findViewById(R.id.expand_text_view);
        main_commodity_tag = (TextView) findViewById(R.id.main_commodity_tag);

        main_commodity_bottomlay = (RelativeLayout) findViewById(R.id.main_commodity_bottomlay);
        main_commodity_bottomlay.setOnClickListener(this);
        app_main_home_distance = (TextView) $findViewById(R.id.app_main_home_distance);
        ib_show_more = (ImageButton) findViewById(R.id.ib_show_more);
        ib_show_more.setOnClickListener(this);
        recycler_view_channel = (RecyclerView) $findViewById(R.id.recycler_view_channel);
        LinearLayoutManager managerLayoutManager = new LinearLayoutManager(this);
        managerLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recycler_view_channel.setLayoutManager(managerLayoutManager);
        // The adapter starts with recordsList; later recommendation responses hand it a new list
        // through setNewData.
        commodityPopupAdapter = new CommodityPopupAdapter(recordsList);

        // The shine button and its surrounding layout are both registered, so a tap on either
        // reaches the same child-click handler.
        commodityPopupAdapter.addChildClickViewIds(R.id.shine_button, R.id.rl_shine_button);
        commodityPopupAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // Stored before any request is sent, so addShoppingCart can take this position and
                // update this row when its reply arrives.
                setSelectPos(position);
                switch (view.getId()) {
                    case R.id.shine_button:
                    case R.id.rl_shine_button:
                        if (PreferencesUtil.getBooleanPreferences(MainCommodityInfo.this, "is_login", false)) {
                            // Only rows whose IsCollectionGoods is not "1" send a type 2 add with
                            // star level "0". A tap on an already collected row sends nothing.
                            if (!commodityPopupAdapter.getData().get(position).getIsCollectionGoods().equals("1")) {
                                addShoppingCart("" + commodityPopupAdapter.getData().get(position).getCommodityId(), 2, "0");
                            }
                        } else {
                            startActivity(new Intent().setClass(MainCommodityInfo.this, LogOrRegisterActivity.class));
                        }
                        break;
                }
            }
        });

        commodityPopupAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Opens another instance of this screen for the tapped item. It passes the
                // coordinates but no store_id, so that screen loads through getCommodityDetail.
                Intent intent = new Intent(MainCommodityInfo.this, MainCommodityInfo.class);
                intent.putExtra("longitude", longitude);
                intent.putExtra("latitude", latitude);
                intent.putExtra(UIHelper.CommoityId, commodityPopupAdapter.getData().get(position).getCommodityId() + "");
                startActivity(intent);
            }
        });

        recycler_view_channel.setAdapter(commodityPopupAdapter);

        app_main_home_headerimage = (ImageView) $findViewById(R.id.app_main_home_headerimage);//头像
        app_main_home_name = (TextView) $findViewById(R.id.app_main_home_name);//店铺名称
        main_commodity_share = (ImageView) $findViewById(R.id.main_commodity_share);
        app_content_toplay = (RelativeLayout) $findViewById(R.id.app_content_toplay);

        tv_follow_right = (TextView) $findViewById(R.id.tv_follow_right);
        tv_follow_right.setOnClickListener(this);
        ShopingAddCart = (RelativeLayout) $findViewById(R.id.main_commodity_add_shopinglay);

        app_content_topleft = (ImageButton) $findViewById(R.id.app_content_topleft);

        ShopingAddCart.setOnClickListener(this);
        main_commodity_share.setOnClickListener(this);
        app_content_toplay.setOnClickListener(this);
        app_content_topleft.setOnClickListener(this);
        app_main_home_headerimage.setOnClickListener(this);
        app_main_home_name.setOnClickListener(this);
        tv_add_wish.setOnClickListener(this);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                //第一个占2个，后面的占一个
                return position == 0 ? 2 : 1;
            }
        });

        // Built from the list that is empty at this point; detail responses later assign a new
        // list to the field.
        commodityDetailAdapter = new CommodityDetailAdapter(rpCommodityInfoBeanList);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every return to the screen, so the detail, the wish button state and the
        // recommendations are fetched again each time.
        refreshData();
    }

    private void refreshData() {
        // The two detail requests hide this progress indicator in both their success and error
        // callbacks.
        showProgress("");
        // Example: a screen opened from a recommendation row has no store_id, so newStoreId is
        // null and the getCommodityDetail endpoint is used. Both branches send login flag "1" when
        // is_login is set and "2" otherwise.
        if (TextUtils.isEmpty(newStoreId)) {
            getCommodityDetail(CommodityId, PreferenceHelper.readString(this, "IgnoranceData", "UserId"), PreferencesUtil.getBooleanPreferences(this, "is_login", false) ? "1" : "2",
                    TextUtils.isEmpty(longitude) ? PreferenceHelper.readString(this, "IgnoranceData", "StoreSiteX") : longitude,
                    TextUtils.isEmpty(latitude) ? PreferenceHelper.readString(this, "IgnoranceData", "StoreSiteY") : latitude);
        } else {
            getCommodityNewDetail(CommodityId, PreferenceHelper.readString(this, "IgnoranceData", "UserId"), PreferencesUtil.getBooleanPreferences(this, "is_login", false) ? "1" : "2",
                    TextUtils.isEmpty(longitude) ? PreferenceHelper.readString(this, "IgnoranceData", "StoreSiteX") : longitude,
                    TextUtils.isEmpty(latitude) ? PreferenceHelper.readString(this, "IgnoranceData", "StoreSiteY") : latitude);
        }
    }

    private void getShareDetail() {
        // Requests the share link and text with an empty data bean; the progress indicator shown
        // here is hidden on both success and error.
        showProgress("");
        RQShareDetailEntity entity = new RQShareDetailEntity();
        RQShareDetailEntity.DataBean dataBean = new RQShareDetailEntity.DataBean();

        entity.setData(dataBean);
        // The sign is set to an empty string before serializing because Gson skips null fields by
        // default; this way the signed JSON carries a sign key, and SignUtil's result then
        // replaces it. Every signed request in this class follows the same order.
        entity.setSign("");
        String s = new GsonBuilder().disableHtmlEscaping().create().toJson(entity);
        try {//加签名接口
            s = SignUtil.getSignReportURL(s);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        entity.setSign(s);

        // bindUntilEvent(DESTROY) ends the subscription when the activity is destroyed, so no
        // callback of this request runs after onDestroy. The same chain is used for every request
        // here.
        RetrofitApiFactory.createApi(TestApi.class).getShareDetail(entity).compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult()).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new BaseObserver<ResponseShareDetailEntity>() {

            @Override
            public void onNext(ResponseShareDetailEntity entity) {
                hideProgress();
                shareDetailEntity = entity;
            }

            @Override
            protected void onError(ApiException e) {
                hideProgress();
            }
        });
    }

    /**
     * 用户行为商品标签主键上传
     */
    private void uploadUserBehaviorInformationLabel(CommodityDetailEntity entity, int pageType, String socre, String coretagName, String coretagId) {
        // The int argument goes into actionType while pageType is fixed to "1". Mac is empty for a
        // logged-in user and getImei's value otherwise, and tag category and tag name ids come
        // from the entity.
        RQUploadUserInformationEntity entity1 = new RQUploadUserInformationEntity();
        RQUploadUserInformationEntity.DataBean dataBean = new RQUploadUserInformationEntity.DataBean();
        dataBean.setUserId(PreferenceHelper.readString(this, "IgnoranceData", "UserId"));
        dataBean.setActionType(pageType + "");
        dataBean.setCommodityId(entity.getCommodityId() + "");
        dataBean.setCoretagId(coretagId);
        dataBean.setCoretagName(coretagName);
        // Creation time is the current time in milliseconds, sent as a string.
        dataBean.setCreateTime(System.currentTimeMillis() + "");
        dataBean.setMac(PreferencesUtil.getBooleanPreferences(this, "is_login", false) ? "" : getImei(this));
        dataBean.setPageType("1");
        dataBean.setScore(socre);
        dataBean.setTagNameCategoryId(entity.getTagNameCategoryId() + "");
        dataBean.setTagNameId(entity.getTagNameId() + "");

        entity1.setData(dataBean);
        entity1.setSign("");

        String s = new GsonBuilder().disableHtmlEscaping().create().toJson(entity1);
        try {//加签名接口
            s = SignUtil.getSignReportURL(s);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        entity1.setSign(s);
        RetrofitApiFactory.createApi(TestApi.class).uploadUserBehaviorInformation(entity1).compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult()).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new BaseObserver<BaseEntity>() {

            // Both the reply and any error are ignored, so a failed upload shows nothing on
            // screen.
            @Override
            public void onNext(BaseEntity commodityEntity) {
            }

            @Override
            protected void onError(ApiException e) {
            }
        });
    }

    private void getWish(String commodityId) {
        // Asks whether the commodity is in the wish list. A "1" answer greys tv_add_wish and makes
        // it unclickable, a "2" answer restores the red clickable button, and any other value only
        // updates isWish.
        RequestIsWishEntity entity = new RequestIsWishEntity();
        RequestIsWishEntity.DataEntity dataEntity = new RequestIsWishEntity.DataEntity();
        dataEntity.setUserId(PreferenceHelper.readString(this, "IgnoranceData", "UserId"));
        dataEntity.setCommodityId(commodityId);
        entity.setSign("");
        entity.setData(dataEntity);

        String s = new GsonBuilder().disableHtmlEscaping().create().toJson(entity);
        try {//加签名接口
            s = SignUtil.getSignReportURL(s);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        entity.setSign(s);
        RetrofitApiFactory.createApi(TestApi.class).isWish(entity).compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult()).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new BaseObserver<WishStatusEntity>() {

            @Override
            public void onNext(WishStatusEntity statusEntity) {
                // isWish is parsed before the branch. For example, an answer of "2" stores 2, so
                // both add handlers still send their request.
                isWish = Integer.valueOf(statusEntity.getIsInWishList());
                if (statusEntity.getIsInWishList().equals("1")) {//已经添加进wishList
                    tv_add_wish.setText(getString(R.string.added_wish_list));
                    tv_add_wish.setBackgroundResource(R.drawable.gray_solid_round_20);
                    tv_add_wish.setClickable(false);
                } else if (statusEntity.getIsInWishList().equals("2")) {
                    tv_add_wish.setText(getString(R.string.add_wish_list));
                    tv_add_wish.setBackgroundResource(R.drawable.red_solid_round_1);
                    tv_add_wish.setClickable(true);
                }
            }

            @Override
            protected void onError(ApiException e) {
                ToastUtills.Shorts(e.getMessage());
            }
        });
    }


    private void getCommodityNewDetail(String commodityId, String useId, String whetherLogin, String longitude, String latitude) {

        // Same flow as getCommodityDetail, except that it also sends newStoreId, sets the editor
        // text for online commodities itself, and uploads the browse event on every response
        // instead of once.
        RQCommodityInfoEntity entity = new RQCommodityInfoEntity();
        RQCommodityInfoEntity.DataBean dataBean = new RQCommodityInfoEntity.DataBean();
        dataBean.setCommodityId(commodityId);
        dataBean.setStoreSiteX(longitude);
        dataBean.setStoreSiteY(latitude);
        dataBean.setUserId(useId);
        dataBean.setStoreId(newStoreId);
        dataBean.setWhetherLogin(whetherLogin);
        entity.setSign("");
        entity.setData(dataBean);
        String s = new GsonBuilder().disableHtmlEscaping().create().toJson(entity);
        try {//加签名接口
            s = SignUtil.getSignReportURL(s);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        entity.setSign(s);
        RetrofitApiFactory.createApi(TestApi.class).getNewCommodity(entity).compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult()).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new BaseObserver<List<CommodityDetailEntity>>() {

            @Override
            protected void onError(ApiException e) {
                ToastUtills.Shorts(e.getMessage());
                hideProgress();
            }

            @Override
            public void onNext(List<CommodityDetailEntity> rpCommodityInfoBeanList) {
                hideProgress();
                // The recommendation request goes out before any view is filled. It sends the
                // store brand as brandId, page current and size Size, and a mac only for users who
                // are not logged in.
                getRecommendCommodity(rpCommodityInfoBeanList.get(0).getTbStore().getStoreBrand(), String.valueOf(current), String.valueOf(Size),
                        PreferencesUtil.getBooleanPreferences(MainCommodityInfo.this, "is_login", false) ? "" : getImei(MainCommodityInfo.this)
                        , TextUtils.isEmpty(MainCommodityInfo.this.useId) ? "" : MainCommodityInfo.this.useId, TextUtils.isEmpty(MainCommodityInfo.this.useId) ? "2" : "1", CommodityId);

                MainCommodityInfo.this.rpCommodityInfoBeanList = new ArrayList<>();
                // The tag extra is set on the entity so that update can choose between the tag
                // text and the label row.
                rpCommodityInfoBeanList.get(0).setRecommendTagContent(recommendTagContent);
                MainCommodityInfo.this.rpCommodityInfoBeanList.add(rpCommodityInfoBeanList.get(0));
                MainCommodityInfo.this.commodityDetailEntity = rpCommodityInfoBeanList.get(0);
                storeDetailEntity = rpCommodityInfoBeanList.get(0).getTbStore();
                // The follow state is kept separately because ShopFavorite later overwrites it
                // without reloading the detail.
                IsCollectionStore = storeDetailEntity.getIsCollectionStore();

                /**
                 * 用户浏览商品上传行为分析
                 */
                Bundle bundle = new Bundle();
                bundle.putString(UIHelper.CommoityId, commodityDetailEntity.getCommodityId() + "");
                bundle.putString("commodity_brand_name", commodityDetailEntity.getTbStore().getStoreBrandName());
                // A missing distance is sent as an empty string, so this key always holds a string
                // in the analytics bundle.
                bundle.putString("store_distance", TextUtils.isEmpty(commodityDetailEntity.getStoreDistance()) ? "" : commodityDetailEntity.getStoreDistance());
                bundle.putString("commodity_name", commodityDetailEntity.getProductEname());
                mFirebaseAnalytics.logEvent("Commodity_Detail", bundle);

                // A followed store hides the follow button. Any other value, including "2", shows
                // it.
                if (storeDetailEntity.getIsCollectionStore().equals("1")) {//是否关注品牌 1.已关注 2.未关注
                    tv_follow_right.setVisibility(View.GONE);
                } else {
                    tv_follow_right.setVisibility(View.VISIBLE);
                }
                storeBrand = storeDetailEntity.getStoreBrand();
                storeId = storeDetailEntity.getStoreId();
                CommoityName = commodityDetailEntity.getProductEname();
                app_main_home_name.setText(storeDetailEntity.getStoreBrandName());
                // The value is formatted with pattern "0", which drops decimals with half-even
                // rounding. For example, 20.4 becomes "20" and is shown as "-20%", while 34.5
                // rounds to "34".
                tv_discount_percentage.setText("-" + Integer.parseInt(new DecimalFormat("0").format(Double.valueOf(commodityDetailEntity.getDiscountPercentage()))) + "%");

                // Type 0 shows the distance and hides the online marker, type 1 does the reverse,
                // and any other type leaves both views as they were.
                if (commodityDetailEntity.getCommodityType() == 0) {
                    app_main_home_distance.setVisibility(View.VISIBLE);
                    tv_main_home_online.setVisibility(View.GONE);
                } else if (commodityDetailEntity.getCommodityType() == 1) {
                    app_main_home_distance.setVisibility(View.GONE);
                    tv_main_home_online.setVisibility(View.VISIBLE);

                    // Prefers the reason text and falls back to the recommendation text when the
                    // reason is empty.
                    expand_editors_choice.setText(TextUtils.isEmpty(commodityDetailEntity.getReasonContent()) ?
                            commodityDetailEntity.getReasonContentRecommendation() : commodityDetailEntity.getReasonContent());
                }

                // Uses the non-short-circuit OR, so both texts are checked; the reason block shows
                // when either one is non-empty.
                if (!TextUtils.isEmpty(commodityDetailEntity.getReasonContent()) | !TextUtils.isEmpty(commodityDetailEntity.getReasonContentRecommendation())) {
                    ll_reason_content.setVisibility(View.VISIBLE);
                } else {
                    ll_reason_content.setVisibility(View.GONE);
                }

                // The distance is rounded to a whole number in the same way, for example "1234.6"
                // to 1235, before DistanceUtils formats it. With no distance the previous text
                // stays in place.
                if (!TextUtils.isEmpty(commodityDetailEntity.getStoreDistance()))
                    app_main_home_distance.setText(DistanceUtils.getDistance(Integer.parseInt(new DecimalFormat("0").format(Double.valueOf(commodityDetailEntity.getStoreDistance())))));

                // Logo options: the image is cached on disk in all forms, the store default icon
                // is shown while loading and on failure, and the result is center-cropped.
                RequestOptions options = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.store_default_icon)
                        .error(R.mipmap.store_default_icon)
                        .centerCrop();

                // Called after the shared fields are set, so update renders the same entity that
                // the click handlers read.
                update(rpCommodityInfoBeanList.get(0));

                /**
                 * 保存至浏览记录
                 */
                GreenDaoCommodityHistory bean = new GreenDaoCommodityHistory();
                // ChId takes the commodity id. insertOrReplace overwrites a stored row with the
                // same key instead of adding another, and each visit refreshes the history time.
                bean.setChId((long) commodityDetailEntity.getCommodityId());
                bean.setCommodityName(commodityDetailEntity.getProductEname());
                bean.setCommodityDesc(commodityDetailEntity.getProductBrief());
                bean.setCommodityId(commodityDetailEntity.getCommodityId() + "");
                bean.setHistoryTime(System.currentTimeMillis() + "");
                bean.setOriginalPrice(commodityDetailEntity.getOriginalPrice() + "");
                // Set only for a non-empty picture list; get(0) reads the first picture whatever its main
                // flag.
                if (commodityDetailEntity.getTbCommodityPicList() != null && !commodityDetailEntity.getTbCommodityPicList().isEmpty())
                    bean.setPicAddress(commodityDetailEntity.getTbCommodityPicList().get(0).getPicAddress());
                // Uses storeId as set a few lines above from this same response.
                bean.setStoreId(storeId + "");
                bean.setIsCollectionGoods(commodityDetailEntity.getIsCollectionGoods());
                bean.setDiscountPrice(commodityDetailEntity.getDiscountPrice() + "");
                DbController.getInstance(MainCommodityInfo.this).insertOrReplace(bean);

                /**
                 * 插入推荐清单内容
                 */
                recordingCommodityList(commodityDetailEntity);

                /**
                 * 用户行为商品主键上传(浏览商品)
                 */
                uploadUserBehaviorInformation(commodityDetailEntity, 0, "1");
                // This path sends the browse upload and track on every response, including each
                // reload from onResume.
                commodityTrack(commodityDetailEntity, 0, "1");

                Glide.with(MainCommodityInfo.this).load(storeDetailEntity.getStoreBrandLogoAddress())
                        .apply(options).into(app_main_home_headerimage);//品牌店logo

                // The wish button follows IsCollectionGoods here: "1" greys it and disables
                // clicks, and anything else makes it red and clickable. isWish is not changed by
                // this step.
                if (commodityDetailEntity.getIsCollectionGoods().equals("1")) {
                    isFavorite = true;
                    tv_add_wish.setText(getString(R.string.added_wish_list));
                    tv_add_wish.setBackgroundResource(R.drawable.gray_solid_round_20);
                    tv_add_wish.setClickable(false);
                } else {
                    isFavorite = false;
                    tv_add_wish.setText(getString(R.string.add_wish_list));
                    tv_add_wish.setBackgroundResource(R.drawable.red_solid_round_1);
                    tv_add_wish.setClickable(true);
                }
            }
        });
    }

    private void getCommodityDetail(String commodityId, String useId, String whetherLogin, String longitude, String latitude) {
        // Loads the detail without a store id. Apart from the IsFirst guard and leaving the editor
        // text to update, it renders the same way as getCommodityNewDetail.
        RQCommodityInfoBean entity = new RQCommodityInfoBean();
        RQCommodityInfoBean.DataBean dataBean = new RQCommodityInfoBean.DataBean();
        dataBean.setCommodityId(commodityId);
        dataBean.setStoreSiteX(longitude);

        dataBean.setStoreSiteY(latitude);
        dataBean.setUserId(useId);
        dataBean.setWhetherLogin(whetherLogin);
        entity.setSign("");
        entity.setData(dataBean);
        String s = new GsonBuilder().disableHtmlEscaping().create().toJson(entity);
        try {//加签名接口
            s = SignUtil.getSignReportURL(s);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        entity.setSign(s);
        RetrofitApiFactory.createApi(TestApi.class).getCommodity(entity).compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult()).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new BaseObserver<List<CommodityDetailEntity>>() {

            @Override
            protected void onError(ApiException e) {
                ToastUtills.Shorts(e.getMessage());
                hideProgress();
            }

            @Override
            public void onNext(List<CommodityDetailEntity> rpCommodityInfoBeanList) {
                hideProgress();
                // The request goes out before rendering, with the same arguments as in the
                // store-id path.
                getRecommendCommodity(rpCommodityInfoBeanList.get(0).getTbStore().getStoreBrand(), String.valueOf(current), String.valueOf(Size),
                        PreferencesUtil.getBooleanPreferences(MainCommodityInfo.this, "is_login", false) ? "" : getImei(MainCommodityInfo.this)
                        , TextUtils.isEmpty(MainCommodityInfo.this.useId) ? "" : MainCommodityInfo.this.useId, TextUtils.isEmpty(MainCommodityInfo.this.useId) ? "2" : "1", CommodityId);

                MainCommodityInfo.this.rpCommodityInfoBeanList = new ArrayList<>();
                rpCommodityInfoBeanList.get(0).setRecommendTagContent(recommendTagContent);
                MainCommodityInfo.this.rpCommodityInfoBeanList.add(rpCommodityInfoBeanList.get(0));
                // Replaces the placeholder or the previous entity; every later click handler reads
                // this one.
                MainCommodityInfo.this.commodityDetailEntity = rpCommodityInfoBeanList.get(0);
                storeDetailEntity = rpCommodityInfoBeanList.get(0).getTbStore();
                IsCollectionStore = storeDetailEntity.getIsCollectionStore();

                /**
                 * 用户浏览商品上传行为分析
                 */
                Bundle bundle = new Bundle();
                bundle.putString(UIHelper.CommoityId, commodityDetailEntity.getCommodityId() + "");
                bundle.putString("commodity_brand_name", commodityDetailEntity.getTbStore().getStoreBrandName());
                bundle.putString("store_distance", TextUtils.isEmpty(commodityDetailEntity.getStoreDistance()) ? "" : commodityDetailEntity.getStoreDistance());
                bundle.putString("commodity_name", commodityDetailEntity.getProductEname());
                mFirebaseAnalytics.logEvent("Commodity_Detail", bundle);

                if (storeDetailEntity.getIsCollectionStore().equals("1")) {//是否关注品牌 1.已关注 2.未关注
                    tv_follow_right.setVisibility(View.GONE);
                } else {
                    tv_follow_right.setVisibility(View.VISIBLE);
                }
                storeBrand = storeDetailEntity.getStoreBrand();
                storeId = storeDetailEntity.getStoreId();
                CommoityName = commodityDetailEntity.getProductEname();
                app_main_home_name.setText(storeDetailEntity.getStoreBrandName());
                // Same half-even whole-number formatting as the store-id path; for example, 49.6
                // is shown as "-50%".
                tv_discount_percentage.setText("-" + Integer.parseInt(new DecimalFormat("0").format(Double.valueOf(commodityDetailEntity.getDiscountPercentage()))) + "%");

                if (commodityDetailEntity.getCommodityType() == 0) {
                    app_main_home_distance.setVisibility(View.VISIBLE);
                    tv_main_home_online.setVisibility(View.GONE);
                } else if (commodityDetailEntity.getCommodityType() == 1) {
                    app_main_home_distance.setVisibility(View.GONE);
                    tv_main_home_online.setVisibility(View.VISIBLE);
                }

                if (!TextUtils.isEmpty(commodityDetailEntity.getReasonContent()) | !TextUtils.isEmpty(commodityDetailEntity.getReasonContentRecommendation())) {
                    ll_reason_content.setVisibility(View.VISIBLE);
                } else {
                    ll_reason_content.setVisibility(View.GONE);
                }

                // Same rounding as the store-id path before DistanceUtils formats the distance.
                if (!TextUtils.isEmpty(commodityDetailEntity.getStoreDistance()))
                    app_main_home_distance.setText(DistanceUtils.getDistance(Integer.parseInt(new DecimalFormat("0").format(Double.valueOf(commodityDetailEntity.getStoreDistance())))));

                RequestOptions options = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.store_default_icon)
                        .error(R.mipmap.store_default_icon)
                        .centerCrop();

                // Renders pictures, prices, texts and labels from the same entity stored in
                // commodityDetailEntity.
                update(rpCommodityInfoBeanList.get(0));

                /**
                 * 保存至浏览记录
                 */
                GreenDaoCommodityHistory bean = new GreenDaoCommodityHistory();
                // The history row is built exactly as in the store-id path, so a commodity opened
                // through either endpoint writes the same key.
                bean.setChId((long) commodityDetailEntity.getCommodityId());
                bean.setCommodityName(commodityDetailEntity.getProductEname());
                bean.setCommodityDesc(commodityDetailEntity.getProductBrief());
                bean.setCommodityId(commodityDetailEntity.getCommodityId() + "");
                bean.setHistoryTime(System.currentTimeMillis() + "");
                bean.setOriginalPrice(commodityDetailEntity.getOriginalPrice() + "");
                // The picture address is taken from the first picture only when the list is
                // non-null and non-empty; otherwise the row keeps no address.
                if (commodityDetailEntity.getTbCommodityPicList() != null && !commodityDetailEntity.getTbCommodityPicList().isEmpty())
                    bean.setPicAddress(commodityDetailEntity.getTbCommodityPicList().get(0).getPicAddress());
                bean.setStoreId(storeId + "");
                bean.setIsCollectionGoods(commodityDetailEntity.getIsCollectionGoods());
                bean.setDiscountPrice(commodityDetailEntity.getDiscountPrice() + "");
                DbController.getInstance(MainCommodityInfo.this).insertOrReplace(bean);

                /**
                 * 插入推荐清单内容
                 */
                recordingCommodityList(commodityDetailEntity);

                /**
                 * 用户行为商品主键上传(浏览商品)
                 */
                if (IsFirst) {
                    // IsFirst becomes false right after this pair of calls, so later onResume
                    // reloads of the same screen skip the browse upload.
                    uploadUserBehaviorInformation(commodityDetailEntity, 0, "1");
                    commodityTrack(commodityDetailEntity, 0, "1");
                    IsFirst = false;
                }

                Glide.with(MainCommodityInfo.this).load(storeDetailEntity.getStoreBrandLogoAddress())
                        .apply(options).into(app_main_home_headerimage);//品牌店logo

                // isFavorite follows the same flag that drives the button, so the favorite click
                // afterwards sends the opposite state.
                if (commodityDetailEntity.getIsCollectionGoods().equals("1")) {
                    isFavorite = true;
                    tv_add_wish.setText(getString(R.string.added_wish_list));
                    tv_add_wish.setBackgroundResource(R.drawable.gray_solid_round_20);
                    tv_add_wish.setClickable(false);
                } else {
                    isFavorite = false;
                    tv_add_wish.setText(getString(R.string.add_wish_list));
                    tv_add_wish.setBackgroundResource(R.drawable.red_solid_round_1);
                    tv_add_wish.setClickable(true);
                }
            }
        });
    }

    private void recordingCommodityList(CommodityDetailEntity commodityDetailEntity) {
        // Writes one row with the id, English name and core tag id; with the id set from the
        // commodity id, insertOrReplace overwrites an earlier row for the same commodity.
        RecordingCommodityList recordingCommodityList = new RecordingCommodityList();
        recordingCommodityList.setId((long) commodityDetailEntity.getCommodityId());
        recordingCommodityList.setCommodityName(commodityDetailEntity.getProductEname());
        recordingCommodityList.setCoreLabelId(commodityDetailEntity.getCoreTagId());
        RecordingCommodityListController.getInstance(this).insertOrReplace(recordingCommodityList);
    }

    /**
     * 保存jpg
     *
     * @param bmp
     * @return
     */
    private String saveImage(Bitmap bmp) {
        // The file is named from the current millisecond timestamp plus ".jpg", so two saves in
        // the same millisecond would use the same name.
        String fileName = System.currentTimeMillis() + ".jpg";
        // Writes into a "share" folder under the public Pictures directory and creates it, with
        // any missing parents, when it does not exist.
        File appDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/share");
        if (!appDir.exists()) {
            appDir.mkdirs();
            LogUtils.e("文件夹不存在");
        }
        File file = new File(appDir, fileName);
        // The path is recorded before writing, so it is returned and scanned even when compression
        // or closing throws.
        savedImagePath = file.getAbsolutePath();
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // JPEG at quality 100; any exception from opening, writing or closing is only printed.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The media scan makes the new file visible to gallery apps.
        galleryAddPic(savedImagePath);
        LogUtils.e("path..." + savedImagePath);
        return savedImagePath;
    }

    private void galleryAddPic(String savedImagePath) {//刷新相册，将图片更新到相册中
        // Sends a media scanner broadcast for a file Uri of the given path so that the image is
        // indexed.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = new File(savedImagePath);
        Uri contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
        MainCommodityInfo.this.sendBroadcast(mediaScanIntent);
    }

    /**
     * Renders one detail entity: banner pictures, prices, names, brief, editor text, label chips
     * and their click handling. Each detail response calls it, so it resets the chip line count
     * and replaces the listeners every time.
     */
    private void update(CommodityDetailEntity rpCommodityInfoBean) {

        // With a null or empty picture list the banner keeps its earlier adapter, and only the
        // indicator settings below are applied.
        if (rpCommodityInfoBean.getTbCommodityPicList() != null && !rpCommodityInfoBean.getTbCommodityPicList().isEmpty()) {
            //商品图片
            List<TbCommodityPicEntity> picEntities = new ArrayList<>();
            for (int i = 0; i < rpCommodityInfoBean.getTbCommodityPicList().size(); i++) {
                // Keeps the pictures whose main flag is not 1.
                if (rpCommodityInfoBean.getTbCommodityPicList().get(i).getMainFlag() != 1) {
                    picEntities.add(rpCommodityInfoBean.getTbCommodityPicList().get(i));
                }
            }
            if (!picEntities.isEmpty()) {
                LogUtils.d("picEntities.." + picEntities.size());

            } else {
                // If every picture is flagged as main, the whole list is used instead, so the
                // banner never goes empty while pictures exist.
                picEntities.addAll(rpCommodityInfoBean.getTbCommodityPicList());
            }
            // At most nine pictures are shown. For example, 12 pictures with one main give 11
            // candidates, of which subList(0, 9) keeps the first nine.
            if (picEntities.size() > 9) {
                banner.setAdapter(new ImageCommodityDetailAdapter(picEntities.subList(0, 9)));
            } else {
                banner.setAdapter(new ImageCommodityDetailAdapter(picEntities));
            }
        }

        // The indicator is attached without the banner's built-in one; red marks the selected page
        // and gray the others.
        banner.setIndicator(indicator, false);
        banner.setIndicatorSelectedColorRes(R.color.red_banner);
        banner.setIndicatorNormalColorRes(R.color.gray_banner);

        // The discount price is shown as it comes, while the original price gets the price_symbol
        // prefix.
        main_commodity_price.setText(rpCommodityInfoBean.getDiscountPrice() + "");
        main_commodity_original_price.setText(getResources().getString(R.string.price_symbol) + rpCommodityInfoBean.getOriginalPrice());

        main_commodity_chanel.setText(rpCommodityInfoBean.getProductEname() + "");
        main_commodity_brand.setText(rpCommodityInfoBean.getProductBrandName());
        expand_text_view.setText(rpCommodityInfoBean.getProductBrief());
        // Prefers the reason text and falls back to the recommendation text when the reason is
        // empty.
        expand_editors_choice.setText(TextUtils.isEmpty(rpCommodityInfoBean.getReasonContent()) ?
                rpCommodityInfoBean.getReasonContentRecommendation() : rpCommodityInfoBean.getReasonContent());

        if (rpCommodityInfoBean.getTbCommonTagNameAttrList() != null && !rpCommodityInfoBean.getTbCommonTagNameAttrList().isEmpty()) {
            //标签字符长度是否超过展开长度
            StringBuilder sb = new StringBuilder();
            // Tag names are joined with no separator, so the length tested below is the sum of
            // their lengths.
            for (int i = 0; i < rpCommodityInfoBean.getTbCommonTagNameAttrList().size(); i++) {
                sb.append(rpCommodityInfoBean.getTbCommonTagNameAttrList().get(i).getTagName());
            }
            // Example: "Casual" (6), "Summer Collection" (17) and "Linen" (5) total 28, which is
            // not above 28, so the expand button stays hidden; one more character would show it.
            if (sb.length() > 28) {
                //如果超过展开长度，则显示展开按钮
                iv_show_more_label.setVisibility(View.VISIBLE);
            } else {
                iv_show_more_label.setVisibility(View.GONE);
            }
        } else {
            iv_show_more_label.setVisibility(View.GONE);
        }

        // A non-empty recommend tag text replaces the label row, and an empty or null one brings
        // the row back.
        if (rpCommodityInfoBean.getRecommendTagContent() != null && rpCommodityInfoBean.getRecommendTagContent().length() > 0) {
            main_commodity_tag.setText(rpCommodityInfoBean.getRecommendTagContent());
            main_commodity_tag.setVisibility(View.VISIBLE);
            ll_label.setVisibility(View.GONE);
        } else {
            main_commodity_tag.setVisibility(View.GONE);
            ll_label.setVisibility(View.VISIBLE);
        }

        // Collapses the chips to one line on each update, so a reload undoes an earlier expansion.
        app_search_class_tab.setMaxLines(1);

        iv_show_more_label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches between one line and ten lines, starting from whatever setMaxLines last
                // applied.
                if (app_search_class_tab.getMaxLines() > 1) {
                    app_search_class_tab.setMaxLines(1);
                } else {
                    app_search_class_tab.setMaxLines(10);
                }
            }
        });

        //按标签分类类型排序
        if (rpCommodityInfoBean.getTbCommonTagNameAttrList() != null)
        Collections.sort(rpCommodityInfoBean.getTbCommonTagNameAttrList(), new Comparator<LabelDetailEntity>() {
            @Override
            public int compare(LabelDetailEntity o1, LabelDetailEntity o2) {
                // Descending by category type, e.g. types "3","1","2" are ordered 3, 2, 1. Each
                // value must parse as an int.
                return Integer.valueOf(o2.getTagNameCategoryType()) - Integer.valueOf(o1.getTagNameCategoryType());
            }
        });

        // Each chip is styled black on a white rounded background, with an icon picked by tag
        // type: 1, 2 and 3 get their own icons, and any other type reuses the icon of type 1.
        app_search_class_tab.setLabels(rpCommodityInfoBean.getTbCommonTagNameAttrList(), new LabelsView.LabelTextProvider<LabelDetailEntity>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, LabelDetailEntity data) {
                label.setTextColor(getResources().getColor(R.color.black));
                label.setGravity(Gravity.CENTER_VERTICAL);
                label.setBackgroundResource(R.drawable.label_solid_white_round);

                if (data.getTagType() == 1) {
                    label.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.commodity_label_g), null, null, null);
                    label.setCompoundDrawablePadding(15);
                } else if (data.getTagType() == 2) {
                    label.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.commodity_label_t), null, null, null);
                    label.setCompoundDrawablePadding(15);
                } else if (data.getTagType() == 3) {
                    label.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.commodity_label_s), null, null, null);
                    label.setCompoundDrawablePadding(15);
                } else {
                    label.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.commodity_label_g), null, null, null);
                    label.setCompoundDrawablePadding(15);
                }
                // Padding values are in pixels, as setPadding takes them.
                label.setPadding(8, 8, 30, 10);

                return data.getTagName();
            }
        });

        // This local instance hides the field of the same name inside the label click listener
        // below.
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        app_search_class_tab.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
                // Logs the tag id and name, then opens LabelDetailAc with the id, the name and the
                // tag type turned into a string.
                LabelDetailEntity list = (LabelDetailEntity) data;
                Bundle bundle = new Bundle();
                bundle.putString("Label_id", "" + list.getTagNameId() + "");
                bundle.putString("Label_name", list.getTagName());
                mFirebaseAnalytics.logEvent("Label", bundle);
                Intent intent = new Intent();
                intent.setClass(MainCommodityInfo.this, LabelDetailAc.class);
                intent.putExtra("Label_id", list.getTagNameId());
                intent.putExtra("Label_name", list.getTagName());
                intent.putExtra("TagType", String.valueOf(list.getTagType()));
                startActivity(intent);
            }
        });
    }

    private void getRecommendCommodity(String brandId, String current, String size, String mac, String userId, String whetherLogin, String commodityId) {
        // Asks for commodities to recommend for the given brand and commodity; brandId, mac,
        // userId and whetherLogin come from the detail callbacks.
        RequestRecommendCommodityEntity entity = new RequestRecommendCommodityEntity();
        RequestRecommendCommodityEntity.DataEntity dataEntity = new RequestRecommendCommodityEntity.DataEntity();
        dataEntity.setCurrent(current);//起始页码
        dataEntity.setSize(size);//请求数量
        dataEntity.setBrandId(brandId);//品牌店编号
        dataEntity.setMac(mac);//设备码
        dataEntity.setUserId(userId);//用户编号
        dataEntity.setWhetherLogin(whetherLogin);//是否登陆 1.已登陆 2.未登录,
        dataEntity.setCommodityId(commodityId);//商品编号,

        entity.setSign("");
        entity.setData(dataEntity);
        String s = new GsonBuilder().disableHtmlEscaping().create().toJson(entity);
        try {//加签名接口
            s = SignUtil.getSignReportURL(s);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        entity.setSign(s);
        RetrofitApiFactory.createApi(TestApi.class).recommendCommodity(entity).compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult()).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new BaseObserver<List<CommodityDetailEntity>>() {

            @Override
            public void onNext(List<CommodityDetailEntity> rpCommodityInfoBeanList) {

                // A null response keeps the previous list. A non-null one, empty included,
                // replaces the adapter data.
                if (rpCommodityInfoBeanList != null) {
                    recordsList = rpCommodityInfoBeanList;
                    commodityPopupAdapter.setNewData(recordsList);
                }
            }

            @Override
            protected void onError(ApiException e) {
                // Errors only show a toast, and the list keeps its previous content.
                ToastUtills.Shorts(e.getMessage());
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Handles taps on the views registered in initView. The wish, follow and share cases check
        // the is_login preference or call tracking with the current commodityDetailEntity.
        switch (v.getId()) {
            case R.id.app_content_topleft:
                finish();
                break;

            case R.id.main_commodity_add_shopinglay://加入购物车(加入wish List)
            case R.id.tv_add_wish:
                if (PreferencesUtil.getBooleanPreferences(this, "is_login", false)) {//已登录
                    // A logged-in user with isWish other than 1 sends action type 2 with score "1"
                    // to both tracking calls and adds the commodity with star level "0"; when
                    // isWish is 1 none of these run.
                    if (isWish != 1) {
                        uploadUserBehaviorInformation(commodityDetailEntity, 2, "1");
                        commodityTrack(commodityDetailEntity, 2, "1");
                        addShoppingCart(CommodityId, 1, "0");
                    }

                    // The add_to_cart analytics event is logged for every logged-in tap, even when
                    // no add was sent.
                    Bundle bundle = new Bundle();
                    bundle.putString(UIHelper.CommoityId, CommodityId + "");
                    bundle.putString("commodity_name", (CommoityName));
                    mFirebaseAnalytics.logEvent("add_to_cart", bundle);//加入购物车

                } else {
                    // A user who is not logged in goes to the login screen with a
                    // slide-in-from-bottom transition, as in the other cases.
                    $startActivity(LogOrRegisterActivity.class);
                    overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
                }
                break;

            case R.id.main_commodity_favorite:
                if (PreferencesUtil.getBooleanPreferences(this, "is_login", false)) {//已登录
                    // Sends "2" to remove an existing favorite and "1" to add one; isFavorite only
                    // changes when the reply arrives.
                    setCollect(CommodityId, isFavorite ? "2" : "1");

                    // The wishlist analytics event is logged only when adding, judged by the state
                    // before the request.
                    if (!isFavorite) {
                        Bundle bundle = new Bundle();
                        bundle.putString(UIHelper.CommoityId, commodityDetailEntity.getCommodityId() + "");
                        bundle.putString("commodity_name", commodityDetailEntity.getProductEname());
                        mFirebaseAnalytics.logEvent("add_to_wishlist", bundle);
                    }

                } else {
                    $startActivity(LogOrRegisterActivity.class);
                    overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
                }
                break;

            case R.id.main_commodity_share://分享
                // Share taps are tracked with action type 3 and score "2" before the dialog opens.
                commodityTrack(commodityDetailEntity, 3, "2");
                uploadUserBehaviorInformation(commodityDetailEntity, 3, "2");
                // The refetch is asynchronous, so a target picked before it returns still finds
                // shareDetailEntity null and onConfirm shares nothing.
                if (shareDetailEntity == null) {
                    getShareDetail();
                }
                if (!dialog.isShowing()) {
                    dialog.show();
                }
                break;
            case R.id.tv_follow_right://关注品牌店
                if (PreferencesUtil.getBooleanPreferences(this, "is_login", false)) {
                    // Sends the store brand as a one-entry array with type "1"; the reply hides
                    // the follow button.
                    ShopFavorite(new String[]{storeBrand}, "1");

                    commodityTrack(commodityDetailEntity, 1, "0");
                    uploadUserBehaviorInformation(commodityDetailEntity, 1, "0");
                } else {
                    $startActivity(LogOrRegisterActivity.class);
                    overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
                }
                break;
            case R.id.app_main_home_headerimage://跳转商家店铺
            case R.id.app_main_home_name:
                // Only offline commodities (type 0) open the store screen with storeId and
                // storeBrand; type 1 taps do nothing.
                if (commodityDetailEntity.getCommodityType() == 0) {
                    Intent intent = new Intent();
                    intent.setClass(this, StoreAc.class);
                    intent.putExtra(UIHelper.storeId, storeId);
                    intent.putExtra("storeBrand", storeBrand);
                    startActivity(intent);
                } else if (commodityDetailEntity.getCommodityType() == 1) {
                    //线上
                }
                break;

            case R.id.ib_show_more:
                // The copy-link row is offered only for type 1; a type other than 0 or 1 opens no
                // popup.
                if (commodityDetailEntity.getCommodityType() == 0) {//线下
                    LikeMorePopup("" + commodityDetailEntity.getCommodityId(), IsCollectionStore, false);
                } else if (commodityDetailEntity.getCommodityType() == 1) {//线上
                    LikeMorePopup("" + commodityDetailEntity.getCommodityId(), IsCollectionStore, true);
                }
                break;

        }
    }

    private void dialogAddWishList(CommodityDetailEntity commodityDetail) {
        // Builds a bottom dialog with the commodity's pictures, prices and a rating bar. Its
        // button adds the commodity with the rounded rating as star level, unless isWish is
        // already 1.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_add_wish, null);
        AlertDialogBottom alertDialog = new AlertDialogBottom(mActivity, view);
        Button btn_add_wish = (Button) view.findViewById(R.id.btn_add_wish);
        TextView tv_shopping_name = (TextView) view.findViewById(R.id.tv_shopping_name);
        TextView tv_wish_price = (TextView) view.findViewById(R.id.tv_wish_price);
        TextView tv_wish_original_price = (TextView) view.findViewById(R.id.tv_wish_original_price);
        Banner add_wish_banner = (Banner) view.findViewById(R.id.add_wish_banner);
        final CircleIndicator indicator = view.findViewById(R.id.circle_indicator);
        RatingBar ratingBar = (RatingBar) view.findViewById(R.id.ratingBar);

        tv_wish_price.setText(commodityDetail.getDiscountPrice() + "");
        tv_wish_original_price.setText(getResources().getString(R.string.commodity_price_symbol) + commodityDetail.getOriginalPrice());

        tv_shopping_name.setText(commodityDetail.getProductEname() + "");

        // Pictures are picked by the same rule as update: non-main pictures first, all pictures if
        // every one is main, at most nine.
        if (commodityDetail.getTbCommodityPicList() != null && !commodityDetail.getTbCommodityPicList().isEmpty()) {
            //商品图片
            List<TbCommodityPicEntity> picEntities = new ArrayList<>();
            for (int i = 0; i < commodityDetail.getTbCommodityPicList().size(); i++) {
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

        add_wish_banner.setIndicator(indicator, false);
        banner.setIndicatorSelectedWidth((int) BannerUtils.dp2px(15));
        add_wish_banner.setIndicatorSelectedColorRes(R.color.red_banner);
        add_wish_banner.setIndicatorNormalColorRes(R.color.gray_banner);

        btn_add_wish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (PreferencesUtil.getBooleanPreferences(MainCommodityInfo.this, "is_login", false)) {//已登录
                    // Math.round turns the bar value into a whole star level; for example 3.5
                    // becomes 4 and 2.4 becomes 2.
                    int rating = Math.round(ratingBar.getRating());

                    if (isWish != 1) {
                        addShoppingCart(CommodityId, 1, rating + "");
                    }

                    Bundle bundle = new Bundle();
                    bundle.putString(UIHelper.CommoityId, CommodityId + "");
                    bundle.putString("commodity_name", (CommoityName));
                    mFirebaseAnalytics.logEvent("add_to_cart", bundle);//加入购物车

                } else {
                    $startActivity(LogOrRegisterActivity.class);
                    overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
                }
                // The dialog closes after every tap, whether an add was sent or the login screen
                // was opened.
                alertDialog.dismiss();
            }
        });

        alertDialog.show();
    }

    /**
     * followStatus may be null; "1" shows UnFollow. A tap decides by the label text, not by
     * followStatus.
     */
    private void LikeMorePopup(String commodityId, String followStatus, boolean IsShowCopy) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.popup_commodity_like, null);
        AlertDialogBottom alertDialog = new AlertDialogBottom(mActivity, view);
        RelativeLayout rl_follow_products = (RelativeLayout) view.findViewById(R.id.rl_follow_products);
        RelativeLayout rl_interested_products = (RelativeLayout) view.findViewById(R.id.rl_interested_products);
        TextView tv_follow_products = (TextView) view.findViewById(R.id.tv_follow_products);
        TextView tv_interested_products = (TextView) view.findViewById(R.id.tv_interested_products);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tv_copy_link = (TextView) view.findViewById(R.id.tv_copy_link);
        RelativeLayout rl_copy_link = (RelativeLayout) view.findViewById(R.id.rl_copy_link);
        // The copy-link row is only visible when the caller asks for it; ib_show_more asks for it
        // only for online commodities.
        if (IsShowCopy) {//显示商品连接
            rl_copy_link.setVisibility(View.VISIBLE);
        } else {//不是线上商品则不显示获取商品链接布局
            rl_copy_link.setVisibility(View.GONE);
        }

        rl_copy_link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the commodity's link address as plain text labeled "link" and closes the
                // popup.
                ClipData clipData = ClipData.newPlainText("link", commodityDetailEntity.getLinkAddress());
                cm.setPrimaryClip(clipData);
                ToastUtills.Shorts("Copied, Open in Browser");
                alertDialog.dismiss();
            }
        });

        // Comparing from the literal side keeps a null followStatus on the Follow branch.
        if ("1".equals(followStatus)) {
            tv_follow_products.setText("UnFollow");
        } else {
            tv_follow_products.setText("Follow");
        }

        rl_follow_products.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup closes before the request or the login screen starts.
                alertDialog.dismiss();
                if (tv_follow_products.getText().toString().equals("UnFollow")) {
                    //取消关注品牌
                    if (PreferencesUtil.getBooleanPreferences(MainCommodityInfo.this, "is_login", false)) {
                        // Unfollowing sends type "2" with no tracking calls, while following below
                        // first tracks action 1 with score "0".
                        ShopFavorite(new String[]{storeDetailEntity.getStoreBrand()}, "2");
                    } else {
                        startActivity(new Intent().setClass(MainCommodityInfo.this, LogOrRegisterActivity.class));
                        overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
                    }
                } else {
                    if (PreferencesUtil.getBooleanPreferences(MainCommodityInfo.this, "is_login", false)) {
                        uploadUserBehaviorInformation(commodityDetailEntity, 1, "0");
                        commodityTrack(commodityDetailEntity, 1, "0");
                        ShopFavorite(new String[]{storeDetailEntity.getStoreBrand()}, "1");
                    } else {
                        startActivity(new Intent().setClass(MainCommodityInfo.this, LogOrRegisterActivity.class));
                        overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
                    }
                }
            }
        });

        rl_interested_products.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // Marks the commodity as not interesting: action 5 with score "-3" goes to both
                // tracking calls, then a no-like of type "1" is sent for the id passed to this
                // popup.
                uploadUserBehaviorInformation(commodityDetailEntity, 5, "-3");
                commodityTrack(commodityDetailEntity, 5, "-3");
                addNoLike(commodityId, "1");
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        alertDialog.show();
    }

    /**
     * 收藏品牌商品
     *
     * @param storeBrandIds 品牌id集合
     * @param type          1.收藏 2.取消收藏
     */
    private void ShopFavorite(String storeBrandIds[], String type) {

        // Follows ("1") or unfollows ("2") the given store brands for the stored user id, with a
        // progress indicator that both outcomes hide.
        showProgress("");
        RQShopFavorite entity = new RQShopFavorite();
        RQShopFavorite.DataBean dataBean = new RQShopFavorite.DataBean();
        dataBean.setStoreBrandId(storeBrandIds);
        dataBean.setType(type);
        dataBean.setUserId(PreferenceHelper.readString(this, "IgnoranceData", "UserId"));
        entity.setData(dataBean);
        entity.setSign("");

        String s = new GsonBuilder().disableHtmlEscaping().create().toJson(entity);
        try {//加签名接口
            s = SignUtil.getSignReportURL(s);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        entity.setSign(s);
        RetrofitApiFactory.createApi(TestApi.class).ShopFavorite(entity).compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult()).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new BaseObserver<BaseEntity>() {

            @Override
            public void onNext(BaseEntity commodityEntity) {
                hideProgress();
                // Storing the type keeps IsCollectionStore in step without a reload, so the next
                // popup labels its row Follow or UnFollow correctly.
                IsCollectionStore = type;
                switch (type) {
                    case "1"://收藏
                        // "1" hides the follow button and "2" shows it again; any other type only
                        // updates IsCollectionStore.
                        ToastUtills.Shorts(getResources().getString(R.string.follow_on_success));
                        tv_follow_right.setVisibility(View.GONE);
                        break;
                    case "2"://取消收藏
                        ToastUtills.Shorts(getResources().getString(R.string.cancel_follow_on_success));
                        tv_follow_right.setVisibility(View.VISIBLE);
                        break;
                }
            }

            @Override
            protected void onError(ApiException e) {
                // On error the follow state and the button stay as they were.
                ToastUtills.Shorts(e.getMessage());
                hideProgress();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_main_commodity_info_new;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding here is what lets the Facebook share dialog deliver its result to the
        // callback registered in initView.
        callbackManager.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 16061) {
            LogUtils.e("onRationaleDeniedvonActivityResult");
        }
    }

    private boolean hasLocationAndContactsPermissions() {
        // True only when both storage permissions in LOCATION_AND_CONTACTS are granted.
        return EasyPermissions.hasPermissions(this, LOCATION_AND_CONTACTS);
    }

    /**
     * 移除购物车
     *
     * @param productId 商品编号
     */
    private void removeShoppingCartCommodity(String productId) {
        // The position is copied when the request is sent, so a later tap that changes selectPos
        // does not redirect this reply.
        final int pos = getSelectPos();
        RQShoppingCartRemove entity = new RQShoppingCartRemove();
        RQShoppingCartRemove.DataBean dataBean = new RQShoppingCartRemove.DataBean();

        dataBean.setUserId(PreferenceHelper.readString(this, "IgnoranceData", "UserId"));
        // The request marks the product with delete flag "1" for the stored user id.
        dataBean.setDelFlag("1");
        dataBean.setProductId(productId);
        entity.setData(dataBean);
        entity.setSign("");

        String s = new GsonBuilder().disableHtmlEscaping().create().toJson(entity);
        try {//加签名接口
            s = SignUtil.getSignReportURL(s);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        entity.setSign(s);

        RetrofitApiFactory.createApi(TestApi.class).removeShoppingCartCommodity(entity).compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult()).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new BaseObserver<BaseEntity>() {

            @Override
            public void onNext(BaseEntity loginEntity) {
                // Updates the row that was tapped when this request was sent.
                CommodityDetailEntity entity1 = commodityPopupAdapter.getItem(pos);

                entity1.setIsCollectionGoods("2");
                commodityPopupAdapter.getData().set(pos, entity1);
                commodityPopupAdapter.notifyItemChanged(pos);

                ToastUtills.Shorts(getString(R.string.cancel_wish));
            }

            @Override
            protected void onError(ApiException e) {
                ToastUtills.Shorts(e.getMessage());
            }
        });
    }

    /**
     * 加入购物车
     *
     * @param productId   商品主键
     * @param type        1.加入wish List 2.收藏推荐商品
     * @param starLevel   喜爱程度
     */
    private void addShoppingCart(String productId, final int type, String starLevel) {
        // Copies the tapped row position now; only type 2 replies use it.
        final int pos = getSelectPos();
        RQCommodityShoppingList entity = new RQCommodityShoppingList();
        RQCommodityShoppingList.DataBean dataBean = new RQCommodityShoppingList.DataBean();

        entity.setSign("");
        dataBean.setUserId(PreferenceHelper.readString(this, "IgnoranceData", "UserId"));
        dataBean.setProductId(productId);
        dataBean.setProductStarLevel(starLevel);
        dataBean.setUserName(PreferenceHelper.readString(this, "IgnoranceData", "UserName"));
        // Always adds a quantity of one, with the user name read from preferences alongside the
        // user id.
        dataBean.setProductNum("1");
        entity.setData(dataBean);

        String s = new GsonBuilder().disableHtmlEscaping().create().toJson(entity);
        try {//加签名接口
            s = SignUtil.getSignReportURL(s);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        entity.setSign(s);
        RetrofitApiFactory.createApi(TestApi.class).addShoppingCart(entity).compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult()).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new BaseObserver<BaseEntity>() {

            @Override
            public void onNext(BaseEntity loginEntity) {
                switch (type) {
                    // Type 1 greys the main wish button, sets isWish to 1 so further adds are
                    // skipped, and posts ShoppingCartEvent and an AddWishEvent carrying the
                    // commodity id and current entity.
                    case 1:
                        ToastUtills.Shorts("Success!");
                        tv_add_wish.setText(getString(R.string.added_wish_list));
                        tv_add_wish.setBackgroundResource(R.drawable.gray_solid_round_20);
                        tv_add_wish.setClickable(false);
                        isWish = 1;
                        EventBus.getDefault().post(new ShoppingCartEvent());
                        EventBus.getDefault().post(new AddWishEvent(1, CommodityId, commodityDetailEntity));
                        break;
                    case 2:
                        // Type 2 marks the recommendation row at the copied position as collected
                        // ("1") and redraws only that row.
                        CommodityDetailEntity entity = commodityPopupAdapter.getItem(pos);

                        entity.setIsCollectionGoods("1");
                        commodityPopupAdapter.getData().set(pos, entity);
                        commodityPopupAdapter.notifyItemChanged(pos);

                        ToastUtills.Shorts(getString(R.string.collection_success));
                        break;
                }
            }

            @Override
            protected void onError(ApiException e) {
                // On error nothing changes except the toast; isWish stays as it was, so the user
                // can try again.
                ToastUtills.Shorts(e.getMessage());
            }
        });
    }


    /**
     * 商品收藏
     *
     * @param productId    商品主键
     * @param isCollection 是否收藏 1.收藏 2.取消收藏
     */
    private void setCollect(String productId, String isCollection) {
        // Sends the favorite state for the product and stored user id. Only a successful reply
        // flips isFavorite, so the next tap sends the opposite value.
        RQCommodityFavorite entity = new RQCommodityFavorite();
        RQCommodityFavorite.DataBean dataBean = new RQCommodityFavorite.DataBean();

        entity.setSign("");

        dataBean.setIsCollection(isCollection);
        dataBean.setProductId(productId);
        dataBean.setUserId(PreferenceHelper.readString(this, "IgnoranceData", "UserId"));

        entity.setData(dataBean);

        String s = new GsonBuilder().disableHtmlEscaping().create().toJson(entity);
        try {//加签名接口
            s = SignUtil.getSignReportURL(s);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        entity.setSign(s);
        RetrofitApiFactory.createApi(TestApi.class).cancelCollect(entity).compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult()).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new BaseObserver<CommodityEntity>() {

            @Override
            public void onNext(CommodityEntity commodityEntity) {
                isFavorite = !isFavorite;
                if (isFavorite) {
                    ToastUtills.Shorts("Collection Success");
                } else {
                    ToastUtills.Shorts("Cancel Collection");
                }
            }

            // Errors are dropped without a message and isFavorite keeps its old value.
            @Override
            protected void onError(ApiException e) {
            }
        });
    }

    /**
     * 不感兴趣的商品上报
     */
    private void addNoLike(String commodityId, String NoLike) {
        // Reports a not-interested commodity. It reads no stored user id: it uses useId, sending
        // "0" and whetherLogin "2" when that is empty.
        RequestNoLikeBean entity = new RequestNoLikeBean();
        RequestNoLikeBean.data dataBean = new RequestNoLikeBean.data();

        dataBean.setCommodityId(commodityId);
        // Mac is empty for a logged-in user and getImei's value otherwise, as in the behavior
        // uploads.
        dataBean.setMac(PreferencesUtil.getBooleanPreferences(this, "is_login", false) ? "" : getImei(this));
        dataBean.setUserId(TextUtils.isEmpty(useId) ? "0" : useId);
        dataBean.setWhetherLogin(TextUtils.isEmpty(useId) ? "2" : "1");
        dataBean.setType(NoLike);
        entity.setData(dataBean);

        RetrofitApiFactory.createApi(TestApi.class).noLike(entity).compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult()).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new BaseObserver<CommodityEntity>() {

            @Override
            public void onNext(CommodityEntity commodityEntity) {
                // Only type "1" shows the centered toast; callers here always pass "1".
                if (Integer.valueOf(NoLike) == 1) {
                    Toast toast = Toast.makeText(getApplicationContext(), "It will minimize this kind of goods", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }

            @Override
            protected void onError(ApiException e) {
                ToastUtills.Shorts(e.getMessage());
            }
        });
    }

    @Override
    public void onConfirm(int type) {
        // Type 1 opens the Facebook share dialog, and types 2 and 3 send a plain-text intent to a
        // specific app package. Each applies only when checkAppInstalled reports the package and a
        // share detail has loaded.
        if (type == 1) {//Facebook
            if (checkAppInstalled("com.facebook.katana")) {
                if (shareDetailEntity != null) {
                    // The link comes from the share detail, the description from its content text,
                    // and the title is always "Share".
                    ShareLinkContent content = new ShareLinkContent.Builder().setContentUrl(Uri.parse(shareDetailEntity.getConfigLink()))
                            .setContentDescription((shareDetailEntity.getConfigContent()))
                            .setContentTitle("Share")
                            .build();
                    faceBookShareDialog.show(content);
                }
            } else {
                Toast toast = Toast.makeText(getApplicationContext(), "Facebook is not installed", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }

        } else if (type == 2) {///whatsapp
            if (checkAppInstalled("com.whatsapp")) {
                if (shareDetailEntity != null) {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Trip from DealFinder");
                    // The content text and the link are joined with no separator in between.
                    sendIntent.putExtra(Intent.EXTRA_TEXT, shareDetailEntity.getConfigContent() + shareDetailEntity.getConfigLink());
                    sendIntent.setType("text/plain");
                    sendIntent.setPackage("com.whatsapp");
                    startActivity(sendIntent);
                }
            } else {
                Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.not_installed_whatsapp), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        } else if (type == 3) {//fb messenger
            if (checkAppInstalled("com.facebook.orca")) {//Messenger com.facebook.orca
                if (shareDetailEntity != null) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_SUBJECT, "Trip from DealFinder");
                    intent.putExtra(Intent.EXTRA_TEXT, shareDetailEntity.getConfigContent() + shareDetailEntity.getConfigLink());
                    intent.setType("text/plain");
                    intent.setPackage("com.facebook.orca");
                    // The intent names the Messenger package; if no activity takes it, the caught
                    // exception only shows a long toast.
                    try {
                        startActivity(intent);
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
        // The picker closes after any choice, including the cases where nothing was shared.
        dialog.dismiss();
    }

    @Override
    public void onCancel() {
        // Cancel only closes the picker.
        dialog.dismiss();
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        LogUtils.e("onPermissionsGranted:" + requestCode + ":" + perms.size());
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Check whether the user denied any permissions and checked "NEVER ASK AGAIN."
        // This will display a dialog directing them to enable the permission in app settings.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        }

        LogUtils.d("onPermissionsDenied");
    }

    @Override
    public void onRationaleAccepted(int requestCode) {
        LogUtils.d("onRationaleAccepted");

    }

    @Override
    public void onRationaleDenied(int requestCode) {

        LogUtils.d("onRationaleDenied");
    }
}
