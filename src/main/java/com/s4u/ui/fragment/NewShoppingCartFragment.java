/*
 * Hosts the wish-list and shopping-list pages in a ViewPager linked to a sliding tab, and drives
 * one shared toolbar of image buttons for both. Selection state arrives through EventBus
 * subscribers: updateStatus stores the selected wish ids and item and sets which buttons show, and
 * the clear events reset a selection. Toolbar clicks branch on the sliding tab's current index.
 * Depending on the button, they post edit-mode status events to the page, open an edit activity
 * with the stored item, or send a request. Each request fills a DataBean with the stored user id,
 * serializes it with an empty sign, signs that JSON through SignUtil and sends it through Retrofit
 * with Rx. The fragment registers with EventBus in InitView and unregisters in onDestroy.
 */
package com.s4u.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.GsonBuilder;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.s4u.R;
import com.s4u.base.evenbus.ChangeFlagEvent;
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
import com.s4u.database.databean.RequestQueryModifyShoppingCartEntity;
import com.s4u.database.databean.ShoppingCommodityEntity;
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
 * Hosts the wish list (page and tab 0) and the shopping list (page and tab 1), with one shared
 * toolbar. Every toolbar action reads the sliding tab's current index to decide which of the two
 * lists it acts on.
 */
public class NewShoppingCartFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Page titles by adapter position: index 0 is the wish list, index 1 the shopping list.
     * getPageTitle indexes this array directly, so it needs at least as many entries as the
     * fragments list.
     */
    private String[] mTitles = {"Wish list", "Shopping list"};
    private int[] mIconSelectIds = {
            R.mipmap.wish_r_icon, R.mipmap.new_cart_w};
    private int[] mIconUnselectIds = {
            R.mipmap.wish_w_icon, R.mipmap.new_cart_r};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private CommonTabLayout tl_segment_tab_layout;
    /**
     * These five buttons' visibility is the toolbar's mode. In browsing mode only the management
     * button shows. In edit mode back and delete show, and edit shows too unless more than one
     * wish item is selected.
     */
    private ImageButton ib_shop_delete;// Wish delete
    private ImageButton ib_shop_edit;//wishEdit
    private ImageButton ib_shop_more;//wishMore
    private ImageButton ib_shop_wish_back;//Back
    private ImageButton ib_shop_wish_management;//Edit
    /**
     * Popup menu entries are rebuilt on each "more" click for the current tab; icon[i] is drawn
     * beside title[i], so both arrays keep the same length.
     */
    private String[] title;
    private int[] icon;
    /**
     * Shopping-list item handed to the edit screens. This file only assigns it through its setter.
     * The tab-1 edit branch calls getProductSourceType on it, so it must be set before edit is
     * pressed with a non-empty shoppingCartSelect.
     */
    private ShoppingCommodityEntity shoppingCartCommodityEntity;
    /**
     * Wish-list item taken from the latest WishTypeEntity in updateStatus and passed to EditWishAc
     * as the "Commodity" extra.
     */
    private ShoppingCommodityEntity shoppingCommodityEntity;
    /**
     * Ids of the selected wish-list items. A WishTypeEntity replaces the list. A
     * ClearWishStatusEvent of type 1 or a successful tab-0 delete resets it to a new empty list.
     * Delete sends it as shopListItemId, and both delete and edit require it to be non-empty.
     */
    private ArrayList<String> select = new ArrayList<>();
    /**
     * Ids of the selected shopping-list items. A ClearShopStatusEvent of type 1 or a successful
     * tab-1 delete resets it to a new empty list. Delete and edit on tab 1 require it to be
     * non-empty.
     */
    private ArrayList<String> shoppingCartSelect = new ArrayList<>();//Shopping cart select
    /**
     * Pager pages, built in InitView. Their order fixes the tab indices that onClick switches on:
     * 0 for wishes, 1 for shopping.
     */
    private List<Fragment> fragments;
    /**
     * Holds whichever instance newInstance created last, until that instance is destroyed.
     */
    public static NewShoppingCartFragment shoppingCartFragment;
    /**
     * Linked to the ViewPager in InitView, so getCurrentTab reports the page on screen.
     */
    private SlidingTabLayout sliding_tab_layout;

    public ShoppingCommodityEntity getShoppingCartCommodityEntity() {
        return shoppingCartCommodityEntity;
    }

    public void setShoppingCartCommodityEntity(ShoppingCommodityEntity shoppingCartCommodityEntity) {
        this.shoppingCartCommodityEntity = shoppingCartCommodityEntity;
    }

    public ShoppingCommodityEntity getShoppingCommodityEntity() {
        return shoppingCommodityEntity;
    }

    public void setShoppingCommodityEntity(ShoppingCommodityEntity shoppingCommodityEntity) {
        this.shoppingCommodityEntity = shoppingCommodityEntity;
    }

    /**
     * Fragments need a public no-argument constructor so the framework can re-create them after
     * state loss.
     */
    public NewShoppingCartFragment() {

    }

    /**
     * Stores the new instance in the static field before returning it, so other code can reach the
     * latest one.
     */
    public static NewShoppingCartFragment newInstance() {
        shoppingCartFragment = new NewShoppingCartFragment();
        return shoppingCartFragment;
    }

    /**
     * Refresh the edit state of the interface
     * 更新界面的编辑状态
     *
     * @param entity
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateStatus(WishTypeEntity entity) {
        // Kept so the edit button can pass this item to EditWishAc without another lookup.
        setShoppingCommodityEntity(entity.getShoppingCommodityEntity());
        select = new ArrayList<>();
        // The event must carry a non-null list, because its size is read on the next line.
        select = entity.getSelect();
        // With two or more ids selected, edit is hidden because edit passes a single stored item,
        // while delete still takes the whole list. For example, three selected shows only back and
        // delete.
        if (select.size() > 1) {// When is greater than 1, only can delete the collection
            ib_shop_edit.setVisibility(View.GONE);
            ib_shop_wish_management.setVisibility(View.GONE);
            ib_shop_wish_back.setVisibility(View.VISIBLE);
            ib_shop_delete.setVisibility(View.VISIBLE);
        } else if (select.size() == 1) {//Delete edit, can be selected
            ib_shop_edit.setVisibility(View.VISIBLE);
            ib_shop_delete.setVisibility(View.VISIBLE);
            ib_shop_wish_management.setVisibility(View.GONE);
            ib_shop_wish_back.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clear the wish list selection
     * 清空愿望单选中项
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void clearStatusWish(ClearWishStatusEvent event) {
        // Only type 1 clears; any other type leaves the selection as it is. The field gets a new
        // list, so the previous list object is not emptied.
        if (event.getType() == 1) {
            select = new ArrayList<>();
        }
    }

    /**
     * Clean up the selection of the shopping cart
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void clearStatusShop(ClearShopStatusEvent event) {
        // Same rule as the wish clear: type 1 swaps in a new empty list and other types are
        // ignored.
        if (event.getType() == 1) {
            shoppingCartSelect = new ArrayList<>();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in InitView, so no events reach this fragment after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
        // Clears the static reference only if it still points here, so destroying an older
        // instance cannot drop a newer one.
        if (shoppingCartFragment == this) {
            shoppingCartFragment = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateShoppingStatus(ShoppingTypeEvent event) {
    }

    @Override
    protected int getLayoutResource() {
        // This layout must contain viewpager, sliding_tab_layout, tl_segment_tab_layout and the
        // five button ids that InitView looks up.
        return R.layout.new_fg_shopping_cart;
    }

    @Override
    protected void InitView(View rootView) {
        // InitView can run again for the same instance while registration lasts until onDestroy,
        // and EventBus throws if a subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The adding order below decides page positions, which the tab switches in onClick rely
        // on.
        fragments = new ArrayList();
        fragments.add(NewWishListFragment.newInstance());
        fragments.add(MShoppingCartFragment.newInstance());

        ViewPager vp = rootView.findViewById(R.id.viewpager);
        // Uses the child fragment manager because the pages are nested inside this fragment.
        MyPagerAdapter mAdapter = new MyPagerAdapter(getChildFragmentManager());
        vp.setAdapter(mAdapter);
        sliding_tab_layout = rootView.findViewById(R.id.sliding_tab_layout);
        sliding_tab_layout.setViewPager(vp);
        ib_shop_wish_back = rootView.findViewById(R.id.ib_shop_wish_back);
        tl_segment_tab_layout = rootView.findViewById(R.id.tl_segment_tab_layout);
        ib_shop_edit = rootView.findViewById(R.id.ib_shop_edit);
        ib_shop_delete = rootView.findViewById(R.id.ib_shop_delete);
        ib_shop_more = rootView.findViewById(R.id.ib_shop_more);
        ib_shop_wish_management = rootView.findViewById(R.id.ib_shop_wish_management);
        // All five buttons share onClick, which switches on the view id.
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

    @Override
    protected void lazyInit() {
    }

    /**
     * Sends a type "1" query for the stored user. On success it posts ChangeFlagEvent(0), and on
     * failure it shows the error message. The call is bound to DESTROY, while the remove calls
     * below are bound to DESTROY_VIEW.
     */
    public void queryModifyRedDotStatusShoppingCart() {
        RequestQueryModifyShoppingCartEntity requestQueryModifyShoppingCartEntity = new RequestQueryModifyShoppingCartEntity();
        RequestQueryModifyShoppingCartEntity.DataBean dataBean = new RequestQueryModifyShoppingCartEntity.DataBean();
        dataBean.setUserId(PreferenceHelper.readString(getActivity(), "IgnoranceData", "UserId"));
        dataBean.setType("1");
        // The sign is blanked first so the JSON being signed holds an empty sign field; the
        // signature result replaces it afterwards.
        requestQueryModifyShoppingCartEntity.setSign("");
        requestQueryModifyShoppingCartEntity.setData(dataBean);
        // HTML escaping is off so characters such as <, > and = stay literal in the JSON text that
        // gets signed.
        String jsonCmd = new GsonBuilder().disableHtmlEscaping().create().toJson(requestQueryModifyShoppingCartEntity);
        try {
            jsonCmd = SignUtil.getSignReportURL(jsonCmd);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        requestQueryModifyShoppingCartEntity.setSign(jsonCmd);
        // bindUntilEvent ends the stream when the fragment reaches DESTROY, so the callbacks do
        // not run on a destroyed fragment.
        RetrofitApiFactory.createApi(TestApi.class).queryModifyRedDotStatusShoppingCart(requestQueryModifyShoppingCartEntity)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseObserver<BaseEntity>() {

                    @Override
                    public void onNext(BaseEntity mResult) {
                        EventBus.getDefault().post(new ChangeFlagEvent(0));//red dot
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        ToastUtills.Shorts(ex.getMessage());
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Enters edit mode: shows back, delete and edit, then posts status 2 to the page on
            // the current tab.
            case R.id.ib_shop_wish_management://Edit
                ib_shop_wish_back.setVisibility(View.VISIBLE);
                ib_shop_wish_management.setVisibility(View.GONE);
                ib_shop_delete.setVisibility(View.VISIBLE);
                ib_shop_edit.setVisibility(View.VISIBLE);
                // Tab indices other than 0 and 1 post nothing, though the button visibility has
                // already changed.
                switch (sliding_tab_layout.getCurrentTab()) {
                    case 0:
                        EventBus.getDefault().post(new WishStatusEvent(2));
                        break;
                    case 1:
                        EventBus.getDefault().post(new ShoppingCartStatusEvent(2));
                        break;
                }
                break;
            // Leaves edit mode: restores the browsing toolbar and posts status 1 to the page on
            // the current tab.
            case R.id.ib_shop_wish_back://return
                ib_shop_wish_management.setVisibility(View.VISIBLE);
                ib_shop_delete.setVisibility(View.GONE);
                ib_shop_edit.setVisibility(View.GONE);
                ib_shop_wish_back.setVisibility(View.GONE);
                switch (sliding_tab_layout.getCurrentTab()) {
                    case 0:
                        EventBus.getDefault().post(new WishStatusEvent(1));
                        break;
                    case 1:
                        EventBus.getDefault().post(new ShoppingCartStatusEvent(1));
                        break;
                }
                break;
            // Sends the whole selected id list of the current tab. An empty or null selection only
            // shows a toast and sends nothing.
            case R.id.ib_shop_delete://Delete the cart collection
                switch (sliding_tab_layout.getCurrentTab()) {
                    case 0:
                        if (select != null
                                && select.size() > 0) {
                            removeShoppingCartCommodity(select);
                        } else {
                            ToastUtills.Shorts("Please Select Edit");
                        }
                        break;
                    case 1:
                        if (shoppingCartSelect != null
                                && shoppingCartSelect.size() > 0) {
                            removeShoppingCartCommodity(shoppingCartSelect);
                        } else {
                            ToastUtills.Shorts("Please Select Edit");
                        }
                        break;
                }

                break;
            // Edit passes the single stored item, not the selection list. The selection only has
            // to be non-empty.
            case R.id.ib_shop_edit://Edit the selected item
                switch (sliding_tab_layout.getCurrentTab()) {
                    case 0:
                        if (select != null
                                && select.size() > 0) {
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), EditWishAc.class);
                            intent.putExtra("type", 1);
                            intent.putExtra("Commodity", getShoppingCommodityEntity());
                            startActivity(intent);
                        } else {
                            ToastUtills.Shorts("Please Select Edit");
                        }
                        break;
                    case 1:
                        if (shoppingCartSelect != null
                                && shoppingCartSelect.size() > 0) {
                            // Source type 1 opens AddShoppingCartAc and any other value opens
                            // EditShoppingCartAc. Both get type 2 and the stored shopping item.
                            if (getShoppingCartCommodityEntity().getProductSourceType()==1){
                                Intent intent2 = new Intent();
                                intent2.setClass(getActivity(), AddShoppingCartAc.class);
                                intent2.putExtra("type", 2);
                                intent2.putExtra("Commodity", getShoppingCartCommodityEntity());
                                startActivity(intent2);
                            }else {
                                Intent intent = new Intent();
                                intent.setClass(getActivity(), EditShoppingCartAc.class);
                                intent.putExtra("type", 2);
                                intent.putExtra("Commodity", getShoppingCartCommodityEntity());
                                startActivity(intent);
                            }
                        } else {
                            ToastUtills.Shorts("Please Select Edit");
                        }
                        break;
                }


                break;
            // Tab 0 offers one menu entry and tab 1 offers two. The listener matches on the entry
            // text, so the titles here must stay identical to the case labels below.
            case R.id.ib_shop_more://Show the remove options
                switch (sliding_tab_layout.getCurrentTab()) {
                    case 0:
                        title = new String[]{"Remove Off The Shelf",};
                        icon = new int[]{R.mipmap.icon_delete};
                        break;
                    case 1:
                        title = new String[]{"Remove Off The Shelf", "Remove Purchased Goods"};
                        icon = new int[]{R.mipmap.icon_delete, R.mipmap.icon_delete};
                        break;
                }

                new XPopup.Builder(getContext())
                        .hasShadowBg(false)
                        .atView(v)
                        .asAttachList(title, icon,
                                new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, String text) {
                                        // Both choices run with a progress view, and on success
                                        // they change neither the toolbar nor any selection.
                                        switch (text) {
                                            case "Remove Off The Shelf":
                                                removeOffShelf("1");
                                                break;
                                            case "Remove Purchased Goods":
                                                // The argument goes into the request's product id
                                                // field.
                                                removeShoppingCart("2");
                                                break;
                                        }
                                    }
                                })
                        .show();

                break;
        }
    }


    /**
     * 移除购物车勾选的商品
     */
    private void removeShoppingCartCommodity(ArrayList<String> shopListItemId) {
        // A progress view shows first and is hidden in both onNext and onError. The call is bound
        // to DESTROY_VIEW because onNext touches toolbar views.
        showProgress("");
        RQShoppingCartRemove rqShoppingCartRemove = new RQShoppingCartRemove();
        RQShoppingCartRemove.DataBean dataBean = new RQShoppingCartRemove.DataBean();
        dataBean.setUserId(PreferenceHelper.readString(getActivity(), "IgnoranceData", "UserId"));
        dataBean.setShopListItemId(shopListItemId);
        // Every removal from this method is sent with delete flag "1".
        dataBean.setDelFlag("1");
        rqShoppingCartRemove.setData(dataBean);
        rqShoppingCartRemove.setSign("");
        String jsonCmd = new GsonBuilder().disableHtmlEscaping().create().toJson(rqShoppingCartRemove);
        try {
            jsonCmd = SignUtil.getSignReportURL(jsonCmd);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        rqShoppingCartRemove.setSign(jsonCmd);
        RetrofitApiFactory.createApi(TestApi.class).removeShoppingCartCommodity(rqShoppingCartRemove)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new BaseObserver<BaseEntity>() {

                    @Override
                    public void onNext(BaseEntity mResult) {
                        hideProgress();
                        // On success the toolbar returns to browsing mode, whichever tab is
                        // current.
                        ib_shop_wish_management.setVisibility(View.VISIBLE);
                        ib_shop_delete.setVisibility(View.GONE);
                        ib_shop_edit.setVisibility(View.GONE);
                        ib_shop_wish_back.setVisibility(View.GONE);
                        // The tab is read when the response arrives, not when delete was pressed.
                        // Its selection is reset, and the removed ids are posted to that list's
                        // subscribers with code 0.
                        switch (sliding_tab_layout.getCurrentTab()) {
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
                    protected void onError(ApiException ex) {
                        hideProgress();
                        ToastUtills.Shorts(ex.getMessage());
                    }
                });
    }

    /**
     * Delete purchased goods 删除已购商品
     */
    private void removeShoppingCart(String productId) {
        // Sends the stored user id and the given product id to removeWishToCart. Success only
        // hides the progress view.
        showProgress("");
        RequestWishRemoveCartEntity requestCollectCartEntity = new RequestWishRemoveCartEntity();
        RequestWishRemoveCartEntity.DataBean dataBean = new RequestWishRemoveCartEntity.DataBean();
        dataBean.setUserId(PreferenceHelper.readString(getActivity(), "IgnoranceData", "UserId"));
        dataBean.setProductId(productId);
        requestCollectCartEntity.setSign("");
        requestCollectCartEntity.setData(dataBean);
        String jsonCmd = new GsonBuilder().disableHtmlEscaping().create().toJson(requestCollectCartEntity);
        try {
            jsonCmd = SignUtil.getSignReportURL(jsonCmd);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        requestCollectCartEntity.setSign(jsonCmd);
        RetrofitApiFactory.createApi(TestApi.class).removeWishToCart(requestCollectCartEntity)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new BaseObserver<BaseEntity>() {

                    @Override
                    public void onNext(BaseEntity mResult) {
                        hideProgress();

                    }

                    @Override
                    protected void onError(ApiException ex) {
                        hideProgress();
                        ToastUtills.Shorts(ex.getMessage());
                    }
                });
    }

    /**
     * Delete off-shelf products 删除下架商品
     */
    private void removeOffShelf(String shopListType) {
        // Sends the stored user id, the given list type and a fixed list id "1" to
        // removeExpiredGoods. Success only hides the progress view.
        showProgress("");
        RequestRemoveOffShelfEntity requestCollectCartEntity = new RequestRemoveOffShelfEntity();
        RequestRemoveOffShelfEntity.DataBean dataBean = new RequestRemoveOffShelfEntity.DataBean();
        dataBean.setUserId(PreferenceHelper.readString(getActivity(), "IgnoranceData", "UserId"));
        dataBean.setShopListType(shopListType);
        // The list id is always "1" here; only the list type comes from the caller.
        dataBean.setShopListId("1");
        requestCollectCartEntity.setSign("");
        requestCollectCartEntity.setData(dataBean);
        String jsonCmd = new GsonBuilder().disableHtmlEscaping().create().toJson(requestCollectCartEntity);
        try {
            jsonCmd = SignUtil.getSignReportURL(jsonCmd);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        requestCollectCartEntity.setSign(jsonCmd);
        RetrofitApiFactory.createApi(TestApi.class).removeExpiredGoods(requestCollectCartEntity)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new BaseObserver<BaseEntity>() {

                    @Override
                    public void onNext(BaseEntity mResult) {
                        hideProgress();

                    }

                    @Override
                    protected void onError(ApiException ex) {
                        hideProgress();
                        ToastUtills.Shorts(ex.getMessage());
                    }
                });
    }

    /**
     * Serves the prebuilt page fragments and the titles from mTitles by position, so the pager and
     * the sliding tab see the same two pages.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The page count follows the fragments list, which is why mTitles needs at least that
            // many entries.
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }


        @Override
        public Fragment getItem(int position) {
            // Returns the instances created in InitView rather than creating new ones.
            return fragments.get(position);
        }

    }
}
