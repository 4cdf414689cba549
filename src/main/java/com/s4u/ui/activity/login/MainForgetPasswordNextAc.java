package com.s4u.ui.activity.login;

import android.text.InputType;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.s4u.R;
import com.s4u.base.ui.BaseActivity;
import com.s4u.base.utils.AesCBCUtils;
import com.s4u.base.utils.RxUtils;
import com.s4u.base.utils.ToastUtills;
import com.s4u.database.databean.BaseEntity;
import com.s4u.database.databean.user.RQResetUserPassword;
import com.s4u.http.ApiException;
import com.s4u.http.BaseObserver;
import com.s4u.http.RetrofitApiFactory;
import com.s4u.http.sign.SignUtil;
import com.s4u.ui.activity.test.TestApi;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.io.UnsupportedEncodingException;
import java.util.regex.Pattern;

/**
 * 描述：忘记密码 第二步，验证码通过后输入新密码（extra "email"、"code"），成功后返回 RESULT_OK。
 */
public class MainForgetPasswordNextAc extends BaseActivity implements View.OnClickListener {
    private Toolbar toolbar;
    private TextView common_toolbar_title_tv;
    private EditText et_password;
    private EditText et_password_again;
    private ImageButton ib_show_password;
    private ImageButton ib_show_password_again;
    private Button btn_confirm;
    private String email;
    private String code;
    private boolean mPasswordVisible = true;
    private boolean mPasswordAgainVisible = true;
    private String passwordRules = "^(?![A-Za-z]+$)(?!\\d+$)(?![\\W_]+$)\\S{6,16}$";

    @Override
    protected int getLayoutId() {
        return R.layout.ac_forget_password_next;
    }

    @Override
    protected void initView() {
        toolbar = $findViewById(R.id.common_toolbar);
        common_toolbar_title_tv = $findViewById(R.id.common_toolbar_title_tv);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        common_toolbar_title_tv.setText(getResources().getString(R.string.user_forgot_password_title));
        et_password = $findViewById(R.id.et_password);
        et_password_again = $findViewById(R.id.et_password_again);
        ib_show_password = $findViewById(R.id.ib_show_password);
        ib_show_password_again = $findViewById(R.id.ib_show_password_again);
        btn_confirm = $findViewById(R.id.btn_confirm);
        ib_show_password.setOnClickListener(this);
        ib_show_password_again.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
        email = getIntent().getStringExtra("email");
        code = getIntent().getStringExtra("code");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                confirm();
                break;
            case R.id.ib_show_password:
                if (mPasswordVisible) {
                    et_password.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    ib_show_password.setImageDrawable(getResources().getDrawable(R.mipmap.eye_b_icon));
                } else {
                    et_password.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    ib_show_password.setImageDrawable(getResources().getDrawable(R.mipmap.eye_c_icon));
                }
                mPasswordVisible = !mPasswordVisible;
                break;
            case R.id.ib_show_password_again:
                if (mPasswordAgainVisible) {
                    et_password_again.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    ib_show_password_again.setImageDrawable(getResources().getDrawable(R.mipmap.eye_b_icon));
                } else {
                    et_password_again.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    ib_show_password_again.setImageDrawable(getResources().getDrawable(R.mipmap.eye_c_icon));
                }
                mPasswordAgainVisible = !mPasswordAgainVisible;
                break;
        }
    }

    /**
     * 校验两次输入后提交新密码
     */
    private void confirm() {
        String password = et_password.getText().toString();
        if (TextUtils.isEmpty(password) || !Pattern.compile(passwordRules).matcher(password).matches()) {
            et_password.setError(getString(R.string.edit_password_tips));
        } else if (!password.equals(et_password_again.getText().toString())) {
            et_password_again.setError(getString(R.string.not_same_password));
        } else {
            try {
                resetUserPassword(email, password, code);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 输入新密码接口
     */
    private void resetUserPassword(String eMail, String pWord, String verificationCode) throws Exception {
        showProgress("");
        RQResetUserPassword rqResetUserPassword = new RQResetUserPassword();
        RQResetUserPassword.DataBean dataBean = new RQResetUserPassword.DataBean();
        dataBean.setEmail(eMail);
        dataBean.setNewPassWord(AesCBCUtils.encrypt(pWord));
        dataBean.setVerificationCode(verificationCode);
        rqResetUserPassword.setData(dataBean);
        rqResetUserPassword.setSign("");
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String content = gson.toJson(rqResetUserPassword);
        try {
            content = SignUtil.getSignReportURL(content);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        rqResetUserPassword.setSign(content);
        RetrofitApiFactory.createApi(TestApi.class)
                .resetUserPassword(rqResetUserPassword)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<BaseEntity>() {
                    @Override
                    public void onNext(BaseEntity entity) {
                        hideProgress();
                        ToastUtills.Longs("Hooray! Your password has been successfully reset.");
                        // 上一步的界面收到 RESULT_OK 后也关闭
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        hideProgress();
                        ToastUtills.Shorts(ex.getMessage());
                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
