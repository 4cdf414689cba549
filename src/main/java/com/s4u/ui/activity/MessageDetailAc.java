/*
 * Shows a single notice and reports it as read. The notice either arrives serialized in the
 * launching intent under "message_detail" or, when a "noticeId" extra is present, comes from a
 * signed getMessageDetail request. Both paths fill the title, content and time views the same way
 * and then call readMessage with the notice's id. initView must run first, because it binds the
 * views and also loads the stored user id that readMessage sends. Each network call is bound to
 * the DESTROY event, so its callbacks stop once the activity is destroyed.
 */
package com.s4u.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.gson.GsonBuilder;
import com.s4u.R;
import com.s4u.base.ui.BaseActivity;
import com.s4u.base.utils.RxUtils;
import com.s4u.base.utils.TimeUtils;
import com.s4u.base.utils.ToastUtills;
import com.s4u.database.databean.BaseEntity;
import com.s4u.database.databean.MessageDetailEntity;
import com.s4u.database.databean.RequestGetMessageDetailBean;
import com.s4u.database.databean.RequestReadMessageBean;
import com.s4u.database.light.PreferenceHelper;
import com.s4u.http.ApiException;
import com.s4u.http.BaseObserver;
import com.s4u.http.RetrofitApiFactory;
import com.s4u.http.sign.SignUtil;
import com.s4u.ui.activity.test.TestApi;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.io.UnsupportedEncodingException;

public class MessageDetailAc extends BaseActivity {
    private TextView tv_message_title;
    private TextView tv_message_time;
    private TextView tv_message_content;
    /**
     * Set only on the intent path; the network path fills the views from its own onNext parameter
     * and leaves this field unset.
     */
    private MessageDetailEntity messageDetailEntity;
    /**
     * Receiving user id loaded from preferences in initView and sent with every read report.
     */
    private String useId;
    private String noticeId;
    private Toolbar toolbar;
    private TextView common_toolbar_title_tv;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home id is the up arrow enabled in initView, so tapping it closes this screen; any
        // other item goes to the base handler.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();

        if (getIntent()!=null){
            noticeId=getIntent().getStringExtra("noticeId");
            // A non-empty noticeId takes priority: the notice is then fetched from the server
            // instead of being read from the intent.
            if (TextUtils.isEmpty(noticeId)){
                messageDetailEntity= (MessageDetailEntity) getIntent().getSerializableExtra("message_detail");
                tv_message_title.setText(messageDetailEntity.getNoticeTitleName());
                tv_message_content.setText(messageDetailEntity.getNoticeContent());
                // Appending "" turns whatever getNoticeId returns into the text the read request
                // carries, e.g. 57 becomes "57".
                readMessage(messageDetailEntity.getNoticeId()+"");
                if (!TextUtils.isEmpty(messageDetailEntity.getSendTime())) {
                    try {
                        // The send time is parsed to a timestamp and formatted back for display;
                        // if either step throws, the time view keeps its layout text.
                        String time = TimeUtils.stampToTime(TimeUtils.dateToStamp(messageDetailEntity.getSendTime())+"");
                        tv_message_time.setText(time);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }else {
                getMessageDetail(noticeId);
            }
        }else {
            finish();
        }
    }

    private void getMessageDetail(String noticeId1) {
        RequestGetMessageDetailBean requestGetMessageDetailBean=new RequestGetMessageDetailBean();
        RequestGetMessageDetailBean.data data=new RequestGetMessageDetailBean.data();
        data.setNoticeId(noticeId1);
        requestGetMessageDetailBean.setData(data);

        // HTML escaping is off so characters such as < or = stay literal in the JSON that is both
        // signed and sent.
        String jsonString = new GsonBuilder().disableHtmlEscaping().create().toJson(requestGetMessageDetailBean);
        // If signing throws, the raw JSON string itself becomes the sign value.
        String md5String = jsonString;
        try {
            md5String = SignUtil.getSignReportURL(jsonString);
        } catch (UnsupportedEncodingException exception) {
            exception.printStackTrace();
        }
        requestGetMessageDetailBean.setSign(md5String);
        // The DESTROY binding is applied last, so the subscription is disposed when the activity
        // is destroyed and onNext no longer writes to its views.
        RetrofitApiFactory.createApi(TestApi.class)
                .getMessageDetail(requestGetMessageDetailBean)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<MessageDetailEntity>() {
                    @Override
                    protected void onError(ApiException e) {
                        // On failure only a toast is shown; the views keep their layout text and
                        // no read report is sent.
                        ToastUtills.Shorts(e.getMessage());
                    }

                    @Override
                    public void onNext(MessageDetailEntity messageDetailEntity) {
                        // Same filling steps as the intent path in onCreate, so a change to how a
                        // notice is displayed must be made in both places.
                        tv_message_title.setText(messageDetailEntity.getNoticeTitleName());
                        tv_message_content.setText(messageDetailEntity.getNoticeContent());
                        readMessage(messageDetailEntity.getNoticeId()+"");
                        if (!TextUtils.isEmpty(messageDetailEntity.getSendTime())) {
                            try {
                                String time = TimeUtils.stampToTime(TimeUtils.dateToStamp(messageDetailEntity.getSendTime())+"");
                                tv_message_time.setText(time);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * The request goes out without feedback: both callbacks are empty, so a failed read report is
     * neither shown nor retried.
     */
    private void readMessage(String noticeId) {
        //调用已读消息
        RequestReadMessageBean requestReadMessageEntity = new RequestReadMessageBean();
        RequestReadMessageBean.data data = new RequestReadMessageBean.data();
        // Relies on useId having been loaded by initView before this runs.
        data.setReceiveUserId(useId);
        data.setNoticeId(noticeId);
        requestReadMessageEntity.setData(data);

        String jsonString = new GsonBuilder().disableHtmlEscaping().create().toJson(requestReadMessageEntity);
        String md5String = jsonString;
        try {
            md5String = SignUtil.getSignReportURL(jsonString);
        } catch (UnsupportedEncodingException exception) {
            exception.printStackTrace();
        }
        requestReadMessageEntity.setSign(md5String);
        RetrofitApiFactory.createApi(TestApi.class)
                .readMessage(requestReadMessageEntity)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<BaseEntity>() {
                    @Override
                    protected void onError(ApiException e) {
                    }

                    @Override
                    public void onNext(BaseEntity entity) {
                    }
                });

    }

    @Override
    protected void initView() {
        // Read here rather than later because onCreate may call readMessage right after initView
        // returns.
        useId= PreferenceHelper.readString(MessageDetailAc.this, "IgnoranceData", "UserId");
        toolbar = findViewById(R.id.common_toolbar);
        common_toolbar_title_tv = findViewById(R.id.common_toolbar_title_tv);
        tv_message_title = findViewById(R.id.tv_message_title);
        tv_message_time = findViewById(R.id.tv_message_time);
        tv_message_content = findViewById(R.id.tv_message_content);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true); //给左上角图标的左边加上一个返回的图标
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_message_detail;
    }

}
