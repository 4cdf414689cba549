/*
 * Settings screen: it shows the signed-in user's avatar, name and mailbox from the IgnoranceData
 * preferences, along with the cache size, the app version and a red reminder dot. initView looks
 * up the views, wires click listeners and sets the first dot state from a stored preference.
 * initData registers for EventBus and sets whether the logout row shows. Each onResume re-reads
 * the login state and calls viewAgreementContent, whose server answer decides the dot again.
 * onClick sends signed-out users to LogOrRegisterActivity for rows that need an account; logout
 * wipes local data, signs out of the provider recorded under Login_type, posts UserInfoUpdateEvent
 * and leaves for the login screen.
 */
package com.s4u.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.s4u.R;
import com.s4u.app.App;
import com.s4u.base.evenbus.HideRedDotEvent;
import com.s4u.base.evenbus.UserInfoUpdateEvent;
import com.s4u.base.ui.BaseActivity;
import com.s4u.base.utils.AppUtils;
import com.s4u.base.utils.DataClean;
import com.s4u.base.utils.PreferencesUtil;
import com.s4u.base.utils.RxUtils;
import com.s4u.base.utils.ToastUtills;
import com.s4u.database.databean.agreement.AgreementDetailEntity;
import com.s4u.database.databean.agreement.ViewAgreementEntity;
import com.s4u.database.greendao.controller.DbController;
import com.s4u.database.light.PreferenceHelper;
import com.s4u.http.ApiException;
import com.s4u.http.BaseObserver;
import com.s4u.http.RetrofitApiFactory;
import com.s4u.http.sign.SignUtil;
import com.s4u.ui.activity.login.AccountSecurityAc;
import com.s4u.ui.activity.mine.AboutActivity;
import com.s4u.ui.activity.test.TestApi;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainMineSet extends BaseActivity implements View.OnClickListener {

    private RelativeLayout LogOut;
    private RelativeLayout SRemind;
    private Toolbar toolbar;
    private TextView common_toolbar_title_tv;
    private ImageView iv_user_header_pic;
    private TextView tv_user_content;
    private RelativeLayout rl_is_login;
    private RelativeLayout rl_user_header;
    private TextView tv_about_version;
    private TextView tv_mine_cache;
    private RelativeLayout rl_clear_cache;
    private RelativeLayout rl_account_security;
    private RelativeLayout rl_about_us;
    private TextView tv_mine_set_email;
    private TextView tv_version_reminder_dot;
    /**
     * Built only in the logout branch for Login_type "2", so it stays null until then.
     */
    private GoogleSignInClient mGoogleSignInClient;

    /**
     * The home arrow enabled in initView arrives here as android.R.id.home and closes the screen;
     * other items go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_main_mine_set;
    }


    @Override
    protected void initView() {
        tv_mine_set_email = findViewById(R.id.tv_mine_set_email);
        rl_is_login = findViewById(R.id.rl_is_login);
        tv_user_content = findViewById(R.id.tv_user_content);
        iv_user_header_pic = findViewById(R.id.iv_user_header_pic);
        rl_user_header = findViewById(R.id.rl_user_header);
        tv_about_version = findViewById(R.id.tv_about_version);
        tv_mine_cache = findViewById(R.id.tv_mine_cache);
        rl_clear_cache = findViewById(R.id.rl_clear_cache);
        rl_account_security = findViewById(R.id.rl_account_security);
        tv_version_reminder_dot = findViewById(R.id.tv_version_reminder_dot);
        rl_about_us = findViewById(R.id.rl_about_us);
        LogOut = $findViewById(R.id.rl_logout);
        SRemind = $findViewById(R.id.app_main_fragment_mine_remind_lay);
        toolbar = findViewById(R.id.common_toolbar);
        common_toolbar_title_tv = findViewById(R.id.common_toolbar_title_tv);
        // The toolbar becomes the action bar so its up arrow reaches onOptionsItemSelected, and
        // the built-in title is hidden so only the custom title TextView shows.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        common_toolbar_title_tv.setText("SETTINGS");
        SRemind.setOnClickListener(this);
        LogOut.setOnClickListener(this);
        rl_about_us.setOnClickListener(this);
        rl_account_security.setOnClickListener(this);
        rl_clear_cache.setOnClickListener(this);
        rl_user_header.setOnClickListener(this);
        // Gives the dot its first state from the stored preference; the agreement query started in
        // onResume can override it later.
        refreshDot();

        // Any exception from measuring the cache is printed and the label keeps the text it had.
        try {
            tv_mine_cache.setText(DataClean.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }

        tv_about_version.setText(AppUtils.getVersionAll(this));
    }

    /**
     * Builds a request holding the stored UserId and serializes it while sign is still empty. It
     * passes that JSON through SignUtil and stores the result as the sign. If encoding fails, the
     * unsigned JSON string itself becomes the sign. The progress shown here is hidden in both
     * onNext and onError.
     */
    private void viewAgreementContent() {
        showProgress("");
        ViewAgreementEntity viewAgreementEntity = new ViewAgreementEntity();
        ViewAgreementEntity.DataEntity dataEntity = new ViewAgreementEntity.DataEntity();
        dataEntity.setUserId(PreferenceHelper.readString(this, "IgnoranceData", "UserId"));
        viewAgreementEntity.setData(dataEntity);
        viewAgreementEntity.setSign("");
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String param = gson.toJson(viewAgreementEntity);
        try {
            param = SignUtil.getSignReportURL(param);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        viewAgreementEntity.setSign(param);
        // bindUntilEvent(DESTROY) ends the subscription at onDestroy, so a late response never
        // updates the views of a destroyed activity.
        RetrofitApiFactory.createApi(TestApi.class)
                .viewAgreementContent(viewAgreementEntity)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<List<AgreementDetailEntity>>() {
                    @Override
                    public void onNext(List<AgreementDetailEntity> list) {
                        hideProgress();
                        // A null or empty list hides the dot; otherwise the dot stays hidden only
                        // when the first entry, and the second if present, have state 1.
                        if (list == null || list.isEmpty()){
                            tv_version_reminder_dot.setVisibility(View.GONE);
                        }else {
                            // Only the first two entries are read. For example, states [1] or
                            // [1,1,0] hide the dot, while [1,0] or [0] show it.
                            if (list.get(0).getAgreementState() == 1
                                    && (list.size() < 2 || list.get(1).getAgreementState() == 1)){
                                tv_version_reminder_dot.setVisibility(View.GONE);
                            }else {
                                tv_version_reminder_dot.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    // On failure the message is toasted and the dot keeps whatever state
                    // refreshDot or an earlier response gave it.
                    @Override
                    protected void onError(ApiException e) {
                        ToastUtills.Shorts(e.getMessage());
                        hideProgress();
                    }
                });
    }

    @Override
    protected void initData() {
        // The guard avoids registering twice, which EventBus rejects with an exception, if
        // initData runs again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // The key defaults to false when it was never written, so a fresh install hides the logout
        // row.
        if (!PreferenceHelper.readBoolean(App.getContext(), "IgnoranceData", "IfLoginAccountNumber", false)) {
            LogOut.setVisibility(View.GONE);
        } else {
            LogOut.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs on the main thread whenever login info changes, including the event this screen posts
     * during logout, and shows the logout row again after a login.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void LoginUpdate(UserInfoUpdateEvent userInfoUpdateEvent) {
        if (!PreferenceHelper.readBoolean(App.getContext(), "IgnoranceData", "IfLoginAccountNumber", false)) {
            LogOut.setVisibility(View.GONE);
        }else {
            LogOut.setVisibility(View.VISIBLE);
        }
    }

    @Override protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData so the bus no longer holds this activity after
        // it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override protected void onResume() {
        super.onResume();
        // The stored state is re-read on every resume, so changes made on the login or user-info
        // screens show up when the user comes back.
        if (!PreferenceHelper.readBoolean(App.getContext(), "IgnoranceData", "IfLoginAccountNumber", false)) {
            rl_is_login.setVisibility(View.VISIBLE);
        } else {
            rl_is_login.setVisibility(View.GONE);
            String StringLoginHeaderPic = PreferenceHelper.readString(this, "IgnoranceData", "UserAvatar");
            String StringLoginHeaderName = PreferenceHelper.readString(this,"IgnoranceData","UserName");
            String StringUserMailbox = PreferenceHelper.readString(this,"IgnoranceData","UserMailbox");
            // Both an empty avatar string and a failed load fall back to the default icon.
            RequestOptions options = new RequestOptions()
                    .placeholder(R.mipmap.no_login_default_icon)
                    .error(R.mipmap.no_login_default_icon);
            Glide.with(this).load(StringLoginHeaderPic).apply(options).into(iv_user_header_pic);
            tv_user_content.setText(StringLoginHeaderName);
            tv_mine_set_email.setText(StringUserMailbox);

        }
        // The agreement query runs on every resume, so the dot reflects the server each time the
        // screen returns.
        viewAgreementContent();
    }

    @Override
    public void onClick(View v) {
        // Only views given a listener in initView reach this switch.
        switch (v.getId()) {
            case R.id.app_content_topleft:
                $finish();
                break;
            case R.id.app_main_fragment_mine_remind_lay:
                    $startActivity(MainMineSetRemind.class);
                break;
            case R.id.rl_about_us:
                // Signed-out users get the login screen with a bottom slide animation, and
                // signed-in users get the target screen. The rl_account_security and
                // rl_user_header cases follow the same pattern.
                if (!PreferenceHelper.readBoolean(App.getContext(), "IgnoranceData", "IfLoginAccountNumber", false)) {
                    $startActivity(LogOrRegisterActivity.class);
                    this.overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(this, AboutActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.rl_account_security:
                if (!PreferenceHelper.readBoolean(App.getContext(), "IgnoranceData", "IfLoginAccountNumber", false)) {
                    $startActivity(LogOrRegisterActivity.class);
                    this.overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(this, AccountSecurityAc.class);
                    startActivity(intent);
                }
                break;
            case R.id.rl_clear_cache:
                try {
                    // The cache is measured again after clearing, so the label shows what remains.
                    // The toast is shown even if clearing throws.
                    DataClean.clearAllCache(this);
                    tv_mine_cache.setText(DataClean.getTotalCacheSize(this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ToastUtills.Shorts(getString(R.string.clear_cache_content));
                break;
            case R.id.rl_logout:
                // Local database rows are deleted before any provider sign-out or preference
                // reset.
                DbController.getInstance(this).deleteAll();

                // A Login_type value not listed here matches no case, so provider sign-out is
                // skipped and the local clearing below still runs.
                switch (PreferencesUtil.getStringPreferences(this, "Login_type")) {
                    case "":
//                        这里是正常登录的
                        break;
                    case "1":
//                        这里是Facebook登录
                        LoginManager.getInstance().logOut();

                        break;
                    case "2":
//                        这里是Google登录
                        mGoogleSignInClient = GoogleSignIn.getClient(this,
                                new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                                        .requestIdToken(getString(R.string.client_id))
                                        .requestEmail()
                                        .build());
                        // signOut completes asynchronously and the listener does nothing, so
                        // logout carries on without waiting for Google's result.
                        mGoogleSignInClient.signOut().addOnCompleteListener(this, new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(Task<Void> task) {
                            }
                        });
                        break;
                    case "3":
                        break;
                }

                //继续退出登陆的清除
                PreferenceHelper.write(App.getContext(), "IgnoranceData", "IfFistStart", true);
                // After this write, every IfLoginAccountNumber check in this class reads false
                // until the next login.
                PreferenceHelper.write(App.getContext(), "IgnoranceData", "IfLoginAccountNumber", false);
                PreferenceHelper.write(App.getContext(), "IgnoranceData", "Token", "");
                PreferenceHelper.write(App.getContext(), "IgnoranceData", "UserMailbox", "");
                PreferenceHelper.write(App.getContext(), "IgnoranceData", "UserPassword", "");
                PreferenceHelper.write(App.getContext(), "IgnoranceData", "UserId", "");
                PreferenceHelper.write(App.getContext(), "IgnoranceData", "UserAvatar", "");
                PreferenceHelper.write(App.getContext(), "IgnoranceData", "UserName", "");
                // UserId and the login flag are also kept in the PreferencesUtil store, so both
                // stores are cleared.
                PreferencesUtil.setPreferences(this, "UserId", "");
                PreferencesUtil.setPreferences(this, "is_login", false);

                // The event is posted after the preferences are cleared, so subscribers, this
                // activity's LoginUpdate included, read the signed-out state.
                EventBus.getDefault().post(new UserInfoUpdateEvent());
                Bundle bundle = new Bundle();
                // The login screen receives StartType 0 in its extras.
                bundle.putInt("StartType", 0);
                $startActivity(LogOrRegisterActivity.class, bundle);
                this.overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
                // This screen finishes after the login screen starts, so Back from login does not
                // return to the settings of the signed-out account.
                $finish();
                break;
            case R.id.rl_user_header:
                if (!PreferenceHelper.readBoolean(App.getContext(), "IgnoranceData", "IfLoginAccountNumber", false)) {
                    $startActivity(LogOrRegisterActivity.class);
                    this.overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(this, MainMineSetUserInfo.class);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * A stored 333 shows the dot; 222, the default 0 and any other value hide it.
     */
    private void refreshDot() {
        if (PreferencesUtil.getIntPreferences(this, "Version reminder dot", 0) == 333) {
            tv_version_reminder_dot.setVisibility(View.VISIBLE);
        } else if (PreferencesUtil.getIntPreferences(this, "Version reminder dot", 0) == 222) {
            tv_version_reminder_dot.setVisibility(View.GONE);
        } else {
            tv_version_reminder_dot.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshRedDot(HideRedDotEvent hideRedDotEvent) {
        // Only type 100 hides the dot; other types leave it as it is.
        if (hideRedDotEvent.getType() == 100) {
            tv_version_reminder_dot.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1001 re-reads the stored dot preference; other results change nothing here.
        if (requestCode == 1001) {
            refreshDot();
        }
    }
}
