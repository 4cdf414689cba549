/*
 * Shows the products tagged with one label, either as a one-column list (homeAdapter) or as a
 * two-column staggered grid (classificationNewAdapter). The user can follow the label, follow
 * stores, add or remove wishlist entries, hide products and share a link. initView reads the label
 * id, name and type from the launching Intent, wires both adapters and requests the first page.
 * Each non-empty getLabelDetail response fills the adapter for the current mode and is also
 * collected in commodityDetailEntitiesNo, which the mode toggle in onClick loads into the other
 * adapter. Row taps record their position in selectPos or classificationSelectPos, and the signed
 * request methods update that row when the server answers; EventBus delivers popup and statistics
 * events between onCreate and onDestroy.
 */
package com.s4u.ui.activity.label;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.Drawable;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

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
import com.google.gson.GsonBuilder;
import com.lxj.xpopup.XPopup;
import com.s4u.R;
import com.s4u.app.UIHelper;
import com.s4u.base.evenbus.NoLikeEvent;
import com.s4u.base.evenbus.ShoppingCartEvent;
import com.s4u.base.evenbus.StatisticsEvent;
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
import com.s4u.database.databean.commodity.CommodityEntity;
import com.s4u.database.databean.commodity.RQCommodityFavorite;
import com.s4u.database.databean.commodity.RQCommodityShoppingList;
import com.s4u.database.databean.home.RequestNoLikeBean;
import com.s4u.database.databean.label.LabelCommodityListEntity;
import com.s4u.database.databean.label.RequestFollowLabelEntity;
import com.s4u.database.databean.label.RequestLabelDetailEntity;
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

public class LabelDetailAc extends BaseActivity implements View.OnClickListener, ShareClick {

    private RecyclerView label_recycle_view;
    private CollapsingToolbarLayout collapsingToolbar;
    private Toolbar toolbar;
    private LabelHomeAdapter homeAdapter;
    private LabelNewAdapter classificationNewAdapter;
    /**
     * Initial backing list given to both adapter constructors; later pages reach the adapters
     * through setList and addData instead.
     */
    private List<CommodityDetailEntity> commodityDetailEntities = new ArrayList<>();
    /**
     * Last page number requested in list mode, starting at 1. List load-more continues from
     * max(current, currentGrid), so a page already fetched in grid mode is not fetched again: with
     * currentGrid at 3 and current at 1, the next list page is 4.
     */
    private int current = 1;
    /**
     * Last page number requested in grid mode. It stays at 1 until the grid first pages, which is
     * how getLabelDetail recognises a first grid page.
     */
    private int currentGrid = 1;
    /**
     * Total commodity count from the latest page response, shown in both toolbar subtitles.
     */
    private int total;
    private TextView tv_follow, tv_head_follow, tv_head_recommend, tv_toolbar_title,
            tv_toolbar_content, tv_toolbar_follow, tv_item_toolbar_title, tv_item_toolbar_content;
    /**
     * Holds only the records of the most recent page response; the running collection is
     * commodityDetailEntitiesNo.
     */
    private List<CommodityDetailEntity> recordsList;
    /**
     * Every row loaded so far, in order, across both display modes. Page 1 replaces it, later
     * pages append to it, and a type-1 no-like removes a row. The mode toggle copies it into
     * whichever adapter becomes active, so it must stay in step with the visible data.
     */
    private List<CommodityDetailEntity> commodityDetailEntitiesNo = new ArrayList<>();
    /**
     * Compact title row, made visible only when the app bar is collapsed.
     */
    private RelativeLayout rl_tool_bar;
    /**
     * List/grid toggle buttons, one in the header and one in the toolbar. The app bar listener
     * shows one at a time, and onClick swaps both icons together.
     */
    private ImageButton ib_label_expansion, ib_label_expansion_toolbar;
    private View head;
    /**
     * True while the single-column homeAdapter is shown and false in grid mode; getLabelDetail
     * reads it to decide which adapter a response fills.
     */
    private boolean isExpansion = true;
    /**
     * labelId, labelName and tagType come from the launching Intent. useId is the stored UserId
     * preference, and an empty value makes addNoLike report the user as logged out.
     */
    private String labelId, labelName, tagType, useId;
    private AppBarLayout app_bar_layout;
    /**
     * Row last touched in the list adapter. The wishlist requests take it when they are sent;
     * tracking calls read it when they run. It is 0 until a row is touched.
     */
    private int selectPos;

    public int getClassificationSelectPos() {
        return classificationSelectPos;
    }

    public void setClassificationSelectPos(int classificationSelectPos) {
        this.classificationSelectPos = classificationSelectPos;
    }

    /**
     * Grid-mode counterpart of selectPos, taken by the wishlist requests whose responses update
     * classificationNewAdapter.
     */
    private int classificationSelectPos;

    public int getSelectPos() {
        return selectPos;
    }

    public void setSelectPos(int selectPos) {
        this.selectPos = selectPos;
    }

    /**
     * Share chooser; its onConfirm and onCancel callbacks come back to this activity through
     * ShareClick.
     */
    private ShareDialog dialog;
    //下面是FB 分享相关
    private com.facebook.share.widget.ShareDialog faceBookShareDialog;
    /**
     * Receives Facebook share results; the SDK share dialog is registered with it in initView.
     */
    private CallbackManager callbackManager;
    /**
     * Share link and text fetched by getShareDetail. It stays null until that request succeeds,
     * and while it is null onConfirm only dismisses the chooser.
     */
    private ResponseShareDetailEntity shareDetailEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is what lets the @Subscribe handlers noLike and setStatisticsEvent receive
        // events; the unregister in onDestroy pairs with it.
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
        // Switches between the expanded and collapsed headers. Expanded hides the compact toolbar
        // row and shows the toolbar's toggle button; collapsed does the reverse. Any other state
        // leaves visibility as it was.
        app_bar_layout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.EXPANDED) {
                    //展开状态
                    rl_tool_bar.setVisibility(View.GONE);
                    ib_label_expansion_toolbar.setVisibility(View.VISIBLE);
                    ib_label_expansion.setVisibility(View.GONE);
                } else if (state == State.COLLAPSED) {
                    //折叠状态
                    rl_tool_bar.setVisibility(View.VISIBLE);
                    ib_label_expansion_toolbar.setVisibility(View.GONE);
                    ib_label_expansion.setVisibility(View.VISIBLE);
                }
            }
        });

        // The share outcome is only logged; success, cancel and error leave the screen state
        // unchanged.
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

        // Fetched at start so shareDetailEntity can be filled before the user picks a share
        // target.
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
        // Header view inflated without a parent; its tv_head_recommend shows the label name and
        // its tv_head_follow listens to this activity's onClick.
        head = LayoutInflater.from(this).inflate(R.layout.head_label, null);
        useId = PreferencesUtil.getStringPreferences(this, "UserId");
        // This activity serves both as the context and as the ShareClick listener that receives
        // the chosen target.
        dialog = new ShareDialog(this, this, 0);

        label_recycle_view = findViewById(R.id.label_recycle_view);
        toolbar = findViewById(R.id.toolbar);
        tv_head_recommend = head.findViewById(R.id.tv_head_recommend);
        tv_follow = findViewById(R.id.tv_follow);
        rl_tool_bar = findViewById(R.id.rl_tool_bar);
        tv_toolbar_title = findViewById(R.id.tv_toolbar_title);
        tv_toolbar_content = findViewById(R.id.tv_toolbar_content);
        tv_head_follow = head.findViewById(R.id.tv_head_follow);
        tv_follow.setOnClickListener(this);
        tv_head_follow.setOnClickListener(this);

        // The toolbar becomes the action bar, so the up arrow arrives in onOptionsItemSelected as
        // android.R.id.home.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        if (getIntent() != null) {
            labelId = getIntent().getStringExtra("Label_id");
            labelName = getIntent().getStringExtra("Label_name");
            tagType = getIntent().getStringExtra("TagType");
            tv_head_recommend.setText(labelName);
            // Reset to 1 so that this first response replaces the list instead of appending to it.
            current = 1;
            getLabelDetail(String.valueOf(labelId), String.valueOf(current));
            showProgress("");
            // tagType must be non-null, because a switch on a null String throws
            // NullPointerException. Values 1, 2 and 3 each put a different icon left of the
            // toolbar title with 10px padding; any other value leaves the title without an icon.
            switch (tagType) {
                case "1":
                    Drawable drawable = getResources().getDrawable(R.mipmap.new_tag_icon);
                    tv_toolbar_title.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    tv_toolbar_title.setCompoundDrawablePadding(10);
                    break;
                case "2":
                    Drawable drawable1 = getResources().getDrawable(R.mipmap.label_brand);
                    tv_toolbar_title.setCompoundDrawablesWithIntrinsicBounds(drawable1, null, null, null);
                    tv_toolbar_title.setCompoundDrawablePadding(10);
                    break;
                case "3":
                    Drawable drawable2 = getResources().getDrawable(R.mipmap.label_feature);
                    tv_toolbar_title.setCompoundDrawablesWithIntrinsicBounds(drawable2, null, null, null);
                    tv_toolbar_title.setCompoundDrawablePadding(10);
                    break;
            }
        }

        classificationNewAdapter = new LabelNewAdapter(commodityDetailEntities);
        // A grid tap opens MainCommodityInfo, passing the row's commodity id as a String extra.
        classificationNewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                Intent intent = new Intent(LabelDetailAc.this, MainCommodityInfo.class);
                intent.putExtra(UIHelper.CommoityId, classificationNewAdapter.getData().get(position).getCommodityId() + "");
                startActivity(intent);
            }
        });
        classificationNewAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The next grid page is one past the higher of the two counters. For example,
                // after list pages 1 and 2 (current 2) and no grid paging (currentGrid 1), the
                // grid asks for page 3.
                currentGrid = Math.max(currentGrid, current) + 1;
                getLabelDetail(String.valueOf(labelId), String.valueOf(currentGrid));
            }
        });
        homeAdapter = new LabelHomeAdapter(commodityDetailEntities);
        homeAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Mirror of the grid rule: after grid pages up to 3 (currentGrid 3) with current
                // at 2, the list asks for page 4.
                current = Math.max(current, currentGrid) + 1;
                getLabelDetail(String.valueOf(labelId), String.valueOf(current));
            }
        });
        label_recycle_view.setLayoutManager(new LinearLayoutManager(this));
        // onItemChildClick fires only for the view ids registered here.
        homeAdapter.addChildClickViewIds(R.id.rl_collect_icon, R.id.btn_product, R.id.tv_follow, R.id.iv_collect, R.id.iv_share, R.id.banner, R.id.rl_store, R.id.ib_show_more);
        homeAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Stored first so that every branch below, and the requests it starts, see the
                // tapped row. addShoppingCart, removeShoppingCartCommodity and addNoLike copy this
                // position when they send.
                setSelectPos(position);
                // Follows the tapped row's store by its brand id and reports the action with codes
                // 1 and "0"; a logged-out user is sent to the login screen instead.
                if (view.getId() == R.id.btn_follow) {
                    if (PreferencesUtil.getBooleanPreferences(LabelDetailAc.this, "is_login", false)) {
                        //关注店铺
                        ShopFavorite(new String[]{"" + homeAdapter.getData().get(getSelectPos()).getTbStore().getStoreBrand()}, "1");
                        uploadUserBehaviorInformation(homeAdapter.getData().get(getSelectPos()), 1, "0");
                        commodityTrack(homeAdapter.getData().get(getSelectPos()), 1, "0");
                    } else {
                        startActivity(new Intent().setClass(LabelDetailAc.this, LogOrRegisterActivity.class));
                        overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
                    }
                } else if (view.getId() == R.id.tv_follow) {
                    // isCollectionStore "1" means the store is already followed, so the tap
                    // unfollows it; "2" follows it and is tracked. Any other value does nothing.
                    if (PreferencesUtil.getBooleanPreferences(LabelDetailAc.this, "is_login", false)) {
                        if (homeAdapter.getData().get(position).getTbStore().getIsCollectionStore().equals("1")) {
                            //取消关注
                            ShopFavorite(new String[]{"" + homeAdapter.getData().get(position).getTbStore().getStoreBrand()}, "2");
                        } else if (homeAdapter.getData().get(position).getTbStore().getIsCollectionStore().equals("2")) {
                            //关注店铺
                            ShopFavorite(new String[]{"" + homeAdapter.getData().get(position).getTbStore().getStoreBrand()}, "1");
                            uploadUserBehaviorInformation(homeAdapter.getData().get(position), 2, "1");
                            commodityTrack(homeAdapter.getData().get(position), 2, "1");
                        }
                    } else {
                        startActivity(new Intent().setClass(LabelDetailAc.this, LogOrRegisterActivity.class));
                        overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
                    }
                } else if (view.getId() == R.id.rl_collect_icon) {
                    if (PreferencesUtil.getBooleanPreferences(LabelDetailAc.this, "is_login", false)) {
                        // isCollectionGoods "1" means the product is already in the wishlist, so
                        // the tap removes it. Any other value, including null, adds it with star
                        // level "0" and tracks the add.
                        if ("1".equals(homeAdapter.getData().get(position).getIsCollectionGoods())) {
                            //移除心愿单
                            removeShoppingCartCommodity("" + homeAdapter.getData().get(position).getCommodityId(), 1);
                        } else {
                            //添加心愿单
                            addShoppingCart("" + homeAdapter.getData().get(position).getCommodityId(), "0");
                            uploadUserBehaviorInformation(homeAdapter.getData().get(position), 2, "1");
                            commodityTrack(homeAdapter.getData().get(position), 2, "1");
                        }
                    } else {
                        startActivity(new Intent().setClass(LabelDetailAc.this, LogOrRegisterActivity.class));
                        overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
                    }
                } else if (view.getId() == R.id.iv_share) {
                    // Shows the chooser only if it is not already showing, so a second tap while
                    // it is open is ignored.
                    if (!dialog.isShowing()) {
                        dialog.show();
                    }
                } else if (view.getId() == R.id.rl_store) {
                    Intent intent = new Intent(LabelDetailAc.this, StoreAc.class);
                    // StoreAc receives both the store id and the store brand from the row's store.
                    intent.putExtra(UIHelper.storeId, homeAdapter.getData().get(position).getTbStore().getStoreId());
                    intent.putExtra("storeBrand", homeAdapter.getData().get(position).getTbStore().getStoreBrand());
                    startActivity(intent);
                } else if (view.getId() == R.id.ib_show_more) {
                    // Opens the more-options popup with the row's commodity id, its store follow
                    // flag and 2.
                    new XPopup.Builder(LabelDetailAc.this).asCustom(new LikeMorePopup(LabelDetailAc.this, "" + homeAdapter.getData().get(position).getCommodityId(), homeAdapter.getData().get(position).getTbStore().getIsCollectionStore(), 2)).show();
                } else if (view.getId() == R.id.btn_product) {
                    // Type "2" only redraws the row once the server confirms, so the product stays
                    // in the list.
                    addNoLike("" + homeAdapter.getData().get(position).getCommodityId(), "2");
                    uploadUserBehaviorInformation(homeAdapter.getData().get(getSelectPos()), 5, "-3");
                    commodityTrack(homeAdapter.getData().get(getSelectPos()), 5, "-3");
                }
            }
        });

        // Only the favorites icon has a branch below; a tap on rl_shine_button only updates
        // classificationSelectPos.
        classificationNewAdapter.addChildClickViewIds(R.id.rl_shine_button, R.id.iv_channel_favorites);
        classificationNewAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Grid taps update classificationSelectPos and not selectPos, so the list-mode
                // position is left untouched.
                setClassificationSelectPos(position);

                if (view.getId() == R.id.iv_channel_favorites) {
                    if (PreferencesUtil.getBooleanPreferences(LabelDetailAc.this, "is_login", false)) {
                        // Same wishlist rule as the list: "1" removes the entry (tag 2, grid row),
                        // and any other value adds it through addChildShoppingCart.
                        if ("1".equals(classificationNewAdapter.getData().get(position).getIsCollectionGoods())) {
                            //移除心愿单
                            removeShoppingCartCommodity("" + classificationNewAdapter.getData().get(position).getCommodityId(), 2);
                        } else {
                            //添加心愿单
                            addChildShoppingCart("" + classificationNewAdapter.getData().get(position).getCommodityId(), "0");
                            uploadUserBehaviorInformation(classificationNewAdapter.getData().get(position), 2, "1");
                            commodityTrack(classificationNewAdapter.getData().get(position), 2, "1");
                        }
                    } else {
                        startActivity(new Intent().setClass(LabelDetailAc.this, LogOrRegisterActivity.class));
                        overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
                    }
                }
            }
        });

        // The screen starts in list mode, which matches the initial value true of isExpansion.
        label_recycle_view.setAdapter(homeAdapter);
    }

    /**
     * Builds a bottom sheet that previews one product with its prices, name, up to nine images and
     * a star rating, and adds the product to the wishlist at the chosen rating.
     */
    private void dialogAddWishList(CommodityDetailEntity commodityDetailEntity) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_add_wish, null);
        AlertDialogBottom alertDialogBottom = new AlertDialogBottom(this, view);
        Button btn_add_wish = view.findViewById(R.id.btn_add_wish);
        TextView tv_shopping_name = view.findViewById(R.id.tv_shopping_name);
        TextView tv_wish_price = view.findViewById(R.id.tv_wish_price);
        TextView tv_wish_original_price = view.findViewById(R.id.tv_wish_original_price);
        Banner add_wish_banner = view.findViewById(R.id.add_wish_banner);
        RatingBar ratingBar = view.findViewById(R.id.ratingBar);

        tv_wish_price.setText(commodityDetailEntity.getDiscountPrice() + "");
        tv_wish_original_price.setText(getResources().getString(R.string.commodity_price_symbol) + commodityDetailEntity.getOriginalPrice());
        tv_shopping_name.setText(commodityDetailEntity.getProductEname() + "");
        // Keeps the non-main pictures (mainFlag not 1) and falls back to all pictures when every
        // one is a main picture. With 12 pictures of which 1 is main, 11 remain and the banner
        // gets the first 9.
        if (commodityDetailEntity.getTbCommodityPicList() != null && !commodityDetailEntity.getTbCommodityPicList().isEmpty()) {
            List<TbCommodityPicEntity> picEntities = new ArrayList<>();
            for (int i = 0; i < commodityDetailEntity.getTbCommodityPicList().size(); i++) {
                if (commodityDetailEntity.getTbCommodityPicList().get(i).getMainFlag() != 1) {
                    picEntities.add(commodityDetailEntity.getTbCommodityPicList().get(i));
                }
            }
            if (!picEntities.isEmpty()) {
                LogUtils.d("picEntities.." + picEntities.size());
            } else {
                picEntities.addAll(commodityDetailEntity.getTbCommodityPicList());
            }
            if (picEntities.size() > 9) {
                add_wish_banner.setAdapter(new ImageCommodityDetailAdapter(picEntities.subList(0, 9)));
            } else
                add_wish_banner.setAdapter(new ImageCommodityDetailAdapter(picEntities));
        }
        // The indicator is set even when there are no pictures, in which case the banner has no
        // adapter.
        add_wish_banner.setIndicator(new CircleIndicator(this));
        add_wish_banner.setIndicatorSelectedColorRes(R.color.red_banner);
        add_wish_banner.setIndicatorNormalColorRes(R.color.gray_banner);

        btn_add_wish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet is dismissed on both paths. The rating is rounded to a whole star
                // count, so 3.5 becomes "4". The success handler in addShoppingCart then updates
                // the homeAdapter row at selectPos.
                if (!PreferencesUtil.getBooleanPreferences(LabelDetailAc.this, "is_login", false)) {
                    startActivity(new Intent().setClass(LabelDetailAc.this, LogOrRegisterActivity.class));
                    overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
                } else {
                    addShoppingCart("" + commodityDetailEntity.getCommodityId(), "" + Math.round(ratingBar.getRating()));
                }
                alertDialogBottom.dismiss();
            }
        });
        alertDialogBottom.show();
    }

    /**
     * Grid-mode wishlist add. It sends the same request as addShoppingCart, but its success
     * handler marks the grid row instead of the list row.
     */
    private void addChildShoppingCart(String commodityId, String productStarLevel) {
        // Captured at send time, so a tap on another grid row before the response cannot redirect
        // the update.
        final int gridPos = getClassificationSelectPos();
        RQCommodityShoppingList rqCommodityShoppingList = new RQCommodityShoppingList();
        RQCommodityShoppingList.DataBean dataBean = new RQCommodityShoppingList.DataBean();
        rqCommodityShoppingList.setSign("");
        // User id and user name are read from the IgnoranceData preference file; the product count
        // is always 1.
        dataBean.setUserId(PreferenceHelper.readString(this, "IgnoranceData", "UserId"));
        dataBean.setProductId(commodityId);
        dataBean.setProductStarLevel(productStarLevel);
        dataBean.setUserName(PreferenceHelper.readString(this, "IgnoranceData", "UserName"));
        dataBean.setProductNum("1");
        rqCommodityShoppingList.setData(dataBean);

        // sign is emptied before serializing, so the signed JSON carries an empty sign field and
        // the signature then takes its place. If encoding throws, the unsigned JSON string itself
        // is stored as the sign.
        String jsonString = new GsonBuilder().disableHtmlEscaping().create().toJson(rqCommodityShoppingList);


        try {
            jsonString = SignUtil.getSignReportURL(jsonString);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        rqCommodityShoppingList.setSign(jsonString);

        // bindUntilEvent(DESTROY) ends the stream when the activity is destroyed, so onNext does
        // not run against adapters of a finished screen.
        RetrofitApiFactory.createApi(TestApi.class)
                .addShoppingCart(rqCommodityShoppingList)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<BaseEntity>() {
                    @Override
                    protected void onError(ApiException e) {
                        ToastUtills.Shorts(e.getMessage());
                    }

                    @Override
                    public void onNext(BaseEntity baseEntity) {
                        // The position is the one taken when the request was sent.
                        CommodityDetailEntity item = classificationNewAdapter.getItem(gridPos);
                        item.setIsCollectionGoods("1");
                        classificationNewAdapter.getData().set(gridPos, item);
                        classificationNewAdapter.notifyItemChanged(gridPos);
                        ToastUtills.Shorts(getString(R.string.add_wish_success));
                        // Lets other EventBus subscribers know that the wishlist changed.
                        EventBus.getDefault().post(new ShoppingCartEvent());
                    }
                });
    }

    /**
     * List-mode wishlist add for one product at the given star level, used by the heart icon with
     * "0" and by the wish sheet with the chosen rating.
     */
    private void addShoppingCart(String commodityId, String productStarLevel) {
        // Copied from selectPos now; the success handler below writes to this position even if
        // another row is tapped first.
        final int pos = getSelectPos();
        RQCommodityShoppingList rqCommodityShoppingList = new RQCommodityShoppingList();
        RQCommodityShoppingList.DataBean dataBean = new RQCommodityShoppingList.DataBean();
        rqCommodityShoppingList.setSign("");
        dataBean.setUserId(PreferenceHelper.readString(this, "IgnoranceData", "UserId"));
        dataBean.setProductId(commodityId);
        dataBean.setProductStarLevel(productStarLevel);
        dataBean.setUserName(PreferenceHelper.readString(this, "IgnoranceData", "UserName"));
        dataBean.setProductNum("1");
        rqCommodityShoppingList.setData(dataBean);

        // Same signing order as the other requests: serialize with an empty sign, then store the
        // signed result, or the raw JSON if encoding fails.
        String jsonString = new GsonBuilder().disableHtmlEscaping().create().toJson(rqCommodityShoppingList);


        try {
            jsonString = SignUtil.getSignReportURL(jsonString);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        rqCommodityShoppingList.setSign(jsonString);

        RetrofitApiFactory.createApi(TestApi.class)
                .addShoppingCart(rqCommodityShoppingList)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<BaseEntity>() {
                    @Override
                    protected void onError(ApiException e) {
                        ToastUtills.Shorts(e.getMessage());
                    }

                    @Override
                    public void onNext(BaseEntity baseEntity) {
                        // Marks the list row selected when the request was sent as collected ("1")
                        // and redraws just that row.
                        CommodityDetailEntity item = homeAdapter.getItem(pos);
                        item.setIsCollectionGoods("1");
                        homeAdapter.getData().set(pos, item);
                        homeAdapter.notifyItemChanged(pos);

                        ToastUtills.Shorts(getString(R.string.add_wish_success));
                        EventBus.getDefault().post(new ShoppingCartEvent());
                    }
                });
    }

    /**
     * Removes one product from the wishlist with delFlag "1". Tag 1 marks the list row at the
     * captured selectPos as not collected ("2"), and tag 2 marks the grid row at the captured
     * classificationSelectPos. Any other tag changes no row but still shows the toast.
     */
    private void removeShoppingCartCommodity(String commodityId, int tag) {
        // Both positions are captured at send time, because only the tag decides later which one
        // is used.
        final int pos = getSelectPos();
        final int gridPos = getClassificationSelectPos();
        RQShoppingCartRemove rqShoppingCartRemove = new RQShoppingCartRemove();
        RQShoppingCartRemove.DataBean dataBean1 = new RQShoppingCartRemove.DataBean();
        dataBean1.setUserId(PreferenceHelper.readString(this, "IgnoranceData", "UserId"));
        dataBean1.setDelFlag("1");
        dataBean1.setProductId(commodityId);
        rqShoppingCartRemove.setData(dataBean1);
        rqShoppingCartRemove.setSign("");
        String jsonString1 = new GsonBuilder().disableHtmlEscaping().create().toJson(rqShoppingCartRemove);
        try {
            jsonString1 = SignUtil.getSignReportURL(jsonString1);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        rqShoppingCartRemove.setSign(jsonString1);
        RetrofitApiFactory
                .createApi(TestApi.class)
                .removeShoppingCartCommodity(rqShoppingCartRemove)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<BaseEntity>() {
                    @Override
                    protected void onError(ApiException e) {
                        ToastUtills.Shorts(e.getMessage());
                    }

                    @Override
                    public void onNext(BaseEntity baseEntity) {
                        switch (tag) {
                            case 1:
                                CommodityDetailEntity item = homeAdapter.getItem(pos);
                                item.setIsCollectionGoods("2");
                                homeAdapter.getData().set(pos, item);
                                homeAdapter.notifyItemChanged(pos);

                                break;

                            case 2:
                                CommodityDetailEntity item1 = classificationNewAdapter.getItem(gridPos);
                                item1.setIsCollectionGoods("2");
                                classificationNewAdapter.getData().set(gridPos, item1);
                                classificationNewAdapter.notifyItemChanged(gridPos);
                                break;
                        }
                        ToastUtills.Shorts(getString(R.string.cancel_wish));
                    }
                });
    }

    /**
     * 获取分享内容
     */
    private void getShareDetail() {
        showProgress("");
        RQShareDetailEntity rqAccountInfo = new RQShareDetailEntity();
        RQShareDetailEntity.DataBean dataBean4 = new RQShareDetailEntity.DataBean();
        rqAccountInfo.setData(dataBean4);
        rqAccountInfo.setSign("");
        String jsonString = new GsonBuilder().disableHtmlEscaping().create().toJson(rqAccountInfo);
        try {
            jsonString = SignUtil.getSignReportURL(jsonString);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        rqAccountInfo.setSign(jsonString);
        RetrofitApiFactory
                .createApi(TestApi.class)
                .getShareDetail(rqAccountInfo)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<ResponseShareDetailEntity>() {

                    @Override
                    public void onNext(ResponseShareDetailEntity responseAccountInfoEntity) {
                        shareDetailEntity = responseAccountInfoEntity;
                    }

                    @Override
                    protected void onError(ApiException e) {
                    }
                });
    }

    /**
     * Sets the product's favorite flag to isCollect ("1" adds, "2" removes). Unlike the wishlist
     * methods it reads selectPos when the response arrives, so it updates whichever list row was
     * touched last by then. Any other isCollect value changes no row.
     */
    private void CommodityFavorite(String commodityId, String isCollect) {
        RQCommodityFavorite rqCommodityFavorite = new RQCommodityFavorite();
        RQCommodityFavorite.DataBean dataBean = new RQCommodityFavorite.DataBean();
        rqCommodityFavorite.setSign("");
        dataBean.setIsCollection(isCollect);
        dataBean.setProductId(commodityId);
        dataBean.setUserId(PreferenceHelper.readString(this, "IgnoranceData", "UserId"));
        rqCommodityFavorite.setData(dataBean);

        String jsonString = new GsonBuilder().disableHtmlEscaping().create().toJson(rqCommodityFavorite);
        try {
            jsonString = SignUtil.getSignReportURL(jsonString);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        rqCommodityFavorite.setSign(jsonString);

        RetrofitApiFactory
                .createApi(TestApi.class)
                .CommodityFavorite(rqCommodityFavorite)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<BaseEntity>() {
                    @Override
                    protected void onError(ApiException e) {
                        ToastUtills.Shorts(e.getMessage());
                    }

                    @Override
                    public void onNext(BaseEntity baseEntity) {

                        CommodityDetailEntity item = homeAdapter.getItem(getSelectPos());
                        switch (isCollect) {
                            case "1":
                                item.setIsCollectionGoods("1");
                                homeAdapter.getData().set(getSelectPos(), item);
                                homeAdapter.notifyItemChanged(getSelectPos());
                                ToastUtills.Shorts(getString(R.string.add_wish_success));
                                break;
                            case "2":
                                item.setIsCollectionGoods("2");
                                homeAdapter.getData().set(getSelectPos(), item);
                                homeAdapter.notifyItemChanged(getSelectPos());
                                ToastUtills.Shorts(getString(R.string.cancel_wish));
                                break;
                        }
                    }
                });
    }

    /**
     * Follows (type "1") or unfollows (type "2") the given store brands. A progress indicator is
     * shown until either callback hides it.
     */
    private void ShopFavorite(String[] storeBranId, String isCollection) {
        showProgress("");
        RQShopFavorite rqLogin = new RQShopFavorite();
        RQShopFavorite.DataBean dataBean1 = new RQShopFavorite.DataBean();
        dataBean1.setStoreBrandId(storeBranId);
        dataBean1.setType(isCollection);
        dataBean1.setUserId(PreferenceHelper.readString(this, "IgnoranceData", "UserId"));
        rqLogin.setData(dataBean1);
        rqLogin.setSign("");
        String jsonString = new GsonBuilder().disableHtmlEscaping().create().toJson(rqLogin);
        try {
            jsonString = SignUtil.getSignReportURL(jsonString);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        rqLogin.setSign(jsonString);
        RetrofitApiFactory
                .createApi(TestApi.class)
                .ShopFavorite(rqLogin)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<BaseEntity>() {
                    @Override
                    protected void onError(ApiException e) {
                        ToastUtills.Shorts(e.getMessage());
                        hideProgress();
                    }

                    @Override
                    public void onNext(BaseEntity body) {
                        hideProgress();

                        // The reference row is taken from selectPos at response time. Every list
                        // row whose store id equals that row's store id gets the new flag, and
                        // notifyDataSetChanged redraws all of them because several rows can
                        // change. Only homeAdapter's rows are scanned.
                        CommodityDetailEntity item = homeAdapter.getItem(getSelectPos());
                        // Update every item that belongs to the same store
                        switch (isCollection) {
                            case "1":
                                for (int i = 0; i < homeAdapter.getData().size(); i++) {
                                    if (homeAdapter.getData().get(i).getTbStore().getStoreId() == item.getTbStore().getStoreId()) {
                                        homeAdapter.getData().get(i).getTbStore().setIsCollectionStore("1");
                                    }
                                }
                                break;
                            case "2":
                                for (int i = 0; i < homeAdapter.getData().size(); i++) {
                                    if (homeAdapter.getData().get(i).getTbStore().getStoreId() == item.getTbStore().getStoreId()) {
                                        homeAdapter.getData().get(i).getTbStore().setIsCollectionStore("2");
                                    }
                                }
                                break;
                        }
                        homeAdapter.notifyDataSetChanged();

                    }
                });
    }

    /**
     * Reports a product as unwanted; unlike the other requests, this one is not signed. A
     * logged-in user sends an empty mac and anyone else the value of getImei. An empty useId is
     * sent as user "0" with whetherLogin "2"; otherwise whetherLogin is "1".
     */
    private void addNoLike(String commodityId, String type) {
        // Position captured at send time; on success, type "1" removes the row at this position.
        final int pos = getSelectPos();
        RequestNoLikeBean requestNoLikeBean = new RequestNoLikeBean();
        RequestNoLikeBean.data data = new RequestNoLikeBean.data();
        data.setCommodityId(commodityId);
        data.setMac(PreferencesUtil.getBooleanPreferences(this, "is_login", false) ? "" : getImei(this));
        data.setUserId(TextUtils.isEmpty(useId) ? "0" : useId);
        data.setWhetherLogin(TextUtils.isEmpty(useId) ? "2" : "1");
        data.setType(type);
        requestNoLikeBean.setData(data);
        RetrofitApiFactory
                .createApi(TestApi.class)
                .noLike(requestNoLikeBean)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<CommodityEntity>() {
                    @Override
                    protected void onError(ApiException e) {
                        ToastUtills.Shorts(e.getMessage());
                    }

                    @Override
                    public void onNext(CommodityEntity commodityEntity) {
                        // Integer.valueOf throws NumberFormatException for a non-numeric type; the
                        // callers in this class pass "1" or "2".
                        switch (Integer.valueOf(type)) {

                            case 1:
                                //从列表中删掉该商品
                                commodityDetailEntitiesNo.remove(homeAdapter.getData().get(pos));
                                homeAdapter.remove(homeAdapter.getData().get(pos));
                                homeAdapter.notifyItemChanged(pos);
                                break;

                            case 2:
                                //不喜欢,刷新当前商品
                                homeAdapter.notifyItemChanged(pos);
                                break;
                        }
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setStatisticsEvent(StatisticsEvent statisticsEvent) {
        // Only type-2 statistics events are handled; they are passed to both tracking calls with
        // codes 0 and "1".
        if (statisticsEvent.getType() == 2) {
            uploadUserBehaviorInformation(statisticsEvent.getCommodityDetailEntity(), 0, "1");
            commodityTrack(statisticsEvent.getCommodityDetailEntity(), 0, "1");
        }
    }

    /**
     * Requests one page of six commodities for the label, sending the stored user id, the tag type
     * and the stored store coordinates. The response fills the grid or the list according to
     * isExpansion when it arrives, not when it was sent.
     */
    private void getLabelDetail(String labelId, String current) {
        RequestLabelDetailEntity requestLabelDetailEntity = new RequestLabelDetailEntity();
        RequestLabelDetailEntity.DataBean dataBean = new RequestLabelDetailEntity.DataBean();
        dataBean.setUserId(PreferenceHelper.readString(this, "IgnoranceData", "UserId"));
        dataBean.setSize("6");
        dataBean.setCurrent(current);
        dataBean.setTagNameAttrId(labelId);
        dataBean.setTagType(tagType);
        dataBean.setStoreSiteX(PreferenceHelper.readString(this, "IgnoranceData", "StoreSiteX"));
        dataBean.setStoreSiteY(PreferenceHelper.readString(this, "IgnoranceData", "StoreSiteY"));
        requestLabelDetailEntity.setData(dataBean);
        requestLabelDetailEntity.setSign("");
        String jsonString = new GsonBuilder().disableHtmlEscaping().create().toJson(requestLabelDetailEntity);
        try {
            jsonString = SignUtil.getSignReportURL(jsonString);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        requestLabelDetailEntity.setSign(jsonString);
        RetrofitApiFactory
                .createApi(TestApi.class)
                .getLabelDetail(requestLabelDetailEntity)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<LabelCommodityListEntity>() {
                    @Override
                    protected void onError(ApiException e) {
                        hideProgress();
                        ToastUtills.Shorts(e.getMessage());
                    }

                    @Override
                    public void onNext(LabelCommodityListEntity labelCommodityListEntity) {
                        hideProgress();
                        // getPage() must be non-null here. A null or empty records list only ends
                        // paging when the page number is above 1.
                        recordsList = labelCommodityListEntity.getPage().getRecords();
                        if (!isExpansion) {
                            if (recordsList != null && !recordsList.isEmpty()) {
                                // currentGrid still at 1 means this is the first grid page, which
                                // replaces both the grid data and the collected list.
                                if (currentGrid == 1) {
                                    classificationNewAdapter.setList(recordsList);
                                    commodityDetailEntitiesNo.clear();
                                    commodityDetailEntitiesNo.addAll(recordsList);
                                } else {
                                    commodityDetailEntitiesNo.addAll(recordsList);
                                    classificationNewAdapter.addData(recordsList);
                                    classificationNewAdapter.getLoadMoreModule().loadMoreComplete();
                                }
                            } else {
                                // An empty first page neither replaces the data nor ends paging;
                                // the empty view set below covers that case.
                                if (currentGrid != 1) {
                                    classificationNewAdapter.getLoadMoreModule().loadMoreEnd();
                                }
                            }
                        } else {
                            if (recordsList != null && !recordsList.isEmpty()) {
                                // The String parameter named current hides the int field inside
                                // this method, so the field is reached through LabelDetailAc.this.
                                if (LabelDetailAc.this.current == 1) {
                                    commodityDetailEntitiesNo.clear();
                                    commodityDetailEntitiesNo.addAll(recordsList);
                                    homeAdapter.setList(recordsList);
                                } else {
                                    commodityDetailEntitiesNo.addAll(recordsList);
                                    homeAdapter.addData(recordsList);
                                    homeAdapter.getLoadMoreModule().loadMoreComplete();
                                }
                            } else {
                                if (LabelDetailAc.this.current != 1) {
                                    homeAdapter.getLoadMoreModule().loadMoreEnd();
                                }
                            }
                        }
                        // Set after every response so that either adapter shows the default empty
                        // layout when it has no rows.
                        classificationNewAdapter.setEmptyView(R.layout.empty_default);
                        homeAdapter.setEmptyView(R.layout.empty_default);
                        total = labelCommodityListEntity.getPage().getTotal();
                        tv_toolbar_title.setText(labelName);
                        tv_item_toolbar_title.setText(labelName);
                        // The subtitle is the total followed by the commodity_nums string, so a
                        // total of 42 reads "42" plus that suffix.
                        tv_toolbar_content.setText(total + getString(R.string.commodity_nums));
                        tv_item_toolbar_content.setText(total + getString(R.string.commodity_nums));
                        // The follow buttons are refreshed from the server with every page, not
                        // only the first.
                        changeFollowStatus(labelCommodityListEntity.getIsCollectionTag());
                    }
                });

    }

    /**
     * Styles the follow buttons from a flag. "1" (following) shows un_subscribe in grey on white,
     * and "2" shows subscribe in white on a red rounded background; the toolbar button only
     * changes its text. onClick reads this text back to choose the next action, so the text serves
     * as the follow state, and a null flag makes the switch throw.
     */
    private void changeFollowStatus(String isCollectionTag) {
        switch (isCollectionTag) {
            case "1":
                tv_follow.setTextColor(getResources().getColor(R.color.colorText9));
                tv_follow.setBackgroundResource(R.color.white);
                tv_follow.setText(getResources().getString(R.string.un_subscribe));
                tv_toolbar_follow.setText(getResources().getString(R.string.un_subscribe));
                break;

            case "2":
                tv_follow.setTextColor(getResources().getColor(R.color.white));
                tv_follow.setBackgroundResource(R.drawable.red_solid_round_1);
                tv_follow.setText(getResources().getString(R.string.subscribe));
                tv_toolbar_follow.setText(getResources().getString(R.string.subscribe));
                break;
        }
    }

    /**
     * Subscribes (type "1") or unsubscribes (type "2") the user for a single label. On success the
     * same type goes to changeFollowStatus, whose flags match: after subscribing, the buttons
     * offer un_subscribe.
     */
    private void followLabel(String type, LabelBean labelBean) {
        List<LabelBean> tagInforList = new ArrayList<>();
        tagInforList.add(labelBean);
        RequestFollowLabelEntity requestFollowLabelEntity = new RequestFollowLabelEntity();
        RequestFollowLabelEntity.DataBean dataBean = new RequestFollowLabelEntity.DataBean();
        dataBean.setUserId(PreferenceHelper.readString(this, "IgnoranceData", "UserId"));
        dataBean.setTagInforList(tagInforList);
        dataBean.setType(type);
        requestFollowLabelEntity.setData(dataBean);
        requestFollowLabelEntity.setSign("");
        String jsonString = new GsonBuilder().disableHtmlEscaping().create().toJson(requestFollowLabelEntity);
        try {
            jsonString = SignUtil.getSignReportURL(jsonString);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        requestFollowLabelEntity.setSign(jsonString);
        RetrofitApiFactory
                .createApi(TestApi.class)
                .followLabelDetail(requestFollowLabelEntity)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<BaseEntity>() {
                    @Override
                    protected void onError(ApiException e) {
                        ToastUtills.Shorts(e.getMessage());
                    }

                    @Override
                    public void onNext(BaseEntity followLabelEntity) {
                        switch (type) {
                            case "1":
                                ToastUtills.Shorts("Subscribe Success");
                                break;

                            case "2":
                                ToastUtills.Shorts("UnSubscribe Success");
                                break;
                        }
                        changeFollowStatus(type);
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void noLike(NoLikeEvent event) {
        if (event != null) {
            if (event.getComeType() == 2) {
                switch (event.getType()) {
                    case 197:
                        if (PreferencesUtil.getBooleanPreferences(LabelDetailAc.this, "is_login", false)) {
                            //关注店铺
                            ShopFavorite(new String[]{"" + homeAdapter.getData().get(getSelectPos()).getTbStore().getStoreBrand()}, "1");
                            uploadUserBehaviorInformation(homeAdapter.getData().get(getSelectPos()), 1, "0");
                            commodityTrack(homeAdapter.getData().get(getSelectPos()), 1, "0");
                        } else {
                            startActivity(new Intent().setClass(LabelDetailAc.this, LogOrRegisterActivity.class));
                            overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
                        }
                        break;

                    case 198:
                        if (!dialog.isShowing()) {
                            dialog.show();
                        }
                        break;

                    case 199:
                        if (PreferencesUtil.getBooleanPreferences(LabelDetailAc.this, "is_login", false)) {
                            //取消关注
                            ShopFavorite(new String[]{"" + homeAdapter.getData().get(getSelectPos()).getTbStore().getStoreBrand()}, "2");
                        } else {
                            startActivity(new Intent().setClass(LabelDetailAc.this, LogOrRegisterActivity.class));
                            overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
                        }
                        break;

                    case 200:
                        // The request uses the event's commodity id, while the removal on success
                        // and the tracking calls use the row at selectPos.
                        addNoLike(event.getCommodity(), "1");
                        uploadUserBehaviorInformation(homeAdapter.getData().get(getSelectPos()), 5, "-3");
                        commodityTrack(homeAdapter.getData().get(getSelectPos()), 5, "-3");
                        break;
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        // The up arrow returns -1, the value of Activity.RESULT_OK, to the caller and closes the
        // screen.
        if (i == android.R.id.home) {
            setResult(-1);
            finish();
            return true;

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // No break here, so both expand buttons run the shared toggle below.
            case R.id.ib_label_expansion:

            case R.id.ib_label_expansion_toolbar:
                // List to grid: both buttons show the shrink icon, a two-column staggered grid
                // takes over with 13dp side margins and an 8dp top margin, and the grid is
                // refilled from commodityDetailEntitiesNo. The else branch restores the linear
                // list, the expansion icon and zero margins.
                if (isExpansion) {
                    ib_label_expansion_toolbar.setImageResource(R.mipmap.label_shrink_icon);
                    ib_label_expansion.setImageResource(R.mipmap.label_shrink_icon);
                    StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                    label_recycle_view.setLayoutManager(staggeredGridLayoutManager);
                    label_recycle_view.setAdapter(classificationNewAdapter);
                    classificationNewAdapter.setList(commodityDetailEntitiesNo);
                    isExpansion = false;

                    // The cast holds only while the RecyclerView's parent is a CoordinatorLayout.
                    CoordinatorLayout.LayoutParams p = (CoordinatorLayout.LayoutParams) label_recycle_view.getLayoutParams();
                    p.leftMargin = CommonUtils.dp2px(13);
                    p.rightMargin = CommonUtils.dp2px(13);
                    p.topMargin = CommonUtils.dp2px(8);
                    label_recycle_view.setLayoutParams(p);

                } else {
                    ib_label_expansion_toolbar.setImageResource(R.mipmap.label_expansion_icon);
                    ib_label_expansion.setImageResource(R.mipmap.label_expansion_icon);
                    label_recycle_view.setLayoutManager(new LinearLayoutManager(this));
                    label_recycle_view.setAdapter(homeAdapter);
                    homeAdapter.setList(commodityDetailEntitiesNo);
                    isExpansion = true;
                    CoordinatorLayout.LayoutParams p = (CoordinatorLayout.LayoutParams) label_recycle_view.getLayoutParams();
                    p.leftMargin = 0;
                    p.rightMargin = 0;
                    p.topMargin = 0;
                    label_recycle_view.setLayoutParams(p);
                }

                break;
            case R.id.tv_follow:
                // Subscribe or unsubscribe is chosen by comparing the button's current text with
                // the string resources. If the text matches neither, nothing is sent.
                LabelBean labelBean = new LabelBean(String.valueOf(labelId), tagType);
                if (PreferencesUtil.getBooleanPreferences(this, "is_login", false)) {
                    if (tv_follow.getText().toString().equals(getResources().getString(R.string.un_subscribe))) {
                        //取消订阅
                        followLabel("2", labelBean);
                        // Tracking needs a row, so it is skipped while the list is empty;
                        // otherwise it uses the last touched row at selectPos.
                        if (!(homeAdapter.getData() == null || homeAdapter.getData().isEmpty())) {
                            uploadUserBehaviorInformation(homeAdapter.getData().get(getSelectPos()), 7, "-5");
                            commodityTrack(homeAdapter.getData().get(getSelectPos()), 7, "-5");
                        }
                    } else if (tv_follow.getText().toString().equals(getResources().getString(R.string.subscribe))) {
                        //订阅
                        followLabel("1", labelBean);
                        if (!(homeAdapter.getData() == null || homeAdapter.getData().isEmpty())) {
                            uploadUserBehaviorInformation(homeAdapter.getData().get(getSelectPos()), 6, "5");
                            commodityTrack(homeAdapter.getData().get(getSelectPos()), 6, "5");
                        }
                    }
                } else {
                    startActivity(new Intent().setClass(this, LogOrRegisterActivity.class));
                    overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
                }
                break;

            case R.id.tv_toolbar_follow:
                // Same logic as tv_follow, but keyed on the toolbar button's own text, which
                // changeFollowStatus keeps in step with tv_follow.
                if (PreferencesUtil.getBooleanPreferences(this, "is_login", false)) {
                    LabelBean labelBean1 = new LabelBean(String.valueOf(labelId), tagType);
                    if (tv_toolbar_follow.getText().toString().equals(getResources().getString(R.string.un_subscribe))) {
                        //取消订阅
                        followLabel("2", labelBean1);
                        if (!(homeAdapter.getData() == null || homeAdapter.getData().isEmpty())) {
                            uploadUserBehaviorInformation(homeAdapter.getData().get(getSelectPos()), 7, "-5");
                            commodityTrack(homeAdapter.getData().get(getSelectPos()), 7, "-5");
                        }
                    } else if (tv_toolbar_follow.getText().toString().equals(getResources().getString(R.string.subscribe))) {
                        //订阅
                        followLabel("1", labelBean1);
                        if (!(homeAdapter.getData() == null || homeAdapter.getData().isEmpty())) {
                            uploadUserBehaviorInformation(homeAdapter.getData().get(getSelectPos()), 6, "5");
                            commodityTrack(homeAdapter.getData().get(getSelectPos()), 6, "5");
                        }
                    }
                } else {
                    startActivity(new Intent().setClass(this, LogOrRegisterActivity.class));
                    overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
                }
                break;
        }
    }

    @Override
    public void onConfirm(int position) {
        if (position == 1) {
            boolean fb = checkAppInstalled("com.facebook.katana");
            if (fb) {
                if (shareDetailEntity != null) {
                    // The configured link becomes the content URL and the configured text becomes
                    // the description.
                    ShareLinkContent shareLinkContent = new ShareLinkContent.Builder()
                            .setContentUrl(Uri.parse(shareDetailEntity.getConfigLink()))
                            .setContentDescription(shareDetailEntity.getConfigContent())
                            .setContentTitle("Share")
                            .build();

                    faceBookShareDialog.show(shareLinkContent);
                }
            } else {
                Toast toast = Toast.makeText(getApplicationContext(), "Facebook is not installed", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        } else if (position == 2) {
            boolean flag = checkAppInstalled("com.whatsapp");
            if (flag) {
                if (shareDetailEntity != null) {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_SUBJECT, "Trip from Special4U");
                    // The configured content and link are concatenated directly, with no space
                    // between them.
                    intent.putExtra(Intent.EXTRA_TEXT, shareDetailEntity.getConfigContent() + shareDetailEntity.getConfigLink());
                    intent.setType("text/plain");
                    intent.setPackage("com.whatsapp");
                    startActivity(intent);
                }
            } else {
                Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.not_installed_whatsapp), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        } else if (position == 3) {
            boolean flag = false;
            flag = checkAppInstalled("com.facebook.orca");
            if (flag) {
                if (shareDetailEntity != null) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_SUBJECT, "Trip from Special4U");
                    intent.putExtra(Intent.EXTRA_TEXT, shareDetailEntity.getConfigContent() + shareDetailEntity.getConfigLink());
                    intent.setType("text/plain");
                    intent.setPackage("com.facebook.orca");
                    // If no activity in the Messenger package handles the intent, a toast asks the
                    // user to install it instead of letting the exception propagate.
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
        dialog.dismiss();
    }

    @Override
    public void onCancel() {
        dialog.dismiss();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_label_detail;
    }
}
