/*
 * Base for the app's screens: onCreate may paint a white status bar with dark icons, sets the
 * getLayoutId() layout, then runs initView() and initData() in that order, so views exist before
 * either hook runs. Around that it offers a loading dialog created on first use, navigation
 * shortcuts, the shared static dialog callback whose ownership is tracked per activity, and
 * behaviour reporting through TrackHelper, where the network request is tied to this activity's
 * DESTROY event.
 */
package com.s4u.base.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.s4u.base.utils.CommonUtils;
import com.s4u.database.databean.BaseEntity;
import com.s4u.database.databean.CommodityDetailEntity;
import com.s4u.http.ApiException;
import com.s4u.http.BaseObserver;
import com.s4u.http.RetrofitApiFactory;
import com.s4u.base.utils.RxUtils;
import com.s4u.ui.activity.test.TestApi;
import com.s4u.widget.LoadingDialog;
import com.s4u.widget.dialog.CommomOnClickListener;
import com.s4u.widget.stateview.StateView;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

/**
 * 页面基类：onCreate 中设置 getLayoutId() 布局，然后依次调用 initView()、initData()
 */
public abstract class BaseActivity extends RxAppCompatActivity {

    /**
     * 输入弹窗 CommomDialog 的回调；由打开弹窗的页面通过 setClickListener 设置（弹窗是另一个页面，所以是静态的）
     */
    public static CommomOnClickListener clickListener;

    protected Activity mActivity;
    protected StateView mStateView;
    protected Bundle bundle;

    /**
     * true（默认）：白色状态栏、深色图标；false：由页面自己处理状态栏（启动页、广告页）
     */
    private boolean isRequest = true;
    /**
     * Created on the first showProgress call and released in onDestroy; stays null if progress was
     * never shown.
     */
    private LoadingDialog loadingDialog;
    /**
     * The listener this activity last put into the static clickListener, so onDestroy can tell
     * whether the static still belongs to this screen.
     */
    private CommomOnClickListener ownClickListener;

    protected abstract int getLayoutId();

    protected void initView() {
    }

    protected void initData() {
    }

    /**
     * 须在 super.onCreate 之前调用
     */
    public void setRequest(boolean request) {
        isRequest = request;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        // isRequest is read only here, after the framework onCreate, so a subclass calling
        // setRequest(false) before super.onCreate keeps the window untouched and styles the bar
        // itself.
        if (isRequest) {
            StatusBarUtil.setColor(this, Color.WHITE);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Layout is set before initView so view lookups there succeed; initData comes last so it
        // can fill views that are already bound.
        setContentView(getLayoutId());
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        if (loadingDialog != null) {
            loadingDialog.destroy();
        }
        // Clears the static callback only if no other screen has replaced it since; otherwise the
        // newer screen's listener is kept, and this activity stops being reachable through the
        // static field.
        if (clickListener == ownClickListener) {
            clickListener = null;
        }
        ownClickListener = null;
        super.onDestroy();
    }

    public void showProgress(String msg) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        // The dialog object is still created, but showing is skipped while the activity is
        // finishing.
        if (!isFinishing()) {
            loadingDialog.showProgress(msg);
        }
    }

    public void hideProgress() {
        if (loadingDialog != null) {
            loadingDialog.hideProgress();
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T $findViewById(int id) {
        // Unchecked cast to whatever view type the caller assigns; a mismatched type fails with
        // ClassCastException at the call site.
        return (T) findViewById(id);
    }

    public void $startActivity(Class<?> cls) {
        $startActivity(cls, null);
    }

    public void $startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        // A null bundle starts the activity with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void $finish() {
        finish();
    }

    /**
     * 启动本页面的 Intent 带的 extras，没有时为 null
     */
    public Bundle $getIntentExtra() {
        return getIntent() == null ? null : getIntent().getExtras();
    }

    public void setClickListener(CommomOnClickListener listener) {
        // Writes both the shared static and this activity's own copy, which onDestroy compares to
        // decide whether to clear the static.
        clickListener = listener;
        ownClickListener = listener;
    }

    /**
     * 设备标识（未登录时代替用户 id 上传）
     */
    public String getImei(Context context) {
        // Returns the UUID that TrackHelper creates on first use and keeps in preferences, not a
        // hardware identifier.
        return TrackHelper.getImei(context);
    }

    public boolean isNetworkConnected() {
        return CommonUtils.isNetworkConnected();
    }

    public boolean checkAppInstalled(String packageName) {
        try {
            // Lookup with no flags; NameNotFoundException is the only signal that the package is
            // absent.
            getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 隐藏软键盘
     */
    public void hintKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Without a focused view there is no window token to close the keyboard from, so nothing
        // happens.
        if (imm != null && getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 用户行为上报（uploadUserBehaviorInformation）；结果不处理
     */
    public void uploadUserBehaviorInformation(CommodityDetailEntity entity, int actionType, String score) {
        // Builds the signed request through TrackHelper, applies RxUtils scheduling and result
        // handling, and ends the subscription on DESTROY; both callbacks are empty, so results and
        // ApiException are dropped silently.
        RetrofitApiFactory.createApi(TestApi.class).uploadUserBehaviorInformation(TrackHelper.uploadEntity(this, entity, actionType, score))
                .compose(RxUtils.rxSchedulerHelper()).compose(RxUtils.handleResult())
                .compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new BaseObserver<BaseEntity>() {
            @Override
            public void onNext(BaseEntity baseEntity) {
            }

            @Override
            protected void onError(ApiException e) {
            }
        });
    }

    /**
     * 本地记录用户画像（商品标签热度）
     */
    public void commodityTrack(CommodityDetailEntity entity, int actionType, String score) {
        // Writes rows to the local portrait store through TrackHelper; nothing is sent to the
        // server here.
        TrackHelper.saveTrack(this, entity, actionType, score);
    }
}
