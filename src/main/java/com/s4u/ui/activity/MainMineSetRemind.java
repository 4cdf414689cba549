/*
 * Shows two push-notification switches, one for news and one for columns, loads their current
 * state from the server and sends each change the user makes. The flags use "0" for on and "1" for
 * off. getMessageNumber fills the switches at startup with showingFlags raised, so the listeners
 * do not send the loaded values back. Each listener calls setNotification with only its own flag.
 * Turning a switch on while the system blocks this app's notifications is refused: a dialog offers
 * to open the notification settings and the switch is set back off.
 */
package com.s4u.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NotificationManagerCompat;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.rey.material.widget.Switch;
import com.s4u.R;
import com.s4u.base.ui.BaseActivity;
import com.s4u.base.utils.RxUtils;
import com.s4u.base.utils.ToastUtills;
import com.s4u.database.databean.BaseEntity;
import com.s4u.database.databean.RequestMessageNumberBean;
import com.s4u.database.databean.UnreadMessageEntity;
import com.s4u.database.databean.message.RequestSubscriptionMessageEntity;
import com.s4u.database.light.PreferenceHelper;
import com.s4u.http.ApiException;
import com.s4u.http.BaseObserver;
import com.s4u.http.RetrofitApiFactory;
import com.s4u.http.sign.SignUtil;
import com.s4u.ui.activity.test.TestApi;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.io.UnsupportedEncodingException;

public class MainMineSetRemind extends BaseActivity implements View.OnClickListener {

    private TextView common_toolbar_title_tv;
    private Toolbar toolbar;
    private Switch switch_news_notification;
    private Switch switch_column_notification;
    private Switch switch_shopping_lay;
    private boolean isSetDialog;
    /**
     * True while the loaded flags are shown, as rey's Switch.setChecked calls the listener too.
     */
    private boolean showingFlags;

    @Override
    protected int getLayoutId() {
        return R.layout.app_main_mine_set_remind;
    }

    @Override
    protected void initView() {
        switch_column_notification = $findViewById(R.id.switch_column_notification);
        switch_news_notification = $findViewById(R.id.switch_news_notification);
        toolbar = (Toolbar) findViewById(R.id.common_toolbar);
        common_toolbar_title_tv = (TextView) findViewById(R.id.common_toolbar_title_tv);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        common_toolbar_title_tv.setText("REMINDER SET");
        switch_news_notification.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(Switch view, boolean isChecked) {
                // Skips changes made while the loaded flags are shown, so loading them does not
                // post them back to the server.
                if (showingFlags) return;
                if (isChecked) {
                    // Checked at each switch-on, so after the user allows notifications in
                    // settings, switching on again goes through.
                    if (!NotificationManagerCompat.from(MainMineSetRemind.this).areNotificationsEnabled()) {
                        setNotificationDialog();
                        switch_news_notification.setChecked(false);
                    } else {
                        // Only push_flag carries a value, and the email and column flags are sent
                        // empty. isChecked is true in this branch, so this sends "0".
                        setNotification("", isChecked ? "0" : "1", "");
                    }
                } else {
                    // isChecked is false here, so push_flag is sent as "1".
                    setNotification("", isChecked ? "0" : "1", "");
                }
            }
        });
        switch_column_notification.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(Switch view, boolean isChecked) {
                if (showingFlags) return;
                if (isChecked) {
                    if (!NotificationManagerCompat.from(MainMineSetRemind.this).areNotificationsEnabled()) {
                        setNotificationDialog();
                        switch_column_notification.setChecked(false);
                    } else {
                        // Only column_push_flag is filled, "0" in this branch, and the other two
                        // flags are sent empty.
                        setNotification("", "", isChecked ? "0" : "1");
                    }
                } else {
                    // isChecked is false here, so column_push_flag is sent as "1".
                    setNotification("", "", isChecked ? "0" : "1");
                }
            }
        });
        getMessageNumber();
    }

    @Override
    protected void initData() {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.app_content_topleft) {
            $finish();
        }
    }


    private void setNotificationDialog() {
        // Its confirm button calls jumpToSetting; touching outside the popup dismisses it with no
        // other action.
        new XPopup.Builder(this).dismissOnTouchOutside(true)
                .asConfirm("", "Notification is not allowed", "", "To set up", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        jumpToSetting();
                    }
                }, null, true)
                .show();
    }

    private void jumpToSetting() {
        // Tries the app's notification settings screen first, passing the package and uid under
        // both the platform extra names and the app_package/app_uid names.
        try {
            Intent localIntent = new Intent();
            //直接跳转到应用通知设置的代码：
            localIntent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            localIntent.putExtra("android.provider.extra.APP_PACKAGE", this.getPackageName());
            localIntent.putExtra("android.provider.extra.CHANNEL_ID", this.getApplicationInfo().uid);
            localIntent.putExtra("app_package", this.getPackageName());
            localIntent.putExtra("app_uid", this.getApplicationInfo().uid);
            startActivity(localIntent);
        } catch (Exception e) {
            e.printStackTrace();
            // If that launch throws, the app's details settings page is opened for this package
            // instead.
            Intent intent = new Intent();
            //下面这种方案是直接跳转到当前应用的设置界面。
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", this.getPackageName(), null);
            intent.setData(uri);
            startActivity(intent);
        }
    }

    private void getMessageNumber() {
        RequestMessageNumberBean requestBean = new RequestMessageNumberBean();
        RequestMessageNumberBean.data dataBean = new RequestMessageNumberBean.data();
        // Asks for page 1 with size 100 of this user's messages; this screen reads only push_flag
        // and column_push_flag from the reply.
        dataBean.setCurrent("1");
        dataBean.setSize("100");
        dataBean.setReceiveUserId(PreferenceHelper.readString(this, "IgnoranceData", "UserId"));
        requestBean.setData(dataBean);
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String result = gson.toJson(requestBean);
        try {
            result = SignUtil.getSignReportURL(result);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        requestBean.setSign(result);
        RetrofitApiFactory.createApi(TestApi.class).getMessageNumber(requestBean)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<UnreadMessageEntity>() {
                    // Errors are ignored, so the switches keep the state they have in the layout.
                    @Override
                    protected void onError(ApiException e) {

                    }

                    @Override
                    public void onNext(UnreadMessageEntity unreadMessageEntity) {
                        // Raised before the setChecked calls and lowered after them, so the
                        // listeners skip these changes. A flag of "1" shows the switch off, and
                        // any other value shows it on.
                        showingFlags = true;
                        if (unreadMessageEntity.getPush_flag().equals("1")) {
                            switch_news_notification.setChecked(false);
                        } else {
                            switch_news_notification.setChecked(true);
                        }
                        if (unreadMessageEntity.getColumn_push_flag().equals("1")) {
                            switch_column_notification.setChecked(false);
                        } else {
                            switch_column_notification.setChecked(true);
                        }
                        showingFlags = false;
                    }
                });
    }

    /**
     * Sends one change to the subscription endpoint, with callers passing an empty string for
     * flags they are not changing. The sign is emptied before the JSON is signed, and only errors
     * are shown, as a toast.
     */
    private void setNotification(String column_email_flag, String push_flag, String column_push_flag) {
        RequestSubscriptionMessageEntity entity = new RequestSubscriptionMessageEntity();
        RequestSubscriptionMessageEntity.DataBean dataBean = new RequestSubscriptionMessageEntity.DataBean();
        dataBean.setUserId(PreferenceHelper.readString(this, "IgnoranceData", "UserId"));
        dataBean.setColumn_email_flag(column_email_flag);
        dataBean.setPush_flag(push_flag);
        dataBean.setColumn_push_flag(column_push_flag);
        entity.setData(dataBean);
        entity.setSign("");
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String result = gson.toJson(entity);
        try {
            result = SignUtil.getSignReportURL(result);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        entity.setSign(result);
        RetrofitApiFactory.createApi(TestApi.class).subscriptionMessage(entity)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<BaseEntity>() {
                    @Override
                    protected void onError(ApiException e) {
                        ToastUtills.Shorts(e.getMessage());
                    }

                    // Success needs no action, because the switch already shows the new state.
                    @Override
                    public void onNext(BaseEntity entity) {
                    }
                });
    }
}
