/*
 * Hosts a two-tab screen and drives one toolbar of management, back, edit, delete and more buttons
 * for whichever tab is showing. The wish list is tab 0 and the shopping list is tab 1. The wish
 * list's checked ids and its commodity arrive over EventBus in updateStatus, which decides which
 * buttons show. Clear events or a successful delete reset the two selection lists. Button clicks
 * post mode events to the lists, open edit screens, or send removal requests. Each request is
 * built with an empty sign, serialized, signed and sent through the Retrofit API, and on success
 * it posts an event.
 */
package com.s4u.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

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
import com.s4u.base.evenbus.ShoppingCartEvent;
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

public class WishAndShoppingCartFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Holds the instance most recently built by newInstance. onDestroy sets it back to null only
     * when the destroyed fragment is that same instance, so destroying an older fragment never
     * clears a newer one.
     */
    public static WishAndShoppingCartFragment shoppingCartFragment;
    /**
     * Titles are indexed by tab position. InitView reads all three arrays with the same index up
     * to mTitles.length, so each icon array needs at least as many entries as there are titles.
     */
    private String[] mTitles = {"Wish list", "Shopping list"};
    private int[] mIconSelectIds = {
            R.mipmap.wish_r_icon, R.mipmap.new_cart_w};
    private int[] mIconUnselectIds = {
            R.mipmap.wish_w_icon, R.mipmap.new_cart_r};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private List<Fragment> fragments;
    private SlidingTabLayout sliding_tab_layout;
    private CommonTabLayout tl_segment_tab_layout;
    private ImageButton ib_shop_delete, ib_shop_edit, ib_shop_more, ib_shop_wish_management, ib_shop_wish_back;
    /**
     * Item ids checked in the wish list on tab 0. updateStatus replaces the list wholesale, and a
     * type-1 ClearWishStatusEvent or a successful delete resets it to empty. Delete and edit check
     * it for null and empty before acting.
     */
    private ArrayList<String> select = new ArrayList<>();
    /**
     * Item ids for the shopping list on tab 1. A type-1 ClearShopStatusEvent or a successful
     * delete resets it, and it must be non-empty before delete or edit act on tab 1.
     */
    private ArrayList<String> shoppingCartSelect = new ArrayList<>();
    private ShoppingCommodityEntity shoppingCommodityEntity;  // 商品信息
    /**
     * Commodity handed to the shopping-list edit screens, assigned only through its setter. Its
     * product source type picks which of the two screens opens.
     */
    private ShoppingCommodityEntity shoppingCartCommodityEntity;  // 购物车

    public ShoppingCommodityEntity getShoppingCartCommodityEntity() {   // 购物车详情
        return shoppingCartCommodityEntity;
    }

    public void setShoppingCartCommodityEntity(ShoppingCommodityEntity shoppingCartCommodityEntity) {
        this.shoppingCartCommodityEntity = shoppingCartCommodityEntity;
    }

    public ShoppingCommodityEntity getShoppingCommodityEntity() {
        return shoppingCommodityEntity;
    }

    public void setShoppingCommodityEntity(ShoppingCommodityEntity shoppingCommodityEntity) { // 心愿单详情
        this.shoppingCommodityEntity = shoppingCommodityEntity;
    }

    public static WishAndShoppingCartFragment newInstance() {
        shoppingCartFragment = new WishAndShoppingCartFragment();
        return shoppingCartFragment;
    }


    /**
     * Runs on the main thread because it changes view visibility. With two or more ids, edit hides
     * and delete and back show. With exactly one id, edit and delete both show. With zero ids, no
     * visibility changes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateStatus(WishTypeEntity entity) { // 多选全部
        // The commodity is stored before the size checks, so even an empty selection replaces the
        // entity that the edit screen will later receive.
        setShoppingCommodityEntity(entity.getShoppingCommodityEntity());
        select = new ArrayList<>();
        select = entity.getSelect();
        if (select.size() > 1) {
            ib_shop_edit.setVisibility(View.GONE);
            ib_shop_wish_management.setVisibility(View.GONE);
            ib_shop_wish_back.setVisibility(View.VISIBLE);
            ib_shop_delete.setVisibility(View.VISIBLE);
        } else if (select.size() == 0) {

        } else if (select.size() == 1) {  // 单选
            ib_shop_edit.setVisibility(View.VISIBLE);
            ib_shop_delete.setVisibility(View.VISIBLE);
            ib_shop_wish_management.setVisibility(View.GONE);
            ib_shop_wish_back.setVisibility(View.VISIBLE);


        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateShoppingStatus(ShoppingTypeEvent shoppingTypeEvent) {


    }

    /**
     * Only type 1 clears the wish selection; any other type leaves it as is. Button visibility is
     * not touched here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void clearStatusWish(ClearWishStatusEvent clearWishStatusEvent) { // 清除wish list 监听
        if (clearWishStatusEvent.getType() == 1) { // 清除wish list 监听
            select = new ArrayList<>();
        }


    }

    /**
     * Same rule as the wish list: only type 1 empties the shopping-list selection, and the buttons
     * stay as they are.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void clearStatusShop(ClearShopStatusEvent clearShopStatusEvent) { // 清除购物车 监听
        if (clearShopStatusEvent.getType() == 1) { //清除购物车 监听
            shoppingCartSelect = new ArrayList<>();
        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in InitView, so the bus stops delivering events to a
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
        if (shoppingCartFragment == this) {
            shoppingCartFragment = null;
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fg_wish_shopping_cart;   // wish and shopping cart
    }

    @Override
    protected void InitView(View view) {
        // EventBus throws an exception when the same object registers twice, so this guard keeps a
        // repeated InitView call from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            //加上判断，如果已经注册了不需要再注册
            EventBus.getDefault().register(this);
        }
        // The order of this list sets the tab positions, 0 for the wish list and 1 for the
        // shopping list, and every getCurrentTab switch below relies on it.
        fragments = new ArrayList<>();
        fragments.add(NewWishListFragment.newInstance());  // 第一个Fragment
        fragments.add(MShoppingCartFragment.newInstance()); // 第二个Fragment
        // mTabEntities is a field that outlives the view, so it is cleared first. Without the
        // clear, a second InitView would append duplicate tabs.
        mTabEntities.clear();
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }
        ib_shop_wish_back = view.findViewById(R.id.ib_shop_wish_back);
        tl_segment_tab_layout = view.findViewById(R.id.tl_segment_tab_layout);
        // The cast holds because fragments was just created as an ArrayList. The tab layout shows
        // the fragment for the selected tab inside the R.id.fl_change container.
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

    /**
     * Builds a type "1" request for the user id read through PreferenceHelper under "UserId",
     * signs it and sends it. Success posts ChangeFlagEvent(0); failure shows the error message as
     * a toast. The subscription ends at the fragment's DESTROY event.
     */
    public void queryModifyRedDotStatusShoppingCart() {  // 购物车红点显示状态
        RequestQueryModifyShoppingCartEntity requestQueryModifyShoppingCartEntity = new RequestQueryModifyShoppingCartEntity();
        RequestQueryModifyShoppingCartEntity.DataBean dataBean = new RequestQueryModifyShoppingCartEntity.DataBean();
        dataBean.setUserId(PreferenceHelper.readString(getActivity(),
                "IgnoranceData",
                "UserId"));
        dataBean.setType("1");
        requestQueryModifyShoppingCartEntity.setSign("");
        requestQueryModifyShoppingCartEntity.setData(dataBean);
        // The body is serialized while sign is still empty, with HTML escaping off so characters
        // such as <, > and = stay literal. SignUtil then turns that JSON into the sign. If
        // encoding fails, the raw JSON string is stored as the sign instead.
        String obj = new GsonBuilder().disableHtmlEscaping().create().toJson(requestQueryModifyShoppingCartEntity);//null字段不解析
        try {
            obj = SignUtil.getSignReportURL(obj);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        requestQueryModifyShoppingCartEntity.setSign(obj);
        RetrofitApiFactory.createApi(TestApi.class)
                .queryModifyRedDotStatusShoppingCart(requestQueryModifyShoppingCartEntity)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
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
    protected void lazyInit() {

    }

    @Override
    public void onClick(View view) {
        // Each branch acts on the tab showing at click time: 0 for the wish list, 1 for the
        // shopping list. Any other value falls through every inner switch and does nothing.
        switch (view.getId()) {
            // Enters edit mode: back, delete and edit show, management hides, and the current list
            // gets a status event with value 2. The back button below does the inverse and posts
            // 1.
            case R.id.ib_shop_wish_management:
                ib_shop_wish_back.setVisibility(View.VISIBLE);
                ib_shop_wish_management.setVisibility(View.GONE);
                ib_shop_delete.setVisibility(View.VISIBLE);
                ib_shop_edit.setVisibility(View.VISIBLE);
                switch (tl_segment_tab_layout.getCurrentTab()) {
                    case 0:
                        EventBus.getDefault().post(new WishStatusEvent(2));
                        break;
                    case 1:
                        EventBus.getDefault().post(new ShoppingCartStatusEvent(2));

                        break;
                }
                break;
            case R.id.ib_shop_delete:
                switch (tl_segment_tab_layout.getCurrentTab()) {
                    case 0:
                        // A null or empty selection only shows a toast. A non-empty one becomes
                        // the id list of the delete request. Tab 1 follows the same rule with
                        // shoppingCartSelect.
                        if (select != null && select.size() > 0) {
                            removeShoppingCartCommodity(select); // 删除所选商品
                        } else {

                            ToastUtills.Shorts("Please Select Edit");
                        }
                        // wish list 选择的
                        break;
                    case 1:
                        if (shoppingCartSelect != null && shoppingCartSelect.size() > 0) {
                            removeShoppingCartCommodity(shoppingCartSelect); // 删除所选商品

                        } else {

                            ToastUtills.Shorts("Please Select Edit");
                        }
                        break;
                }

                break;
            case R.id.ib_shop_edit:
                switch (tl_segment_tab_layout.getCurrentTab()) {
                    case 0:
                        // wish list 选择的
                        if (select != null && select.size() > 0) {
                            // Opens the wish edit screen with type 1 and the commodity stored by
                            // updateStatus. The entity travels as an Intent extra, so it must be
                            // Serializable or Parcelable.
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
                        if (shoppingCartSelect != null && shoppingCartSelect.size() > 0) {
                            // Source type 1 opens AddShoppingCartAc and any other value opens
                            // EditShoppingCartAc. Both receive type 2 and the stored shopping-cart
                            // commodity.
                            if (getShoppingCartCommodityEntity().getProductSourceType() == 1) { // 购物车编辑C端
                                Intent intent = new Intent();
                                intent.setClass(getActivity(), AddShoppingCartAc.class);
                                intent.putExtra("type", 2);
                                intent.putExtra("Commodity", getShoppingCartCommodityEntity());
                                startActivity(intent);
                            } else {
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
            case R.id.ib_shop_more:
                // Fills title and icon as parallel arrays, one icon per title. Tab 0 gets one
                // entry and tab 1 gets two, so the popup lists one or two actions.
                switch (tl_segment_tab_layout.getCurrentTab()) {
                    case 0:
                        title = new String[]{"Remove Off The Shelf"};
                        icon = new int[]{R.mipmap.icon_delete};
                        break;
                    case 1:
                        title = new String[]{"Remove Off The Shelf", "Remove Purchased Goods"};
                        icon = new int[]{R.mipmap.icon_delete, R.mipmap.icon_delete};

                        break;
                }


                // The popup attaches to the clicked button with no shadow. The choice is
                // dispatched on its text, so each title string must exactly match a case label
                // below or the selection does nothing.
                new XPopup.Builder(getContext())
                        .hasShadowBg(false) // 去掉半透明背景
                        .atView(view)
                        .asAttachList(title, icon,
                                new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, String text) {
                                        switch (text) {
                                            case "Remove Off The Shelf": // 清除过期商品
                                                // Sends the current tab's shop list type ("1" wish
                                                // list, "2" shopping list) to the off-shelf removal
                                                // request.
                                                removeOffShelf(String.valueOf(tl_segment_tab_layout.getCurrentTab() + 1));
                                                break;
                                            case "Remove Purchased Goods": // 清除已购商品
                                                // Passes "2" as the shopListType argument, which
                                                // removeShoppingCart writes into the request's
                                                // productId field.
                                                removeShoppingCart("2");
                                                break;
                                        }
                                    }
                                })
                        .show();
                break;
            // Leaves edit mode: only management stays visible, and the current list gets status 1.
            // The stored selections are not cleared here.
            case R.id.ib_shop_wish_back:
                ib_shop_wish_management.setVisibility(View.VISIBLE);
                ib_shop_delete.setVisibility(View.GONE);
                ib_shop_edit.setVisibility(View.GONE);
                ib_shop_wish_back.setVisibility(View.GONE);
                switch (tl_segment_tab_layout.getCurrentTab()) {
                    case 0:
                        EventBus.getDefault().post(new WishStatusEvent(1));
                        break;
                    case 1:
                        EventBus.getDefault().post(new ShoppingCartStatusEvent(1));
                        break;
                }
                break;
        }


    }

    /**
     * Popup entries, filled by the more-button branch just before the popup is built, and null
     * until that button is first clicked. icon below pairs with it by index.
     */
    private String[] title;

    private int[] icon;

    /**
     * Serves pages straight from the fragments list, and titles from mTitles by position. Both
     * must line up with the tab order set in InitView.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }


        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

    /**
     * 购物车删除商品列表ID
     */
    private void removeShoppingCartCommodity(ArrayList<String> shopListItemId) {
        // A progress indicator shows here, and both onNext and onError hide it. The same method
        // serves both tabs; only the id list passed in differs. The ids are sent with delFlag "1".
        showProgress("");
        RQShoppingCartRemove postDate = new RQShoppingCartRemove();
        RQShoppingCartRemove.DataBean DataBean = new RQShoppingCartRemove.DataBean();
        DataBean.setUserId(PreferenceHelper.readString(getActivity(),
                "IgnoranceData",
                "UserId"));
        DataBean.setShopListItemId(shopListItemId);
        DataBean.setDelFlag("1");

        postDate.setData(DataBean);
        postDate.setSign("");
        String obj = new GsonBuilder().disableHtmlEscaping().create().toJson(postDate);//null字段不解析
        try {
            obj = SignUtil.getSignReportURL(obj);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        postDate.setSign(obj);

        // This subscription is bound to DESTROY_VIEW, unlike the red-dot query's DESTROY, so the
        // callbacks that change the buttons stop once the view is torn down.
        RetrofitApiFactory
                .createApi(TestApi.class)
                .removeShoppingCartCommodity(postDate)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new BaseObserver<BaseEntity>() {

                    @Override
                    public void onNext(BaseEntity baseEntity) {
                        hideProgress();
                        // A successful delete leaves edit mode: management shows again and delete,
                        // edit and back hide.
                        ib_shop_wish_management.setVisibility(View.VISIBLE);
                        ib_shop_delete.setVisibility(View.GONE);
                        ib_shop_edit.setVisibility(View.GONE);
                        ib_shop_wish_back.setVisibility(View.GONE);
                        // The tab is read when the response arrives, and only that tab's selection
                        // is reset. The list then gets code 0 and the removed ids, through
                        // EditEvent for the wish list or ShoppingEditEvent for the shopping list.
                        switch (tl_segment_tab_layout.getCurrentTab()) {
                            case 0:
                                select = new ArrayList<>();
                                EventBus.getDefault().post(new EditEvent(0, shopListItemId));
                                break;
                            case 1:
                                shoppingCartSelect = new ArrayList<>();
                                EventBus.getDefault().post(new ShoppingEditEvent(0, shopListItemId));
                                break;
                            default:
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
     * Sends shopListType in the productId field with the stored user id, signed like the other
     * requests. Success hides progress and posts ShoppingCartEvent; failure hides progress and
     * toasts the message.
     */
    private void removeShoppingCart(String shopListType) {
        showProgress("");
        RequestWishRemoveCartEntity postDate = new RequestWishRemoveCartEntity();
        RequestWishRemoveCartEntity.DataBean DataBean = new RequestWishRemoveCartEntity.DataBean();
        DataBean.setUserId(PreferenceHelper.readString(getActivity(),
                "IgnoranceData",
                "UserId"));
        DataBean.setProductId(shopListType);
        postDate.setSign("");
        postDate.setData(DataBean);
        String obj = new GsonBuilder().disableHtmlEscaping().create().toJson(postDate);//null字段不解析
        try {
            obj = SignUtil.getSignReportURL(obj);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        postDate.setSign(obj);
        // 移除已购商品
        RetrofitApiFactory
                .createApi(TestApi.class)
                .removeWishToCart(postDate)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new BaseObserver<BaseEntity>() {

                    @Override
                    public void onNext(BaseEntity baseEntity) {
                        hideProgress();
                        EventBus.getDefault().post(new ShoppingCartEvent()); // refresh the list
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        hideProgress();
                        ToastUtills.Shorts(ex.getMessage());
                    }
                });
    }

    /**
     * shopListType arrives from the more menu as "1" or "2", while shopListId is always "1".
     * Success posts the same ShoppingCartEvent as removeShoppingCart, and failure toasts the
     * message.
     */
    private void removeOffShelf(String shopListType) {
        showProgress("");

        RequestRemoveOffShelfEntity postDate = new RequestRemoveOffShelfEntity();
        RequestRemoveOffShelfEntity.DataBean DataBean = new RequestRemoveOffShelfEntity.DataBean();
        DataBean.setUserId(PreferenceHelper.readString(getActivity(),
                "IgnoranceData",
                "UserId"));
        DataBean.setShopListType(shopListType);
        DataBean.setShopListId("1");
        postDate.setSign("");
        postDate.setData(DataBean);
        String obj = new GsonBuilder().disableHtmlEscaping().create().toJson(postDate);//null字段不解析
        try {
            obj = SignUtil.getSignReportURL(obj);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        postDate.setSign(obj);
        RetrofitApiFactory
                .createApi(TestApi.class)
                .removeExpiredGoods(postDate)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new BaseObserver<BaseEntity>() {

                    @Override
                    public void onNext(BaseEntity baseEntity) {
                        hideProgress();
                        EventBus.getDefault().post(new ShoppingCartEvent()); // refresh the list
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        hideProgress();
                        ToastUtills.Shorts(ex.getMessage());
                    }
                });
    }

}
