/*
 * Shows the signed-in user's notices as at most two summary rows, one for commodity notices
 * (msgType 2) and one for all the others. On create it starts the list request and the
 * mark-all-read request. The list response splits the records into ordinaryMessageList and
 * commodityMessageList and shows each group's first record as its row. Tapping a row opens the
 * matching list screen and passes the whole group. Long-pressing a row starts a chain of signed
 * delete requests; the row is dropped only after the last request of the chain succeeds.
 */
package com.s4u.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.google.gson.GsonBuilder;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.s4u.R;
import com.s4u.base.ui.BaseActivity;
import com.s4u.base.utils.RxUtils;
import com.s4u.base.utils.ToastUtills;
import com.s4u.database.databean.BaseEntity;
import com.s4u.database.databean.MessageDetailEntity;
import com.s4u.database.databean.RequestDeleteMessageBean;
import com.s4u.database.databean.RequestMessageBean;
import com.s4u.database.databean.RequestReadMessageBean;
import com.s4u.database.databean.ResponseMessageEntity;
import com.s4u.database.light.PreferenceHelper;
import com.s4u.http.ApiException;
import com.s4u.http.BaseObserver;
import com.s4u.http.RetrofitApiFactory;
import com.s4u.http.sign.SignUtil;
import com.s4u.ui.activity.adapter.MessageAdapter;
import com.s4u.ui.activity.message.MessageListCommodityAc;
import com.s4u.ui.activity.message.OrdinaryMessageListAc;
import com.s4u.ui.activity.test.TestApi;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class MessageAc extends BaseActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private TextView common_toolbar_title_tv;

    private RecyclerView message_recycle_view;
    private MessageAdapter messageAdapter;

    /**
     * Receiver user id read once in onCreate and sent in every request this screen makes.
     */
    private String useId;


    /**
     * Rows shown by messageAdapter: one summary entry per non-empty group, filled by
     * getMessageList.
     */
    private List<MessageDetailEntity> messageDetailEntities = new ArrayList<>();
    /**
     * Records whose msgType is not 2, in response order; null until the list request succeeds.
     */
    private List<MessageDetailEntity> ordinaryMessageList;

    /**
     * Records whose msgType is 2, in response order; null until the list request succeeds.
     */
    private List<MessageDetailEntity> commodityMessageList;

    @Override
    protected int getLayoutId() {
        return R.layout.ac_message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The user id is stored under the "UserId" key of the "IgnoranceData" preferences.
        useId = PreferenceHelper.readString(this, "IgnoranceData", "UserId");
        toolbar = (Toolbar) findViewById(R.id.common_toolbar);
        common_toolbar_title_tv = (TextView) findViewById(R.id.common_toolbar_title_tv);
        message_recycle_view = findViewById(R.id.message_recycle_view);
        message_recycle_view.setLayoutManager(new LinearLayoutManager(this));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        common_toolbar_title_tv.setText("News");
        // The adapter is built over messageDetailEntities, so it starts empty until the list
        // response arrives.
        messageAdapter = new MessageAdapter(messageDetailEntities);
        message_recycle_view.setAdapter(messageAdapter);
        messageAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The row's own msgType picks the group: 2 opens the commodity list, and any other
                // value opens the ordinary list.
                if (messageAdapter.getData().get(position).getMsgType() != 2) {
                    /**
                     * 跳转普通消息列表
                     */
                    Intent intent = new Intent();
                    intent.setClass(MessageAc.this, OrdinaryMessageListAc.class);
                    // The whole group is passed, not just the tapped record; before the list
                    // response arrives this is null.
                    intent.putExtra("ordinary_message_list", (Serializable) ordinaryMessageList);
                    startActivity(intent);
                } else {
                    /**
                     * 跳转商品消息列表
                     */
                    Intent intent = new Intent();
                    intent.setClass(MessageAc.this, MessageListCommodityAc.class);
                    // Both branches use the key "ordinary_message_list", so the receiving screen
                    // reads the same key either way.
                    intent.putExtra("ordinary_message_list", (Serializable) commodityMessageList);
                    startActivity(intent);
                }

            }
        });
        messageAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // A popup attached to the pressed row offers a single delete entry.
                new XPopup.Builder(MessageAc.this).hasStatusBarShadow(true)
                        .isCenterHorizontal(true)
                        .atView(view)
                        .asAttachList(new String[]{"删除"}, null,
                                new OnSelectListener() {
                                    @Override
                                    public void onSelect(int pos, String text) {
                                        // The noticeId sent is that of the row's record, the first
                                        // record of its group. deleteMessage then deletes the other
                                        // records of the group one request at a time.
                                        deleteMessage(""+messageAdapter.getData().get(position).getNoticeId(),position);
                                    }
                                })
                        .show();
                // Returning true marks the long press as handled.
                return true;
            }
        });
        // The list and read requests are independent and may complete in either order.
        getMessageList();
        readMessage();
    }

    /**
     * 设置所有未读消息已经阅读
     */
    private void readMessage() {
        // The read request carries only the receiver id, so it covers all of this user's notices.
        RequestReadMessageBean bean = new RequestReadMessageBean();
        RequestReadMessageBean.data data = new RequestReadMessageBean.data();
        data.setReceiveUserId(useId);
        bean.setData(data);
        // The body is serialized to JSON without HTML escaping, and that text is then signed. If
        // the encoding step throws, the unsigned JSON stays in sign.
        String sign = new GsonBuilder().disableHtmlEscaping().create().toJson(bean);
        try {
            sign = SignUtil.getSignReportURL(sign);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        bean.setSign(sign);
        // bindUntilEvent(DESTROY) disposes the request when the activity is destroyed, so no
        // callback runs on a dead screen.
        RetrofitApiFactory.createApi(TestApi.class).readMessage(bean)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<BaseEntity>() {
                    // Both the result and any error of the read request are ignored; nothing on
                    // screen depends on it.
                    @Override
                    protected void onError(ApiException e) {

                    }

                    @Override
                    public void onNext(BaseEntity baseEntity) {

                    }
                });
    }


    /**
     * Deletes one notice for this user, then the next record of the row's group, until the group
     * is done; then it drops the summary row at pos. On failure the row stays and the error text
     * is toasted.
     */
    private void deleteMessage(String noticeId,int pos) {
        // Each step of the delete chain shows the progress dialog; onNext hides it before the next
        // step shows it again.
        showProgress("");
        RequestDeleteMessageBean bean = new RequestDeleteMessageBean();
        RequestDeleteMessageBean.data data = new RequestDeleteMessageBean.data();
        data.setReceiveUserId(useId);
        data.setNoticeId(noticeId);
        bean.setData(data);
        String sign = new GsonBuilder().disableHtmlEscaping().create().toJson(bean);
        try {
            sign = SignUtil.getSignReportURL(sign);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        bean.setSign(sign);
        // The same signing steps as in readMessage, with the notice id added to the body.
        RetrofitApiFactory.createApi(TestApi.class).deleteMessage(bean)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<BaseEntity>() {
                    @Override
                    protected void onError(ApiException e) {
                        ToastUtills.Shorts(e.getMessage());
                        hideProgress();
                    }

                    @Override
                    public void onNext(BaseEntity baseEntity) {
                        hideProgress();
                        // pos stays fixed across the chain, so every step picks the same group
                        // from that row's msgType.
                        List<MessageDetailEntity> group = messageAdapter.getData().get(pos).getMsgType() != 2 ? ordinaryMessageList : commodityMessageList;
                        // The bound size - 1 keeps i + 1 in range. Example: with ids 7, 8, 9 and
                        // noticeId "7", the match at i = 0 sends "8", then "8" sends "9". "9"
                        // matches neither i = 0 nor i = 1, so the chain ends.
                        for (int i = 0; i < group.size() - 1; i++) {
                            if ((""+group.get(i).getNoticeId()).equals(noticeId)) {
                                deleteMessage(""+group.get(i + 1).getNoticeId(), pos);
                                return;
                            }
                        }
                        // This is reached when noticeId is not found before the group's last
                        // entry, or when the group has one or no entries.
                        messageAdapter.remove(pos);
                        messageAdapter.notifyItemChanged(pos);
                    }
                });

    }

    /**
     * Fetches the first page of notices, up to 100 records, and rebuilds the summary rows from it.
     */
    private void getMessageList() {
        /**
         * 获取消息列表
         */
        showProgress("");
        RequestMessageBean bean = new RequestMessageBean();
        RequestMessageBean.data data = new RequestMessageBean.data();
        // Only page 1 is requested, so records past the first 100 never appear here.
        data.setCurrent("1");
        data.setSize("100");
        data.setReceiveUserId(useId);
        bean.setData(data);
        String sign = new GsonBuilder().disableHtmlEscaping().create().toJson(bean);
        try {
            sign = SignUtil.getSignReportURL(sign);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        bean.setSign(sign);
        RetrofitApiFactory.createApi(TestApi.class).getMessage(bean)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<ResponseMessageEntity>() {
                    @Override
                    protected void onError(ApiException e) {
                        hideProgress();
                        ToastUtills.Shorts(e.getMessage());
                        // On failure the list stays empty, and this layout is shown in its place.
                        messageAdapter.setEmptyView(R.layout.empty_message_new);
                    }

                    @Override
                    public void onNext(ResponseMessageEntity responseMessageEntity) {
                        hideProgress();
                        // The empty view is set here too, so a response with no records shows the
                        // same layout.
                        messageAdapter.setEmptyView(R.layout.empty_message_new);
                        // The group lists are replaced on each response; the item click and delete
                        // handlers read these new lists.
                        ordinaryMessageList = new ArrayList<>();
                        commodityMessageList = new ArrayList<>();
                        // Example: records with types 1, 2, 1 give ordinary [r0, r2] and commodity
                        // [r1].
                        for (int i = 0; i < responseMessageEntity.getRecords().size(); i++) {
                            if (responseMessageEntity.getRecords().get(i).getMsgType() != 2) {
                                ordinaryMessageList.add(responseMessageEntity.getRecords().get(i));
                            } else {
                                commodityMessageList.add(responseMessageEntity.getRecords().get(i));
                            }
                        }
                        if (ordinaryMessageList != null && !ordinaryMessageList.isEmpty()) {
                            // The group's first record becomes its summary row, with
                            // newMessageNumber set to the group size. In the example, r0 gets 2
                            // and r1 gets 1.
                            MessageDetailEntity ordinaryMessageListEntity = ordinaryMessageList.get(0);
                            ordinaryMessageListEntity.setNewMessageNumber(ordinaryMessageList.size());
                            messageDetailEntities.add(ordinaryMessageListEntity);
                        }
                        if (commodityMessageList != null && !commodityMessageList.isEmpty()) {
                            MessageDetailEntity commodityMessageListEntity = commodityMessageList.get(0);
                            commodityMessageListEntity.setNewMessageNumber(commodityMessageList.size());
                            messageDetailEntities.add(commodityMessageListEntity);
                        }
                        // The ordinary row is added before the commodity row, so when both exist
                        // the ordinary row is first.
                        messageAdapter.setList(messageDetailEntities);
                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            // The back arrow closes the screen with the slide-right animation.
            overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        // Finishes when the view with id app_content_topleft is clicked.
        if (v.getId() == R.id.app_content_topleft) {
            finish();
        }
    }
}
