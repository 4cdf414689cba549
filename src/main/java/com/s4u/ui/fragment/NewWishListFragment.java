/*
 * Shows the signed-in user's wish list in a RecyclerView and loads it from the server. From the
 * list the user can open items, rate them, delete them with an undo snackbar, and move them into
 * or out of the shopping cart. Every server call follows the same steps: build a request bean with
 * the stored user id, serialize it with Gson, sign it through SignUtil, then subscribe on an Rx
 * chain bound to the fragment lifecycle, with showProgress and hideProgress around the call.
 * EventBus carries traffic both ways: incoming events reload the list, change the sort order,
 * enter multi-select or start a rating, while outgoing events report the selection, deletions,
 * cart changes and the server's change flag. Multi-select state is spread over IsEditSelect, each
 * row's select flag and selectWishCommodityList, and a successful getWishList resets all three.
 */
package com.s4u.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.s4u.R;
import com.s4u.app.App;
import com.s4u.base.evenbus.ChangeFlagEvent;
import com.s4u.base.evenbus.ClearWishStatusEvent;
import com.s4u.base.evenbus.DeleteWishEvent;
import com.s4u.base.evenbus.EditEvent;
import com.s4u.base.evenbus.RatingStatusEvent;
import com.s4u.base.evenbus.ShoppingCartEvent;
import com.s4u.base.evenbus.WishSortEvent;
import com.s4u.base.evenbus.WishStatusEvent;
import com.s4u.base.evenbus.WishTypeEntity;
import com.s4u.base.ui.BaseFragment;
import com.s4u.base.utils.LogUtils;
import com.s4u.base.utils.RxUtils;
import com.s4u.base.utils.ToastUtills;
import com.s4u.database.databean.BaseEntity;
import com.s4u.database.databean.RequestQueryModifyShoppingCartEntity;
import com.s4u.database.databean.ShoppingCommodityEntity;
import com.s4u.database.databean.shoppingcart.RQShoppingCartInquire;
import com.s4u.database.databean.shoppingcart.RQShoppingCartRemove;
import com.s4u.database.databean.shoppingcart.WishShoppingCartEntity;
import com.s4u.database.databean.wish.RequestScoreShoppingCartEntity;
import com.s4u.database.databean.wish.RequestWishAddCartEntity;
import com.s4u.database.databean.wish.RequestWishRemoveCartEntity;
import com.s4u.database.light.PreferenceHelper;
import com.s4u.http.ApiException;
import com.s4u.http.BaseObserver;
import com.s4u.http.RetrofitApiFactory;
import com.s4u.http.sign.SignUtil;
import com.s4u.ui.activity.OffShelfCommodityAc;
import com.s4u.ui.activity.shopCart.PopupRating;
import com.s4u.ui.activity.shopCart.SearchWishListAc;
import com.s4u.ui.activity.shopCart.SortPopupDialog;
import com.s4u.ui.activity.shopCart.WishDetailAc;
import com.s4u.ui.activity.test.TestApi;
import com.s4u.ui.fragment.adapter.NewWishAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

public class NewWishListFragment extends BaseFragment implements View.OnClickListener {

    public static NewWishListFragment wishListFragment;
    private View head_wish;
    private ImageButton ib_shop_delete;
    private ImageButton ib_add_shopping_cart;
    private ImageButton ib_shop_cancel_select;
    private ImageButton ib_shop_search;
    private ImageButton ib_wish_sort;
    private TextView tv_wish_number;
    private TextView tv_wish_status;
    private RecyclerView wish_recycle_view;
    /**
     * Backing list handed to the adapter when it is built. After that the code reads
     * wishAdapter.getData(), and every row index below is a position in that data, not counting
     * header views.
     */
    private List<ShoppingCommodityEntity> shoppingCommodityEntities = new ArrayList<>();
    private NewWishAdapter wishAdapter;
    private SmartRefreshLayout smart_refresh_layout;
    /**
     * True while tapping a row toggles its selection instead of opening it. A WishStatusEvent of
     * type 2 sets it, and both the cancel button and every successful getWishList clear it.
     */
    private boolean IsEditSelect;
    /**
     * Sort code sent as orderByType in each list query. It starts at "3" and is replaced by a
     * WishSortEvent of type 1. The sort dialog parses it with Integer.valueOf, so it has to stay a
     * numeric string.
     */
    private String orderByType = "3";
    /**
     * Row index of the last cart-icon tap. removeShoppingCart takes no position, so its success
     * callback reads this value to find the row whose isShopList flag it flips.
     */
    private int selectPosition;

    public int getSelectPosition() {
        return selectPosition;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    /**
     * Returns a new instance on every call.
     */
    public static NewWishListFragment newInstance() {
        return new NewWishListFragment();
    }

    /**
     * Loads the list only for a signed-in user. Otherwise it empties the adapter locally and sends
     * no request. Called from onResume and from the cart and status events.
     */
    private void firstLoad() {
        // The sign-in flag defaults to false when the preference was never written, so a fresh
        // install takes the empty branch.
        boolean isLogin = PreferenceHelper.readBoolean(App.getContext(), "IgnoranceData", "IfLoginAccountNumber", false);
        if (!isLogin) {
            wishAdapter.setNewData(new ArrayList<>());
        } else {
            getWishList();
        }
    }

    /**
     * 购物车是否有修改
     */
    public void queryModifyRedDotStatusShoppingCart() {
        // Sends type "1" with the user id. The success path ignores the response body and always
        // posts ChangeFlagEvent with 0.
        RequestQueryModifyShoppingCartEntity requestQueryModifyShoppingCartEntity = new RequestQueryModifyShoppingCartEntity();
        RequestQueryModifyShoppingCartEntity.DataBean data = new RequestQueryModifyShoppingCartEntity.DataBean();
        data.setUserId(PreferenceHelper.readString(getActivity(), "IgnoranceData", "UserId"));
        data.setType("1");
        // sign is blanked before serializing, so the JSON handed to SignUtil carries no signature
        // value; the signed result then goes into this same field.
        requestQueryModifyShoppingCartEntity.setSign("");
        requestQueryModifyShoppingCartEntity.setData(data);
        GsonBuilder gb = new GsonBuilder();
        // With HTML escaping off, characters such as <, >, &, = and ' stay literal in the JSON
        // that gets signed instead of turning into unicode escapes.
        gb.disableHtmlEscaping();
        Gson gson = gb.create();
        String json = gson.toJson(requestQueryModifyShoppingCartEntity);
        try {
            // If the encoding exception is thrown, json still holds the plain serialized text, and
            // that text is what gets stored as the sign.
            json = SignUtil.getSignReportURL(json);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        requestQueryModifyShoppingCartEntity.setSign(json);
        // This chain is bound until DESTROY rather than DESTROY_VIEW like the other calls; its
        // callbacks touch no views.
        RetrofitApiFactory.createApi(TestApi.class).queryModifyRedDotStatusShoppingCart(requestQueryModifyShoppingCartEntity)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseObserver<BaseEntity>() {
                    @Override
                    public void onNext(BaseEntity result) {
                        EventBus.getDefault().post(new ChangeFlagEvent(0));
                    }

                    @Override
                    protected void onError(ApiException e) {
                        // A failure only shows a short toast; no event is posted.
                        ToastUtills.Shorts(e.getMessage());
                    }
                });
    }

    /**
     * Type 1 reloads through firstLoad. Type 2 only sets the flag, so rows and toolbar stay
     * unchanged until the first tap. Other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setStatus(WishStatusEvent wishStatusEvent) {
        if (wishStatusEvent.getType() == 1) {
            firstLoad();
        } else if (wishStatusEvent.getType() == 2) { // enter multi-select
            IsEditSelect = true;
        }
    }

    /**
     * Type 1 stores the new sort code and reloads through getWishList directly, skipping the
     * sign-in check in firstLoad. For example, a sort of "5" is sent with the next query, and an
     * empty result then shows the no-commodity empty layout.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setSort(WishSortEvent wishSortEvent) {
        if (wishSortEvent.getType() == 1) {
            orderByType = wishSortEvent.getSort();
            getWishList();
        }
    }

    /**
     * Only type 1 is acted on. The item id and star level pass unchanged to scoreCommodity, which
     * reloads the list on success.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ratingStatusEvent(RatingStatusEvent ratingStatusEvent) {
        if (ratingStatusEvent.getType() == 1) {
            scoreCommodity(ratingStatusEvent.getShopListItemId(), ratingStatusEvent.getProductStarLevel());
        }
    }

    /**
     * Only a type 0 cart event reloads the list; other types are ignored here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cartInfoUpdate(ShoppingCartEvent shoppingCartEvent) {
        if (shoppingCartEvent.getType() == 0) {
            firstLoad();
        }
    }

    /**
     * Product ids of the selected rows, in tap order. A row's index in this list plus one is the
     * badge number it shows. Removing an entry shifts later entries down, and refreshListNumber
     * carries that shift over to the rows.
     */
    private List<String> selectWishCommodityList = new ArrayList<>();

    /**
     * Handles deletions made elsewhere. Type 0 reloads and shows the same undo snackbar as a local
     * deletion, using the event's list both for the count and for the revoke request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void set(EditEvent editEvent) {
        if (editEvent.getType() == 0) {
            firstLoad();
            Snackbar mSnackbar;
            // The snackbar is anchored on wish_recycle_view, so InitView must already have bound
            // it.
            mSnackbar = Snackbar.make(wish_recycle_view, editEvent.getList().size() + " product has been deleted", Snackbar.LENGTH_LONG).setAction("Revoke", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Revoke resends the same ids through revokeShoppingCartCommodity, which uses
                    // delFlag "2".
                    revokeShoppingCartCommodity(editEvent.getList());
                }
            })
                    .setTextColor(getResources().getColor(R.color.colorText9))
                    .setActionTextColor(Color.RED).setBackgroundTint(Color.WHITE);
            mSnackbar.show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded register in InitView, so the subscription lasts from the first
        // InitView until the fragment itself is destroyed, across view recreation.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every return to the foreground; once that load succeeds, any multi-select in
        // progress is dropped.
        firstLoad();
    }

    /**
     * 移除心愿单
     */
    private void removeShoppingCartCommodity(ArrayList<String> shopListItemId) {
        // Removes rows by shopListItemId with delFlag "1" on the same endpoint that
        // revokeShoppingCartCommodity calls with "2". On success it reloads, clears the selection
        // ids, posts DeleteWishEvent(1) and offers an undo. For example, deleting two selected
        // rows shows "2 product has been deleted", and Revoke restores both.
        showProgress("");
        RQShoppingCartRemove requestShoppingCartRemove = new RQShoppingCartRemove();
        RQShoppingCartRemove.DataBean dataBean = new RQShoppingCartRemove.DataBean();
        dataBean.setUserId(PreferenceHelper.readString(getActivity(), "IgnoranceData", "UserId"));
        dataBean.setShopListItemId(shopListItemId);
        dataBean.setDelFlag("1");
        requestShoppingCartRemove.setData(dataBean);
        requestShoppingCartRemove.setSign("");
        GsonBuilder gb = new GsonBuilder();
        gb.disableHtmlEscaping();
        Gson gson = gb.create();
        String json = gson.toJson(requestShoppingCartRemove);
        try {
            json = SignUtil.getSignReportURL(json);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        requestShoppingCartRemove.setSign(json);
        // Bound to DESTROY_VIEW because the callbacks touch the progress view, the recycler and
        // the snackbar.
        RetrofitApiFactory.createApi(TestApi.class).removeShoppingCartCommodity(requestShoppingCartRemove)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new BaseObserver<BaseEntity>() {
                    @Override
                    public void onNext(BaseEntity result) {
                        hideProgress();
                        getWishList();
                        // getWishList is asynchronous, so this clear runs before the reload
                        // returns; the reload's success path clears the list again.
                        selectWishCommodityList.clear();
                        EventBus.getDefault().post(new DeleteWishEvent(1));
                        Snackbar mSnackbar;
                        mSnackbar = Snackbar.make(wish_recycle_view, shopListItemId.size() + " product has been deleted", Snackbar.LENGTH_LONG).setAction("Revoke", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                revokeShoppingCartCommodity(shopListItemId);
                            }
                        })
                                .setTextColor(getResources().getColor(R.color.colorText9))
                                .setActionTextColor(Color.RED).setBackgroundTint(Color.WHITE);
                        mSnackbar.show();
                    }

                    @Override
                    protected void onError(ApiException e) {
                        hideProgress();
                        ToastUtills.Shorts(e.getMessage());
                    }
                });
    }

    /**
     * 撤销移除心愿单
     */
    private void revokeShoppingCartCommodity(ArrayList<String> shopListItemId) {
        // Restores previously removed rows. On success the list reloads and DeleteWishEvent(1) is
        // posted as after a delete, but no snackbar appears, so a restore offers no further undo.
        showProgress("");
        RQShoppingCartRemove requestShoppingCartRemove = new RQShoppingCartRemove();
        RQShoppingCartRemove.DataBean dataBean = new RQShoppingCartRemove.DataBean();
        dataBean.setUserId(PreferenceHelper.readString(getActivity(), "IgnoranceData", "UserId"));
        dataBean.setShopListItemId(shopListItemId);
        // delFlag "2" is what separates a restore from the removal above; the request bean and
        // endpoint are the same.
        dataBean.setDelFlag("2");
        requestShoppingCartRemove.setData(dataBean);
        requestShoppingCartRemove.setSign("");
        GsonBuilder gb = new GsonBuilder();
        gb.disableHtmlEscaping();
        Gson gson = gb.create();
        String json = gson.toJson(requestShoppingCartRemove);
        try {
            json = SignUtil.getSignReportURL(json);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        requestShoppingCartRemove.setSign(json);
        RetrofitApiFactory.createApi(TestApi.class).removeShoppingCartCommodity(requestShoppingCartRemove)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new BaseObserver<BaseEntity>() {
                    @Override
                    public void onNext(BaseEntity result) {
                        hideProgress();
                        getWishList();
                        EventBus.getDefault().post(new DeleteWishEvent(1));
                    }

                    @Override
                    protected void onError(ApiException e) {
                        hideProgress();
                        ToastUtills.Shorts(e.getMessage());
                    }
                });
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.fg_wish_list;
    }

    /**
     * Binds every view and the adapter that the other methods use, so getWishList, refreshButton
     * and the event handlers assume this has already run.
     */
    @Override
    protected void InitView(View view) {
        // The guard is needed because InitView runs again when the view is recreated while the
        // fragment is still registered, and EventBus throws if an object registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        head_wish = LayoutInflater.from(getActivity()).inflate(R.layout.head_wish_list, null);
        ib_shop_delete = view.findViewById(R.id.ib_shop_delete);
        ib_add_shopping_cart = view.findViewById(R.id.ib_add_shopping_cart);
        ib_shop_cancel_select = view.findViewById(R.id.ib_shop_cancel_select);
        ib_shop_search = view.findViewById(R.id.ib_shop_search);
        ib_wish_sort = view.findViewById(R.id.ib_wish_sort);
        tv_wish_number = view.findViewById(R.id.tv_wish_number);
        tv_wish_status = view.findViewById(R.id.tv_wish_status);
        ib_shop_delete.setOnClickListener(this);
        ib_add_shopping_cart.setOnClickListener(this);
        ib_shop_cancel_select.setOnClickListener(this);
        ib_shop_search.setOnClickListener(this);
        ib_wish_sort.setOnClickListener(this);
        smart_refresh_layout = view.findViewById(R.id.smart_refresh_layout);
        // Pull-to-refresh calls getWishList directly. Both its success and error paths call
        // finishRefresh, so the spinner stops either way.
        smart_refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getWishList();
            }
        });


        wish_recycle_view = view.findViewById(R.id.wish_recycle_view);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        wish_recycle_view.setLayoutManager(llm);
        // The adapter starts on the field list; later loads replace its data through setList.
        wishAdapter = new NewWishAdapter(shoppingCommodityEntities);
        wish_recycle_view.setAdapter(wishAdapter);
        wishAdapter.addChildClickViewIds(R.id.rl_content);
        // Row-body handler. In multi-select a tap toggles the row. Otherwise an item whose
        // onShelfStatus is "2" opens OffShelfCommodityAc, and any other item opens WishDetailAc
        // with its shopListItemId as a string extra.
        wishAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                if (view.getId() == R.id.rl_content) {
                    if (IsEditSelect) {
                        if (wishAdapter.getData().get(position).isSelect()) {
                            wishAdapter.getData().get(position).setSelect(false);
                            // Deselecting removes the product id and then renumbers every
                            // remaining selected row through refreshListNumber.
                            selectWishCommodityList.remove(String.valueOf(wishAdapter.getData().get(position).getProductId()));
                            refreshListNumber();
                        } else {
                            selectWishCommodityList.add(String.valueOf(wishAdapter.getData().get(position).getProductId()));
                            // The badge is the id's index after appending, plus one. For example,
                            // with ids ["7","9"] already selected, tapping product 12 appends it
                            // and gives badge 3. If the same product id is already in the list,
                            // indexOf finds the earlier slot, so both rows share that number.
                            wishAdapter.getData().get(position).setSelectNumber(selectWishCommodityList.indexOf(String.valueOf(wishAdapter.getData().get(position).getProductId())) + 1);
                            wishAdapter.getData().get(position).setSelect(true);
                        }
                        refreshButton();
                        // Adapter positions include header views, so the data index is shifted by
                        // getHeaderLayoutCount. While the change-count header shows, data row 0 is
                        // adapter position 1.
                        wishAdapter.notifyItemChanged(position + wishAdapter.getHeaderLayoutCount());
                    } else {
                        if (wishAdapter.getData().get(position).getOnShelfStatus().equals("2")) {
                            Intent intent = new Intent(getActivity(), OffShelfCommodityAc.class);
                            startActivity(intent);
                            return;
                        }
                        Intent intent = new Intent(getActivity(), WishDetailAc.class);
                        intent.putExtra("shop_list_item_id", wishAdapter.getData().get(position).getShopListItemId() + "");
                        startActivity(intent);
                    }
                }
            }
        });
        // Same toggle or open logic as the row-body handler. The child handler below calls this
        // listener directly when multi-select is on.
        wishAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull @NotNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (IsEditSelect) {
                    if (wishAdapter.getData().get(position).isSelect()) {
                        wishAdapter.getData().get(position).setSelect(false);
                        selectWishCommodityList.remove(String.valueOf(wishAdapter.getData().get(position).getProductId()));
                        refreshListNumber();
                    } else {
                        selectWishCommodityList.add(String.valueOf(wishAdapter.getData().get(position).getProductId()));
                        LogUtils.e("click" + selectWishCommodityList.toString());
                        wishAdapter.getData().get(position).setSelectNumber(selectWishCommodityList.indexOf(String.valueOf(wishAdapter.getData().get(position).getProductId())) + 1);
                        wishAdapter.getData().get(position).setSelect(true);
                    }
                    refreshButton();
                    wishAdapter.notifyItemChanged(position + wishAdapter.getHeaderLayoutCount());
                } else {
                    if (wishAdapter.getData().get(position).getOnShelfStatus().equals("2")) {
                        Intent intent = new Intent(getActivity(), OffShelfCommodityAc.class);
                        startActivity(intent);
                        return;
                    }
                    Intent intent = new Intent(getActivity(), WishDetailAc.class);
                    intent.putExtra("shop_list_item_id", wishAdapter.getData().get(position).getShopListItemId() + "");
                    startActivity(intent);
                }
            }
        });
        // With this listener, tapping the row body always opens the detail page (or the off-shelf
        // page). The cart icon adds that single item, or takes it off the shopping list when it is
        // already there, and the edit and delete buttons act on that row's shopListItemId.
        wishAdapter.addChildClickViewIds(R.id.rl_content, R.id.iv_add_shopping_cart, R.id.rl_side_slip_edit, R.id.rl_side_slip_delete, R.id.ib_side_slip_edit, R.id.ib_side_slip_delete);
        wishAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull @NotNull BaseQuickAdapter adapter, @NonNull @NotNull View view, int position) {
                // Each case reads the row from getData() at the data position the adapter passes
                // and acts on that row's own ids.
                switch (view.getId()) {
                    case R.id.rl_content:
                        if (IsEditSelect) { // in multi-select a tap on the row selects it
                            // Sends the tap to the item click listener set above, so selection
                            // toggling has a single implementation.
                            wishAdapter.getOnItemClickListener().onItemClick(adapter, view, position);
                            break;
                        }
                        // An onShelfStatus of "2" opens the off-shelf page instead of the detail
                        // page, and the return skips the detail intent.
                        if (wishAdapter.getData().get(position).getOnShelfStatus().equals("2")) {
                            Intent intent = new Intent(getActivity(), OffShelfCommodityAc.class);
                            startActivity(intent);
                            return;
                        }
                        Intent intent = new Intent(getActivity(), WishDetailAc.class);
                        intent.putExtra("shop_list_item_id", wishAdapter.getData().get(position).getShopListItemId() + "");
                        startActivity(intent);
                        break;
                    case R.id.iv_add_shopping_cart:
                        // The position is stored before any request starts, because
                        // removeShoppingCart's callback reads it back to update the row.
                        setSelectPosition(position);
                        if (wishAdapter.getData().get(position).getIsShopList() == 1) { // already on the shopping list: take it off
                            removeShoppingCart(wishAdapter.getData().get(position).getProductId() + "");
                            break;
                        }
                        // A row not yet on the shopping list is added as a one-element list of its
                        // shopListItemId, with an empty single id.
                        List<String> idLists = new ArrayList<>();
                        idLists.add(wishAdapter.getData().get(position).getShopListItemId() + "");
                        addShoppingCart("", idLists);
                        break;
                    // Closes the row's open swipe menu before the rating popup appears. The row is
                    // found by adapter position (data index plus header count) and the view id es.
                    case R.id.rl_side_slip_edit:
                    case R.id.ib_side_slip_edit:
                        ((EasySwipeMenuLayout) wishAdapter.getViewByPosition(position + wishAdapter.getHeaderLayoutCount(), R.id.es)).resetStatus();
                        // The popup receives type 1 and the row's shopListItemId.
                        // moveUpToKeyboard(false) keeps it in place when a keyboard opens.
                        new XPopup.Builder(getActivity())
                                .dismissOnTouchOutside(true)
                                .moveUpToKeyboard(false)
                                .asCustom(new PopupRating(getActivity(), 1, wishAdapter.getData().get(position).getShopListItemId() + ""))
                                .show();
                        break;
                    // Deleting from the swipe menu skips the confirm dialog used for multi-select
                    // delete and sends only this row's id; the undo snackbar still follows on
                    // success.
                    case R.id.rl_side_slip_delete:
                    case R.id.ib_side_slip_delete:
                        ((EasySwipeMenuLayout) wishAdapter.getViewByPosition(position + wishAdapter.getHeaderLayoutCount(), R.id.es)).resetStatus();
                        ArrayList<String> stringList = new ArrayList<>();
                        stringList.add(wishAdapter.getData().get(position).getShopListItemId() + "");
                        removeShoppingCartCommodity(stringList);
                        break;
                }
            }
        });
        // The first load here runs without firstLoad's sign-in check; onResume then calls
        // firstLoad as well.
        getWishList();
    }

    /**
     * Rebuilds badge numbers after a deselect. Each id maps to its first index in
     * selectWishCommodityList plus one, and every selected row whose product id is in the map
     * takes that number. For example, a selection of ["4","8","6"] with "8" removed leaves
     * ["4","6"], so product 6 drops from badge 3 to 2.
     */
    private void refreshListNumber() {
        Map<String, Integer> productIdMap = new HashMap<>();
        for (int i = 0; i < selectWishCommodityList.size(); i++) {
            // Repeated ids all map to the slot of their first copy, because indexOf returns the
            // first match.
            productIdMap.put(selectWishCommodityList.get(i), selectWishCommodityList.indexOf(selectWishCommodityList.get(i)) + 1);
        }
        for (int i = 0; i < wishAdapter.getData().size(); i++) {
            if (wishAdapter.getData().get(i).isSelect()) {
                // A selected row whose product id is missing from the map keeps its old number.
                if (productIdMap.containsKey(wishAdapter.getData().get(i).getProductId() + "")) {
                    int getNumber = productIdMap.get(wishAdapter.getData().get(i).getProductId() + "");
                    wishAdapter.getData().get(i).setSelectNumber(getNumber);
                }
            }
        }
        // The full refresh is used because any selected row may have been renumbered.
        wishAdapter.notifyDataSetChanged();
    }

    /**
     * Counts the selected rows and returns that count. When at least one row is selected, the
     * toolbar switches to cancel, add and delete, and the label shows the count. With zero
     * selected the normal toolbar and the item count come back.
     */
    private int refreshButton() {
        int selectItemSize = 0;
        ArrayList<String> select = new ArrayList<>();
        ShoppingCommodityEntity selected = null;
        for (int i = 0; i < wishAdapter.getData().size(); i++) {
            if (wishAdapter.getData().get(i).isSelect()) {
                selectItemSize++;
                // Collects shopListItemIds, not the product ids kept in selectWishCommodityList.
                // selected ends up as the last selected row in data order, or null when none is
                // selected.
                select.add(wishAdapter.getData().get(i).getShopListItemId() + "");
                selected = wishAdapter.getData().get(i);
            }
        }
        // Posted on every call, including when nothing is selected, so the receiver also learns
        // when the selection becomes empty.
        EventBus.getDefault().post(new WishTypeEntity(1, selected, select)); // the selection goes to the container's toolbar
        if (selectItemSize > 0) {
            ib_shop_search.setVisibility(View.GONE);
            ib_wish_sort.setVisibility(View.GONE);
            ib_shop_cancel_select.setVisibility(View.VISIBLE);
            ib_add_shopping_cart.setVisibility(View.VISIBLE);
            ib_shop_delete.setVisibility(View.VISIBLE);
            tv_wish_number.setText(selectItemSize + "");
            tv_wish_status.setText("selected");
        } else {
            ib_shop_search.setVisibility(View.VISIBLE);
            ib_wish_sort.setVisibility(View.VISIBLE);
            ib_shop_cancel_select.setVisibility(View.GONE);
            ib_add_shopping_cart.setVisibility(View.GONE);
            ib_shop_delete.setVisibility(View.GONE);
            tv_wish_number.setText(wishAdapter.getData().size() + "");
            // Singular label for 0 or 1 items, plural from 2 upward.
            tv_wish_status.setText(wishAdapter.getData().size() > 1 ? "Items" : "Item");
        }
        return selectItemSize;
    }

    /**
     * 获取心愿单列表
     */
    private void getWishList() {
        // Requests page "1" with size "1000", list type "1" and the current sort code, then
        // replaces the adapter's whole data with the returned records. Rows beyond the first 1000
        // are not requested.
        showProgress("");
        RQShoppingCartInquire requestShoppingCartInquire = new RQShoppingCartInquire();
        RQShoppingCartInquire.DataBean dataBean = new RQShoppingCartInquire.DataBean();
        dataBean.setUserId(PreferenceHelper.readString(getActivity(), "IgnoranceData", "UserId"));
        dataBean.setCurrent("1");
        dataBean.setSize("1000");
        dataBean.setShopListType("1");
        dataBean.setOrderByType(orderByType);
        requestShoppingCartInquire.setSign("");
        requestShoppingCartInquire.setData(dataBean);
        GsonBuilder gb = new GsonBuilder();
        gb.disableHtmlEscaping();
        Gson gson = gb.create();
        String json = gson.toJson(requestShoppingCartInquire);
        try {
            json = SignUtil.getSignReportURL(json);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        requestShoppingCartInquire.setSign(json);
        RetrofitApiFactory.createApi(TestApi.class).getWishCartList(requestShoppingCartInquire)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new BaseObserver<WishShoppingCartEntity>() {
                    @Override
                    public void onNext(WishShoppingCartEntity entity) {
                        hideProgress();
                        // finishRefresh runs on both the success and the error path so the
                        // pull-to-refresh spinner always stops.
                        smart_refresh_layout.finishRefresh();
                        wishAdapter.setList(entity.getUserShopListItems().getRecords());
                        // The empty layout depends on the sort code: "5" uses the no-commodity
                        // layout, and any other code uses the wish layout.
                        if (orderByType.equals("5")) {
                            wishAdapter.setEmptyView(R.layout.empty_default_no_commodity);
                        } else {
                            wishAdapter.setEmptyView(R.layout.empty_wish);
                        }
                        tv_wish_number.setText(wishAdapter.getData().size() + "");
                        if (wishAdapter.getData().size() == 0 || wishAdapter.getData().size() == 1) {
                            tv_wish_status.setText("Item");
                        } else {
                            tv_wish_status.setText("Items");
                        }
                        // Forwards the server's change flag as received.
                        EventBus.getDefault().post(new ChangeFlagEvent(entity.getChangeFlag()));
                        // A successful reload ends multi-select. The id list and the flag are
                        // cleared and the toolbar returns to search and sort, but no
                        // WishTypeEntity is posted here.
                        selectWishCommodityList.clear();
                        IsEditSelect = false;
                        ib_shop_search.setVisibility(View.VISIBLE);
                        ib_wish_sort.setVisibility(View.VISIBLE);
                        ib_shop_cancel_select.setVisibility(View.GONE);
                        ib_add_shopping_cart.setVisibility(View.GONE);
                        ib_shop_delete.setVisibility(View.GONE);
                        tv_wish_number.setText(wishAdapter.getData().size() + "");
                        // When the server reports a nonzero number of changed commodities, a
                        // header with that count followed by the favorite_shelf string shows for
                        // 3000 ms and is then removed. While it shows, every adapter position is
                        // one more than its data index.
                        if (entity.getChangeCommodityNum() != 0) {
                            View checkOutItem = LayoutInflater.from(getActivity()).inflate(R.layout.head_add_wish_shopping_cart, null);
                            TextView tv_add_commodity = checkOutItem.findViewById(R.id.tv_add_commodity);
                            tv_add_commodity.setText(entity.getChangeCommodityNum() + getResources().getString(R.string.favorite_shelf));
                            wishAdapter.setHeaderView(checkOutItem);
                            // The Handler takes the looper of the thread running onNext, and the
                            // runnable removes that same header view after 3000 ms.
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    wishAdapter.removeHeaderView(checkOutItem);
                                }
                            }, 3000);
                        }
                        // Posted after every successful load, once the local selection has been
                        // reset.
                        EventBus.getDefault().post(new ClearWishStatusEvent(1));
                    }

                    @Override
                    protected void onError(ApiException e) {
                        hideProgress();
                        // On failure the current rows stay as they were, and only a toast reports
                        // the error.
                        smart_refresh_layout.finishRefresh();
                        ToastUtills.Shorts(e.getMessage());
                    }
                });
    }

    /**
     * 心愿单商品加入购物车
     */
    private void addShoppingCart(String productId, List<String> productIds) {
        // Sends a single shopListItemId and/or a list of them. Every caller in this fragment
        // passes "" as the single id and puts shopListItemIds in productIds. Success shows a toast
        // and posts ShoppingCartEvent(1, 1); rows' isShopList flags are not changed here.
        showProgress("");
        RequestWishAddCartEntity requestWishAddCartEntity = new RequestWishAddCartEntity();
        RequestWishAddCartEntity.DataBean dataBean = new RequestWishAddCartEntity.DataBean();
        dataBean.setUserId(PreferenceHelper.readString(getActivity(), "IgnoranceData", "UserId"));
        dataBean.setShopListItemId(productId);
        dataBean.setShopListItemIds(productIds);
        // The stored user name is sent along with the user id.
        dataBean.setUserName(PreferenceHelper.readString(getActivity(), "IgnoranceData", "UserName"));
        requestWishAddCartEntity.setSign("");
        requestWishAddCartEntity.setData(dataBean);
        GsonBuilder gb = new GsonBuilder();
        gb.disableHtmlEscaping();
        Gson gson = gb.create();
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
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new BaseObserver<BaseEntity>() {
                    @Override
                    public void onNext(BaseEntity result) {
                        hideProgress();
                        ToastUtills.Shorts("Success!");
                        EventBus.getDefault().post(new ShoppingCartEvent(1, 1));
                    }

                    @Override
                    protected void onError(ApiException e) {
                        hideProgress();
                        ToastUtills.Shorts(e.getMessage());
                    }
                });
    }

    /**
     * 评分
     */
    private void scoreCommodity(String shopListItemId, String productStarLevel) {
        // The star level string goes to the server unchanged. Success reloads the whole list
        // instead of patching the one row.
        showProgress("");
        RequestScoreShoppingCartEntity requestScoreShoppingCartEntity = new RequestScoreShoppingCartEntity();
        RequestScoreShoppingCartEntity.DataBean dataBean = new RequestScoreShoppingCartEntity.DataBean();
        dataBean.setUserId(PreferenceHelper.readString(getActivity(), "IgnoranceData", "UserId"));
        dataBean.setShopListItemId(shopListItemId);
        dataBean.setProductStarLevel(productStarLevel);
        requestScoreShoppingCartEntity.setSign("");
        requestScoreShoppingCartEntity.setData(dataBean);
        GsonBuilder gb = new GsonBuilder();
        gb.disableHtmlEscaping();
        Gson gson = gb.create();
        String json = gson.toJson(requestScoreShoppingCartEntity);
        try {
            json = SignUtil.getSignReportURL(json);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        requestScoreShoppingCartEntity.setSign(json);
        RetrofitApiFactory.createApi(TestApi.class).scoreShoppingCart(requestScoreShoppingCartEntity)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new BaseObserver<BaseEntity>() {
                    @Override
                    public void onNext(BaseEntity result) {
                        hideProgress();
                        ToastUtills.Shorts("Success!");
                        getWishList();
                    }

                    @Override
                    protected void onError(ApiException e) {
                        hideProgress();
                        ToastUtills.Shorts(e.getMessage());
                    }
                });
    }

    /**
     * 从购物车中删除
     */
    private void removeShoppingCart(String productId) {
        // Removal from the cart is keyed by productId, while adding uses shopListItemId.
        showProgress("");
        RequestWishRemoveCartEntity requestWishRemoveCartEntity = new RequestWishRemoveCartEntity();
        RequestWishRemoveCartEntity.DataBean dataBean = new RequestWishRemoveCartEntity.DataBean();
        dataBean.setUserId(PreferenceHelper.readString(getActivity(), "IgnoranceData", "UserId"));
        dataBean.setProductId(productId);
        requestWishRemoveCartEntity.setSign("");
        requestWishRemoveCartEntity.setData(dataBean);
        GsonBuilder gb = new GsonBuilder();
        gb.disableHtmlEscaping();
        Gson gson = gb.create();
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
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new BaseObserver<BaseEntity>() {
                    @Override
                    public void onNext(BaseEntity result) {
                        hideProgress();
                        ToastUtills.Shorts(getString(R.string.remove_success));
                        // Flips the row at selectPosition without reloading: isShopList 1 becomes
                        // 2, and any other value becomes 1. For example, a row that was on the
                        // list turns to 2 and its cart icon redraws.
                        wishAdapter.getData().get(getSelectPosition()).setIsShopList(wishAdapter.getData().get(getSelectPosition()).getIsShopList() == 1 ? 2 : 1);
                        wishAdapter.notifyItemChanged(getSelectPosition() + wishAdapter.getHeaderLayoutCount()); // the price notice header takes the first row
                        // Posted with the no-argument constructor, unlike the two-argument event
                        // sent after adding.
                        EventBus.getDefault().post(new ShoppingCartEvent());
                    }

                    @Override
                    protected void onError(ApiException e) {
                        hideProgress();
                        ToastUtills.Shorts(e.getMessage());
                    }
                });
    }

    @Override
    protected void lazyInit() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_wish_sort:
                // Integer.valueOf parses the current sort code, so "3" reaches the dialog as 3; a
                // non-numeric code would throw here.
                SortPopupDialog sortPopupDialog = new SortPopupDialog(getActivity(), Integer.valueOf(orderByType), 1);
                new XPopup.Builder(getContext()).asCustom(sortPopupDialog).show();
                break;
            case R.id.ib_shop_search:
                // Search needs a shopListId, which is read from the first row; with no rows there
                // is none, so the button does nothing.
                if (wishAdapter.getData() == null) {
                    return;
                }
                if (wishAdapter.getData().isEmpty()) {
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("shopListId", wishAdapter.getData().get(0).getShopListId() + "");
                intent.setClass(getActivity(), SearchWishListAc.class);
                startActivity(intent);
                break;
            case R.id.ib_shop_cancel_select:
                // Cancel performs the same toolbar reset as a successful load. It also unselects
                // and redraws only the rows that were selected, clears the id list and posts
                // ClearWishStatusEvent.
                IsEditSelect = false;
                ib_shop_search.setVisibility(View.VISIBLE);
                ib_wish_sort.setVisibility(View.VISIBLE);
                ib_shop_cancel_select.setVisibility(View.GONE);
                ib_add_shopping_cart.setVisibility(View.GONE);
                ib_shop_delete.setVisibility(View.GONE);
                tv_wish_number.setText(wishAdapter.getData().size() + "");
                tv_wish_status.setText(wishAdapter.getData().size() > 1 ? "Items" : "Item");
                for (int i = 0; i < wishAdapter.getData().size(); i++) {
                    if (wishAdapter.getData().get(i).isSelect()) {
                        wishAdapter.getData().get(i).setSelect(false);
                        wishAdapter.notifyItemChanged(i + wishAdapter.getHeaderLayoutCount());
                    }
                }
                selectWishCommodityList.clear();
                EventBus.getDefault().post(new ClearWishStatusEvent(1)); // the container's toolbar clears its selection too
                break;
            case R.id.ib_add_shopping_cart:
                // The ids come from the rows' select flags, not from selectWishCommodityList. If
                // no row is selected, no request is sent.
                ArrayList<String> shopListItemIds = new ArrayList<>();
                for (int i = 0; i < wishAdapter.getData().size(); i++) {
                    if (wishAdapter.getData().get(i).isSelect()) {
                        shopListItemIds.add(wishAdapter.getData().get(i).getShopListItemId() + "");
                    }
                }
                if (!shopListItemIds.isEmpty()) {
                    addShoppingCart("", shopListItemIds);
                }
                break;
            case R.id.ib_shop_delete:
                // Touching outside cannot dismiss the dialog, so only its buttons close it. The
                // ids are gathered inside onConfirm, so they reflect the selection at the moment
                // of confirming; with none selected, nothing is removed.
                new XPopup.Builder(getActivity())
                        .dismissOnTouchOutside(false)
                        .asConfirm(getString(R.string.confrim_delete), getString(R.string.delete_tips), getString(R.string.commom_cancel), getString(R.string.commom_delete), new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                ArrayList<String> shopListItemIds = new ArrayList<>();
                                for (int i = 0; i < wishAdapter.getData().size(); i++) {
                                    if (wishAdapter.getData().get(i).isSelect()) {
                                        shopListItemIds.add(wishAdapter.getData().get(i).getShopListItemId() + "");
                                    }
                                }
                                if (!shopListItemIds.isEmpty()) {
                                    removeShoppingCartCommodity(shopListItemIds);
                                }

                            }
                        }, null, false)
                        .show();

                break;
        }
    }
}
