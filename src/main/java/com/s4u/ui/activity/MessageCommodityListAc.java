/*
 * Shows the commodities attached to one notice and lets the user toggle each one on or off the
 * wish list. initView reads the notice from the "CommodityDetailEntity" intent extra and puts its
 * commodity list, title and content on screen. Tapping a row's add_shopping_cart button records
 * that row in selectPosition. It then sends a signed remove request or a signed add request,
 * depending on the row's isWishList flag. A successful reply flips the flag on that row and
 * redraws it; a failure only shows the error text.
 */
package com.s4u.ui.activity;

import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.gson.GsonBuilder;
import com.s4u.R;
import com.s4u.base.ui.BaseActivity;
import com.s4u.base.utils.RxUtils;
import com.s4u.base.utils.ToastUtills;
import com.s4u.database.databean.BaseEntity;
import com.s4u.database.databean.CommodityDetailEntity;
import com.s4u.database.databean.MessageDetailEntity;
import com.s4u.database.databean.commodity.RQCommodityShoppingList;
import com.s4u.database.databean.shoppingcart.RQShoppingCartRemove;
import com.s4u.database.light.PreferenceHelper;
import com.s4u.http.ApiException;
import com.s4u.http.BaseObserver;
import com.s4u.http.RetrofitApiFactory;
import com.s4u.http.sign.SignUtil;
import com.s4u.ui.activity.adapter.MessageCommodityAdapter;
import com.s4u.ui.activity.test.TestApi;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class MessageCommodityListAc extends BaseActivity {

    private Toolbar toolbar;
    private TextView common_toolbar_title_tv;

    private RecyclerView recycler_view;
    private MessageCommodityAdapter wishAdapter;
    /**
     * Backing list for wishAdapter; it is replaced by the notice's commodity list in initView.
     */
    private List<CommodityDetailEntity> commodityDetailEntities = new ArrayList<>();
    /**
     * The notice passed in by the opening screen; its commodity list, title and content fill this
     * screen.
     */
    private MessageDetailEntity messageDetailEntity;
    private TextView tv_message_commodity;

    @Override
    protected int getLayoutId() {
        return R.layout.ac_message_commodity_list;
    }

    /**
     * The row whose button was tapped last. The add and remove requests take it when sent.
     */
    private int selectPosition;

    public int getSelectPosition() {
        return selectPosition;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    @Override
    protected void initView() {
        toolbar = (Toolbar) findViewById(R.id.common_toolbar);
        common_toolbar_title_tv = (TextView) findViewById(R.id.common_toolbar_title_tv);
        recycler_view = findViewById(R.id.recycler_view);
        tv_message_commodity = findViewById(R.id.tv_message_commodity);
        recycler_view.setLayoutManager(new LinearLayoutManager(this));
        wishAdapter = new MessageCommodityAdapter(R.layout.item_message_commodity, commodityDetailEntities);
        // Only the add_shopping_cart view of each row reports child clicks.
        wishAdapter.addChildClickViewIds(R.id.add_shopping_cart);
        wishAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // The position is stored before the request is built, and the request methods read
                // it back from here.
                setSelectPosition(position);
                if (view.getId() == R.id.add_shopping_cart) {
                    // An isWishList of 1 means the item is already on the list, so the tap removes
                    // it; any other value adds it.
                    if (wishAdapter.getData().get(position).getIsWishList() == 1) {
                        removeShoppingCartCommodity(wishAdapter.getData().get(position).getCommodityId() + "");
                    } else {
                        addShoppingCart(wishAdapter.getData().get(position).getCommodityId() + "");
                    }
                }
            }
        });
        recycler_view.setAdapter(wishAdapter);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The notice is read under the extra key "CommodityDetailEntity".
        if (getIntent() != null) {
            messageDetailEntity = (MessageDetailEntity) getIntent().getSerializableExtra("CommodityDetailEntity");
            wishAdapter.setList(messageDetailEntity.getTbCommodityList());
            common_toolbar_title_tv.setText(messageDetailEntity.getNoticeTitleName());
            tv_message_commodity.setText(messageDetailEntity.getNoticeContent());
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void removeShoppingCartCommodity(String productId) {
        showProgress("");
        // The position is captured when the request is sent, so a tap on another row before the
        // reply does not change which row is updated.
        final int position = getSelectPosition();
        RQShoppingCartRemove bean = new RQShoppingCartRemove();
        RQShoppingCartRemove.DataBean data = new RQShoppingCartRemove.DataBean();
        data.setUserId(PreferenceHelper.readString(this, "IgnoranceData", "UserId"));
        // The remove request is sent with delFlag "1".
        data.setDelFlag("1");
        data.setProductId(productId);
        bean.setData(data);
        // An empty sign is set before serializing so the key appears in the JSON, since Gson drops
        // null fields by default. The signed value replaces it afterward.
        bean.setSign("");
        String sign = new GsonBuilder().disableHtmlEscaping().create().toJson(bean);
        try {
            sign = SignUtil.getSignReportURL(sign);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        bean.setSign(sign);
        RetrofitApiFactory.createApi(TestApi.class).removeShoppingCartCommodity(bean)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<BaseEntity>() {

                    @Override
                    public void onNext(BaseEntity baseEntity) {
                        hideProgress();
                        ToastUtills.Shorts(getString(R.string.remove_success));
                        // The flag flips on success: 1 becomes 2, and any other value becomes 1.
                        wishAdapter.getData().get(position).setIsWishList(wishAdapter.getData().get(position).getIsWishList() == 1 ? 2 : 1);
                        wishAdapter.notifyItemChanged(position);
                    }

                    @Override
                    protected void onError(ApiException e) {
                        hideProgress();
                        ToastUtills.Shorts(e.getMessage());
                    }
                });
    }

    /**
     * Adds the product for the current user and user name, with quantity "1".
     */
    private void addShoppingCart(String productId) {
        showProgress("");
        final int position = getSelectPosition();
        RQCommodityShoppingList bean = new RQCommodityShoppingList();
        RQCommodityShoppingList.DataBean data = new RQCommodityShoppingList.DataBean();
        // An empty sign is set here for the same reason as in removeShoppingCartCommodity, so the
        // key appears in the JSON before signing.
        bean.setSign("");
        data.setUserId(PreferenceHelper.readString(this, "IgnoranceData", "UserId"));
        data.setUserName(PreferenceHelper.readString(this, "IgnoranceData", "UserName"));
        data.setProductId(productId);
        data.setProductNum("1");
        bean.setData(data);
        String sign = new GsonBuilder().disableHtmlEscaping().create().toJson(bean);
        try {
            sign = SignUtil.getSignReportURL(sign);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        bean.setSign(sign);
        RetrofitApiFactory.createApi(TestApi.class).addShoppingCart(bean)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<BaseEntity>() {
                    @Override
                    public void onNext(BaseEntity baseEntity) {
                        ToastUtills.Shorts(getResources().getString(R.string.add_wish_success));
                        hideProgress();
                        // The same flip as in the remove path; a row that was not 1 becomes 1
                        // after a successful add.
                        wishAdapter.getData().get(position).setIsWishList(wishAdapter.getData().get(position).getIsWishList() == 1 ? 2 : 1);
                        wishAdapter.notifyItemChanged(position);
                    }

                    @Override
                    protected void onError(ApiException e) {
                        ToastUtills.Shorts(e.getMessage());
                        hideProgress();
                    }
                });
    }
}
