/*
 * Shows the signed-in user's notices in a list and lets the user open or delete them. InitView
 * reads the user id, binds the adapter, wires a tap to open NewMessageCommodityListAc and a long
 * press to a one-item delete popup, then calls getMessageList and readMessage. All three requests
 * follow one pattern: fill a request bean whose receiveUserId is useId, serialize it with Gson,
 * pass that JSON through SignUtil.getSignReportURL, store the result as sign, and send it through
 * TestApi. Each response is tied to the fragment's DESTROY event. The user id is read before the
 * first request because every request carries it.
 */
package com.s4u.ui.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.google.gson.GsonBuilder;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.s4u.R;
import com.s4u.base.ui.BaseFragment;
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
import com.s4u.ui.activity.test.TestApi;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * 消息通知的Fragment
 */
public class MessageFragment extends BaseFragment {
    /**
     * No longer assigned; newInstance keeps each new instance in a local variable.
     */
    private static MessageFragment messageFragment;
    private RecyclerView message_recycle_view;
    private MessageAdapter messageAdapter;
    private List<MessageDetailEntity> messageDetailEntities = new ArrayList<>();
    private String useId;


    /**
     * The id travels in the argument Bundle under key "cardId", which Android keeps when it
     * recreates the fragment.
     */
    public static MessageFragment newInstance(String cardId) {
        MessageFragment messageFragment = new MessageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("cardId", cardId);
        messageFragment.setArguments(bundle);
        return messageFragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fg_message;
    }

    @Override
    protected void InitView(View mRootView) {
        // The id is read from preference file "IgnoranceData", key "UserId". The three request
        // methods send it as receiveUserId, so it has to be set before getMessageList and
        // readMessage run at the end of InitView.
        useId = PreferenceHelper.readString(getActivity(), "IgnoranceData", "UserId");

        // 设置RecyclerView布局管理器
        message_recycle_view = mRootView.findViewById(R.id.message_recycle_view);
        message_recycle_view.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter starts on the empty field list, and the later setList fills it once the
        // server responds.
        messageAdapter = new MessageAdapter(messageDetailEntities);
        message_recycle_view.setAdapter(messageAdapter);

        messageAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), NewMessageCommodityListAc.class);
                // The row's entity is passed as a Serializable extra, so the cast only succeeds if
                // MessageDetailEntity implements Serializable.
                intent.putExtra("CommodityDetailEntity", (Serializable) messageDetailEntities.get(position));
                startActivity(intent);
            }
        });
        messageAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                XPopup.Builder builder = new XPopup.Builder(getActivity())
                        .hasStatusBarShadow(true) // 启用状态栏阴影
                        .isCenterHorizontal(true);
                // The popup is anchored to the pressed row. It has one entry, so onSelect ignores
                // index and text.
                builder.atView(view).asAttachList(new String[]{"删除"}, null,
                        new OnSelectListener() {
                            @Override
                            public void onSelect(int index, String text) {
                                // The position captured at long-press time picks the row, and
                                // appending "" turns the notice id into the String that
                                // deleteMessage takes.
                                deleteMessage(messageAdapter.getData().get(position).getNoticeId() + "", position);
                            }
                        }).show();
                // Returning true marks the long press as handled.
                return true;
            }
        });
        // The two requests are sent one after the other without waiting, so their responses can
        // arrive in either order.
        getMessageList();
        readMessage();

    }

    @Override
    protected void lazyInit() {

    }

    /**
     * Tells the server that this user's notices have been read. Success and failure are both
     * ignored, so the list never changes as a result.
     */
    private void readMessage() {
        RequestReadMessageBean requestReadMessageBean = new RequestReadMessageBean();
        RequestReadMessageBean.data d = new RequestReadMessageBean.data();
        d.setReceiveUserId(useId);
        requestReadMessageBean.setData(d);
        String toJson = new GsonBuilder().disableHtmlEscaping().create().toJson(requestReadMessageBean);
        try {
            // If encoding fails, the trace is printed and the unsigned JSON itself ends up as the
            // sign value.
            toJson = SignUtil.getSignReportURL(toJson);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        requestReadMessageBean.setSign(toJson);
        // bindUntilEvent(DESTROY) ends the subscription when the fragment is destroyed, so the
        // callbacks never run against a destroyed view.
        RetrofitApiFactory.createApi(TestApi.class).readMessage(requestReadMessageBean)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseObserver<BaseEntity>() {
                    @Override
                    public void onNext(BaseEntity baseEntity) {

                    }

                    @Override
                    protected void onError(ApiException e) {
                    }
                });
    }

    /**
     * Deletes a single notice on the server, and removes its row at pos only after the server
     * confirms.
     */
    private void deleteMessage(String noticeId, int pos) {
        showProgress("");
        RequestDeleteMessageBean requestDeleteMessageBean = new RequestDeleteMessageBean();
        RequestDeleteMessageBean.data d = new RequestDeleteMessageBean.data();
        d.setReceiveUserId(useId);
        d.setNoticeId(noticeId);
        requestDeleteMessageBean.setData(d);

        String toJson = new GsonBuilder().disableHtmlEscaping().create().toJson(requestDeleteMessageBean);
        try {
            toJson = SignUtil.getSignReportURL(toJson);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        requestDeleteMessageBean.setSign(toJson);
        RetrofitApiFactory.createApi(TestApi.class).deleteMessage(requestDeleteMessageBean)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseObserver<BaseEntity>() {
                    @Override
                    public void onNext(BaseEntity baseEntity) {
                        hideProgress();
                        // remove(pos) drops the item from the adapter's data and notifies the
                        // removal, so the rows below it shift up one place.
                        messageAdapter.remove(pos);
                        messageAdapter.notifyItemChanged(pos);

                    }

                    @Override
                    protected void onError(ApiException e) {
                        // On failure the row stays, and the exception message is shown as a short
                        // toast.
                        ToastUtills.Shorts(e.getMessage());
                        hideProgress();
                    }
                });
    }

    /**
     * Requests the first page of notices with a page size of 100, both sent as strings. No later
     * page is fetched, so a user with more notices sees only the first 100 returned.
     */
    private void getMessageList() {
        showProgress("");
        RequestMessageBean requestMessageBean = new RequestMessageBean();
        RequestMessageBean.data d = new RequestMessageBean.data();
        d.setCurrent("1");
        d.setSize("100");
        d.setReceiveUserId(useId);
        requestMessageBean.setData(d);

        String toJson = new GsonBuilder().disableHtmlEscaping().create().toJson(requestMessageBean);
        try {
            toJson = SignUtil.getSignReportURL(toJson);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        requestMessageBean.setSign(toJson);

        RetrofitApiFactory.createApi(TestApi.class).getMessage(requestMessageBean)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseObserver<ResponseMessageEntity>() {
                    @Override
                    public void onNext(ResponseMessageEntity responseMessageEntity) {
                        hideProgress();
                        // The server records replace the adapter contents. The empty layout is set
                        // after that and is shown only when the replaced list has no items.
                        messageAdapter.setList(responseMessageEntity.getRecords());
                        messageAdapter.setEmptyView(R.layout.empty_message_new);
                    }

                    @Override
                    protected void onError(ApiException e) {
                        hideProgress();
                        ToastUtills.Shorts(e.getMessage());
                        // On failure the current rows are kept, and the empty layout appears only
                        // if there are none.
                        messageAdapter.setEmptyView(R.layout.empty_message_new);
                    }
                });
    }
}
