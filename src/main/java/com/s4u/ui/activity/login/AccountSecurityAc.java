/*
 * Shows account security options and fetches the user's record from the server each time the
 * screen resumes, so returning from EmailVerificationAc updates the status text. getPersonDetail
 * stores the server's email under UserMailbox and, depending on Login_type, writes an emailIsAuth
 * preference. The change-password click reads UserMailbox to choose between asking for an email
 * first and opening ChangePasswordAc, so that choice depends on the last reply that was stored.
 */
package com.s4u.ui.activity.login;

import android.content.Intent;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.s4u.R;
import com.s4u.app.App;
import com.s4u.base.ui.BaseActivity;
import com.s4u.base.utils.PreferencesUtil;
import com.s4u.base.utils.RxUtils;
import com.s4u.base.utils.ToastUtills;
import com.s4u.database.databean.user.RPUserInfoBean;
import com.s4u.database.databean.user.RQUserInfoBean;
import com.s4u.database.light.PreferenceHelper;
import com.s4u.http.ApiException;
import com.s4u.http.BaseObserver;
import com.s4u.http.RetrofitApiFactory;
import com.s4u.http.sign.SignUtil;
import com.s4u.ui.activity.ChangePasswordAc;
import com.s4u.ui.activity.test.TestApi;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.io.UnsupportedEncodingException;

public class AccountSecurityAc extends BaseActivity implements View.OnClickListener {

    private RelativeLayout rl_email_verification,rl_change_password;
    private TextView common_toolbar_title_tv,tv_email_verification_status;
    private Toolbar toolbar;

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
        return R.layout.ac_account_security;
    }

    @Override
    protected void initView() {
        toolbar = findViewById(R.id.common_toolbar);
        common_toolbar_title_tv = findViewById(R.id.common_toolbar_title_tv);
        rl_email_verification = findViewById(R.id.rl_email_verification);
        rl_change_password = findViewById(R.id.rl_change_password);
        tv_email_verification_status = findViewById(R.id.tv_email_verification_status);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        common_toolbar_title_tv.setText("ACCOUNT SECURITY");
        rl_email_verification.setOnClickListener(this);
        rl_change_password.setOnClickListener(this);
    }

    /**
     * Runs on first display and on every return from another screen, and each run shows a progress
     * dialog and makes a network call.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getPersonDetail();
    }


    /**
     * Builds a request that holds only UserId, signs its blank-signed JSON through SignUtil and
     * stores the result as sign. If encoding throws, the plain JSON is stored as sign instead.
     */
    private void getPersonDetail() {
        showProgress("");
        RQUserInfoBean entity = new RQUserInfoBean();
        RQUserInfoBean.DataBean dataBean=new RQUserInfoBean.DataBean();
        dataBean.setUserId(PreferenceHelper.readString(this, "IgnoranceData", "UserId"));
        entity.setData(dataBean);
        entity.setSign("");
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String param = gson.toJson(entity);
        try {
            param = SignUtil.getSignReportURL(param);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        entity.setSign(param);
        // Bound to DESTROY, so a late reply is dropped once the activity is gone.
        RetrofitApiFactory.createApi(TestApi.class).getPersonDetail(entity)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<RPUserInfoBean>() {
                    @Override
                    public void onNext(RPUserInfoBean responseData) {
                        hideProgress();
                        //邮箱验证 status 2 未验证，其他为已验证
                        if(responseData.getEmailIsAuth()!=2){
                            tv_email_verification_status.setText("Verified");
                        }else{
                            tv_email_verification_status.setText("Unverified");

                        }
                        // An empty Login_type stores 1 whatever the reply says, and "1" to "3"
                        // store the server value. Any other type writes nothing, which keeps the
                        // earlier stored value.
                        switch (PreferencesUtil.getStringPreferences(AccountSecurityAc.this, "Login_type")){
                            case "":
                                //0匿名用户不验证
                                PreferencesUtil.setPreferences(App.getContext(), "emailIsAuth",1);
                                break;
                            case "1":
                            case "2":
                            case "3":
                                PreferencesUtil.setPreferences(App.getContext(), "emailIsAuth",responseData.getEmailIsAuth());
                                break;
                        }
                        // Saved after every successful reply, and onClick reads this key to decide
                        // whether a password change can go ahead.
                        PreferenceHelper.write(App.getContext(), "IgnoranceData", "UserMailbox", responseData.getEmail());

                    }

                    @Override
                    protected void onError(ApiException e) {
                        // On failure, UserMailbox and emailIsAuth keep their earlier values.
                        ToastUtills.Shorts(e.getMessage());
                        hideProgress();
                    }
                });

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.rl_email_verification:
                startActivity(new Intent().setClass(AccountSecurityAc.this, EmailVerificationAc.class));
                break;
            case R.id.rl_change_password:
                //判断用户有没有邮箱
                if(TextUtils.isEmpty(PreferenceHelper.readString(this, "IgnoranceData", "UserMailbox"))){
                    // Only the confirm button has an action, which opens email verification; no
                    // cancel listener is given, so cancelling opens nothing.
                    new XPopup.Builder(AccountSecurityAc.this)
                            .asConfirm("Tips", getString(R.string.mailbox_receive), getString(R.string.commom_cancel),getString(R.string.commom_determine),
                                    new OnConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            //前往绑定邮箱
                                            startActivity(new Intent().setClass(AccountSecurityAc.this, EmailVerificationAc.class));
                                        }
                                    }, null, false)
                            .show();
                }else{
                    //有邮箱，可以修改密码
                    startActivity(new Intent().setClass(AccountSecurityAc.this, ChangePasswordAc.class));
                }

                break;



        }
    }
}
