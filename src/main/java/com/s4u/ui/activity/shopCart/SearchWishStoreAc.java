/*
 * Shows the wish-list items of one store brand, taken from the serializable "wish_detail_list"
 * intent extra, and lets the user re-sort them. onCreate sets up the views and adapter, then loads
 * the brand's logo, name and items. getWishCommodity sends a signed request and fills
 * NewWishAdapter with the result. The sort button opens SortPopupDialog with type 2. That dialog
 * posts a SearchWishSortEvent, which setSort receives to change orderByType and reload. The
 * EventBus registration in onCreate is paired with the unregister in onDestroy.
 */
package com.s4u.ui.activity.shopCart;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lxj.xpopup.XPopup;
import com.s4u.R;
import com.s4u.base.evenbus.SearchWishSortEvent;
import com.s4u.base.ui.BaseActivity;
import com.s4u.base.utils.RxUtils;
import com.s4u.base.utils.ToastUtills;
import com.s4u.database.databean.ShoppingCommodityEntity;
import com.s4u.database.databean.shoppingcart.RQShoppingCartInquire;
import com.s4u.database.databean.shoppingcart.WishShoppingCartEntity;
import com.s4u.database.databean.wish.WishStoreEntity;
import com.s4u.database.light.PreferenceHelper;
import com.s4u.http.ApiException;
import com.s4u.http.BaseObserver;
import com.s4u.http.RetrofitApiFactory;
import com.s4u.http.sign.SignUtil;
import com.s4u.ui.activity.test.TestApi;
import com.s4u.ui.fragment.adapter.NewWishAdapter;
import com.s4u.widget.circleimage.CircleImageView;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchWishStoreAc extends BaseActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private TextView common_toolbar_title_tv;
    private CircleImageView iv_wish_store;
    private TextView tv_wish_store_name;
    private ImageButton ib_wish_sort;
    private RecyclerView recycle_view_wish_store;
    /**
     * Backing list handed to the adapter at construction; later results arrive through setList
     * rather than through this list.
     */
    private List<ShoppingCommodityEntity> shoppingCommodityEntities =new ArrayList<>();
    private WishStoreEntity wishStoreEntity;
    /**
     * Current sort code sent as the request's orderByType, starting at "3" (the date row in the
     * dialog). It must stay a numeric string because onClick parses it with Integer.valueOf.
     */
    private  String orderByType = "3";
    private NewWishAdapter wishAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.ac_search_wish_store;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this the bus keeps a reference to the destroyed activity, and setSort could run
        // against dead views.
        EventBus.getDefault().unregister(this);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setSort(SearchWishSortEvent event) {
        // Only type-1 events trigger a reload, and SortPopupDialog posts every sort event with
        // type 1.
        if (event.getType() == 1) {
            orderByType = event.getSort();
            // Reloads the same brand; the new orderByType is read inside getWishCommodity.
            getWishCommodity(wishStoreEntity.getStoreBrandId()+"");

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws if a subscriber is registered twice, so the check keeps a repeated
        // onCreate from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        toolbar = findViewById(R.id.common_toolbar);
        common_toolbar_title_tv = findViewById(R.id.common_toolbar_title_tv);
        iv_wish_store = findViewById(R.id.iv_wish_store);
        tv_wish_store_name = findViewById(R.id.tv_wish_store_name);
        ib_wish_sort = findViewById(R.id.ib_wish_sort);
        ib_wish_sort.setOnClickListener(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        recycle_view_wish_store = findViewById(R.id.recycle_view_wish_store);
        recycle_view_wish_store.setLayoutManager(new LinearLayoutManager(this));
        wishAdapter = new NewWishAdapter(shoppingCommodityEntities);
        recycle_view_wish_store.setAdapter(wishAdapter);
        wishAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                Intent intent = new Intent(SearchWishStoreAc.this, WishDetailAc.class);
                // The id is passed as a String via concatenation, so the detail screen must read a
                // String extra.
                intent.putExtra("shop_list_item_id", wishAdapter.getData().get(position).getShopListItemId()+"");
                startActivity(intent);
            }
        });

        if (getIntent() != null){
            wishStoreEntity = (WishStoreEntity) getIntent().getSerializableExtra("wish_detail_list");
            getWishCommodity(wishStoreEntity.getStoreBrandId()+"");
            Glide.with(this).load(wishStoreEntity.getStoreBrandLogoAddress()).into(iv_wish_store);
            tv_wish_store_name.setText(wishStoreEntity.getStoreBrandName());
        }

    }

    /**
     * Builds a one-page query (page "1", size "1000") for the user's items of this brand under the
     * current orderByType. The loading indicator shown here is hidden in both onNext and onError.
     */
    private void getWishCommodity(String storeBrandId) {
        showProgress("");
        RQShoppingCartInquire rqShoppingCartInquire = new RQShoppingCartInquire();
        RQShoppingCartInquire.DataBean dataBean = new RQShoppingCartInquire.DataBean();
        dataBean.setUserId(PreferenceHelper.readString(this, "IgnoranceData", "UserId"));
        dataBean.setStoreBrandId(storeBrandId);
        dataBean.setOrderByType(orderByType);
        dataBean.setCurrent("1");
        dataBean.setSize("1000");
        dataBean.setShopListType("1");
        // The sign is emptied before serialising so that the signed JSON always carries an empty
        // sign field. The real signature then replaces it on the same object that is sent.
        rqShoppingCartInquire.setSign("");
        rqShoppingCartInquire.setData(dataBean);
        Gson gsonString = new GsonBuilder().disableHtmlEscaping().create();
        String sign = gsonString.toJson(rqShoppingCartInquire);
        try {
            sign = SignUtil.getSignReportURL(sign);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        rqShoppingCartInquire.setSign(sign);
        // Observer callbacks run on the thread chosen by rxSchedulerHelper.
        // bindUntilEvent(DESTROY) drops the response if the activity is gone before it arrives.
        RetrofitApiFactory.createApi(TestApi.class)
                .getShoppingCartList(rqShoppingCartInquire)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<WishShoppingCartEntity>() {
                    @Override
                    public void onNext(WishShoppingCartEntity model) {
                    hideProgress();
                        wishAdapter.setList(model.getUserShopListItems().getRecords());
                        // Sort "5" is the second state of the dialog's price toggle, so an empty
                        // result there gets the no-commodity layout. Every other sort uses the
                        // empty-search layout.
                        if (orderByType.equals("5")){
                            wishAdapter.setEmptyView(R.layout.empty_default_no_commodity);
                        }else {
                            wishAdapter.setEmptyView(R.layout.empty_search_result_new);
                        }
                    }

                    @Override
                    protected void onError(ApiException exception) {
                        hideProgress();
                        ToastUtills.Shorts(exception.getMessage());
                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected( MenuItem item) {

        // The up arrow enabled in onCreate arrives as android.R.id.home and simply closes the
        // screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ib_wish_sort){
            // Passes the current sort so the dialog can mark it. Type 2 makes the dialog post
            // SearchWishSortEvent, the event setSort listens for.
            SortPopupDialog sortPopupDialog = new SortPopupDialog(this,Integer.valueOf(orderByType),2);
            new XPopup.Builder(this)
                    .asCustom(sortPopupDialog)
                    .show();
        }
    }
}
