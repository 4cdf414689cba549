/*
 * Shows the signed-in user's shopping cart as a list and keeps two running totals in a bottom
 * sheet: one for items whose buy flag is 1 and one for the rest. Each server call builds a request
 * entity, signs its Gson JSON through SignUtil and sends it through Retrofit and RxJava, bound to
 * the fragment lifecycle. getShoppingCartList is the one loading path: it puts unflagged items
 * first and flagged items last, hands them to the adapter and recomputes the totals. Resume,
 * pull-to-refresh, the EventBus subscribers, revoke and some edits all end in it. Quantity and
 * flag changes update the adapter data at once and are then sent to the server, while a delete
 * removes its row only after the server succeeds.
 */
package com.s4u.ui.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout;
import com.s4u.R;
import com.s4u.app.App;
import com.s4u.app.UIHelper;
import com.s4u.base.evenbus.ChangeFlagEvent;
import com.s4u.base.evenbus.ClearShopStatusEvent;
import com.s4u.base.evenbus.ShoppingCartEvent;
import com.s4u.base.evenbus.ShoppingCartStatusEvent;
import com.s4u.base.evenbus.ShoppingEditEvent;
import com.s4u.base.evenbus.UserInfoUpdateEvent;
import com.s4u.base.ui.BaseFragment;
import com.s4u.base.utils.LogUtils;
import com.s4u.base.utils.PreferencesUtil;
import com.s4u.base.utils.RxUtils;
import com.s4u.base.utils.ToastUtills;
import com.s4u.database.databean.BaseEntity;
import com.s4u.database.databean.RequestQueryModifyShoppingCartEntity;
import com.s4u.database.databean.ShoppingCommodityEntity;
import com.s4u.database.databean.shoppingcart.RQShoppingCartEdit;
import com.s4u.database.databean.shoppingcart.RQShoppingCartInquire;
import com.s4u.database.databean.shoppingcart.RQShoppingCartRemove;
import com.s4u.database.databean.shoppingcart.WishShoppingCartEntity;
import com.s4u.database.light.PreferenceHelper;
import com.s4u.http.ApiException;
import com.s4u.http.BaseObserver;
import com.s4u.http.RetrofitApiFactory;
import com.s4u.http.sign.SignUtil;
import com.s4u.ui.activity.LogOrRegisterActivity;
import com.s4u.ui.activity.MainCommodityInfo;
import com.s4u.ui.activity.OffShelfCommodityAc;
import com.s4u.ui.activity.shopCart.AddShoppingCartAc;
import com.s4u.ui.activity.shopCart.EditShoppingCartAc;
import com.s4u.ui.activity.test.TestApi;
import com.s4u.ui.fragment.adapter.NewShoppingCartAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * @description: (购物车)
 */
public class MShoppingCartFragment extends BaseFragment implements View.OnClickListener,
        EasyPermissions.PermissionCallbacks,
        EasyPermissions.RationaleCallbacks {
    private static final int REQUEST_CODE_CHOOSE = 3;
    private int edit;
    private SmartRefreshLayout smart_refresh_layout;
    private NewShoppingCartAdapter newShoppingCartAdapter;
    private Toolbar tool_bar;
    private TextView common_toolbar_title_tv;
    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    private FloatingActionButton floating_action_button;
    private LinearLayout ll_show_money;
    private ImageView iv_show_more;
    private TextView tv_shopping_uncheck_price, tv_shopping_check_price;
    private AppBarLayout shop_app_bar_layout;
    /**
     * Static reference of this fragment's own type.
     */
    private static MShoppingCartFragment mShoppingCartFragment;
    /**
     * Starts as the list given to the adapter's constructor, then is replaced by the server
     * records on each successful load. addCommodity compares its size with the adapter's.
     */
    private List<ShoppingCommodityEntity> shoppingCommodityEntities = new ArrayList<>();
    private CoordinatorLayout coordinator_layout;
    /**
     * Both views are inflated in InitView without a parent. empty is the adapter's empty view;
     * foot supplies the add button wired to onClick.
     */
    private View empty,foot;
    private boolean isEdit=true;


    /**
     * Returns a new instance on every call.
     */
    public static MShoppingCartFragment newInstance() {
        return new MShoppingCartFragment();
    }

    /**
     * Runs on the main thread because it builds a Snackbar. Only type 0 is handled: the list
     * reloads and the Snackbar reports how many item ids the event carries. Revoke sends that same
     * id list back to the server with the restore flag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void set(ShoppingEditEvent event) {
        switch (event.getType()) {
            case 0:
                //列表编辑
                firstLoad();
                Snackbar.make(mRecyclerView, event.getList().size() + " product has been deleted", Snackbar.LENGTH_LONG)
                        .setAction("Revoke", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                revokeShoppingCartCommodity(event.getList());

                            }
                        }).show();
                break;
        }
    }


    /**
     * EasyPermissions reads the forwarded result and calls onPermissionsGranted or
     * onPermissionsDenied below.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);

    }

    /**
     * Pairs with the guarded register call in InitView, so the subscriber methods stop receiving
     * events once the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * A logged-out user sees an empty list with the empty view. A logged-in user gets a fresh
     * reload plus the red-dot update request on every resume. The check uses the
     * "IfLoginAccountNumber" flag under "IgnoranceData", not the "is_login" preference that
     * LoadData and the add buttons read.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!PreferenceHelper.readBoolean(App.getContext(), "IgnoranceData", "IfLoginAccountNumber", false)) {
            newShoppingCartAdapter.setNewData(new ArrayList<>());
            newShoppingCartAdapter.setEmptyView(empty);
        } else {
            getShoppingCartList(null);
            //切换至购物车Fragment后，除初始化请求外调用下列的购物车更新接口，清除购物车红点标识
            queryModifyRedDotStatusShoppingCart();
        }

    }

    /**
     * @Description: 查询是否修改购物车
     * @Param: []
     * @return: void
     */
    private void queryModifyRedDotStatusShoppingCart() {
        // Sends the user id with type "1". On success it posts ChangeFlagEvent(0) so subscribers
        // can clear the cart's red dot; on failure it only shows a toast.
        RequestQueryModifyShoppingCartEntity requestQueryModifyShoppingCartEntity = new RequestQueryModifyShoppingCartEntity();
        RequestQueryModifyShoppingCartEntity.DataBean dataBean = new RequestQueryModifyShoppingCartEntity.DataBean();
        dataBean.setUserId(PreferenceHelper.readString(getActivity(), "IgnoranceData", "UserId"));
        dataBean.setType("1");
        // The sign is blank while the JSON is built, so the signature covers the payload without
        // an earlier sign in it. The signed string is then stored back into the same entity that
        // is sent.
        requestQueryModifyShoppingCartEntity.setSign("");
        requestQueryModifyShoppingCartEntity.setData(dataBean);
        GsonBuilder gsonBuilder = new GsonBuilder();
        Gson gson = gsonBuilder.disableHtmlEscaping().create();
        String strRequest = gson.toJson(requestQueryModifyShoppingCartEntity);
        try {
            strRequest = SignUtil.getSignReportURL(strRequest);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        requestQueryModifyShoppingCartEntity.setSign(strRequest);
        // Bound to DESTROY rather than DESTROY_VIEW because the callback only posts an event or
        // shows a toast and touches no view.
        RetrofitApiFactory.createApi(TestApi.class)
                .queryModifyRedDotStatusShoppingCart(requestQueryModifyShoppingCartEntity)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.<BaseEntity>handleResult())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseObserver<BaseEntity>() {
                    @Override
                    public void onNext(BaseEntity baseEntity) {
                        EventBus.getDefault().post(new ChangeFlagEvent(0));
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        ToastUtills.Shorts(ex.getMessage());
                    }
                });

    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.app_fragment_main_shoppingcart;
    }

    /**
     * Wires every view and listener once the layout is inflated. The isRegistered guard is needed
     * because EventBus throws when the same subscriber registers twice, and this method can run
     * again for a new view while unregistration happens only in onDestroy.
     */
    @Override
    protected void InitView(View view) {

        //这里使用了EventBus库来完成事件的发布/订阅
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        coordinator_layout = view.findViewById(R.id.coordinator_layout);
        floating_action_button = view.findViewById(R.id.floating_action_button);
        // The add flow opens with type 1, the same extra that onClick uses. A user who is not
        // logged in is sent to the login screen with a slide-from-bottom animation.
        floating_action_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PreferencesUtil.getBooleanPreferences(getActivity(), "is_login", false)) {
                    Intent intent = new Intent();
                    intent.putExtra("type", 1);
                    intent.setClass(getActivity(), AddShoppingCartAc.class);
                    startActivity(intent);
                } else {
                    $startActivity(getActivity(), LogOrRegisterActivity.class);
                    getActivity().overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
                }
            }
        });
        iv_show_more = view.findViewById(R.id.iv_show_more);
        shop_app_bar_layout = view.findViewById(R.id.shop_app_bar_layout);
        ll_show_money = view.findViewById(R.id.ll_show_money);
        // The bottom sheet behavior is attached to the app bar layout, which holds the price
        // summary. The callback sets the arrow icon from the state the sheet settles in, and any
        // state other than expanded gets the "more" icon.
        final BottomSheetBehavior mBottomSheetBehavior = BottomSheetBehavior.from(shop_app_bar_layout);
        mBottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                //底部弹开状态
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    iv_show_more.setBackgroundResource(R.mipmap.shop_show_icon);
                } else if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    //底部关闭状态
                    iv_show_more.setBackgroundResource(R.mipmap.shop_show_more_icon);
                } else {
                    iv_show_more.setBackgroundResource(R.mipmap.shop_show_more_icon);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });
        ll_show_money.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //底部弹开状态
                if (mBottomSheetBehavior.getState() ==BottomSheetBehavior.STATE_EXPANDED) {
                    //底部关闭状态
                    mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    iv_show_more.setBackgroundResource(R.mipmap.shop_show_icon);
                } else if (mBottomSheetBehavior.getState() ==BottomSheetBehavior.STATE_COLLAPSED) {
                    mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    iv_show_more.setBackgroundResource(R.mipmap.shop_show_more_icon);
                }
            }
        });
        tv_shopping_uncheck_price = view.findViewById(R.id.tv_shopping_uncheck_price);
        tv_shopping_check_price = view.findViewById(R.id.tv_shopping_check_price);
        smart_refresh_layout = view.findViewById(R.id.smart_refresh_layout);
        // A pull reloads the whole cart and slides the floating button back to its resting offset
        // with a linear animation.
        smart_refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getShoppingCartList(null);
                floating_action_button.animate().translationY(0).setInterpolator(new LinearInterpolator()).start();
            }
        });
        foot = LayoutInflater.from(getActivity()).inflate(R.layout.shopping_cart_foot, null);
        ImageButton ib_shopping_cart_add = foot.findViewById(R.id.ib_shopping_cart_add);
        empty = LayoutInflater.from(getActivity()).inflate(R.layout.empty_shopping_cart, null);
        TextView tv_empty_click = empty.findViewById(R.id.tv_empty_click);
        ib_shopping_cart_add.setOnClickListener(this);
        tv_empty_click.setOnClickListener(this);
        tool_bar = view.findViewById(R.id.common_toolbar);
        common_toolbar_title_tv = view.findViewById(R.id.common_toolbar_title_tv);
        common_toolbar_title_tv.setText(getString(R.string.main_shoppingcart));
        // use a linear layout manager
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView = view.findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // specify an adapter
        newShoppingCartAdapter = new NewShoppingCartAdapter(shoppingCommodityEntities);
        mRecyclerView.setAdapter(newShoppingCartAdapter);
        // BaseQuickAdapter calls onItemChildClick only for views whose ids are registered here, so
        // a new clickable view in the row layout must be added to this list.
        newShoppingCartAdapter.addChildClickViewIds(R.id.cl_shopping_cart_new,
                R.id.fl_right,
                R.id.rl_check_buy, R.id.app_main_shopping_pic,
                R.id.app_main_shopping_remove,
                R.id.app_main_shopping_add, R.id.ib_delete,
                R.id.cb_check_buy, R.id.app_main_shopping_name,
                R.id.rl_side_slip_edit,
                R.id.rl_side_slip_delete,
                R.id.ib_side_slip_edit,
                R.id.ib_side_slip_delete);
        newShoppingCartAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    //删除
                    case R.id.rl_side_slip_delete:
                    // The swipe menu is closed before the row is removed. The removal callback
                    // finds the same row again by its item id.
                    case R.id.ib_side_slip_delete:
                        ((EasySwipeMenuLayout) newShoppingCartAdapter.getViewByPosition(position, R.id.es)).resetStatus();
                        ArrayList<String> list = new ArrayList<>();
                        list.add(newShoppingCartAdapter.getData().get(position).getShopListItemId() + "");
                        removeShoppingCartCommodity(list);
                        break;
                    //编辑
                    case R.id.rl_side_slip_edit:
                    case R.id.ib_side_slip_edit:
                        ((EasySwipeMenuLayout) newShoppingCartAdapter.getViewByPosition(position, R.id.es)).resetStatus();
                        // type 2 marks an edit, against type 1 for adding, and the whole entity
                        // travels as a Serializable extra.
                        Intent intent = new Intent();
                        // Edit as from the container's toolbar: own items (source type 1) in AddShoppingCartAc, the others in EditShoppingCartAc
                        intent.setClass(getActivity(), newShoppingCartAdapter.getData().get(position).getProductSourceType() == 1 ? AddShoppingCartAc.class : EditShoppingCartAc.class);
                        intent.putExtra("type", 2);
                        intent.putExtra("Commodity", (Serializable) newShoppingCartAdapter.getData().get(position));
                        startActivity(intent);
                        break;
                    // Rows with source type 1 never open a detail screen. An on-shelf status of
                    // "2" opens the off-shelf screen; anything else opens the product page keyed
                    // by the product id as a string.
                    case R.id.cl_shopping_cart_new:
                    case R.id.app_main_shopping_pic:
                    case R.id.app_main_shopping_name:
                        if (newShoppingCartAdapter.getData().get(position).getProductSourceType() == 1) {
                            return;
                        }
                        if (newShoppingCartAdapter.getData().get(position).getOnShelfStatus().equals("2")) {
                            Intent intentOff = new Intent(getActivity(), OffShelfCommodityAc.class);
                            startActivity(intentOff);
                        } else {
                            Intent intents = new Intent(getActivity(), MainCommodityInfo.class);
                            intents.putExtra(UIHelper.CommoityId, newShoppingCartAdapter.getData().get(position).getProductId() + "");
                            startActivity(intents);
                        }
                        break;
                    case R.id.app_main_shopping_add:
                        // Quantity changes only apply while the buy flag is 0. The local quantity
                        // goes up first, for example from 2 to 3, so refreshPrice shows the new
                        // total at once, and the edit request passes isRefresh true so the list
                        // reloads after the server accepts it.
                        if (newShoppingCartAdapter.getData().get(position).getProductBuyFlag() == 0) {
                            int num = newShoppingCartAdapter.getData().get(position).getProductQuantity() + 1;
                            newShoppingCartAdapter.getData().get(position).setProductQuantity(num);
                            editShoppingCartCommodity(newShoppingCartAdapter.getData().get(position).getShopListId() + "",
                                    newShoppingCartAdapter.getData().get(position).getShopListItemId() + "",
                                    num + "",
                                    newShoppingCartAdapter.getData().get(position).getItemComment(),
                                    newShoppingCartAdapter.getData().get(position).getProductBuyFlag() + "",
                                    newShoppingCartAdapter.getData().get(position).getProductPicAddress(),
                                    true);

                        }
                        refreshPrice(newShoppingCartAdapter.getData());
                        break;
                    case R.id.app_main_shopping_remove:
                        // A quantity of 1 is the floor: tapping minus only logs and sends nothing.
                        // Above 1 the count drops by one locally and the new value is sent with a
                        // reload afterwards.
                        if (newShoppingCartAdapter.getData().get(position).getProductBuyFlag() == 0) {
                            int num1 = newShoppingCartAdapter.getData().get(position).getProductQuantity();
                            if (num1 == 1) {
                                LogUtils.d("this is less");
                            } else {
                                newShoppingCartAdapter.getData().get(position).setProductQuantity(num1 - 1);
                                editShoppingCartCommodity(newShoppingCartAdapter.getData().get(position).getShopListId() + "",
                                        newShoppingCartAdapter.getData().get(position).getShopListItemId() + "",
                                        newShoppingCartAdapter.getData().get(position).getProductQuantity() + "",
                                        newShoppingCartAdapter.getData().get(position).getItemComment(),
                                        newShoppingCartAdapter.getData().get(position).getProductBuyFlag() + "",
                                        newShoppingCartAdapter.getData().get(position).getProductPicAddress(),
                                        true);
                            }
                        }
                        refreshPrice(newShoppingCartAdapter.getData());
                        break;
                    case R.id.cb_check_buy:
                    case R.id.rl_check_buy:
                        // The server gets the toggled flag ("1" when it is 0 now, otherwise "0")
                        // with isRefresh false, so no reload follows. The row is instead reordered
                        // locally to keep the flagged-items-last order that getShoppingCartList
                        // builds.
                        editShoppingCartCommodity(newShoppingCartAdapter.getData().get(position).getShopListId() + "",
                                newShoppingCartAdapter.getData().get(position).getShopListItemId() + "",
                                newShoppingCartAdapter.getData().get(position).getProductQuantity() +"",
                                newShoppingCartAdapter.getData().get(position).getItemComment(),
                                newShoppingCartAdapter.getData().get(position).getProductBuyFlag() == 0 ? "1" : "0",
                                newShoppingCartAdapter.getData().get(position).getProductPicAddress(),
                                false);
                        if (newShoppingCartAdapter.getData().get(position).getProductBuyFlag() == 0) {
                            newShoppingCartAdapter.getData().get(position).setProductBuyFlag(1);
                            // A newly flagged row moves to the last index. After the remove inside
                            // itemMove, the list has size-1 items, so inserting at size-1 appends.
                            itemMove(position, newShoppingCartAdapter.getData().size() - 1);
                        } else {
                            newShoppingCartAdapter.getData().get(position).setProductBuyFlag(0);
                            // The flag is cleared before findPosition runs, so the entity is
                            // counted among the unflagged items and gets its place by add time,
                            // newest first.
                            itemMove(position, findPosition(newShoppingCartAdapter.getData(), newShoppingCartAdapter.getData().get(position)));
                        }
                        refreshPrice(newShoppingCartAdapter.getData());
                        break;

                }

            }
        });
        // Whole-row taps open details only for source type 2. The child-click handler above
        // instead excludes only type 1.
        newShoppingCartAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

                if (newShoppingCartAdapter.getData().get(position).getProductSourceType() == 2) {
                    if (newShoppingCartAdapter.getData().get(position).getOnShelfStatus().equals("2")) {
                        Intent intentOff = new Intent(getActivity(), OffShelfCommodityAc.class);
                        startActivity(intentOff);
                    } else {
                        Intent intent = new Intent(getActivity(), MainCommodityInfo.class);
                        intent.putExtra(UIHelper.CommoityId, newShoppingCartAdapter.getData().get(position).getProductId() + "");
                        startActivity(intent);
                    }

                }
            }
        });

    }

    /**
     * @param shopListItemId
     * @Description: 删除购物车里的商品
     * @return: void
     */
    private void removeShoppingCartCommodity(ArrayList<String> shopListItemId) {
        // Sends delFlag "1" for the given item ids; revokeShoppingCartCommodity calls the same
        // endpoint with "2". The progress shown here is hidden in both callbacks.
        showProgress("");
        RQShoppingCartRemove requestShoppingCartRemoveEntity = new RQShoppingCartRemove();
        RQShoppingCartRemove.DataBean dataBean = new RQShoppingCartRemove.DataBean();
        dataBean.setUserId(PreferenceHelper.readString(getActivity(), "IgnoranceData", "UserId"));
        dataBean.setShopListItemId(shopListItemId);
        dataBean.setDelFlag("1");
        requestShoppingCartRemoveEntity.setData(dataBean);
        requestShoppingCartRemoveEntity.setSign("");
        GsonBuilder gsonBuilder = new GsonBuilder();
        Gson gson = gsonBuilder.disableHtmlEscaping().create();
        String strRequest = gson.toJson(requestShoppingCartRemoveEntity);
        try {
            strRequest = SignUtil.getSignReportURL(strRequest);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        requestShoppingCartRemoveEntity.setSign(strRequest);
        RetrofitApiFactory.createApi(TestApi.class)
                .removeShoppingCartCommodity(requestShoppingCartRemoveEntity)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.<BaseEntity>handleResult())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new BaseObserver<BaseEntity>() {
                    @Override
                    public void onNext(BaseEntity baseEntity) {
                        hideProgress();

                        // Removes the row whose item id was deleted. This runs only
                        // after the server confirms the delete.
                        for (int i = 0; i < newShoppingCartAdapter.getData().size(); i++) {
                            if (shopListItemId.contains(newShoppingCartAdapter.getData().get(i).getShopListItemId() + "")) {
                                newShoppingCartAdapter.remove(i);
                                break;
                            }
                        }
                        // The Revoke action reuses the same id list, so undo restores exactly what
                        // was deleted and then reloads the cart.
                        Snackbar.make(mRecyclerView, "1 product has been deleted", Snackbar.LENGTH_LONG).setAction("Revoke", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                revokeShoppingCartCommodity(shopListItemId);
                            }
                        }).show();
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        hideProgress();
                        ToastUtills.Shorts(ex.getMessage());
                    }
                });

    }

    /**
     * Predicts where an item belongs in the order the cart keeps. Unflagged items come first,
     * newest add time first, followed by flagged items in their current order. It returns that
     * index, or 0 if the entity is not in data. For example, unflagged A at 10:00, B at 12:00 and
     * C at 11:00 sort to B, C, A, so C gets 1.
     */
    private int findPosition(List<ShoppingCommodityEntity> data, ShoppingCommodityEntity shoppingCommodityEntity) {

        List<ShoppingCommodityEntity> listSort = new ArrayList<>();
        List<ShoppingCommodityEntity> listChecked = new ArrayList<>();
        List<ShoppingCommodityEntity> listAll = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getProductBuyFlag() == 1) {
                listChecked.add(data.get(i));
            } else {
                listSort.add(data.get(i));
            }
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Sorting descending by parsed add time. An add time that fails to parse compares as
        // equal, and since Collections.sort is stable such items keep their relative order.
        Collections.sort(listSort, new Comparator<ShoppingCommodityEntity>() {
            @Override
            public int compare(ShoppingCommodityEntity o1, ShoppingCommodityEntity o2) {
                try {
                    //这里就是实体类里面的时间类型
                    return format.parse(o2.getAddDatetime()).compareTo(format.parse(o1.getAddDatetime()));
                } catch (ParseException e) {
                    e.printStackTrace();
                    return 0;
                }
            }
        });
        listAll.addAll(listSort);
        listAll.addAll(listChecked);
        int sum = 0;
        // List.contains and indexOf use the entity's equals method. Here the entity comes from
        // data itself, so it is found.
        if (listAll.contains(shoppingCommodityEntity)) {
            sum = listAll.indexOf(shoppingCommodityEntity);
        }
        return sum;

    }

    /**
     * index is applied after the removal, so it refers to the shortened list. For example,
     * [a,b,c,d] with start 1 and index 3 becomes [a,c,d] and then [a,c,d,b]. The range refresh
     * covers every position between the two inclusive, here 3 rows from position 1, so rows whose
     * index shifted rebind.
     */
    private void itemMove(int start, int index) {
        newShoppingCartAdapter.getData().add(index, newShoppingCartAdapter.getData().remove(start));
        newShoppingCartAdapter.notifyItemMoved(start, index);
        newShoppingCartAdapter.notifyItemRangeChanged(Math.min(start, index), Math.abs(start - index) + 1);
    }

    /**
     * Sums price times quantity into the flagged total (buy flag 1) or the other total. An empty
     * price counts as "0". Price "2.50" with quantity 3 adds 7.50, and BigDecimal keeps that
     * scale, so the label reads "$7.50".
     */
    private void refreshPrice(List<ShoppingCommodityEntity> data) {
        BigDecimal uncheckBigDecimal = new BigDecimal(0);
        BigDecimal checkBigDecimal = new BigDecimal(0);
        for (int i = 0; i < data.size(); i++) {
            BigDecimal price = new BigDecimal(TextUtils.isEmpty(data.get(i).getProductPrice()) ? "0" : data.get(i).getProductPrice());
            BigDecimal numberb = new BigDecimal(data.get(i).getProductQuantity());
            if (data.get(i).getProductBuyFlag() == 1) {
                checkBigDecimal = checkBigDecimal.add(price.multiply(numberb));
            } else {
                uncheckBigDecimal = uncheckBigDecimal.add(price.multiply(numberb));
            }
        }
        tv_shopping_check_price.setText("$" + checkBigDecimal);
        tv_shopping_uncheck_price.setText("$" + uncheckBigDecimal);
    }

    /**
     * 撤销删除商品
     */
    private void revokeShoppingCartCommodity(ArrayList<String> shopListItemId) {
        // Undoes a delete by sending delFlag "2" for the same item ids. On success the whole cart
        // reloads, since the restored rows are not held locally.
        RQShoppingCartRemove requestShoppingCartRemoveEntity = new RQShoppingCartRemove();
        RQShoppingCartRemove.DataBean dataBean = new RQShoppingCartRemove.DataBean();
        dataBean.setUserId(PreferenceHelper.readString(getActivity(), "IgnoranceData", "UserId"));
        dataBean.setShopListItemId(shopListItemId);
        dataBean.setDelFlag("2");
        requestShoppingCartRemoveEntity.setData(dataBean);
        requestShoppingCartRemoveEntity.setSign("");
        GsonBuilder gsonBuilder = new GsonBuilder();
        Gson gson = gsonBuilder.disableHtmlEscaping().create();
        String strRequest = gson.toJson(requestShoppingCartRemoveEntity);
        try {
            strRequest = SignUtil.getSignReportURL(strRequest);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        requestShoppingCartRemoveEntity.setSign(strRequest);
        RetrofitApiFactory.createApi(TestApi.class)
                .removeShoppingCartCommodity(requestShoppingCartRemoveEntity)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.<BaseEntity>handleResult())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new BaseObserver<BaseEntity>() {
                    @Override
                    public void onNext(BaseEntity baseEntity) {
                        hideProgress();
                        getShoppingCartList(null);
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        hideProgress();
                        ToastUtills.Shorts(ex.getMessage());
                    }
                });

    }

    /**
     * Sends one item's full editable state, not just the changed field, so callers pass the
     * current id, quantity, comment, buy flag and picture address as strings. isRefresh decides
     * whether a successful save triggers a full reload: quantity changes pass true, flag toggles
     * pass false.
     */
    private void editShoppingCartCommodity(String shopListId,
                                           String shopListItemId,
                                           String ProductNum,
                                           String ItemComment, String ProductBuyFlag,
                                           String ProductPicAddress, boolean isRefresh) {
        RQShoppingCartEdit requestShoppingCartEditEntity = new RQShoppingCartEdit();
        RQShoppingCartEdit.DataBean dataBean = new RQShoppingCartEdit.DataBean();
        dataBean.setUserId(PreferenceHelper.readString(getActivity(), "IgnoranceData", "UserId"));
        dataBean.setShopListId(shopListId);
        dataBean.setShopListItemId(shopListItemId);
        dataBean.setProductNum(ProductNum);
        dataBean.setItemComment(ItemComment);
        dataBean.setProductBuyFlag(ProductBuyFlag);
        dataBean.setProductPicAddress(ProductPicAddress);
        requestShoppingCartEditEntity.setSign("");
        requestShoppingCartEditEntity.setData(dataBean);
        GsonBuilder gsonBuilder = new GsonBuilder();
        Gson gson = gsonBuilder.disableHtmlEscaping().create();
        String strRequest = gson.toJson(requestShoppingCartEditEntity);
        try {
            strRequest = SignUtil.getSignReportURL(strRequest);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        requestShoppingCartEditEntity.setSign(strRequest);
        RetrofitApiFactory.createApi(TestApi.class)
                .editShoppingCartCommodity(requestShoppingCartEditEntity)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.<BaseEntity>handleResult())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new BaseObserver<BaseEntity>() {
                    @Override
                    public void onNext(BaseEntity baseEntity) {
                        hideProgress();
                        if (isRefresh) {
                            getShoppingCartList(null);
                        }
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        hideProgress();
                        ToastUtills.Shorts(ex.getMessage());
                    }
                });

    }

    /**
     * Reused buffer that holds the ordered list handed to the adapter on each load; it is cleared
     * and refilled each time.
     */
    private List<ShoppingCommodityEntity> sortList=new ArrayList<>();
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cartInfoUpdate(UserInfoUpdateEvent event) {
        // Only type 0 reloads, through firstLoad, so a logged-out user gets the empty view instead
        // of a request.
        if (event.getType() == 0) {
            firstLoad();
        }
    }

    //商品增删后通知购物车更新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cartInfoUpdate(ShoppingCartEvent event) {

        // Types 0 and 1 both reload through firstLoad; any other type is ignored.
        if (event.getType() == 0) {
            firstLoad();

        } else if (event.getType() == 1) {
            firstLoad();
        }
    }

    //通知购物车结算成功
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setStatus(ShoppingCartStatusEvent setShoppingCartStatus) {

        // The event's type is stored in edit before the check, and only type 1 triggers a reload.
        edit = setShoppingCartStatus.getType();
        if (setShoppingCartStatus.getType() == 1) {
            getShoppingCartList(null);
        }
    }

    @Override
    protected void lazyInit() {
    }


    /**
     * Same login branch as onResume, but without the red-dot request.
     */
    public void firstLoad() {
        if (!PreferenceHelper.readBoolean(App.getContext(), "IgnoranceData", "IfLoginAccountNumber", false)) {
            newShoppingCartAdapter.setNewData(new ArrayList<>());
            newShoppingCartAdapter.setEmptyView(empty);
        } else {
            getShoppingCartList(null);
        }
    }

    /**
     * Here the login check uses the "is_login" preference. Progress is shown after the request
     * starts, and the success or error callback of getShoppingCartList hides it.
     */
    @Override
    protected void LoadData(Boolean isPrepared) {
        if (PreferencesUtil.getBooleanPreferences(getActivity(), "is_login", false)) {
            getShoppingCartList(null);
            showProgress("");
        } else {
            newShoppingCartAdapter.setEmptyView(empty);
        }
    }

    /**
     * Handles the add button in the footer view and the link in the empty view, both registered in
     * InitView. Either opens the add flow with type 1 or sends a logged-out user to login.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_shopping_cart_add:
            case R.id.tv_empty_click:
                if (PreferencesUtil.getBooleanPreferences(getActivity(), "is_login", false)) {
                    Intent intent = new Intent();
                    intent.putExtra("type", 1);
                    intent.setClass(getActivity(), AddShoppingCartAc.class);
                    startActivity(intent);
                } else {
                    $startActivity(getActivity(), LogOrRegisterActivity.class);
                    getActivity().overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
                }
                break;
        }
    }


    /**
     * 获取购物车列表
     **/
    private void getShoppingCartList(String shopListId) {
        // Requests page "1" with size "1000", so the whole cart comes back in one page;
        // shopListType is "2". Every caller passes a null shopListId.
        RQShoppingCartInquire requestShoppingCartInquireEntity = new RQShoppingCartInquire();
        RQShoppingCartInquire.DataBean dataBean = new RQShoppingCartInquire.DataBean();
        dataBean.setUserId(PreferenceHelper.readString(getActivity(), "IgnoranceData", "UserId"));
        dataBean.setShopListId(shopListId);
        dataBean.setCurrent("1");
        dataBean.setSize("1000");
        dataBean.setShopListType("2");
        requestShoppingCartInquireEntity.setSign("");
        requestShoppingCartInquireEntity.setData(dataBean);
        GsonBuilder gsonBuilder = new GsonBuilder();
        Gson gson = gsonBuilder.disableHtmlEscaping().create();
        String strRequest = gson.toJson(requestShoppingCartInquireEntity);
        try {
            strRequest = SignUtil.getSignReportURL(strRequest);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        requestShoppingCartInquireEntity.setSign(strRequest);
        RetrofitApiFactory.createApi(TestApi.class)
                .getShoppingCartList(requestShoppingCartInquireEntity)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.<WishShoppingCartEntity>handleResult())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new BaseObserver<WishShoppingCartEntity>() {
                    @Override
                    public void onNext(WishShoppingCartEntity baseEntity) {
                        hideProgress();
                        smart_refresh_layout.finishRefresh();
                        shoppingCommodityEntities.clear();
                        // The field now points at the server's list, after the old list was
                        // cleared.
                        shoppingCommodityEntities = baseEntity.getUserShopListItems().getRecords();
                        //SORT MOVE
                        sortList.clear();
                        List<ShoppingCommodityEntity> tempchecked=new ArrayList<>();
                        // Keeps server order inside each group but puts all buy-flag-1 items after
                        // the rest. For example, records X(0), Y(1), Z(0) become X, Z, Y, the
                        // order findPosition and the check toggle rely on.
                        for (int i = 0; i <baseEntity.getUserShopListItems().getRecords().size() ; i++) {

                            if(baseEntity.getUserShopListItems().getRecords().get(i).getProductBuyFlag()==1){
                                //选中状态单独处理
                                tempchecked.add(baseEntity.getUserShopListItems().getRecords().get(i));
                            }else{
                                sortList.add(baseEntity.getUserShopListItems().getRecords().get(i));
                            }
                        }
                        sortList.addAll(tempchecked);

                        // setList is followed by notifyDataSetChanged and the empty view, so an
                        // empty cart shows the empty layout.
                        newShoppingCartAdapter.setList(sortList);
                        newShoppingCartAdapter.notifyDataSetChanged();
                        newShoppingCartAdapter.setEmptyView(empty);

                        refreshPrice(sortList);
                        //小红点
                        EventBus.getDefault().post(new ChangeFlagEvent(baseEntity.getChangeFlag()));
                        EventBus.getDefault().post(new ClearShopStatusEvent(1));

                    }

                    @Override
                    protected void onError(ApiException ex) {
                        // The refresh spinner is always stopped, even on failure. The error view
                        // replaces the empty view and offers a retry.
                        hideProgress();
                        smart_refresh_layout.finishRefresh();
                        ToastUtills.Shorts(ex.getMessage());
                        newShoppingCartAdapter.setEmptyView(getErrorView());
                    }
                });
    }

    /**
     * 获取网络请求状态异常时的自定义异常提示页
     */
    private View getErrorView() {
        // Inflated against the RecyclerView for its layout params but not attached. A tap shows
        // progress and repeats the cart request.
        View view = getLayoutInflater().inflate(R.layout.error_view, mRecyclerView, false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgress("");
                getShoppingCartList(null);
            }
        });
        return view;
    }

    private void addCommodity() {
        // Inserts one placeholder row at the top, with source type 1, quantity 1 and on-shelf
        // status "1", only while the adapter holds as many rows as the last server result. For
        // example, 5 records and 5 rows add a sixth; a second call sees 5 against 6 and does
        // nothing.
        if (shoppingCommodityEntities.size() == newShoppingCartAdapter.getData().size()) {
            ShoppingCommodityEntity entity = new ShoppingCommodityEntity();
            entity.setHint("Add item name");
            entity.setProductQuantity(1);
            entity.setProductSourceType(1);
            entity.setOnShelfStatus("1");
            newShoppingCartAdapter.addData(0,entity);
            mRecyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    /**
     * When the user has chosen never to be asked again, the only remaining path is the system
     * settings screen, which AppSettingsDialog offers.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
    }

    @Override
    public void onRationaleAccepted(int requestCode) {
    }

    @Override
    public void onRationaleDenied(int requestCode) {

    }

}
