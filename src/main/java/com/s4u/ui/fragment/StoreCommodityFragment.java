/*
 * Shows one store's products in a two-column grid. Pages come from a signed store-commodity
 * request, with pull-to-refresh, automatic load-more and a wish-list toggle on each card. InitView
 * reads the arguments, turns the sorting name into a numeric code and requests page 1. Refresh
 * resets the shared counter current to 1 and load-more increments it; both then call
 * onRefreshData, which replaces the list for page 1 and appends any later page. A matching
 * DiscountProductSortEvent sets a category filter and reloads from page 1. The add and remove
 * requests capture selectPos when they are sent and update that row when the server answers.
 */
package com.s4u.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.s4u.R;
import com.s4u.app.UIHelper;
import com.s4u.base.evenbus.DiscountProductSortEvent;
import com.s4u.base.ui.BaseFragment;
import com.s4u.base.utils.PreferencesUtil;
import com.s4u.base.utils.RxUtils;
import com.s4u.base.utils.ToastUtills;
import com.s4u.database.databean.BaseEntity;
import com.s4u.database.databean.CommodityDetailEntity;
import com.s4u.database.databean.commodity.RQCommodityShoppingList;
import com.s4u.database.databean.shop.RQShopCommodity;
import com.s4u.database.databean.shop.ShopCommodityEntity;
import com.s4u.database.databean.shoppingcart.RQShoppingCartRemove;
import com.s4u.database.light.PreferenceHelper;
import com.s4u.http.ApiException;
import com.s4u.http.BaseObserver;
import com.s4u.http.RetrofitApiFactory;
import com.s4u.http.sign.SignUtil;
import com.s4u.ui.activity.LogOrRegisterActivity;
import com.s4u.ui.activity.MainCommodityInfo;
import com.s4u.ui.activity.test.TestApi;
import com.s4u.ui.fragment.adapter.StoreCommodityAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StoreCommodityFragment extends BaseFragment {

    private SmartRefreshLayout smart_refresh_layout;
    private RecyclerView recycler_view;
    private StoreCommodityAdapter storeCommodityAdapter;
    /**
     * Page number of the latest request, starting at 1. Refresh, load-more, the event handler and
     * the error path of onRefreshData all change it.
     */
    private int current = 1;
    /**
     * The adapter is built around this list. Each successful response then reassigns it to that
     * response's records, which may be null, so afterwards it holds only the last page received.
     */
    private List<CommodityDetailEntity> commodityDetailEntities = new ArrayList<>();
    /**
     * Bundle keys that newInstance writes and InitView reads; the other three keys are literal
     * strings that must match in both places.
     */
    private static String SORTING_TYPE = "sortingType";
    private static String STORE_BRAND = "storeBrand";
    private String storeBrand;
    /**
     * Code sent to the server: "1" for news, "2" for discount and "0" for anything else, set in
     * InitView.
     */
    private String sortingType;
    /**
     * Adapter position of the last tapped heart or shine view.
     */
    private int selectPos;
    /**
     * Empty until a matching sort event sets it; it is sent with every later page request.
     */
    private String productCategoryId = "";
    /**
     * Read from the arguments, compared with each event's store id, and passed on to the product
     * detail screen together with the coordinates.
     */
    private String storeId;
    private String latitude;
    private String longitude;

    public int getSelectPos() {
        return selectPos;
    }

    public void setSelectPos(int selectPos) {
        this.selectPos = selectPos;
    }

    /**
     * Packs the five values into the arguments bundle; InitView reads them back, and none is read
     * before then.
     */
    public static StoreCommodityFragment newInstance(String sortingType, String storeBrand, String storeId, String latitude, String longitude) {
        StoreCommodityFragment storeCommodityFragment = new StoreCommodityFragment();
        Bundle bundle = new Bundle();
        bundle.putString(SORTING_TYPE, sortingType);
        bundle.putString(STORE_BRAND, storeBrand);
        bundle.putString("store_id", storeId);
        bundle.putString("latitude", latitude);
        bundle.putString("longitude", longitude);
        storeCommodityFragment.setArguments(bundle);
        return storeCommodityFragment;
    }

    @Override
    protected int getLayoutResource() {
        // This layout must contain the smart_refresh_layout and recycler_view ids that InitView
        // looks up.
        return R.layout.fg_test;
    }

    @Override
    protected void InitView(View mRootView) {
        // Registration makes setStatus receive events; onDestroy removes it.
        EventBus.getDefault().register(this);
        smart_refresh_layout = mRootView.findViewById(R.id.smart_refresh_layout);
        recycler_view = mRootView.findViewById(R.id.recycler_view);
        storeCommodityAdapter = new StoreCommodityAdapter(commodityDetailEntities);
        storeCommodityAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                Intent intent = new Intent(getContext(), MainCommodityInfo.class);
                intent.putExtra("store_id", storeId);
                intent.putExtra("longitude", longitude);
                intent.putExtra("latitude", latitude);
                // Appending "" turns the commodity id into the string extra that the detail screen
                // is given.
                intent.putExtra(UIHelper.CommoityId, storeCommodityAdapter.getData().get(position).getCommodityId() + "");
                getContext().startActivity(intent);
            }
        });
        // Only these two child views fire onItemChildClick, and both lead to the same wish-list
        // toggle.
        storeCommodityAdapter.addChildClickViewIds(R.id.rl_shine_button, R.id.iv_channel_favorites);
        storeCommodityAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Stored so the add and remove requests take the row to update when they are
                // sent.
                setSelectPos(position);
                switch (view.getId()) {
                    case R.id.iv_channel_favorites:
                    case R.id.rl_shine_button:
                        // A user who is not logged in is sent to the login screen, and no request
                        // is made.
                        if (PreferencesUtil.getBooleanPreferences(getActivity(), "is_login", false)) {
                            // "1" marks the product as collected, so the tap removes it; any other
                            // value adds it and also makes the two reporting calls with arguments
                            // 2 and "1".
                            if ("1".equals(((CommodityDetailEntity) adapter.getData().get(position)).getIsCollectionGoods())) {
                                removeShoppingCartCommodity(((CommodityDetailEntity) adapter.getData().get(position)).getCommodityId() + "");
                            } else {
                                addShoppingCart(((CommodityDetailEntity) adapter.getData().get(position)).getCommodityId() + "");
                                uploadUserBehaviorInformation(getActivity(), storeCommodityAdapter.getData().get(position), 2, "1");
                                commodityTrack(getActivity(), storeCommodityAdapter.getData().get(position), 2, "1");
                            }
                        } else {
                            startActivity(new Intent().setClass(getActivity(), LogOrRegisterActivity.class));
                        }
                        break;
                }
            }
        });
        // Two columns stacked vertically; cards of different heights do not leave row gaps.
        recycler_view.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        recycler_view.setAdapter(storeCommodityAdapter);
        // Starts as "" so that, with no arguments, the switch below falls to the default and sends
        // "0".
        String sorting_type = "";
        if(getArguments()!=null){
            sorting_type = getArguments().getString(SORTING_TYPE);
        }
        // Each argument falls back to "" when the fragment has no arguments.
        if(getArguments()!=null){
            storeId = getArguments().getString("store_id");
        }else{
            storeId = "";
        }
        if(getArguments()!=null){
            latitude = getArguments().getString("latitude");
        }else{
            latitude = "";
        }
        if(getArguments()!=null){
            longitude = getArguments().getString("longitude");
        }else{
            longitude = "";
        }
        // For example "discount" becomes "2", and "" or an unknown name becomes "0".
        switch (sorting_type) {
            case "news":
                sortingType = "1";
                break;
            case "discount":
                sortingType = "2";
                break;
            default:
                sortingType = "0";
                break;
        }
        if( getArguments()!=null){
            storeBrand = getArguments().getString(STORE_BRAND);
        }else{
            storeBrand = "";
        }
        // Load-more fires by itself when the list scrolls near its end, and onLoadMore then asks
        // for the next page.
        storeCommodityAdapter.getLoadMoreModule().setAutoLoadMore(true);
        storeCommodityAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page number is advanced before the request. A failed load-more steps current
                // back.
                current++;
                onRefreshData(storeBrand, sortingType, productCategoryId);
            }
        });
        smart_refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Back to page 1, so the reply replaces the list instead of appending to it.
                current = 1;
                onRefreshData(storeBrand, sortingType, productCategoryId);
            }
        });
        // The first load uses page 1. onRefreshData's callbacks hide the progress that is shown
        // next.
        current = 1;
        onRefreshData(storeBrand, sortingType, productCategoryId);
        showProgress("");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setStatus(DiscountProductSortEvent event) {
        // Only type 101 from this store reloads. The category id from the event is kept for later
        // refresh and load-more.
        if (event.getType() == 101 && storeId.equals(event.getStoreId())) {
            // Page 1 again, so the list for the new category replaces the old one.
            current = 1;
            productCategoryId = event.getProductCategoryId();
            onRefreshData(storeBrand, sortingType, productCategoryId);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in InitView, so a destroyed fragment no longer receives
        // events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Left empty; all loading starts in InitView.
     */
    @Override
    protected void lazyInit() {
    }

    /**
     * Sends a delete request with delFlag "1" for this product and the stored user id. On success
     * the row's flag becomes "2", which makes the next tap add it again.
     */
    private void removeShoppingCartCommodity(String productId) {
        // Copied now, so that a tap on another card before the reply arrives does not move the
        // update to that card.
        final int pos = getSelectPos();
        RQShoppingCartRemove rqShoppingCartRemove = new RQShoppingCartRemove();
        RQShoppingCartRemove.DataBean dataBean = new RQShoppingCartRemove.DataBean();
        dataBean.setUserId(PreferenceHelper.readString(getActivity(), "IgnoranceData", "UserId"));
        dataBean.setDelFlag("1");
        dataBean.setProductId(productId);
        rqShoppingCartRemove.setData(dataBean);
        // The sign is blank while the request is serialized; the signed output then replaces it.
        // If encoding fails, the unsigned JSON itself becomes the sign.
        rqShoppingCartRemove.setSign("");
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String json = gson.toJson(rqShoppingCartRemove);
        try {
            json = SignUtil.getSignReportURL(json);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        rqShoppingCartRemove.setSign(json);
        TestApi api = RetrofitApiFactory.createApi(TestApi.class);
        // bindUntilEvent ends the stream when the fragment is destroyed, so a late reply does not
        // touch the adapter.
        api.removeShoppingCartCommodity(rqShoppingCartRemove).compose(RxUtils.rxSchedulerHelper()).compose(RxUtils.<BaseEntity>handleResult()).compose(this.<BaseEntity>bindUntilEvent(FragmentEvent.DESTROY)).subscribe(new BaseObserver<BaseEntity>() {
            @Override
            protected void onError(ApiException ex) {
                // On failure only a message is shown, and the row keeps its old flag.
                ToastUtills.Shorts(ex.getMessage());
            }

            @Override
            public void onNext(BaseEntity response) {
                // Updates the row that was selected when this request was made.
                CommodityDetailEntity item = storeCommodityAdapter.getItem(pos);
                item.setIsCollectionGoods("2");
                // Puts the same object back at the same index, then redraws only that card.
                storeCommodityAdapter.getData().set(pos, item);
                storeCommodityAdapter.notifyItemChanged(pos);
                ToastUtills.Shorts(getString(R.string.cancel_wish));
            }
        });
    }

    /**
     * Adds one unit of the product for the stored user id and name. On success the row's flag
     * becomes "1", so the next tap removes it.
     */
    private void addShoppingCart(String productId) {
        final int pos = getSelectPos();
        RQCommodityShoppingList rqCommodityShoppingList = new RQCommodityShoppingList();
        RQCommodityShoppingList.DataBean dataBean = new RQCommodityShoppingList.DataBean();
        rqCommodityShoppingList.setSign("");
        dataBean.setUserId(PreferenceHelper.readString(getActivity(), "IgnoranceData", "UserId"));
        dataBean.setUserName(PreferenceHelper.readString(getActivity(), "IgnoranceData", "UserName"));
        dataBean.setProductId(productId);
        dataBean.setProductNum("1");
        rqCommodityShoppingList.setData(dataBean);
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String json = gson.toJson(rqCommodityShoppingList);
        try {
            json = SignUtil.getSignReportURL(json);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        rqCommodityShoppingList.setSign(json);
        TestApi api = RetrofitApiFactory.createApi(TestApi.class);
        api.addShoppingCart(rqCommodityShoppingList).compose(RxUtils.rxSchedulerHelper()).compose(RxUtils.<BaseEntity>handleResult()).compose(this.<BaseEntity>bindUntilEvent(FragmentEvent.DESTROY)).subscribe(new BaseObserver<BaseEntity>() {
            @Override
            protected void onError(ApiException ex) {
                ToastUtills.Shorts(ex.getMessage());
                // The error path also hides the progress indicator; the success path does not
                // touch it.
                hideProgress();
            }

            @Override
            public void onNext(BaseEntity response) {
                CommodityDetailEntity item = storeCommodityAdapter.getItem(pos);
                item.setIsCollectionGoods("1");
                storeCommodityAdapter.getData().set(pos, item);
                storeCommodityAdapter.notifyItemChanged(pos);
                ToastUtills.Shorts(getString(R.string.add_wish_success));
            }
        });
    }

    /**
     * Requests page current with 20 items, filtered by brand, sorting code and category. The reply
     * either replaces or extends the adapter's data.
     */
    private void onRefreshData(String storeBrand, String sortingType, String productCategoryId) {
        // Snapshot of the page, so the callbacks handle the page this request asked for even if
        // current changes before the reply.
        final int page = current;
        RQShopCommodity rqShopCommodity = new RQShopCommodity();
        RQShopCommodity.DataBean dataBean = new RQShopCommodity.DataBean();
        dataBean.setCurrent(String.valueOf(current));
        dataBean.setSize("20");
        dataBean.setStoreBrand(storeBrand);
        dataBean.setSortingType(sortingType);
        dataBean.setProductCategoryId(productCategoryId);
        dataBean.setUserId(PreferencesUtil.getStringPreferences(getActivity(), "UserId"));
        // Sends "1" when the user is logged in and "2" otherwise.
        dataBean.setWhetherLogin(PreferencesUtil.getBooleanPreferences(getActivity(), "is_login", false) ? "1" : "2");
        rqShopCommodity.setSign("");
        rqShopCommodity.setData(dataBean);
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String json = gson.toJson(rqShopCommodity);
        try {
            json = SignUtil.getSignReportURL(json);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        rqShopCommodity.setSign(json);
        TestApi api = RetrofitApiFactory.createApi(TestApi.class);
        api.getStoreCommodity(rqShopCommodity).compose(RxUtils.rxSchedulerHelper()).compose(RxUtils.<ShopCommodityEntity>handleResult()).compose(this.<ShopCommodityEntity>bindUntilEvent(FragmentEvent.DESTROY)).subscribe(new BaseObserver<ShopCommodityEntity>() {
            @Override
            protected void onError(ApiException ex) {
                smart_refresh_layout.finishRefresh();
                hideProgress();
                ToastUtills.Shorts(ex.getMessage());
                // A failed first page leaves the list as it is. A failed later page steps back
                // only if no newer request has moved current. For example, page 3 fails while
                // current is 3, current becomes 2, and the next load-more asks for page 3 again.
                if (page != 1) {
                    if (current == page) {
                        current--;
                    }
                    storeCommodityAdapter.getLoadMoreModule().loadMoreFail();
                }
            }

            @Override
            public void onNext(ShopCommodityEntity response) {
                hideProgress();
                smart_refresh_layout.finishRefresh();
                commodityDetailEntities = response.getRecords();
                // Four cases: page 1 with records replaces the list, and a later page with records
                // appends them and reopens load-more. Page 1 with no records replaces the list
                // with that empty or null result. A later page with no records ends load-more, so
                // no more pages are requested until a refresh.
                if (response.getRecords() != null && !response.getRecords().isEmpty()) {
                    if (page == 1) {
                        storeCommodityAdapter.setNewData(commodityDetailEntities);
                    } else {
                        storeCommodityAdapter.addData(commodityDetailEntities);
                        storeCommodityAdapter.getLoadMoreModule().loadMoreComplete();
                    }
                } else{
                    if (page == 1) {
                        storeCommodityAdapter.setNewData(commodityDetailEntities);
                    } else {
                        storeCommodityAdapter.getLoadMoreModule().loadMoreEnd();
                    }
                }
                // Set after each successful reply; it appears only while the adapter holds no
                // items.
                storeCommodityAdapter.setEmptyView(R.layout.empty_default);
            }
        });
    }
}
