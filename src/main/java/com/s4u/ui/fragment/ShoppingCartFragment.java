package com.s4u.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.s4u.R;
import com.s4u.base.evenbus.ClearShopStatusEvent;
import com.s4u.base.evenbus.ClearWishStatusEvent;
import com.s4u.base.evenbus.EditEvent;
import com.s4u.base.evenbus.ShoppingCartStatusEvent;
import com.s4u.base.evenbus.ShoppingEditEvent;
import com.s4u.base.evenbus.ShoppingTypeEvent;
import com.s4u.base.evenbus.WishStatusEvent;
import com.s4u.base.evenbus.WishTypeEntity;
import com.s4u.base.ui.BaseFragment;
import com.s4u.base.utils.RxUtils;
import com.s4u.base.utils.ToastUtills;
import com.s4u.database.databean.BaseEntity;
import com.s4u.database.databean.ShoppingCommodityEntity;
import com.s4u.database.databean.TabEntity;
import com.s4u.database.databean.shoppingcart.RQShoppingCartRemove;
import com.s4u.database.databean.wish.RequestRemoveOffShelfEntity;
import com.s4u.database.databean.wish.RequestWishRemoveCartEntity;
import com.s4u.database.light.PreferenceHelper;
import com.s4u.http.ApiException;
import com.s4u.http.BaseObserver;
import com.s4u.http.RetrofitApiFactory;
import com.s4u.http.sign.SignUtil;
import com.s4u.ui.activity.shopCart.AddShoppingCartAc;
import com.s4u.ui.activity.shopCart.EditShoppingCartAc;
import com.s4u.ui.activity.shopCart.EditWishAc;
import com.s4u.ui.activity.test.TestApi;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Container for two tabs: index 0 is the wish list and index 1 is the shopping list. Every toolbar
 * action branches on the current tab index, so that index must keep matching the order of
 * fragments added in InitView.
 */
public class ShoppingCartFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Titles and the two icon arrays are read in parallel by tab index. All three must have the
     * same length, because the loop in InitView walks mTitles.length.
     */
    private String[] mTitles = {"Wish List", "Shopping List"};

    private int[] mIconSelectIds = {R.mipmap.wish_r_icon, R.mipmap.new_cart_w};
    private int[] mIconUnselectIds = {R.mipmap.wish_w_icon, R.mipmap.new_cart_r};

    private CommonTabLayout tl_segment_tab_layout;
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private List<Fragment> fragments;

    private ImageButton ib_shop_wish_management, ib_shop_edit, ib_shop_delete, ib_shop_more, ib_shop_wish_back;
    /**
     * Item used when editing on the shopping list tab (tab 1).
     */
    private ShoppingCommodityEntity shoppingCartCommodityEntity;

    public ShoppingCommodityEntity getShoppingCartCommodityEntity() {
        return shoppingCartCommodityEntity;
    }

    public void setShoppingCartCommodityEntity(ShoppingCommodityEntity shoppingCartCommodityEntity) {
        this.shoppingCartCommodityEntity = shoppingCartCommodityEntity;
    }

    /**
     * Item used when editing on the wish list tab (tab 0). It is replaced on every WishTypeEntity
     * event.
     */
    private ShoppingCommodityEntity shoppingCommodityEntity;

    public ShoppingCommodityEntity getShoppingCommodityEntity() {
        return shoppingCommodityEntity;
    }

    public void setShoppingCommodityEntity(ShoppingCommodityEntity shoppingCommodityEntity) {
        this.shoppingCommodityEntity = shoppingCommodityEntity;
    }

    /**
     * Shared instance until it is destroyed. newInstance hands back the same object on later calls,
     * so selections and fields survive between uses.
     */
    public static ShoppingCartFragment shoppingCartFragment;

    public static ShoppingCartFragment newInstance() {
        if (shoppingCartFragment == null)
            shoppingCartFragment = new ShoppingCartFragment();
        return shoppingCartFragment;
    }

    public ShoppingCartFragment() {
    }

    @Override
    protected int getLayoutResource() {

        return R.layout.fg_shopping_cart;
    }

    @Override
    protected void InitView(View view) {

        // InitView can run again on the same shared instance. EventBus throws if a subscriber
        // registers twice, so registration is checked first.
        if (!EventBus.getDefault().isRegistered(this)) {

            EventBus.getDefault().register(this);
        }

        // Adding order fixes the tab indexes: the wish list is 0 and the shopping list is 1.
        fragments = new ArrayList<>();
        fragments.add(NewWishListFragment.newInstance());
        fragments.add(MShoppingCartFragment.newInstance());

        mTabEntities.clear();
        for (int i = 0; i < mTitles.length; i++) {

            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }

        ib_shop_wish_back = view.findViewById(R.id.ib_shop_wish_back);
        tl_segment_tab_layout = view.findViewById(R.id.tl_segment_tab_layout);
        // This cast holds because fragments is always created as an ArrayList above.
        tl_segment_tab_layout.setTabData(mTabEntities, getActivity(), R.id.fl_change, (ArrayList<Fragment>) fragments);

        ib_shop_edit = view.findViewById(R.id.ib_shop_edit);
        ib_shop_delete = view.findViewById(R.id.ib_shop_delete);
        ib_shop_more = view.findViewById(R.id.ib_shop_more);
        ib_shop_wish_management = view.findViewById(R.id.ib_shop_wish_management);

        ib_shop_wish_management.setOnClickListener(this);
        ib_shop_edit.setOnClickListener(this);
        ib_shop_delete.setOnClickListener(this);
        ib_shop_more.setOnClickListener(this);
        ib_shop_wish_back.setOnClickListener(this);
        tl_segment_tab_layout.setOnTabSelectListener(new OnTabSelectListener() {

            @Override
            public void onTabSelect(int position) {


            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    private String[] title;
    private int[] icon;

    /**
     * Ids of the selected wish list items. These are sent as shopListItemId when deleting from tab
     * 0.
     */
    private ArrayList<String> select = new ArrayList<>();

    /**
     * Ids of the selected shopping list items. These are sent as shopListItemId when deleting from
     * tab 1.
     */
    private ArrayList<String> shoppingCartSelect = new ArrayList<>();


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateShoppingStatus(ShoppingTypeEvent shoppingTypeEvent) {
    }

    /**
     * Shows the toolbar that matches the wish list selection count. With more than one item, edit
     * is hidden and only delete stays, so editing is offered for exactly one item. With zero
     * items, the buttons keep their current state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateStatus(WishTypeEntity wishTypeEntity) {

        setShoppingCommodityEntity(wishTypeEntity.getShoppingCommodityEntity());
        select = new ArrayList<>();
        select = wishTypeEntity.getSelect();
        if (select.size() > 1) {
            ib_shop_edit.setVisibility(View.GONE);
            ib_shop_wish_management.setVisibility(View.GONE);
            ib_shop_wish_back.setVisibility(View.VISIBLE);
            ib_shop_delete.setVisibility(View.VISIBLE);


        } else if (select.size() == 1) {
            ib_shop_edit.setVisibility(View.VISIBLE);
            ib_shop_delete.setVisibility(View.VISIBLE);
            ib_shop_wish_management.setVisibility(View.GONE);
            ib_shop_wish_back.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Only type 1 clears the wish list selection; other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void clearStatusWish(ClearWishStatusEvent wishStatusEvent) {

        int type =  wishStatusEvent.getType();
        if (type == 1) {
             select = new ArrayList<>();
        }

    }

    /**
     * Only type 1 clears the shopping list selection; other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void clearStatusShop(ClearShopStatusEvent wishStatusEvent) {

        int type =  wishStatusEvent.getType();
        if (type == 1) {
            shoppingCartSelect = new ArrayList<>();
        }

    }

    @Override
    protected void lazyInit() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with the registration in InitView.
        EventBus.getDefault().unregister(this);
        if (shoppingCartFragment == this) {
            shoppingCartFragment = null;
        }
    }

    @Override
    public void onClick(View v) {

        // Each button acts on whichever tab is current. A tab index other than 0 or 1 does
        // nothing.
        switch (v.getId()) {

            case R.id.ib_shop_edit:
                int index = tl_segment_tab_layout.getCurrentTab();
                switch (index) {

                    case 0:
                        if (select != null && select.size() > 0) {

                            Intent intent = new Intent();
                            intent.setClass(getActivity(), EditWishAc.class);
                            intent.putExtra("type", 1);
                            // Passes the wish item delivered by the most recent WishTypeEntity
                            // event.
                            intent.putExtra("Commodity", getShoppingCommodityEntity());
                            startActivity(intent);

                        } else {
                            ToastUtills.Shorts("Please Select Edit");
                        }
                        break;

                    case 1:
                        if (shoppingCartSelect != null && shoppingCartSelect.size() > 0) {

                            // Source type 1 opens AddShoppingCartAc. Any other value opens
                            // EditShoppingCartAc. Both receive type 2.
                            if (getShoppingCartCommodityEntity().getProductSourceType() == 1) {

                                Intent addShoppingCartAc = new Intent();
                                addShoppingCartAc.setClass(getActivity(), AddShoppingCartAc.class);
                                addShoppingCartAc.putExtra("type", 2);
                                addShoppingCartAc.putExtra("Commodity", getShoppingCartCommodityEntity());
                                startActivity(addShoppingCartAc);

                            } else {

                                Intent addShoppingCartAc = new Intent();
                                addShoppingCartAc.setClass(getActivity(), EditShoppingCartAc.class);
                                addShoppingCartAc.putExtra("type", 2);
                                addShoppingCartAc.putExtra("Commodity", getShoppingCartCommodityEntity());
                                startActivity(addShoppingCartAc);
                            }


                        } else {
                            ToastUtills.Shorts("Please Select Edit");
                        }
                        break;
                }
                break;

            case R.id.ib_shop_delete:

                int indexDelete = tl_segment_tab_layout.getCurrentTab();
                switch (indexDelete) {

                    case 0:
                        if (select != null && select.size() > 0) {

                            removeShoppingCartCommodity(select);

                        } else {
                            ToastUtills.Shorts("Please Select Edit");
                        }
                        break;

                    case 1:
                        if (shoppingCartSelect != null && shoppingCartSelect.size() > 0) {

                            removeShoppingCartCommodity(shoppingCartSelect);

                        } else {
                            ToastUtills.Shorts("Please Select Edit");
                        }
                        break;
                }

                break;
            case R.id.ib_shop_more:

                int position =tl_segment_tab_layout.getCurrentTab();
                switch (position) {

                    case 0:

                        // The popup dispatches on the label text, so these labels must match the
                        // case labels in onSelect exactly. The title and icon arrays must also be
                        // the same length.
                        title = new String[]{"Remove Off The Shelf"};
                        icon = new int[]{R.mipmap.icon_delete};

                        break;

                    case 1:

                        title = new String[]{"Remove Off The Shelf", "Remove Purchased Goods"};
                        icon = new int[]{R.mipmap.icon_delete, R.mipmap.icon_delete};

                        break;


                }



                // If the tab index is neither 0 nor 1, title and icon keep whatever they held when
                // the menu was last opened.
                new XPopup.Builder(getContext())
                        .hasShadowBg(false)
                        .atView(v)
                        .asAttachList(title,
                                icon,  //图标数组，可不传
                                new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, String text) {

                                        switch (text) {

                                            case "Remove Off The Shelf":

                                                removeOffShelf("1");

                                                break;

                                            case "Remove Purchased Goods":
                                                // The "2" passed here ends up as the productId of
                                                // the request.
                                                removeShoppingCart("2");
                                                break;
                                        }

                                    }
                                })
                        .show();


                break;

            case R.id.ib_shop_wish_back:

                // Leaves edit mode and hides the edit controls. Status 1 is then posted to the
                // list on the current tab.
                ib_shop_wish_management.setVisibility(View.VISIBLE);
                ib_shop_delete.setVisibility(View.GONE);
                ib_shop_edit.setVisibility(View.GONE);
                ib_shop_wish_back.setVisibility(View.GONE);


                int indexBack = tl_segment_tab_layout.getCurrentTab();
                switch (indexBack) {

                    case 0:
                        EventBus.getDefault().post(new WishStatusEvent(1));

                        break;

                    case 1:
                        EventBus.getDefault().post(new ShoppingCartStatusEvent(1));
                        break;
                }
                break;

            case R.id.ib_shop_wish_management:

                // Enters edit mode and shows edit and delete. Status 2 is posted to the list on
                // the current tab.
                ib_shop_wish_back.setVisibility(View.VISIBLE);
                ib_shop_wish_management.setVisibility(View.GONE);
                ib_shop_delete.setVisibility(View.VISIBLE);
                ib_shop_edit.setVisibility(View.VISIBLE);

                int index1 = tl_segment_tab_layout.getCurrentTab();
                switch (index1) {

                    case 0:
                        EventBus.getDefault().post(new WishStatusEvent(2));

                        break;

                    case 1:
                        EventBus.getDefault().post(new ShoppingCartStatusEvent(2));

                        break;
                }

                break;
        }
    }


    /**
     * Deletes the given item ids for the stored user, with delFlag "1". The sign is first set to
     * an empty string so the serialized body carries no earlier sign. The JSON is signed, and the
     * result is stored as the sign field.
     */
    private void removeShoppingCartCommodity(ArrayList<String> shopListItemId) {

        showProgress("");

        RQShoppingCartRemove rqShoppingCartRemove = new RQShoppingCartRemove();
        RQShoppingCartRemove.DataBean dataBean = new RQShoppingCartRemove.DataBean();
        dataBean.setUserId(PreferenceHelper.readString(getActivity(), "IgnoranceData", "UserId"));
        dataBean.setShopListItemId(shopListItemId);
        dataBean.setDelFlag("1");
        rqShoppingCartRemove.setData(dataBean);
        rqShoppingCartRemove.setSign("");
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String json = gson.toJson(rqShoppingCartRemove);

        // If signing throws, json still holds the unsigned JSON, and that value is stored as the
        // sign.
        try {
            json = SignUtil.getSignReportURL(json);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        rqShoppingCartRemove.setSign(json);

        // Results arrive on the scheduler set by rxSchedulerHelper. Delivery stops once the
        // fragment's view is destroyed, so in that case hideProgress is not called.
        RetrofitApiFactory.createApi(TestApi.class)
                .removeShoppingCartCommodity(rqShoppingCartRemove)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new BaseObserver<BaseEntity>() {
                    @Override
                    public void onNext(BaseEntity baseEntity) {

                        // On success the toolbar returns to browse mode. The selection is cleared
                        // for the tab that is current when the response arrives, not the tab that
                        // was current when the request was sent. The removed ids are then posted
                        // to that tab's list.
                        hideProgress();


                        ib_shop_wish_management.setVisibility(View.VISIBLE);
                        ib_shop_delete.setVisibility(View.GONE);
                        ib_shop_edit.setVisibility(View.GONE);
                        ib_shop_wish_back.setVisibility(View.GONE);


                        int type = tl_segment_tab_layout.getCurrentTab();
                        switch (type) {

                            case 0:
                                select = new ArrayList<>();
                                EventBus.getDefault().post(new EditEvent(0, shopListItemId));

                                break;

                            case 1:
                                shoppingCartSelect = new ArrayList<>();
                                EventBus.getDefault().post(new ShoppingEditEvent(0, shopListItemId));

                                break;
                        }


                    }

                    @Override
                    protected void onError(ApiException e) {
                        // Hides the progress indicator and shows the error message in a toast.
                        hideProgress();
                        ToastUtills.Shorts(e.getMessage());
                    }
                });
    }

    /**
     * Uses the same empty-sign, serialize, then sign sequence as removeShoppingCartCommodity. The
     * argument is sent as productId.
     */
    private void removeShoppingCart(String shopListId) {

        showProgress("");

        RequestWishRemoveCartEntity requestWishRemoveCartEntity = new RequestWishRemoveCartEntity();
        RequestWishRemoveCartEntity.DataBean dataBean = new RequestWishRemoveCartEntity.DataBean();
        dataBean.setUserId(PreferenceHelper.readString(getActivity(), "IgnoranceData", "UserId"));
        dataBean.setProductId(shopListId);
        requestWishRemoveCartEntity.setSign("");
        requestWishRemoveCartEntity.setData(dataBean);
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String json = gson.toJson(requestWishRemoveCartEntity);

        try {
            json = SignUtil.getSignReportURL(json);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        requestWishRemoveCartEntity.setSign(json);


        RetrofitApiFactory.createApi(TestApi.class)
                .removeWishToCart(requestWishRemoveCartEntity)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new BaseObserver<BaseEntity>() {
                    @Override
                    public void onNext(BaseEntity baseEntity) {

                        hideProgress();

                    }

                    @Override
                    protected void onError(ApiException e) {
                        hideProgress();
                        ToastUtills.Shorts(e.getMessage());
                    }
                });
    }

    /**
     * Uses the same signing sequence. shopListType comes from the caller, while shopListId is
     * always "1".
     */
    private void removeOffShelf(String shopListType) {
        showProgress("");

        RequestRemoveOffShelfEntity offShelfEntity = new RequestRemoveOffShelfEntity();
        RequestRemoveOffShelfEntity.DataBean dataBean = new RequestRemoveOffShelfEntity.DataBean();
        dataBean.setUserId(PreferenceHelper.readString(getActivity(), "IgnoranceData", "UserId"));
        dataBean.setShopListType(shopListType);
        dataBean.setShopListId("1");
        offShelfEntity.setSign("");
        offShelfEntity.setData(dataBean);
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String json = gson.toJson(offShelfEntity);

        try {
            json = SignUtil.getSignReportURL(json);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        offShelfEntity.setSign(json);

        RetrofitApiFactory.createApi(TestApi.class)
                .removeExpiredGoods(offShelfEntity)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new BaseObserver<BaseEntity>() {
                    @Override
                    public void onNext(BaseEntity baseEntity) {

                        hideProgress();

                    }

                    @Override
                    protected void onError(ApiException e) {
                        hideProgress();
                        ToastUtills.Shorts(e.getMessage());
                    }
                });

    }
}
