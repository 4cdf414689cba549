/*
 * Shows the commodities attached to one notice, read from a serialized MessageDetailEntity in the
 * launching intent, with the notice title, content and reformatted send time above them. initView
 * wires the views, fills the single-column list adapter and sends a signed request for the notice
 * detail. Tapping a row or its cart button opens the commodity detail screen. The toolbar button
 * switches between a linear list and a two-column grid, each with its own adapter. The cart add
 * and remove requests read selectPosition when sent, so they update the row last recorded by a
 * child click.
 */
package com.s4u.ui.activity.message;

import android.content.Intent;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.s4u.R;
import com.s4u.app.UIHelper;
import com.s4u.base.ui.BaseActivity;
import com.s4u.base.utils.RxUtils;
import com.s4u.base.utils.TimeUtils;
import com.s4u.base.utils.ToastUtills;
import com.s4u.database.databean.BaseEntity;
import com.s4u.database.databean.CommodityDetailEntity;
import com.s4u.database.databean.MessageDetailEntity;
import com.s4u.database.databean.RequestGetMessageDetailBean;
import com.s4u.database.databean.commodity.RQCommodityShoppingList;
import com.s4u.database.databean.shoppingcart.RQShoppingCartRemove;
import com.s4u.database.light.PreferenceHelper;
import com.s4u.http.ApiException;
import com.s4u.http.BaseObserver;
import com.s4u.http.RetrofitApiFactory;
import com.s4u.http.sign.SignUtil;
import com.s4u.ui.activity.MainCommodityInfo;
import com.s4u.ui.activity.adapter.CommodityMessageListAdapter;
import com.s4u.ui.activity.adapter.CommodityPopupAdapter;
import com.s4u.ui.activity.adapter.MessageCommodityAdapter;
import com.s4u.ui.activity.test.TestApi;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * View.OnClickListener is implemented only for the layout toggle button; onClick ignores every
 * other view id.
 */
public class NewMessageCommodityListAc extends BaseActivity implements View.OnClickListener {
    private Toolbar toolbar;
    private MessageCommodityAdapter wishAdapter;
    /**
     * Set from the intent in initView; onClick reads its commodity list again when switching to
     * the grid, so it must be set before the toggle is used.
     */
    private MessageDetailEntity messageDetailEntity;
    private TextView common_toolbar_title_tv;
    /**
     * Row index recorded by the last child click, taken by the cart requests when sent to find
     * which row to update.
     */
    private int selectPosition;

    private CommodityPopupAdapter commodityPopupAdapter;
    /**
     * Handed to both adapters when they are constructed; the rows actually shown arrive later
     * through setList.
     */
    private List<CommodityDetailEntity> commodityDetailEntities;
    /**
     * Grid adapter, built anew on each switch into grid mode.
     */
    private CommodityMessageListAdapter commodityMessageListAdapter;
    private ImageButton ib_show_type_message;
    //是否沾满状态
    private boolean isExpansion = true;
    private TextView tv_message_commodity;
    private TextView tv_message_commodity_title;
    private TextView tv_message_commodity_time;
    private RecyclerView recycler_view;

    /**
     * Allocates the list before initView runs, so the adapters built there never receive a null
     * list.
     */
    public NewMessageCommodityListAc() {
        commodityDetailEntities = new ArrayList<>();
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_message_commodity_list_new;
    }

    @Override
    protected void initView() {
        toolbar = findViewById(R.id.common_toolbar);
        tv_message_commodity_time = findViewById(R.id.tv_message_commodity_time);
        ib_show_type_message = findViewById(R.id.ib_show_type_message);
        common_toolbar_title_tv = findViewById(R.id.common_toolbar_title_tv);
        recycler_view = findViewById(R.id.recycler_view);
        tv_message_commodity = findViewById(R.id.tv_message_commodity);
        tv_message_commodity_title = findViewById(R.id.tv_message_commodity_title);
        // Starts in linear list mode, which matches the initial true value of isExpansion.
        recycler_view.setLayoutManager(new LinearLayoutManager(this));
        wishAdapter = new MessageCommodityAdapter(R.layout.item_message_commodity, commodityDetailEntities);
        ib_show_type_message.setOnClickListener(this);
        // Registers add_shopping_cart as the one child view whose clicks reach the child-click
        // listener below.
        wishAdapter.addChildClickViewIds(R.id.add_shopping_cart);
        wishAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is recorded before the id check, so any reported child click
                // updates selectPosition for later cart requests.
                setSelectPosition(position);
                if (view.getId() == R.id.add_shopping_cart) {
                    Intent intent = new Intent(NewMessageCommodityListAc.this, MainCommodityInfo.class);
                    // The commodity id is sent to MainCommodityInfo as text, so an id of 42
                    // travels as "42".
                    intent.putExtra(UIHelper.CommoityId, wishAdapter.getData().get(position).getCommodityId() + "");
                    startActivity(intent);
                }
            }
        });
        // Tapping the row itself opens the same detail screen as the cart button.
        wishAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                Intent intent = new Intent(NewMessageCommodityListAc.this, MainCommodityInfo.class);
                intent.putExtra(UIHelper.CommoityId, wishAdapter.getData().get(position).getCommodityId() + "");
                startActivity(intent);
            }
        });
        recycler_view.setAdapter(wishAdapter);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (getIntent() != null) {
            // The launching intent must carry a MessageDetailEntity under this key, because the
            // lines below dereference it directly.
            messageDetailEntity = (MessageDetailEntity) getIntent().getSerializableExtra("CommodityDetailEntity");
            wishAdapter.setList(messageDetailEntity.getTbCommodityList());
            tv_message_commodity_title.setText(messageDetailEntity.getNoticeTitleName());
            tv_message_commodity.setText(messageDetailEntity.getNoticeContent());
            // An empty send time is skipped. Otherwise it goes through dateToStamp and back
            // through stampToTime to be reformatted, and a parse failure only prints the stack
            // trace and leaves the time view unchanged.
            if (!TextUtils.isEmpty(messageDetailEntity.getSendTime())) {
                try {
                    String time = TimeUtils.stampToTime(TimeUtils.dateToStamp(messageDetailEntity.getSendTime()) + "");
                    tv_message_commodity_time.setText(time);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Requests the detail using the notice id as text, so a noticeId of 7 is sent as "7".
            getMessageDetail(messageDetailEntity.getNoticeId() + "");
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                finish();
                // This is called right after finish() so the slide-right animation applies to this
                // exit.
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds a request holding only noticeId and serializes it with Gson, with HTML escaping off
     * so characters like < and = stay literal. It then signs that JSON with
     * SignUtil.getSignReportURL and stores the result as the sign before sending. The sign is
     * still null at serialization, and Gson drops null fields by default, so the signed text has
     * no sign field. If signing throws, the unsigned JSON itself becomes the sign.
     */
    private void getMessageDetail(String noticeId) {
        RequestGetMessageDetailBean getMessageDetailBean = new RequestGetMessageDetailBean();
        RequestGetMessageDetailBean.data data = new RequestGetMessageDetailBean.data();
        data.setNoticeId(noticeId);
        getMessageDetailBean.setData(data);
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String getMessageDetailBeanStr = gson.toJson(getMessageDetailBean);
        try {
            getMessageDetailBeanStr = SignUtil.getSignReportURL(getMessageDetailBeanStr);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        getMessageDetailBean.setSign(getMessageDetailBeanStr);
        // The request passes through the shared scheduler and result-handling transformers and is
        // bound to DESTROY, so callbacks stop once the activity is destroyed.
        RetrofitApiFactory.createApi(TestApi.class)
                .getMessageDetail(getMessageDetailBean)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .compose(this.<MessageDetailEntity>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<MessageDetailEntity>() {
                    @Override
                    protected void onError(ApiException e) {
                        // A failure only shows its message in a short toast.
                        ToastUtills.Shorts(e.getMessage());
                    }

                    @Override
                    public void onNext(MessageDetailEntity messageDetailEntity) {
                    }
                });

    }


    /**
     * 删除购物车里的商品
     *
     * @param productId
     */
    private void removeShoppingCartCommodity(String productId) {
        // Both callbacks below call hideProgress, so the indicator closes on success and on error
        // alike.
        showProgress("");
        // The row index is captured when the request is sent, so the callback updates that row
        // even if another click changes selectPosition before the response.
        final int pos = getSelectPosition();
        RQShoppingCartRemove rqShoppingCartRemove = new RQShoppingCartRemove();
        RQShoppingCartRemove.DataBean data = new RQShoppingCartRemove.DataBean();
        // The user id is read from the "IgnoranceData" preferences under the key "UserId".
        data.setUserId(PreferenceHelper.readString(this, "IgnoranceData", "UserId"));
        data.setDelFlag("1");
        data.setProductId(productId);
        rqShoppingCartRemove.setData(data);
        // The sign is set to an empty string before serializing, so the signed JSON contains an
        // empty sign field. The real signature replaces it afterwards, and a signing failure
        // leaves the unsigned JSON as the sign.
        rqShoppingCartRemove.setSign("");
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String commodityListIMPLEntityStr = gson.toJson(rqShoppingCartRemove);
        try {
            commodityListIMPLEntityStr = SignUtil.getSignReportURL(commodityListIMPLEntityStr);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        rqShoppingCartRemove.setSign(commodityListIMPLEntityStr);

        RetrofitApiFactory.createApi(TestApi.class)
                .removeShoppingCartCommodity(rqShoppingCartRemove)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<BaseEntity>() {
                    @Override
                    public void onNext(BaseEntity t) {
                        hideProgress();
                        ToastUtills.Shorts(getString(R.string.remove_success));
                        // Flips the wish-list flag between 1 and 2 on the row tapped for this
                        // request; any other value becomes 1.
                        wishAdapter.getData().get(pos).setIsWishList(wishAdapter.getData().get(pos).getIsWishList() == 1 ? 2 : 1);
                        // Only the changed row is rebound.
                        wishAdapter.notifyItemChanged(pos);
                    }

                    @Override
                    protected void onError(ApiException e) {
                        hideProgress();
                        ToastUtills.Shorts(e.getMessage());
                    }
                });
    }

    /**
     * 添加购物车商品
     *
     * @param productId
     */
    private void addShoppingCart(String productId) {
        showProgress("");
        // Captured now for the same reason as in removeShoppingCartCommodity: the callback updates
        // the row that was selected when the request was sent.
        final int pos = getSelectPosition();
        RQCommodityShoppingList rqCommodityShoppingList = new RQCommodityShoppingList();
        RQCommodityShoppingList.DataBean dataBean = new RQCommodityShoppingList.DataBean();
        // As in the remove request, the empty sign is part of the JSON that gets signed.
        rqCommodityShoppingList.setSign("");
        dataBean.setUserId(PreferenceHelper.readString(this, "IgnoranceData", "UserId"));
        // The user id and name come from the same "IgnoranceData" preferences.
        dataBean.setUserName(PreferenceHelper.readString(this, "IgnoranceData", "UserName"));
        dataBean.setProductId(productId);
        // Each call adds one unit of the product.
        dataBean.setProductNum("1");
        rqCommodityShoppingList.setData(dataBean);
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String addPersonalInfoBeanStr = gson.toJson(rqCommodityShoppingList);
        try {
            addPersonalInfoBeanStr = SignUtil.getSignReportURL(addPersonalInfoBeanStr);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        rqCommodityShoppingList.setSign(addPersonalInfoBeanStr);

        RetrofitApiFactory.createApi(TestApi.class)
                .addShoppingCart(rqCommodityShoppingList)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<BaseEntity>() {
                    @Override
                    public void onNext(BaseEntity t) {
                        ToastUtills.Shorts(getResources().getString(R.string.add_wish_success));
                        hideProgress();
                        // Same 1/2 flag flip as the remove callback, applied to the row tapped for
                        // this request.
                        wishAdapter.getData().get(pos).setIsWishList(wishAdapter.getData().get(pos).getIsWishList() == 1 ? 2 : 1);
                        wishAdapter.notifyItemChanged(pos);
                    }

                    @Override
                    protected void onError(ApiException e) {
                        ToastUtills.Shorts(e.getMessage());
                        hideProgress();
                    }
                });
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ib_show_type_message) {
            // A true isExpansion means the linear list is showing, so this branch switches to the
            // two-column grid.
            if (isExpansion) {

                GridLayoutManager gridLayoutManager = new GridLayoutManager(NewMessageCommodityListAc.this, 2);
                recycler_view.setLayoutManager(gridLayoutManager);
                // The grid adapter receives only an item-click listener below, so the cart-button
                // child click is handled only in list mode.
                commodityMessageListAdapter = new CommodityMessageListAdapter(commodityDetailEntities);
                recycler_view.setAdapter(commodityMessageListAdapter);
                // Filled from the notice entity, the same source initView used for the list
                // adapter.
                commodityMessageListAdapter.setList(messageDetailEntity.getTbCommodityList());
                isExpansion = false;
                commodityMessageListAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                        Intent intent = new Intent(NewMessageCommodityListAc.this, MainCommodityInfo.class);
                        intent.putExtra(UIHelper.CommoityId, commodityMessageListAdapter.getData().get(position).getCommodityId() + "");
                        startActivity(intent);
                    }
                });
            } else {
                // Back to the single-column list with its adapter (and its click listeners) over
                // the shared backing list.
                recycler_view.setLayoutManager(new LinearLayoutManager(this));
                recycler_view.setAdapter(wishAdapter);
                // Rebinds all rows, since the list adapter was detached while the grid was
                // showing.
                wishAdapter.notifyDataSetChanged();
                isExpansion = true;
            }

        }
    }
}
