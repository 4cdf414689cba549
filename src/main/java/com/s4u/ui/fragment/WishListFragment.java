/*
 * Shows the signed-in user's wish list in a pull-to-refresh RecyclerView with swipe menus per row,
 * and lets the user delete, restore, edit, open or move items into the cart. InitView registers
 * for EventBus, wires the adapter click handlers and makes the first fetch; onResume and three
 * EventBus handlers then go through firstLoad, which either empties the list or fetches it again.
 * Every server call builds a request bean, serializes it with Gson while its sign field is blank,
 * passes that JSON to SignUtil and stores the result as the sign, then sends it through Retrofit
 * with Rx transformers bound until the view is destroyed. The row index stored by the child click
 * handler is read later by the response callbacks to update that row.
 */
package com.s4u.ui.fragment;

import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout;
import com.s4u.R;
import com.s4u.app.App;
import com.s4u.app.UIHelper;
import com.s4u.base.evenbus.ClearWishStatusEvent;
import com.s4u.base.evenbus.EditEvent;
import com.s4u.base.evenbus.ShoppingCartEvent;
import com.s4u.base.evenbus.WishStatusEvent;
import com.s4u.base.ui.BaseFragment;
import com.s4u.base.utils.RxUtils;
import com.s4u.base.utils.ToastUtills;
import com.s4u.database.databean.BaseEntity;
import com.s4u.database.databean.ShoppingCommodityEntity;
import com.s4u.database.databean.shoppingcart.RQShoppingCartInquire;
import com.s4u.database.databean.shoppingcart.RQShoppingCartRemove;
import com.s4u.database.databean.shoppingcart.WishShoppingCartEntity;
import com.s4u.database.databean.wish.RequestWishAddCartEntity;
import com.s4u.database.databean.wish.RequestWishRemoveCartEntity;
import com.s4u.database.light.PreferenceHelper;
import com.s4u.http.ApiException;
import com.s4u.http.BaseObserver;
import com.s4u.http.RetrofitApiFactory;
import com.s4u.http.sign.SignUtil;
import com.s4u.ui.activity.MainCommodityInfo;
import com.s4u.ui.activity.OffShelfCommodityAc;
import com.s4u.ui.activity.shopCart.EditWishAc;
import com.s4u.ui.activity.test.TestApi;
import com.s4u.ui.fragment.adapter.WishAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WishListFragment extends BaseFragment {
    /**
     * Backing list handed to WishAdapter when it is built in InitView; later updates go through
     * adapter calls such as setList, setNewData and remove.
     */
    private List<ShoppingCommodityEntity> shoppingCommodityEntities = new ArrayList<>();
    private ConstraintLayout constraint_layout;
    private TextView tv_add_commodity;
    private SmartRefreshLayout smart_refresh_layout;
    //添加商品
    private RelativeLayout rl_add_commodity;
    private WishAdapter wishAdapter;

    public int getSelectPosition() {
        return selectPosition;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    /**
     * Index of the row last touched through a child view. The response callbacks of
     * removeShoppingCartCommodity, addShoppingCart and removeShoppingCart read it when the reply
     * arrives, not when the request was sent, so it must still point at the same row by then.
     */
    private int selectPosition;

    private RecyclerView wish_recycle_view;
    /**
     * Holds the type of the last WishStatusEvent received; setStatus writes it.
     */
    private int edit;

    /**
     * One shared instance. Until it is destroyed, newInstance returns the same fragment.
     */
    public static WishListFragment wishListFragment;

    /**
     * Reuses the static instance if one exists and creates it otherwise; onDestroy clears it, so
     * the next call after destruction builds a fresh fragment.
     */
    public static WishListFragment newInstance() {
        if (wishListFragment == null)
            wishListFragment = new WishListFragment();
        return wishListFragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fg_wish_list;
    }

    /**
     * Reads the "IfLoginAccountNumber" flag from the "IgnoranceData" preferences, defaulting to
     * false. When it is false the adapter gets an empty list and no request is sent; otherwise the
     * list is fetched again. It uses wishAdapter, so InitView must have run first.
     */
    private void firstLoad() {
        if (!PreferenceHelper.readBoolean(App.getContext(), "IgnoranceData", "IfLoginAccountNumber", false)) {
            wishAdapter.setNewData(new ArrayList<ShoppingCommodityEntity>());
            return;
        }
//        刷新
        getWishList();
    }

    /**
     * Records every event type, but only type 1 triggers a reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setStatus(WishStatusEvent event) {
        edit = event.getType();
        if (event.getType() == 1)
            firstLoad();
    }

    /**
     * Only type 0 reloads the list; any other cart event type is ignored here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cartInfoUpdate(ShoppingCartEvent event) {
        if (event.getType() == 0) {
            firstLoad();
        }
    }

    /**
     * For type 0 the list is reloaded, then a snackbar reports how many ids the event carries, for
     * example 3 ids give "3 product has been deleted". Its Revoke action sends that same id list
     * to revokeShoppingCartCommodity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void set(EditEvent event) {
        if (event.getType() == 0) {
            firstLoad();
            Snackbar.make(wish_recycle_view, event.getList().size() + " product has been deleted", Snackbar.LENGTH_LONG)
                    .setAction("Revoke", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            revokeShoppingCartCommodity(event.getList());
                        }
                    }).show();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration made in InitView.
        EventBus.getDefault().unregister(this);
        // Clears the static reference only when it still points at this fragment, so a newer
        // instance already stored by newInstance is kept.
        if (wishListFragment == this) {
            wishListFragment = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        firstLoad();
    }

    @Override
    protected void lazyInit() {

    }

    /**
     * Deletes the given items using delFlag "1" on the same endpoint that
     * revokeShoppingCartCommodity calls with delFlag "2". On success it removes only the row at
     * selectPosition from the adapter without fetching again, then offers Revoke with the same id
     * list.
     */
    private void removeShoppingCartCommodity(ArrayList<String> shopListItemId) {
        showProgress("");
        RQShoppingCartRemove rqShoppingCartRemove = new RQShoppingCartRemove();
        RQShoppingCartRemove.DataBean data = new RQShoppingCartRemove.DataBean();
        data.setUserId(PreferenceHelper.readString(getActivity(), "IgnoranceData", "UserId"));
        data.setShopListItemId(shopListItemId);
        data.setDelFlag("1");
        rqShoppingCartRemove.setData(data);
        rqShoppingCartRemove.setSign("");

        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String json = gson.toJson(rqShoppingCartRemove);
        try {
            // If the encoding is unsupported, the exception is only printed and json still holds
            // the unsigned JSON, which is then stored as the sign.
            json = SignUtil.getSignReportURL(json);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        rqShoppingCartRemove.setSign(json);

        RetrofitApiFactory.createApi(TestApi.class).removeShoppingCartCommodity(rqShoppingCartRemove)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new BaseObserver<BaseEntity>() {
                    @Override
                    public void onNext(BaseEntity data) {
                        hideProgress();
                        wishAdapter.remove(getSelectPosition());
                        Snackbar.make(wish_recycle_view, "1 product has been deleted", Snackbar.LENGTH_LONG)
                                .setAction("Revoke", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        revokeShoppingCartCommodity(shopListItemId);
                                    }
                                }).show();
                    }

                    @Override
                    protected void onError(ApiException e) {
                        hideProgress();
                        ToastUtills.Shorts(e.getMessage());
                    }
                });
    }

    /**
     * Restores the given items through the delete endpoint with delFlag "2". The restored rows are
     * not held locally, so success triggers a full fetch instead of an adapter insert.
     */
    private void revokeShoppingCartCommodity(ArrayList<String> shopListItemId) {
        showProgress("");
        RQShoppingCartRemove rqShoppingCartRemove = new RQShoppingCartRemove();
        RQShoppingCartRemove.DataBean data = new RQShoppingCartRemove.DataBean();
        data.setUserId(PreferenceHelper.readString(getActivity(), "IgnoranceData", "UserId"));
        data.setShopListItemId(shopListItemId);
        data.setDelFlag("2");
        rqShoppingCartRemove.setData(data);
        rqShoppingCartRemove.setSign("");

        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String json = gson.toJson(rqShoppingCartRemove);
        try {
            json = SignUtil.getSignReportURL(json);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        rqShoppingCartRemove.setSign(json);

        RetrofitApiFactory.createApi(TestApi.class).removeShoppingCartCommodity(rqShoppingCartRemove)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new BaseObserver<BaseEntity>() {
                    @Override
                    public void onNext(BaseEntity data) {
                        hideProgress();
                        getWishList();
                    }

                    @Override
                    protected void onError(ApiException e) {
                        hideProgress();
                        ToastUtills.Shorts(e.getMessage());
                    }
                });
    }

    @Override
    protected void InitView(View view) {
        // EventBus throws if the same subscriber registers twice, so the check lets InitView run
        // again without failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        constraint_layout = view.findViewById(R.id.constraint_layout);
        tv_add_commodity = view.findViewById(R.id.tv_add_commodity);
        smart_refresh_layout = view.findViewById(R.id.smart_refresh_layout);
        // getWishList calls finishRefresh in both its success and error callbacks, which stops
        // this pull-to-refresh spinner either way.
        smart_refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getWishList();
            }
        });
        rl_add_commodity = view.findViewById(R.id.rl_add_commodity);

        wish_recycle_view = view.findViewById(R.id.wish_recycle_view);
        wish_recycle_view.setLayoutManager(new LinearLayoutManager(getActivity()));
        wishAdapter = new WishAdapter(shoppingCommodityEntities);
        wish_recycle_view.setAdapter(wishAdapter);
        // Only child views listed here reach the OnItemChildClickListener below; a view id absent
        // from this list never triggers its case.
        wishAdapter.addChildClickViewIds(R.id.rl_content, R.id.add_shopping_cart, R.id.rl_side_slip_edit, R.id.rl_side_slip_delete, R.id.ib_side_slip_edit, R.id.ib_side_slip_delete);
        wishAdapter.addChildLongClickViewIds(R.id.cl_content);

        wishAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Stored before the switch so that the asynchronous cart and delete callbacks can
                // find this row once their response arrives.
                setSelectPosition(position);
                switch (view.getId()) {
                    case R.id.ib_side_slip_edit:
                    case R.id.rl_side_slip_edit: {
                        ((EasySwipeMenuLayout) wishAdapter.getViewByPosition(position, R.id.es)).resetStatus();
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), EditWishAc.class);
                        intent.putExtra("type", 1);
                        // The entity is cast to Serializable and sent with type 1, so EditWishAc
                        // receives the whole row object and not only its id.
                        intent.putExtra("Commodity", (Serializable) wishAdapter.getData().get(position));
                        startActivity(intent);
                    }
                    break;

                    case R.id.ib_side_slip_delete:
                    case R.id.rl_side_slip_delete: {
                        ((EasySwipeMenuLayout) wishAdapter.getViewByPosition(position, R.id.es)).resetStatus();
                        ArrayList<String> shopListItemId = new ArrayList<>();
                        // Appending "" turns the id into a string, which goes into a one-element
                        // list because the delete request takes a list of ids.
                        shopListItemId.add(wishAdapter.getData().get(position).getShopListItemId()+"");
                        removeShoppingCartCommodity(shopListItemId);
                    }
                    break;

                    case R.id.add_shopping_cart: {
                        // Already in the cart: take it out, otherwise add it
                        if (wishAdapter.getData().get(position).getIsShopList() == 1) {
                            // Removal is keyed by product id, while adding below is keyed by the
                            // wish-list item id.
                            removeShoppingCart(wishAdapter.getData().get(position).getProductId() + "");
                        } else {
                            addShoppingCart(wishAdapter.getData().get(position).getShopListItemId() + "");
                        }
                    }
                    break;

                    case R.id.rl_content:
                        // An onShelfStatus of "2" opens the off-shelf screen; any other value
                        // opens the product page with the product id as a string.
                        if (wishAdapter.getData().get(position).getOnShelfStatus().equals("2")) {
                            Intent intent = new Intent(getActivity(), OffShelfCommodityAc.class);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(getActivity(), MainCommodityInfo.class);
                            intent.putExtra(UIHelper.CommoityId, wishAdapter.getData().get(position).getProductId() + "");
                            startActivity(intent);
                        }
                        break;
                }
            }
        });
        wishAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Same routing as the rl_content case, applied to a click on the row itself.
                if (wishAdapter.getData().get(position).getOnShelfStatus().equals("2")) {
                    Intent intent = new Intent(getActivity(), OffShelfCommodityAc.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), MainCommodityInfo.class);
                    intent.putExtra(UIHelper.CommoityId, wishAdapter.getData().get(position).getProductId() + "");
                    startActivity(intent);
                }
            }
        });
        // Initial fetch; onResume later also calls firstLoad, which fetches again when the login
        // flag is set.
        getWishList();
    }

    /**
     * Asks for page "1" with size "1000" and shopListType "1", so one request returns up to 1000
     * records and no further pages are ever requested. The list is replaced on success, and both
     * callbacks hide the progress and stop the refresh spinner.
     */
    private void getWishList() {
        showProgress("");
        RQShoppingCartInquire rqShoppingCartInquire = new RQShoppingCartInquire();
        RQShoppingCartInquire.DataBean data = new RQShoppingCartInquire.DataBean();
        data.setUserId(PreferenceHelper.readString(getActivity(), "IgnoranceData", "UserId"));
        data.setCurrent("1");
        data.setSize("1000");
        data.setShopListType("1");
        rqShoppingCartInquire.setSign("");
        rqShoppingCartInquire.setData(data);

        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String json = gson.toJson(rqShoppingCartInquire);
        try {
            json = SignUtil.getSignReportURL(json);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        rqShoppingCartInquire.setSign(json);

        RetrofitApiFactory.createApi(TestApi.class).getWishCartList(rqShoppingCartInquire)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new BaseObserver<WishShoppingCartEntity>() {
                    @Override
                    public void onNext(WishShoppingCartEntity data) {
                        hideProgress();
                        smart_refresh_layout.finishRefresh();
                        // setList replaces all rows, and the empty view is set right after, so an
                        // empty result shows the empty_wish layout.
                        wishAdapter.setList(data.getUserShopListItems().getRecords());
                        wishAdapter.setEmptyView(R.layout.empty_wish);
                        // A count of 2, for example, shows "2" followed by the favorite_shelf
                        // string in a header inflated without a parent. The Runnable holds that
                        // exact view, so it removes this header even if the list has been reloaded
                        // in the meantime.
                        if (data.getChangeCommodityNum() != 0) {
                            // Temporary header announcing changed items, removed after 3 seconds
                            View view = LayoutInflater.from(getActivity()).inflate(R.layout.head_add_wish_shopping_cart, null);
                            TextView tv_add_commodity = view.findViewById(R.id.tv_add_commodity);
                            tv_add_commodity.setText(data.getChangeCommodityNum() + getResources().getString(R.string.favorite_shelf));
                            wishAdapter.setHeaderView(view);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    wishAdapter.removeHeaderView(view);
                                }
                            }, 3000);
                        }
                        // Posted after every successful load, including loads that return no rows.
                        EventBus.getDefault().post(new ClearWishStatusEvent(1));
                    }

                    @Override
                    protected void onError(ApiException e) {
                        hideProgress();
                        // Finishing the refresh here as well keeps a failed pull-to-refresh from
                        // spinning forever.
                        smart_refresh_layout.finishRefresh();
                        ToastUtills.Shorts(e.getMessage());
                    }
                });
    }

    /**
     * Moves the wish-list item into the cart by its wish-list item id, sending the stored user id
     * and user name. On success the row's cart flag is flipped locally and only that row is
     * redrawn, without fetching again.
     */
    private void addShoppingCart(String shopListItemId) {
        showProgress("");
        RequestWishAddCartEntity requestWishAddCartEntity = new RequestWishAddCartEntity();
        RequestWishAddCartEntity.DataBean data = new RequestWishAddCartEntity.DataBean();
        data.setUserId(PreferenceHelper.readString(getActivity(), "IgnoranceData", "UserId"));
        data.setShopListItemId(shopListItemId);
        data.setUserName(PreferenceHelper.readString(getActivity(), "IgnoranceData", "UserName"));
        requestWishAddCartEntity.setSign("");
        requestWishAddCartEntity.setData(data);

        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String json = gson.toJson(requestWishAddCartEntity);
        try {
            json = SignUtil.getSignReportURL(json);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        requestWishAddCartEntity.setSign(json);

        RetrofitApiFactory.createApi(TestApi.class).addWishToCart(requestWishAddCartEntity)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new BaseObserver<BaseEntity>() {
                    @Override
                    public void onNext(BaseEntity data) {
                        hideProgress();
                        ToastUtills.Shorts(getString(R.string.add_success));

                        // Lets other screens know the cart changed; this fragment's own
                        // cartInfoUpdate reloads only on a type 0 event.
                        EventBus.getDefault().post(new ShoppingCartEvent(1, 1));

                        // Flips the flag: 1 becomes 2 and any other value becomes 1, so after a
                        // successful add from state 2 the row shows 1, the value the click handler
                        // treats as already in the cart.
                        wishAdapter.getData().get(getSelectPosition()).setIsShopList(wishAdapter.getData().get(getSelectPosition()).getIsShopList() == 1 ? 2 : 1);
                        wishAdapter.notifyItemChanged(getSelectPosition());
                    }

                    @Override
                    protected void onError(ApiException e) {
                        hideProgress();
                        ToastUtills.Shorts(e.getMessage());
                    }
                });
    }

    /**
     * Takes the product out of the cart by product id. On success it flips the row's cart flag
     * with the same rule as addShoppingCart, redraws that row and posts a ShoppingCartEvent built
     * with no arguments.
     */
    private void removeShoppingCart(String productId) {
        showProgress("");
        RequestWishRemoveCartEntity requestWishRemoveCartEntity = new RequestWishRemoveCartEntity();
        RequestWishRemoveCartEntity.DataBean data = new RequestWishRemoveCartEntity.DataBean();
        data.setUserId(PreferenceHelper.readString(getActivity(), "IgnoranceData", "UserId"));
        data.setProductId(productId);
        requestWishRemoveCartEntity.setSign("");
        requestWishRemoveCartEntity.setData(data);

        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String json = gson.toJson(requestWishRemoveCartEntity);
        try {
            json = SignUtil.getSignReportURL(json);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        requestWishRemoveCartEntity.setSign(json);

        RetrofitApiFactory.createApi(TestApi.class).removeWishToCart(requestWishRemoveCartEntity)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new BaseObserver<BaseEntity>() {
                    @Override
                    public void onNext(BaseEntity data) {
                        hideProgress();
                        ToastUtills.Shorts(getString(R.string.remove_success));

                        // From state 1 this yields 2, so the next tap on the cart button for this
                        // row calls addShoppingCart instead.
                        wishAdapter.getData().get(getSelectPosition()).setIsShopList(wishAdapter.getData().get(getSelectPosition()).getIsShopList() == 1 ? 2 : 1);
                        wishAdapter.notifyItemChanged(getSelectPosition());

                        EventBus.getDefault().post(new ShoppingCartEvent());

                    }

                    @Override
                    protected void onError(ApiException e) {
                        hideProgress();
                        ToastUtills.Shorts(e.getMessage());
                    }
                });
    }
}
