/*
 * Runs the launch screen: it makes the status bar transparent, subscribes to EventBus, and starts
 * two side jobs. One is a background HEAD probe of the CDN base URL that stores reachability as
 * "serviceStatus". The other is a signed label-priority request whose three tags are saved to
 * preferences. Unless the "privacy_agreement" preference holds 2020, a terms popup is shown and
 * the guide fetch waits for a WelcomeRefreshEvent of type 1; otherwise the guide is fetched after
 * one second. getGuide then leaves for GuideActivity with the first ad, or for GuidePagesAc or
 * MainActivity depending on "guide_page".
 */
package com.s4u.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.leaf.library.StatusBarUtil;
import com.lxj.xpopup.XPopup;
import com.s4u.R;
import com.s4u.base.evenbus.WelcomeRefreshEvent;
import com.s4u.app.UIHelper;
import com.s4u.base.ui.BaseActivity;
import com.s4u.base.utils.LogUtils;
import com.s4u.base.utils.PreferencesUtil;
import com.s4u.base.utils.RxUtils;
import com.s4u.database.databean.commodity.LabelPriorityEntity;
import com.s4u.database.databean.commodity.RequestLabelPriorityEntity;
import com.s4u.database.databean.welcome.RPAdvertisingPage;
import com.s4u.database.databean.welcome.RQAdvertisingPage;
import com.s4u.http.ApiException;
import com.s4u.http.BaseObserver;
import com.s4u.http.RetrofitApiFactory;
import com.s4u.http.sign.SignUtil;
import com.s4u.ui.activity.mine.TermsUsePopup;
import com.s4u.ui.activity.test.TestApi;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 启动页
 */
public class WelcomeActivity extends BaseActivity {

    /**
     * Log tag for the connection probe messages.
     */
    private static final String TAG = "WelcomeActivity";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void initView() {
        //状态栏透明和间距处理
        StatusBarUtil.setTransparentForWindow(this);
        StatusBarUtil.setDarkMode(this);
        // EventBus throws if the same subscriber registers twice, so registration is guarded in
        // case initView runs again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The probe runs on its own thread and reports only through the "serviceStatus"
        // preference, so nothing here waits for it.
        connectionTest(UIHelper.getBaseCDNApi());
        setLabelPriority();
        // Any stored value other than exactly 2020, including the default 0 when nothing was
        // saved, shows the popup, and getGuide is not called from this path.
        if (PreferencesUtil.getIntPreferences(this, "privacy_agreement", 0) != 2020) {
            //弹出用户协议
            XPopup.Builder builder = new XPopup.Builder(this).dismissOnTouchOutside(false);
            TermsUsePopup termsUsePopup = new TermsUsePopup(this);
            builder.asCustom(termsUsePopup).show();
        } else {
            // The Handler is created on the main thread, so getGuide runs there after 1000 ms;
            // that matters because it shows a progress view.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getGuide();
                }
            }, 1000);
        }
    }

    /**
     * Delivered on the main thread, so the Handler below binds to the main looper. Only type 1
     * schedules the guide fetch; any other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(WelcomeRefreshEvent event) {
        if (event.getType() == 1) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getGuide();
                }
            }, 1000);
        }
    }

    /**
     * Network access is not allowed on the main thread, hence the new thread. "serviceStatus"
     * becomes true whenever any response code comes back (a 404 still logs success and stores
     * true), and false only when an exception is thrown.
     */
    public void connectionTest(final String urlAddress) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String errorMessage = "connectionTest " + urlAddress;
                try {
                    URL url = new URL(urlAddress);
                    HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                    try {
                        // HEAD asks for the status line and headers only, without a body.
                        urlConnection.setRequestMethod("HEAD");
                        urlConnection.setConnectTimeout(2500);
                        //毫秒
                        urlConnection.setReadTimeout(2500);
                        // getResponseCode is what actually connects, so both timeouts must be set
                        // before this line to take effect.
                        Log.e(TAG, errorMessage + " success! " + urlConnection.getResponseCode());
                        PreferencesUtil.setPreferences(WelcomeActivity.this, "serviceStatus", true);
                    } finally {
                        // Runs even when getResponseCode throws, so the connection is released on
                        // every path.
                        urlConnection.disconnect();
                    }
                } catch (MalformedURLException e) {
                    Log.e(TAG, "urlAddress " + urlAddress + " is a malformed URL!");
                    PreferencesUtil.setPreferences(WelcomeActivity.this, "serviceStatus", false);
                } catch (UnknownHostException e) {
                    Log.e(TAG, errorMessage + " UnknownHostException");
                    PreferencesUtil.setPreferences(WelcomeActivity.this, "serviceStatus", false);
                } catch (IOException e) {
                    Log.e(TAG, errorMessage + " exception", e);
                    PreferencesUtil.setPreferences(WelcomeActivity.this, "serviceStatus", false);
                }
            }
        }).start();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setRequest(false);
        super.onCreate(savedInstanceState);
    }

    /**
     * The request carries an empty data entity. The sign field is set to "" first so the
     * serialized JSON has it, and HTML escaping is off so characters such as = and & reach
     * SignUtil literally. If encoding fails, the unsigned JSON text itself is stored as the sign.
     */
    public void setLabelPriority() {
        RequestLabelPriorityEntity requestLabelPriorityEntity = new RequestLabelPriorityEntity();
        RequestLabelPriorityEntity.DataEntity dataEntity = new RequestLabelPriorityEntity.DataEntity();
        requestLabelPriorityEntity.setSign("");
        requestLabelPriorityEntity.setData(dataEntity);
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String data = gson.toJson(requestLabelPriorityEntity);
        try {
            data = SignUtil.getSignReportURL(data);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        requestLabelPriorityEntity.setSign(data);

        // Bound to DESTROY so the callbacks cannot touch preferences through a destroyed activity.
        RetrofitApiFactory.createApi(TestApi.class).
                setLabelPriority(requestLabelPriorityEntity).
                compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<LabelPriorityEntity>() {
                    @Override
                    protected void onError(ApiException ex) {
                    }

                    @Override
                    public void onNext(LabelPriorityEntity labelPriorityEntity) {
                        LogUtils.e("获取标签优先度..." + labelPriorityEntity.getMainTag() + "..." +
                                labelPriorityEntity.getBrandTag() + "..." + labelPriorityEntity.getSpecialTag());
                        // Stored under "MainTag", "BrandTag" and "SpecialTag" for other screens to
                        // read.
                        PreferencesUtil.setPreferences(WelcomeActivity.this, "MainTag", labelPriorityEntity.getMainTag());
                        PreferencesUtil.setPreferences(WelcomeActivity.this, "BrandTag", labelPriorityEntity.getBrandTag());
                        PreferencesUtil.setPreferences(WelcomeActivity.this, "SpecialTag", labelPriorityEntity.getSpecialTag());
                    }
                });
    }

    /**
     * 获取引导页
     */
    private void getGuide() {
        // Hidden again in both onError and onNext, which are the only ways this method leaves the
        // screen.
        showProgress("");
        RQAdvertisingPage requestBean = new RQAdvertisingPage();
        RQAdvertisingPage.DataBean dataBean = new RQAdvertisingPage.DataBean();
        requestBean.setSign("");
        dataBean.setAreaName("");
        // The request is signed the same way as in setLabelPriority, with sign first set to "" so
        // it appears in the signed JSON.
        dataBean.setAdvertisingType("0");
        requestBean.setData(dataBean);

        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String data = gson.toJson(requestBean);
        try {
            data = SignUtil.getSignReportURL(data);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        requestBean.setSign(data);

        RetrofitApiFactory.createApi(TestApi.class).getGuide(requestBean).
                compose(RxUtils.rxSchedulerHelper()).
                compose(RxUtils.handleResult()).
                compose(bindUntilEvent(ActivityEvent.DESTROY)).
                subscribe(new BaseObserver<List<RPAdvertisingPage>>() {
                    @Override
                    protected void onError(ApiException ex) {
                        // A "guide_page" of 0 (also the default when never saved) opens
                        // GuidePagesAc; any other value goes to MainActivity. finish() keeps Back
                        // from returning here, and the fade runs on the transition.
                        hideProgress();
                        if (PreferencesUtil.getIntPreferences(WelcomeActivity.this, "guide_page", 0) == 0) {
                            Intent intent = new Intent();
                            intent.setClass(WelcomeActivity.this, GuidePagesAc.class);
                            startActivity(intent);
                            finish();
                            overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                        } else {
                            Intent intent = new Intent();
                            intent.setClass(WelcomeActivity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                            overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                        }
                    }

                    @Override
                    public void onNext(List<RPAdvertisingPage> entity) {
                        hideProgress();
                        // Only the first ad is passed on, as the "Guide" extra; putExtra accepts
                        // it only as a Serializable or Parcelable.
                        if (entity != null && entity.size() > 0) {
                            Intent intent = new Intent();
                            intent.putExtra("Guide", entity.get(0));
                            intent.setClass(WelcomeActivity.this, GuideActivity.class);
                            startActivity(intent);
                            finish();
                            overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                        } else {
                            // No ad to show: go on as when the request fails
                            onError(new ApiException(0, ""));
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registration made in initView.
        EventBus.getDefault().unregister(this);
    }
}
