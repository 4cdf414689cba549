/*
 * Shows one channel's commodities in a two-column staggered grid and lets logged-in users add
 * items to or remove them from a wish list. InitView reads the arguments, registers for bus
 * events, loads the locally recorded commodity ids into filterMap and wires the refresh, load-more
 * and click listeners. lazyInit, pull-to-refresh, load-more and DeleteWishEvent all go through
 * onRefreshData, which sends a signed channel request and either replaces or appends the adapter's
 * rows. The fields current, pages and isNewData carry paging state between those triggers and the
 * response callbacks. The wish requests read selectPos when they are sent and post
 * ShoppingCartEvent on success, while AddWishEvent flips the matching rows' wish flag.
 */
package com.s4u.ui.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.binder.BaseItemBinder;
import com.chad.library.adapter.base.binder.QuickItemBinder;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.s4u.R;
import com.s4u.app.App;
import com.s4u.app.UIHelper;
import com.s4u.base.evenbus.AddWishEvent;
import com.s4u.base.evenbus.DeleteWishEvent;
import com.s4u.base.evenbus.ShoppingCartEvent;
import com.s4u.base.ui.BaseFragment;
import com.s4u.base.utils.AppUtils;
import com.s4u.base.utils.CommonUtils;
import com.s4u.base.utils.LogUtils;
import com.s4u.base.utils.PreferencesUtil;
import com.s4u.base.utils.RadiusBackgroundSpan;
import com.s4u.base.utils.RxUtils;
import com.s4u.base.utils.ToastUtills;
import com.s4u.database.TbCommodityPicEntity;
import com.s4u.database.databean.BaseEntity;
import com.s4u.database.databean.CommodityDetailEntity;
import com.s4u.database.databean.commodity.ClassificationListEntity;
import com.s4u.database.databean.commodity.RQCClassifcationListBean;
import com.s4u.database.databean.commodity.RQCommodityShoppingList;
import com.s4u.database.databean.shoppingcart.RQShoppingCartRemove;
import com.s4u.database.greendao.bean.RecordingCommodityList;
import com.s4u.database.greendao.controller.RecordingCommodityListController;
import com.s4u.database.light.PreferenceHelper;
import com.s4u.http.ApiException;
import com.s4u.http.BaseObserver;
import com.s4u.http.RetrofitApiFactory;
import com.s4u.http.sign.SignUtil;
import com.s4u.ui.activity.LogOrRegisterActivity;
import com.s4u.ui.activity.MainCommodityInfo;
import com.s4u.ui.activity.adapter.ImageCommodityDetailAdapter;
import com.s4u.ui.activity.map.MapLocationAc;
import com.s4u.ui.activity.test.TestApi;
import com.s4u.ui.fragment.adapter.ClassificationNewAdapter;
import com.s4u.widget.AlertDialogBottom;
import com.sackcentury.shinebuttonlib.ShineButton;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

public class ClassificationChannelFragment extends BaseFragment {
    private ShimmerRecyclerView recycler_view;

    /**
     * Holds only the records of the latest response, after filtering. Each response reassigns it,
     * and the adapter keeps the accumulated list.
     */
    private List<CommodityDetailEntity> commodityDetailEntities = new ArrayList<>();
    private ClassificationNewAdapter adapter;
    private int channelId;
    /**
     * Total page count from the last response. Zero leaves current unchanged when a random start
     * page would otherwise be picked.
     */
    private int pages;
    /**
     * The page last requested. Load-more increments it before sending. After the last page it is
     * reset to 0, so the next load-more asks for page 1 again.
     */
    private int current=1;
    /**
     * Page size sent as the request's size. A short page ends load-more.
     */
    private int CurrentSize;
    private TextView tv_main_classification_search;
    /**
     * Adapter position of the last tapped wish control.
     */
    private int selectPos;

    public int getSelectPos() {
        return selectPos;
    }

    public void setSelectPos(int selectPos) {
        this.selectPos = selectPos;
    }

    /**
     * The values go into the argument bundle as well as the field, so they can be read again when
     * the view is built.
     */
    public static ClassificationChannelFragment newInstance(int channelId,int pages,int currentSize) {
        ClassificationChannelFragment fragment = new ClassificationChannelFragment();
        // channelId is also kept in the field. InitView reads channelId, pages and currentSize back
        // from the arguments.
        fragment.channelId = channelId;
        Bundle args = new Bundle();
        args.putInt("channelId",channelId);
        args.putInt("pages",pages);
        args.putInt("currentSize",currentSize);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Relies on iv_loading, which InitView assigns, so InitView has to run before this.
     */
    @Override
    protected void lazyInit() {
        getData();
    }

    /**
     * Shown while the first load runs. It is hidden on any response or error.
     */
    private ImageView iv_loading;

    /**
     * Only type 1 events are handled. Every row whose id matches is flipped: "2" becomes "1" and
     * any other value becomes "2". Duplicate rows of one commodity therefore all change together.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(AddWishEvent event) {//增加 喜欢商品
        if (event.getType() == 1) {
            for (int i = 0; i < adapter.getData().size(); i++) {
                CommodityDetailEntity commodityDetailEntity = (CommodityDetailEntity) adapter.getData().get(i);
                if (event.getCommodityId().equals("" + commodityDetailEntity.getCommodityId())) {
                    commodityDetailEntity.setIsCollectionGoods(commodityDetailEntity.getIsCollectionGoods().equals("2") ? "1":"2");
                    adapter.getData().set(i, commodityDetailEntity);
                    adapter.notifyItemChanged(i);
                    LogUtils.e("CommodityId..."+commodityDetailEntity.getCommodityId());
                }

            }
        }
    }

    /**
     * Starts again from page 1 with isNewData set, so the response replaces the whole list. pages
     * is cleared until that response sets it again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void delete(DeleteWishEvent event) {//减少 喜欢商品
        if (event.getType() == 1) {
            pages=0;
            current=1;
            isNewData=true;
            onRefreshData(String.valueOf(channelId), current, CurrentSize, PreferenceHelper.readString(getActivity(), "IgnoranceData", "StoreSiteX"), PreferenceHelper.readString(getActivity(), "IgnoranceData", "StoreSiteY"), PreferencesUtil.getStringPreferences(getActivity(), "StoreState"), PreferencesUtil.getStringPreferences(getActivity(), "city"));
        }
    }

    /**
     * Pairs with the registration in InitView. Without it the bus would keep delivering events to
     * a destroyed fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fg_classification_channel;
    }

    @Override
    protected void InitView(View view) {
        // The guard stops a second registration, which the bus would reject, when the view is
        // built again for the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Falls back to the field set in newInstance when there are no arguments.
        channelId = getArguments() != null ? getArguments().getInt("channelId", channelId) : channelId;
        // getInt without a default returns 0 for a missing key. So CurrentSize becomes 0, not 20,
        // when arguments exist but lack currentSize.
        pages = getArguments() != null ? getArguments().getInt("pages") : 0;
        CurrentSize = getArguments() != null ? getArguments().getInt("currentSize") : 20;
        recycler_view = view.findViewById(R.id.recycler_view);
        iv_loading = view.findViewById(R.id.iv_loading);
        Glide.with(getActivity()).load(R.mipmap.channel_loading_icon).into(iv_loading);
        // Commodities already recorded locally, keyed by record id. onRefreshData drops them from
        // results when the login flag preference is set.
        List<RecordingCommodityList> isRecord = RecordingCommodityListController.getInstance(getActivity()).searchAll();
        for (int i = 0; i < isRecord.size(); i++) {
            filterMap.put(isRecord.get(i).getId(), isRecord.get(i).getCommodityName());
        }
        // Starts empty. onRefreshData fills it with setList or addData.
        adapter = new ClassificationNewAdapter(new ArrayList<>());


        smart_refresh_layout = view.findViewById(R.id.smart_refresh_layout);
        // Two columns laid out vertically.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);

        //必须调用 setLayoutManager 不然瀑布流不起效果
        recycler_view.setLayoutManager(staggeredGridLayoutManager);

        smart_refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // nextInt(pages + 1) gives 0..pages, and 0 is raised to 1. With pages = 5, page 1
                // is picked for both 0 and 1, a 2/6 chance, while each other page has 1/6.
                if (pages!=0){ //随机选取一页
                    SecureRandom secureRandom = new SecureRandom();
                     current = secureRandom.nextInt(pages + 1);
                    if (current == 0) {
                        current += 1;
                    }
                }
                // Makes the response replace the list instead of appending to it.
                isNewData=true;
                onRefreshData(String.valueOf(channelId), current, CurrentSize, PreferenceHelper.readString(getActivity(), "IgnoranceData", "StoreSiteX"), PreferenceHelper.readString(getActivity(), "IgnoranceData", "StoreSiteY"), PreferencesUtil.getStringPreferences(getActivity(), "StoreState"), PreferencesUtil.getStringPreferences(getActivity(), "city"));
            }
        });

        recycler_view.setAdapter(adapter);
        adapter.getLoadMoreModule().setAutoLoadMore(true);   //是否可以自动加载更多
        // Lets load-more fire even when the first page does not fill the screen.
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(true); //设置没有铺满时是否能够加载更多
        // Taps on these child views go to the child click listener below, not the item click
        // listener.
        adapter.addChildClickViewIds(R.id.rl_shine_button,R.id.iv_channel_favorites);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // The add and remove requests take selectPos when sent, so each response updates
                // the row tapped for it.
                setSelectPos(position);
                switch (view.getId()) {
                    case R.id.iv_channel_favorites:
                    case R.id.rl_shine_button:
                        // Logged-out users are sent to the login screen and no request is made.
                        if (PreferencesUtil.getBooleanPreferences(getActivity(), "is_login", false)) {


                            // "1" means already wished, so the tap removes it. Any other value
                            // adds it with star level "0".
                            if("1".equals(((CommodityDetailEntity) adapter.getData().get(position)).getIsCollectionGoods())){
                                removeShoppingCartCommodity(""+((CommodityDetailEntity) adapter.getData().get(position)).getCommodityId());
                            }else {
                                addShoppingCart("" + ((CommodityDetailEntity) adapter.getData().get(position)).getCommodityId(), "0");
                                //埋点
                                uploadUserBehaviorInformation(getActivity(), (CommodityDetailEntity) adapter.getData().get(position), 2, "1");
                                commodityTrack(getActivity(), (CommodityDetailEntity) adapter.getData().get(position), 2, "1");
                            }
                        } else {
                            startActivity(new Intent().setClass(getActivity(), LogOrRegisterActivity.class));//登录页面
                        }
                        break;
                }
            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Only commodity rows open a screen. Without a network connection a toast is shown
                // instead.
                if (adapter.getItem(position) instanceof CommodityDetailEntity) {
                    if (CommonUtils.isNetworkConnected()) {
                        // Without a saved StoreSiteX the user is sent to pick a location first.
                        if (TextUtils.isEmpty(PreferenceHelper.readString(getActivity(), "IgnoranceData", "StoreSiteX"))) {
                            startActivity(new Intent().setClass(getActivity(), MapLocationAc.class));
                        } else {
                            // The detail screen gets the tag text and the commodity id as a
                            // string.
                            Intent intent = new Intent(getContext(), MainCommodityInfo.class);
                            intent.putExtra("Recommend_Tag_Content",((CommodityDetailEntity) ClassificationChannelFragment.this.adapter.getData().get(position)).getRecommendTagContent());
                            intent.putExtra(UIHelper.CommoityId, "" + ((CommodityDetailEntity) ClassificationChannelFragment.this.adapter.getData().get(position)).getCommodityId());
                            startActivity(intent);
                        }
                    } else
                        ToastUtills.Shorts(getString(R.string.bad_net_work));
                }
            }
        });
        //加载更多
        adapter.getLoadMoreModule().setAutoLoadMore(true);
        // isNewData stays false here, so the response is appended. onError decrements current
        // again, so a retry asks for the same page.
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                current++;
                onRefreshData(String.valueOf(channelId), current, CurrentSize, PreferenceHelper.readString(getActivity(), "IgnoranceData", "StoreSiteX"), PreferenceHelper.readString(getActivity(), "IgnoranceData", "StoreSiteY"), PreferencesUtil.getStringPreferences(getActivity(), "StoreState"), PreferencesUtil.getStringPreferences(getActivity(), "city"));
            }
        });
    }


    /**
     * True means the next successful response replaces the list. It starts true for the first load
     * and is cleared after one replace.
     */
    private boolean isNewData=true;
    private SmartRefreshLayout smart_refresh_layout;
    private HashMap<Long,String> filterMap=new HashMap<>();
    /**
     * Uses the same random start page rule as pull-to-refresh. isNewData is still true from its
     * initial value, so the first response replaces the list.
     */
    private void getData() {
        if (pages!=0){ //随机选取一页
            SecureRandom secureRandom = new SecureRandom();
            current = secureRandom.nextInt(pages + 1);
            if (current == 0) {
                current += 1;
            }
        }
        iv_loading.setVisibility(View.VISIBLE);
        onRefreshData(String.valueOf(channelId), current, CurrentSize, PreferenceHelper.readString(getActivity(), "IgnoranceData", "StoreSiteX"), PreferenceHelper.readString(getActivity(), "IgnoranceData", "StoreSiteY"), PreferencesUtil.getStringPreferences(getActivity(), "StoreState"), PreferencesUtil.getStringPreferences(getActivity(), "city"));
    }

    /**
     * Builds a bottom dialog with the price, the struck original price, the name and a picture
     * banner. Its button adds the commodity with the rating bar's value as star level.
     */
    private void dialogAddWishList(CommodityDetailEntity bean) {
        final View viewMapDialog = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_add_wish, null);
        final AlertDialogBottom wishListDialog = new AlertDialogBottom(getActivity(), viewMapDialog);
        Button btn_add_wish = viewMapDialog.findViewById(R.id.btn_add_wish);
        TextView tv_shopping_name = viewMapDialog.findViewById(R.id.tv_shopping_name);
        TextView tv_wish_price = viewMapDialog.findViewById(R.id.tv_wish_price);
        TextView tv_wish_original_price = viewMapDialog.findViewById(R.id.tv_wish_original_price);
        Banner add_wish_banner = viewMapDialog.findViewById(R.id.add_wish_banner);
        RatingBar ratingBar = viewMapDialog.findViewById(R.id.ratingBar);
        tv_wish_price.setText("" + bean.getDiscountPrice());
        tv_wish_original_price.setText(getResources().getString(R.string.commodity_price_symbol) + bean.getOriginalPrice());
        tv_shopping_name.setText("" + bean.getProductEname());
        // Pictures not flagged as main are preferred. If every picture is flagged main, the whole
        // list is used.
        if (bean.getTbCommodityPicList() != null && !bean.getTbCommodityPicList().isEmpty()) {
            List<TbCommodityPicEntity> picEntities = new ArrayList<>();
            for (int i = 0; i < bean.getTbCommodityPicList().size(); i++) {
                if (bean.getTbCommodityPicList().get(i).getMainFlag() != 1) {
                    picEntities.add(bean.getTbCommodityPicList().get(i));
                }
            }
            if (!picEntities.isEmpty()) {
                LogUtils.d("picEntities.." + picEntities.size());
            } else {
                picEntities.addAll(bean.getTbCommodityPicList());
            }
            // More than 9 pictures are cut to the first 9. For example, 12 pictures show 9, while
            // exactly 9 show all 9.
            if (picEntities.size() > 9) {
                add_wish_banner.setAdapter(new ImageCommodityDetailAdapter(picEntities.subList(0, 9)));
            } else {
                add_wish_banner.setAdapter(new ImageCommodityDetailAdapter(picEntities));
            }
        }
        add_wish_banner.setIndicator(new CircleIndicator(getActivity()));
        add_wish_banner.setIndicatorSelectedColorRes(R.color.red_banner);
        add_wish_banner.setIndicatorNormalColorRes(R.color.gray_banner);
        btn_add_wish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!PreferencesUtil.getBooleanPreferences(getActivity(), "is_login", false)) {
                    startActivity(new Intent().setClass(getActivity(), LogOrRegisterActivity.class));//登录页面
                    getActivity().overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
                } else {
                    // Math.round turns the float rating into a whole star level, for example 3.5
                    // into "4". Logged-out users get the login screen instead.
                    addShoppingCart("" + bean.getCommodityId(), "" + Math.round(ratingBar.getRating()));
                }
                // Dismissed in both branches.
                wishListDialog.dismiss();
            }
        });
        wishListDialog.show();
    }


    /**
     * Serialises the request with an empty sign and passes that JSON to SignUtil. The result is
     * stored as the sign before the request is sent. The data bean must be complete before toJson,
     * or the signed text would not match the request.
     */
    private void onRefreshData(String channelId, int page, int CurrentSize, String StoreSiteX, String StoreSiteY, String storeState, String city) {
        RQCClassifcationListBean rqcClassifcationListBean = new RQCClassifcationListBean();
        RQCClassifcationListBean.DataBean dataBean = new RQCClassifcationListBean.DataBean();
        rqcClassifcationListBean.setSign("");
        dataBean.setChannelId(channelId);
        dataBean.setCurrent(String.valueOf(page));
        dataBean.setSize(String.valueOf(CurrentSize));
        dataBean.setStoreSiteX(StoreSiteX);
        dataBean.setStoreSiteY(StoreSiteY);
        dataBean.setStoreState(storeState);
        dataBean.setCity(city);
        // "1" for logged in, "2" otherwise.
        dataBean.setWhetherLogin(PreferencesUtil.getBooleanPreferences(getActivity(), "is_login", false) ? "1" : "2");
        // Read through PreferencesUtil, while the wish requests read UserId from the
        // "IgnoranceData" store of PreferenceHelper.
        dataBean.setUserId(PreferencesUtil.getStringPreferences(getActivity(), "UserId"));

        rqcClassifcationListBean.setData(dataBean);
        //把参数转化成Json
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String buildBaseInfo = gson.toJson(rqcClassifcationListBean);
        try {
            buildBaseInfo = SignUtil.getSignReportURL(buildBaseInfo);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        rqcClassifcationListBean.setSign(buildBaseInfo);
        // bindUntilEvent(DESTROY) drops the subscription when the fragment is destroyed, so these
        // callbacks do not touch views after that.
        RetrofitApiFactory.createApi(TestApi.class).getClassification(rqcClassifcationListBean)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseObserver<ClassificationListEntity>() {

                    @Override
                    public void onNext(@NonNull ClassificationListEntity baseEntity) {
                        hideProgress();
                        iv_loading.setVisibility(View.GONE);
                        smart_refresh_layout.finishRefresh();
                        commodityDetailEntities = baseEntity.getRecords();
                        List<CommodityDetailEntity> temp=new ArrayList<>();
                        if (commodityDetailEntities != null) {
                            temp.addAll(commodityDetailEntities);
                        }
                        // Kept for the next random page pick.
                        pages=baseEntity.getPages();
                        if (baseEntity.getRecords()!=null&&!baseEntity.getRecords().isEmpty()){
                            // Filtering only happens when this preference is true. Rows whose id
                            // is in filterMap are dropped, but only if 15 or fewer match. With 20
                            // records, 15 matches leave 5 shown, while 16 matches keep all 20.
                            if(PreferenceHelper.readBoolean(App.getContext(),"IgnoranceData","IfLoginAccountNumber", false)){
                                List<CommodityDetailEntity> newData=new ArrayList<>();
                                int removeCount=0;
                                for(int j=0;j<commodityDetailEntities.size();j++){
                                    // The cast boxes the id as a Long to match the map's key type.
                                    // A boxed Integer would never equal a Long key.
                                    if(!filterMap.containsKey((long) commodityDetailEntities.get(j).getCommodityId())){
                                        newData.add(commodityDetailEntities.get(j));
                                    }else {
                                        removeCount++;
                                    }
                                }
                                if(removeCount<=15){
                                    commodityDetailEntities=newData;
                                }
                                LogUtils.e("已经登录，需要过滤");
                            }

                            // A fresh load replaces the rows and clears the flag, so later pages
                            // append.
                            if (isNewData){
                                adapter.setList(commodityDetailEntities);
                                isNewData=false;
                            }else {
                                adapter.addData(commodityDetailEntities);
                            }

                            // On the last page, a one-page channel ends load-more. Otherwise
                            // load-more stays open and current wraps to 0. With pages = 4 and
                            // current = 4, the next load-more requests page 1 and appends it
                            // again.
                            if (baseEntity.getPages() == current) {
                                if (current == 1) {
                                    adapter.getLoadMoreModule().loadMoreEnd();
                                } else {
                                    adapter.getLoadMoreModule().loadMoreComplete();
                                }

                                current = 0;
                            } else {
                                // A page shorter than the requested size ends load-more. With size
                                // 20, a 12-record page ends it.
                                if (baseEntity.getRecords().size() < CurrentSize) {
                                    adapter.getLoadMoreModule().loadMoreEnd();
                                } else {
                                    adapter.getLoadMoreModule().loadMoreComplete();
                                }
                            }
                        }else {
                            // An empty or null page 1 replaces the list, which lets the empty view
                            // show. A fresh load on a later page requests page 1 instead; an empty
                            // load-more page only stops load-more.
                            if (current == 1 ) {
                                adapter.setNewData(commodityDetailEntities);
                            } else if (isNewData) {
                                // Returning here skips setEmptyView, so it runs once when the
                                // retried response arrives.
                                current = 1;
                                onRefreshData(channelId, current, CurrentSize, StoreSiteX, StoreSiteY, storeState, city);
                                return;
                            } else {
                                adapter.getLoadMoreModule().loadMoreEnd();
                            }
                        }
                        // Set after every handled response, so an empty list shows the default
                        // empty layout.
                        adapter.setEmptyView(R.layout.empty_default);
                    }

                    @Override
                    protected void onError(ApiException e) {
                        smart_refresh_layout.finishRefresh();
                        hideProgress();
                        recycler_view.hideShimmerAdapter();
                        iv_loading.setVisibility(View.GONE);
                        ToastUtills.Shorts(e.getMessage());
                        adapter.setEmptyView(R.layout.empty_default);
                        if (!isNewData) {
                            current--;
                            adapter.getLoadMoreModule().loadMoreFail();
                        }

                    }
                });
    }

    /**
     * 取消商品收藏
     */
    private void removeShoppingCartCommodity(String commodityid) {
        // Captured now, so later taps that change selectPos do not move this response's update to
        // another row.
        final int pos = getSelectPos();
        RQShoppingCartRemove rqShoppingCartRemove = new RQShoppingCartRemove();
        RQShoppingCartRemove.DataBean dataBean = new RQShoppingCartRemove.DataBean();
        dataBean.setUserId(PreferenceHelper.readString(getActivity(), "IgnoranceData", "UserId"));
        // Marks the entry deleted for this user and product.
        dataBean.setDelFlag("1");
        dataBean.setProductId(commodityid);
        rqShoppingCartRemove.setData(dataBean);
        rqShoppingCartRemove.setSign("");
        //把参数转化成Json
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String buildBaseInfo = gson.toJson(rqShoppingCartRemove);
        try {
            buildBaseInfo = SignUtil.getSignReportURL(buildBaseInfo);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        rqShoppingCartRemove.setSign(buildBaseInfo);
        RetrofitApiFactory.createApi(TestApi.class).removeShoppingCartCommodity(rqShoppingCartRemove)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseObserver<BaseEntity>() {

                    @Override
                    public void onNext(@NonNull BaseEntity baseEntity) {



                        CommodityDetailEntity commodityDetailEntity = (CommodityDetailEntity) adapter.getItem(pos);
                        // "2" is the not-wished value, and the grid draws it with the unchecked
                        // icon.
                        commodityDetailEntity.setIsCollectionGoods("2");
                        //点击喜欢商品标志
                        adapter.getData().set(pos, commodityDetailEntity);
                        adapter.notifyItemChanged(pos);
                        ToastUtills.Shorts(getString(R.string.cancel_wish));
                        // Lets other bus subscribers know the wish list changed.
                        EventBus.getDefault().post(new ShoppingCartEvent());
                    }


                    @Override
                    protected void onError(ApiException e) {
                        ToastUtills.Shorts(e.getMessage());


                    }
                });
    }

    /**
     * 心愿商品清单
     */
    private void addShoppingCart(String productId, String StarLevel) {
        // Same capture as in removeShoppingCartCommodity. The response marks the row at this
        // position.
        final int pos = getSelectPos();
        RQCommodityShoppingList rqCommodityShoppingList = new RQCommodityShoppingList();
        RQCommodityShoppingList.DataBean dataBean = new RQCommodityShoppingList.DataBean();
        rqCommodityShoppingList.setSign("");
        dataBean.setUserId(PreferenceHelper.readString(getActivity(), "IgnoranceData", "UserId"));
        dataBean.setUserName(PreferenceHelper.readString(getActivity(), "IgnoranceData", "UserName"));
        dataBean.setProductId(productId);
        dataBean.setProductStarLevel(StarLevel);
        // Always adds a quantity of one.
        dataBean.setProductNum("1");

        rqCommodityShoppingList.setData(dataBean);
        //把参数转化成Json
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String buildBaseInfo = gson.toJson(rqCommodityShoppingList);
        try {
            buildBaseInfo = SignUtil.getSignReportURL(buildBaseInfo);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        rqCommodityShoppingList.setSign(buildBaseInfo);
        RetrofitApiFactory.createApi(TestApi.class).addShoppingCart(rqCommodityShoppingList)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseObserver<BaseEntity>() {

                    @Override
                    public void onNext(@NonNull BaseEntity baseEntity) {

                        CommodityDetailEntity commodityDetailEntity = (CommodityDetailEntity) adapter.getItem(pos);
                        // "1" is the wished value, which the grid draws as checked.
                        commodityDetailEntity.setIsCollectionGoods("1");
                        //点击喜欢商品标志
                        adapter.getData().set(pos, commodityDetailEntity);
                        adapter.notifyItemChanged(pos);
                        ToastUtills.Shorts(getString(R.string.add_wish_success));
                        EventBus.getDefault().post(new ShoppingCartEvent());


                    }


                    @Override
                    protected void onError(ApiException e) {
                        ToastUtills.Shorts(e.getMessage());
                        hideProgress();

                    }
                });
    }

    /**
     * Inflates the banner item layout for a BaseEntity row. convert binds nothing, so the layout
     * shows as inflated.
     */
    private static class ContentItemBinder extends BaseItemBinder<BaseEntity, BaseViewHolder> {

        @NonNull
        @Override
        public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_commodity_banner, parent, false);
            return new BaseViewHolder(view);
        }

        @Override
        public void convert(@NonNull BaseViewHolder holder, BaseEntity bean) {

        }

    }


    /**
     * Draws a store commodity cell: the main picture, the name, the discount price and the
     * original price with a strike-through.
     */
    private static final class ImageItemBinder extends QuickItemBinder<CommodityDetailEntity> {

        @Override
        public void convert(@NotNull BaseViewHolder baseViewHolder, CommodityDetailEntity commodityDetailEntity) {
            if (commodityDetailEntity.getTbCommodityPicList() != null && !commodityDetailEntity.getTbCommodityPicList().isEmpty()) {
                String mainPushImgUrl = null;
                // The loop does not stop at the first match, so the last picture flagged main
                // wins. Without any, the first picture is used.
                for (int i = 0; i < commodityDetailEntity.getTbCommodityPicList().size(); i++) {
                    if (commodityDetailEntity.getTbCommodityPicList().get(i).getMainFlag() == 1) {
                        mainPushImgUrl = commodityDetailEntity.getTbCommodityPicList().get(i).getPicAddress();
                    }
                }
                Glide.with(App.getContext()).load(mainPushImgUrl != null ? mainPushImgUrl : commodityDetailEntity.getTbCommodityPicList().get(0).getPicAddress()).into((ImageView) (baseViewHolder.getView(R.id.app_main_shop_pic)));
            }
            baseViewHolder.setText(R.id.app_main_shop_title, commodityDetailEntity.getProductEname())
                    .setText(R.id.app_main_shop_price_number, "" + commodityDetailEntity.getDiscountPrice())
                    .setText(R.id.tv_commodity_original_price, "" + commodityDetailEntity.getOriginalPrice());
            TextView textView = ((TextView) (baseViewHolder.getView(R.id.tv_commodity_original_price)));
            textView.getPaint().setAntiAlias(true);
            // OR-ing keeps the paint's existing flags and adds the strike-through.
            textView.getPaint().setFlags(textView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);


        }

        @Override
        public int getLayoutId() {
            return R.layout.item_store_commodity;
        }

        @Override
        public void onClick(@NotNull BaseViewHolder holder, @NotNull View view, @NotNull CommodityDetailEntity data, int position) {

        }
    }


    /**
     * Draws a channel commodity cell: the picture, the discount badge, the brand, the prices, the
     * wish button state and the title with an optional tag.
     */
    private static class CommodityItemBinder extends BaseItemBinder<CommodityDetailEntity, BaseViewHolder> {


        @NonNull
        @Override
        public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_channel_commodity, parent, false);
            return new BaseViewHolder(view);
        }


        @Override
        public void convert(@NonNull BaseViewHolder helper, CommodityDetailEntity item) {
            ImageView app_main_shop_pic = (ImageView) helper.getView(R.id.app_main_shop_pic);
            // Position 0 gets 185dp and every other position 165dp, making the first cell taller
            // than the rest. Both branches set the height because holders are recycled, and a
            // reused holder would otherwise keep the old one.
            if (helper.getLayoutPosition() == 0) {
                ViewGroup.LayoutParams params = app_main_shop_pic.getLayoutParams();
                params.height = AppUtils.dip2px(getContext(), 185);
                app_main_shop_pic.setLayoutParams(params);
            } else {
                ViewGroup.LayoutParams params = app_main_shop_pic.getLayoutParams();
                params.height = AppUtils.dip2px(getContext(), 165);
                app_main_shop_pic.setLayoutParams(params);
            }

            String mainPushImgUrl = null;
            if (item.getTbCommodityPicList() != null && !item.getTbCommodityPicList().isEmpty()) {
                for (int i = 0; i < item.getTbCommodityPicList().size(); i++) {
                    if (item.getTbCommodityPicList().get(i).getMainFlag() == 1) {
                        mainPushImgUrl = item.getTbCommodityPicList().get(i).getPicAddress();
                    }
                }

                Glide.with(App.getContext()).load(mainPushImgUrl != null ? mainPushImgUrl : item.getTbCommodityPicList().get(0).getPicAddress()).into((ImageView) helper.getView(R.id.app_main_shop_pic));

            }


            // DecimalFormat("0") rounds to a whole number half-even. 32.6 gives 33, 32.5 gives 32,
            // 33.5 gives 34, and the badge then reads "-33%".
            DecimalFormat df2 = new DecimalFormat("0");
            int n = Integer.parseInt(df2.format(Double.valueOf(item.getDiscountPercentage())));
            helper.setText(R.id.app_main_shop_price_number, "" + item.getDiscountPrice())
                    .setText(R.id.tv_discount_percentage, "-" + n + "%")
                    .setText(R.id.tv_brand_name, item.getProductBrandName())
                    .setText(R.id.tv_commodity_original_price, "" + item.getOriginalPrice())
            ;
            ShineButton shineButton = (ShineButton) helper.getView(R.id.shine_button);
            // The button does not take taps itself. It only shows the wish state.
            shineButton.setClickable(false);
            // "1" draws checked with the n icon. "2" and any other value draw unchecked with the r
            // icon. A null flag skips all of it.
            if (item.getIsCollectionGoods() != null) {
                if (item.getIsCollectionGoods().equals("1")) {
                    shineButton.setChecked(true, true);
                    shineButton.setBackgroundResource(R.mipmap.channel_wish_n_icon);
                } else if (item.getIsCollectionGoods().equals("2")) {
                    shineButton.setChecked(false);
                    shineButton.setBackgroundResource(R.mipmap.channel_wish_r_icon);

                } else {
                    shineButton.setChecked(false);
                    shineButton.setBackgroundResource(R.mipmap.channel_wish_r_icon);
                }
            }

            TextView tvTitle = helper.getView(R.id.app_main_shop_title);
            if (item.getRecommendTagContent() != null
                    && item.getRecommendTagContent().length() > 0) {
                // The tag is put in front of the name, so indexOf finds it at 0. Tag "Hot" and
                // name "Tea" give "HotTea" with the span over 0..3.
                SpannableString builder = new SpannableString(item.getRecommendTagContent() + item.getProductEname());
                int startSpan = (item.getRecommendTagContent() + item.getProductEname()).indexOf(item.getRecommendTagContent());
                int endSpan = startSpan + item.getRecommendTagContent().length();

                int btnBgColor = getContext().getResources().getColor(R.color.tag_color);
                int textColor = getContext().getResources().getColor(R.color.red_banner);


                // SPAN_INCLUSIVE_EXCLUSIVE grows the span for text inserted at its start but not
                // at its end.
                builder.setSpan(new RadiusBackgroundSpan(btnBgColor, 10, textColor), startSpan, endSpan
                        , Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                tvTitle.setText(builder);
            } else {
                tvTitle.setText(item.getProductEname());
            }
        }


    }

}
