/*
 * Shows one store's commodities as a two-column staggered grid with pull-to-refresh and automatic
 * load-more, and lets a logged-in user add or remove an item from the wish list. InitView reads
 * the arguments built by newInstance, wires the adapter listeners and requests the first page.
 * Every list request goes through onRefreshData, which signs the JSON body and, on reply, replaces
 * the list for page 1 or appends later pages. The field current is the shared page counter:
 * refresh, the first load and a matching sort event reset it to 1, load-more increments it, and a
 * failed later page rolls it back. The fragment registers on EventBus in InitView and unregisters
 * in onDestroy.
 */
package com.s4u.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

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
import com.s4u.base.evenbus.AddWishEvent;
import com.s4u.base.evenbus.NewProductSortEvent;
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

public class NewStoreCommodityFragment extends BaseFragment {
    private SmartRefreshLayout smart_refresh_layout;
    private RecyclerView recycler_view;
    private String sortingType;
    private String storeBrand;
    /**
     * These two keys are shared by newInstance and InitView, while the store id and location keys
     * are written as literals in both places and must be kept identical by hand.
     */
    private static String SORTING_TYPE = "sortingType";
    private static String STORE_BRAND = "storeBrand";
    private StoreCommodityAdapter storeCommodityAdapter;
    private String storeId;
    /**
     * Page number sent with each list request, starting at 1; a reply for page 1 replaces the
     * adapter's data, and a reply for any higher page is appended to it.
     */
    private int current = 1;
    /**
     * Handed to the adapter at construction, then reassigned to each reply's records, so after a
     * reply it holds only that reply's page rather than everything on screen.
     */
    private List<CommodityDetailEntity> commodityDetailEntities = new ArrayList<>();
    /**
     * Stays empty until a sort event supplies a category; from then on refresh and load-more keep
     * sending that category.
     */
    private String productCategoryId = "";

    /**
     * Position of the last tapped wish button. The add and remove requests read it when they are
     * sent, so each response updates the row that was tapped for it.
     */
    private int selectPos;

    public int getSelectPos() {
        return selectPos;
    }

    public void setSelectPos(int selectPos) {
        this.selectPos = selectPos;
    }

    /**
     * All five values are stored as String arguments. InitView reads each one back and falls back
     * to "" only when no arguments bundle exists at all.
     */
    public static NewStoreCommodityFragment newInstance(String sortingType, String storeBrand, String store_id, String latitude, String longitude) {
        NewStoreCommodityFragment fragment = new NewStoreCommodityFragment();
        Bundle args = new Bundle();
        args.putString(SORTING_TYPE, sortingType);
        args.putString(STORE_BRAND, storeBrand);
        args.putString("store_id", store_id);
        args.putString("latitude", latitude);
        args.putString("longitude", longitude);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in InitView, so sort events stop reaching this fragment
        // once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setStatus(NewProductSortEvent scanningEvent) {
        // Only type 100 from this store reloads: the page resets to 1 so the reply replaces the
        // list instead of being appended to it, and the category stays for refresh and load-more.
        switch (storeId.equals(scanningEvent.getStoreId()) ? scanningEvent.getType() : 0) {
            case 100:
                current = 1;
                productCategoryId = scanningEvent.getProductCategoryId();
                onRefreshData(storeBrand, sortingType, productCategoryId);
                break;
            default:
                break;
        }
    }

    private String latitude, longitude;

    @Override
    protected void InitView(View view) {
        // Registration happens before storeId is read below, but events are delivered on the main
        // thread, so setStatus cannot run before InitView returns.
        EventBus.getDefault().register(this);
        smart_refresh_layout = view.findViewById(R.id.smart_refresh_layout);
        recycler_view = view.findViewById(R.id.recycler_view);
        storeCommodityAdapter = new StoreCommodityAdapter(commodityDetailEntities);
        storeCommodityAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The detail screen gets the store and location strings unchanged, plus the tapped
                // row's commodity id turned into a String by concatenating it with "".
                Intent intent = new Intent(getContext(), MainCommodityInfo.class);
                intent.putExtra("longitude", longitude);
                intent.putExtra("latitude", latitude);
                intent.putExtra("store_id", storeId);
                intent.putExtra(UIHelper.CommoityId, "" + storeCommodityAdapter.getData().get(position).getCommodityId());
                getContext().startActivity(intent);
            }
        });
        // Two columns stacked vertically; rows can have different heights in each column.
        recycler_view.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        recycler_view.setAdapter(storeCommodityAdapter);
        String typeParam = "";
        if (getArguments() != null) {
            typeParam = getArguments().getString(SORTING_TYPE);
        }
        // Map the sorting argument to the server's sorting code
        switch (typeParam) {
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
        if (getArguments() != null) {
            storeBrand = getArguments().getString(STORE_BRAND);
        }else {
            storeBrand="";
        }
        if (getArguments() != null) {
            storeId = getArguments().getString("store_id");
        }else {
            storeId="";
        }

        if (getArguments() != null) {
            latitude = getArguments().getString("latitude");
        }else {
            latitude="";
        }
        if (getArguments() != null) {
            longitude = getArguments().getString("longitude");
        }else {
            longitude="";
        }


        // With auto load-more the adapter fires the listener as the user nears the end of the
        // list. The listener increments current before requesting, so after page 1 has loaded the
        // next request sends current = 2.
        storeCommodityAdapter.getLoadMoreModule().setAutoLoadMore(true);
        storeCommodityAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                current++;
                onRefreshData(storeBrand, sortingType, productCategoryId);
            }
        });

        // Both child views lead to the same wish toggle below, so the switch treats their ids as
        // one case.
        storeCommodityAdapter.addChildClickViewIds(R.id.rl_shine_button, R.id.iv_channel_favorites);
        storeCommodityAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Stored before any request is built, because removeShoppingCartCommodity and
                // addShoppingCart read this position to know which row to update on success.
                setSelectPos(position);
                switch (view.getId()) {
                    case R.id.iv_channel_favorites:
                    case R.id.rl_shine_button:

                        // A user who is not logged in is sent to the login screen and no request
                        // is made.
                        if (PreferencesUtil.getBooleanPreferences(getActivity(), "is_login", false)) {
                            // "1" marks a row as already wished, so the tap removes it; any other
                            // value adds it. Successful responses write "1" or "2" back into the
                            // row, so the next tap goes the other way.
                            if ("1".equals(((CommodityDetailEntity) adapter.getData().get(position)).getIsCollectionGoods())) {
                                removeShoppingCartCommodity("" + ((CommodityDetailEntity) adapter.getData().get(position)).getCommodityId());
                            } else {
                                addShoppingCart("" + ((CommodityDetailEntity) adapter.getData().get(position)).getCommodityId());
                                uploadUserBehaviorInformation(getActivity(), storeCommodityAdapter.getData().get(position), 2, "1");
                                commodityTrack(getActivity(), storeCommodityAdapter.getData().get(position), 2, "1");
                            }
                        } else {
                            startActivity(new Intent().setClass(getActivity(), LogOrRegisterActivity.class));
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        smart_refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts at page 1 and keeps the current category, so the reply
                // replaces the list.
                current = 1;
                onRefreshData(storeBrand, sortingType, productCategoryId);
            }
        });
        // This is the first load. The progress indicator is shown after the request is issued and
        // is hidden by that request's onNext or onError.
        current = 1;
        onRefreshData(storeBrand, sortingType, productCategoryId);
        showProgress("");

    }

    private void removeShoppingCartCommodity(String commodityId) {
        // The position is captured now, so a later tap that changes selectPos before this reply
        // arrives does not redirect the update to another row.
        final int pos = getSelectPos();
        RQShoppingCartRemove rqShoppingCartRemove = new RQShoppingCartRemove();
        RQShoppingCartRemove.DataBean dataBean = new RQShoppingCartRemove.DataBean();
        dataBean.setUserId(PreferenceHelper.readString(getActivity(), "IgnoranceData", "UserId"));
        dataBean.setDelFlag("1");
        dataBean.setProductId(commodityId);
        rqShoppingCartRemove.setData(dataBean);
        // The sign is blanked before serialising, so the signed JSON contains an empty sign field.
        // The result of SignUtil then becomes the sign. If encoding fails, the raw JSON is used as
        // the sign instead.
        rqShoppingCartRemove.setSign("");
        Gson gSon = new GsonBuilder().disableHtmlEscaping().create();
        String json = gSon.toJson(rqShoppingCartRemove);
        String data = json;
        try {
            data = SignUtil.getSignReportURL(json);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        rqShoppingCartRemove.setSign(data);
        // Requests are bound to the DESTROY event, so their callbacks stop once the fragment is
        // destroyed and cannot touch views that are gone.
        RetrofitApiFactory.createApi(TestApi.class)
                .removeShoppingCartCommodity(rqShoppingCartRemove)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseObserver<BaseEntity>() {


                    @Override
                    public void onNext(BaseEntity entity) {
                        // The row is flipped to "2" locally instead of reloading the list, and
                        // notifyItemChanged redraws only that cell.
                        CommodityDetailEntity detailEntity = storeCommodityAdapter.getItem(pos);
                        detailEntity.setIsCollectionGoods("2");
                        storeCommodityAdapter.getData().set(pos, detailEntity);
                        storeCommodityAdapter.notifyItemChanged(pos);
                        ToastUtills.Shorts(getString(R.string.cancel_wish));
                    }

                    @Override
                    protected void onError(ApiException e) {
                        ToastUtills.Shorts(e.getMessage());
                    }
                });

    }

    private void addShoppingCart(String commodityId) {
        // Captured for the same reason as in removeShoppingCartCommodity: the reply updates the
        // row tapped for this request.
        final int pos = getSelectPos();
        RQCommodityShoppingList rqCuponTempleteList = new RQCommodityShoppingList();
        RQCommodityShoppingList.DataBean dataBean = new RQCommodityShoppingList.DataBean();
        rqCuponTempleteList.setSign("");
        dataBean.setUserId(PreferenceHelper.readString(getActivity(), "IgnoranceData", "UserId"));
        dataBean.setUserName(PreferenceHelper.readString(getActivity(), "IgnoranceData", "UserName"));
        dataBean.setProductId(commodityId);
        // Each add sends a quantity of one for the tapped product.
        dataBean.setProductNum("1");
        rqCuponTempleteList.setData(dataBean);
        Gson gSon = new GsonBuilder().disableHtmlEscaping().create();
        String json = gSon.toJson(rqCuponTempleteList);
        String data = json;
        try {
            data = SignUtil.getSignReportURL(json);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        rqCuponTempleteList.setSign(data);

        RetrofitApiFactory.createApi(TestApi.class)
                .addShoppingCart(rqCuponTempleteList)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseObserver<BaseEntity>() {


                    @Override
                    public void onNext(BaseEntity entity) {
                        // On success the row is marked "1" and redrawn. An AddWishEvent carrying
                        // the id and the entity is then posted so other EventBus subscribers can
                        // react to the new wish.
                        CommodityDetailEntity detailEntity = storeCommodityAdapter.getItem(pos);
                        detailEntity.setIsCollectionGoods("1");
                        storeCommodityAdapter.getData().set(pos, detailEntity);
                        storeCommodityAdapter.notifyItemChanged(pos);
                        ToastUtills.Shorts(getString(R.string.add_wish_success));
                        EventBus.getDefault().post(new AddWishEvent(1, "" + detailEntity.getCommodityId(), detailEntity));
                    }

                    @Override
                    protected void onError(ApiException e) {
                        ToastUtills.Shorts(e.getMessage());
                        hideProgress();
                    }
                });

    }


    private void onRefreshData(String storeBrand, String sortingType, String productcategoryId) {
        RQShopCommodity rqShopCommodity = new RQShopCommodity();
        RQShopCommodity.DataBean dataBean = new RQShopCommodity.DataBean();
        // Snapshot of the page being requested. current can change before the reply arrives,
        // through load-more or refresh, so the callbacks use page to choose between replacing and
        // appending.
        final int page = current;
        dataBean.setCurrent(String.valueOf(current));
        // Pages hold 20 records.
        dataBean.setSize("20");
        dataBean.setStoreBrand(storeBrand);
        dataBean.setSortingType(sortingType);
        dataBean.setProductCategoryId(productcategoryId);
        dataBean.setUserId(PreferencesUtil.getStringPreferences(getActivity(), "UserId"));
        // The login flag is sent as "1" when the stored is_login preference is true, and "2"
        // otherwise.
        dataBean.setWhetherLogin(PreferencesUtil.getBooleanPreferences(getActivity(), "is_login", false) ? "1" : "2");
        rqShopCommodity.setSign("");
        rqShopCommodity.setData(dataBean);
        Gson gSon = new GsonBuilder().disableHtmlEscaping().create();
        String json = gSon.toJson(rqShopCommodity);
        String data = json;
        try {
            data = SignUtil.getSignReportURL(json);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        rqShopCommodity.setSign(data);
        RetrofitApiFactory.createApi(TestApi.class)
                .getStoreCommodity(rqShopCommodity)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseObserver<ShopCommodityEntity>() {


                    @Override
                    public void onNext(ShopCommodityEntity entity) {
                        hideProgress();
                        smart_refresh_layout.finishRefresh();
                        // There are four outcomes. An empty or missing page 1 clears the list. An
                        // empty later page calls loadMoreEnd, which stops further automatic loads;
                        // for example, if page 3 returns no records, current stays at 3. A
                        // non-empty page 1 replaces the list. A non-empty later page is appended
                        // and loadMoreComplete re-arms load-more.
                        commodityDetailEntities = entity.getRecords();
                        if (entity.getRecords() == null || entity.getRecords().isEmpty()) {
                            if (page == 1) {
                                storeCommodityAdapter.setNewData(commodityDetailEntities);
                            } else {
                                storeCommodityAdapter.getLoadMoreModule().loadMoreEnd();
                            }
                        } else {
                            if (page == 1) {
                                storeCommodityAdapter.setNewData(commodityDetailEntities);
                            } else {
                                storeCommodityAdapter.addData(commodityDetailEntities);
                                storeCommodityAdapter.getLoadMoreModule().loadMoreComplete();
                            }
                        }
                        // Set after every successful reply; the adapter shows this layout whenever
                        // its data is empty, for example when page 1 returns no records.
                        storeCommodityAdapter.setEmptyView(R.layout.empty_default);
                    }

                    @Override
                    protected void onError(ApiException e) {
                        smart_refresh_layout.finishRefresh();
                        hideProgress();
                        // The counter rolls back only for a failed later page that is still the
                        // latest request. If page 3 fails while current is 3, current becomes 2
                        // and loadMoreFail lets the next load-more ask for page 3 again. If a
                        // refresh has already reset current to 1, nothing is changed.
                        if (page > 1 && page == current) {
                            current--;
                            storeCommodityAdapter.getLoadMoreModule().loadMoreFail();
                        }
                        ToastUtills.Shorts(e.getMessage());
                    }
                });

    }

    @Override
    protected int getLayoutResource() {
        // This layout must contain the smart_refresh_layout and recycler_view ids that InitView
        // looks up.
        return R.layout.fg_test;
    }

    @Override
    protected void lazyInit() {
    }


}
