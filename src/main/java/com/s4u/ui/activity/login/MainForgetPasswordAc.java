/*
 * Collects the account email and the emailed verification code for a forgotten password. getCode
 * asks the server to send a code and, on success, starts a 60-second countdown on the get-code
 * button, driven by handlerNum and runnableNum. setValidationCode checks the code with the server;
 * on success it opens ForgetPasswordNewPasswordAc with the email and code as extras, under request
 * code 10001. When that screen returns RESULT_OK, onActivityResult closes this one as well. Each
 * request bean gets an empty sign, is serialized without HTML escaping and signed, and the
 * signature is stored back in sign before sending.
 */
package com.s4u.ui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.rey.material.widget.EditText;
import com.s4u.R;
import com.s4u.base.ui.BaseActivity;
import com.s4u.base.ui.StatusBarUtil;
import com.s4u.base.utils.AesCBCUtils;
import com.s4u.base.utils.RxUtils;
import com.s4u.base.utils.ToastUtills;
import com.s4u.database.databean.BaseEntity;
import com.s4u.database.databean.ResponseBaseBean;
import com.s4u.database.databean.code.RequestSendCodeBean;
import com.s4u.database.databean.code.RequestValidationCodeBean;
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
 * 描述：忘记密码 验证邮箱
 */

public class MainForgetPasswordAc extends BaseActivity implements View.OnClickListener {
    private Toolbar toolbar;
    private TextView common_toolbar_title_tv;
    private EditText et_user_email_password;
    private EditText et_user_email_password_again;
    private EditText et_email_input;
    private EditText et_user_cp_email_code;
    private TextView btn_get_code;
    private Button btn_confirm;
    private ImageButton ib_show_password;
    private ImageButton ib_show_password_again;
    private ImageButton btn_back;
    private ImageButton btn_close;
    /**
     * Both flags start true, so the first tap on each eye button reveals its field; each tap flips
     * the flag afterwards.
     */
    private boolean mPasswordVisible = true;
    private boolean mPasswordAgainVisible = true;
    /**
     * Countdown value shown on btn_get_code. runnableNum decrements it once per second and resets
     * it to 60 after it passes 0.
     */
    private int number = 60;
    /**
     * Created with no looper argument while the activity is being constructed, so the handler uses
     * the main thread and its runnables may update views.
     */
    private Handler handlerNum = new Handler();
    /**
     * Email rule: a local part of letters, digits, '_', '.' or '-', then '@', one or more domain
     * labels of letters, digits or '-', joined by dots, and a last label of 2 to 6 letters or
     * digits.
     */
    private String emailRules = "^[a-zA-Z0-9_.-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*\\.[a-zA-Z0-9]{2,6}$";
    /**
     * The same password rule as the new-password screen: 6 to 16 non-whitespace characters, not
     * only letters, not only digits, not only symbols.
     */
    private String passwordRules = "^(?![A-Za-z]+$)(?!\\d+$)(?![\\W_]+$)\\S{6,16}$";
    @Override
    protected int getLayoutId() {
        return R.layout.ac_updata_password_one;
    }

    @Override
    protected void initView() {
        btn_back = (ImageButton) findViewById(R.id.btn_back);
        btn_close = (ImageButton) findViewById(R.id.btn_close);
        ib_show_password_again = (ImageButton) findViewById(R.id.ib_show_password_again);
        ib_show_password = (ImageButton) findViewById(R.id.ib_show_password);
        // $findViewById is used for fields typed as the rey material EditText, which is not
        // android.widget.EditText.
        et_email_input = $findViewById(R.id.et_email_input);
        btn_confirm = (Button) findViewById(R.id.btn_confirm);
        et_user_email_password = $findViewById(R.id.et_user_email_password);
        et_user_email_password_again = $findViewById(R.id.et_user_email_password_again);
        et_user_cp_email_code = $findViewById(R.id.et_user_cp_email_code);
        btn_get_code = (TextView)findViewById(R.id.btn_get_code);
        btn_get_code.setOnClickListener(this);
        btn_back.setOnClickListener(this);
        btn_close.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
        ib_show_password.setOnClickListener(this);
        ib_show_password_again.setOnClickListener(this);
        final Pattern passwordVertify = Pattern.compile(passwordRules);
        final Pattern emailVertify = Pattern.compile(emailRules);
        et_email_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Confirm is enabled only while both the email and the code fields are non-empty;
                // an email format error does not disable it.
                if (!TextUtils.isEmpty(et_user_cp_email_code.getText().toString())&&!TextUtils.isEmpty(charSequence)){
                    btn_confirm.setBackgroundResource(R.drawable.red_solid_round_1);
                    btn_confirm.setEnabled(true);
                }else {
                    btn_confirm.setBackgroundResource(R.drawable.gray_solid_round_20);
                    btn_confirm.setEnabled(false);
                }
                if(TextUtils.isEmpty(charSequence)){}
            }
            @Override
            public void afterTextChanged(Editable editable) {
                // Checks the whole email text after each change, so a half-typed address shows
                // invalid_email_address until it matches emailRules.
                if (!emailVertify.matcher(et_email_input.getText().toString()).matches()){
                    et_email_input.setError(getString(R.string.invalid_email_address));
                } else{
                    et_email_input.setError(null);
                }
            }
        });
        et_user_cp_email_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
             // Mirrors the email watcher, reading the email field so the button state does not
             // depend on which field changed last.
             if (!TextUtils.isEmpty(et_email_input.getText().toString())&&!TextUtils.isEmpty(charSequence)){
                    btn_confirm.setBackgroundResource(R.drawable.red_solid_round_1);
                    btn_confirm.setEnabled(true);
                }else {
                    btn_confirm.setBackgroundResource(R.drawable.gray_solid_round_20);
                    btn_confirm.setEnabled(false);
                }
            }
            @Override
            public void afterTextChanged(Editable editable) {}
        });
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The translucent status bar is applied after super.onCreate, once the base activity has
        // finished its own setup.
        StatusBarUtil.setTranslucent(this);

    }
    @Override
    protected void onDestroy() {
        // Drops any pending countdown tick, so runnableNum never runs against btn_get_code after
        // the activity is destroyed.
        handlerNum.removeCallbacks(runnableNum);
        super.onDestroy();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                // Sends the raw field text; the email format check above only shows an error and
                // does not stop this request.
                setValidationCode(et_email_input.getText().toString(),et_user_cp_email_code.getText().toString());
                break;
            case R.id.btn_get_code:
                SendCode();
                break;
            // Back and close both finish without a result.
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_close:
                finish();
                break;
            case R.id.ib_show_password:
                if (mPasswordVisible) {
                    // Switches between visible and masked input for the first password box and
                    // updates its eye icon to match.
                    et_user_email_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    ib_show_password.setImageDrawable(getResources().getDrawable(R.mipmap.eye_b_icon));
                } else {
                    et_user_email_password.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    ib_show_password.setImageDrawable(getResources().getDrawable(R.mipmap.eye_c_icon));
                }
                mPasswordVisible = !mPasswordVisible;
                break;
            case R.id.ib_show_password_again:
                if (mPasswordAgainVisible) {
                    et_user_email_password_again.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    ib_show_password_again.setImageDrawable(getResources().getDrawable(R.mipmap.eye_b_icon));
                } else {
                    et_user_email_password_again.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    ib_show_password_again.setImageDrawable(getResources().getDrawable(R.mipmap.eye_c_icon));
                }
                mPasswordAgainVisible = !mPasswordAgainVisible;
                break;
        }
    }

    /**
     * 确认密码
     * @throws Exception
     */
    public void confirm() throws Exception {

        // Compares the two password boxes: a mismatch is reported on the first one, otherwise the
        // email, new password and code from the fields go to resetUserPassword.
        if (!et_user_email_password_again.getText().toString().equals(et_user_email_password.getText().toString())){
            et_user_email_password.setError("Passwords are inconsistent, please check your passwords");
        }else {
            resetUserPassword(et_email_input.getText().toString(),et_user_email_password.getText().toString(),et_user_cp_email_code.getText().toString());
        }

    }

    /**
     * 输入新密码接口
     */
    private void resetUserPassword(String eMail,String pWord,String isDone) throws Exception {
        showProgress("");
        RQResetUserPassword rqResetUserPassword = new RQResetUserPassword();
        RQResetUserPassword.DataBean dataBeanBean = new RQResetUserPassword.DataBean();
        dataBeanBean.setEmail(eMail);
        // Only the password is encrypted; the email and the verification code are sent as typed.
        dataBeanBean.setNewPassWord(AesCBCUtils.encrypt(pWord));
        dataBeanBean.setVerificationCode(isDone);
        rqResetUserPassword.setData(dataBeanBean);
        // Sign is blanked before serializing, so the signed JSON holds an empty sign field.
        rqResetUserPassword.setSign("");
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String content = gson.toJson(rqResetUserPassword);
        try {
            // If signing throws UnsupportedEncodingException, the unsigned JSON itself is stored
            // as the sign.
            content = SignUtil.getSignReportURL(content);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        rqResetUserPassword.setSign(content);
        RetrofitApiFactory.createApi(TestApi.class)
                .resetUserPassword(rqResetUserPassword)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                //使用RXLifeCycle，当Activity执行onDestroy()方法时候，以达到取消订阅的目的
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<BaseEntity>() {
                    @Override
                    public void onNext(BaseEntity entity) {
                        hideProgress();
                        ToastUtills.Longs("Hooray! Your password has been successfully reset.");
                        // Finishes without calling setResult, unlike the reset on
                        // ForgetPasswordNewPasswordAc.
                        finish();
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        // Known server texts are compared exactly. Both invalid-code messages are
                        // shown on the code field, the register-now message on the email field,
                        // and anything else as a toast. A text that differs by even one character
                        // falls through to the toast.
                        if (ex.getMessage().equals("Invalid verification code, please check the latest code and try again.")){
                            et_user_cp_email_code.setError("Invalid verification code, please check the latest code and try again.");
                        }else if (ex.getMessage().equals("Invalid verification code, please check your code and try again.")){
                            et_user_cp_email_code.setError("Invalid verification code, please check your code and try again.");
                        }else if (ex.getMessage().equals("This mailbox is available for register.Register now!")){
                            et_email_input.setError("This mailbox is available for register.Register now!");
                        }else{
                            ToastUtills.Shorts(ex.getMessage());
                        }

                        hideProgress();
                    }
                });
    }

    /**
     * 发送验证码，邮箱为空时提示
     */
    public void SendCode(){
        // Only emptiness is checked here; an email that fails emailRules is still sent to getCode.
        if (!TextUtils.isEmpty(et_email_input.getText())){
            getCode(et_email_input.getText().toString());
        }else {
            ToastUtills.Longs(getResources().getString(R.string.send_code_error));
        }
    }

    /**
     *验证验证码接口，验证成功跳转到输入密码界面
     */
    private void setValidationCode(final String email, final String verificationCode) {
        showProgress("");
        RequestValidationCodeBean requestValidationCodeBean = new RequestValidationCodeBean();
        RequestValidationCodeBean.data data = new RequestValidationCodeBean.data();
        // Sign stays empty while serializing; the signature over that JSON is put into sign below.
        requestValidationCodeBean.setSign("");
        data.setEmail(email);
        data.setVerificationCode(verificationCode);
        requestValidationCodeBean.setData(data);

        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String content = gson.toJson(requestValidationCodeBean);
        try {
            // When signing throws, content keeps the plain JSON and that is sent as the sign.
            content = SignUtil.getSignReportURL(content);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        requestValidationCodeBean.setSign(content);
        RetrofitApiFactory.createApi(TestApi.class)
                .verificationCode(requestValidationCodeBean)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<ResponseBaseBean>() {
                    @Override
                    public void onNext(ResponseBaseBean loginEntityResponseBaseBean) {
                        hideProgress();
                        Intent intent = new Intent();
                        // The extras are read from the fields when the response arrives, not from
                        // the email and verificationCode parameters, so text edited during the
                        // request is what gets passed on.
                        intent.putExtra("email",et_email_input.getText().toString());
                        intent.putExtra("verification_code",et_user_cp_email_code.getText().toString());
                        intent.setClass(MainForgetPasswordAc.this,ForgetPasswordNewPasswordAc.class);
                        // Request code 10001 must match the check in onActivityResult for this
                        // screen to close after a successful reset.
                        startActivityForResult(intent,10001);
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        ToastUtills.Shorts(ex.getMessage());
                        hideProgress();
                    }
                });
    }
    /**
     * 发送验证码去接口并显示60秒
     */
    private void getCode(final String eMail) {
        showProgress("");
        RequestSendCodeBean requestSendCodeBean = new RequestSendCodeBean();
        RequestSendCodeBean.data datas = new RequestSendCodeBean.data();
        // The same empty-sign, serialize, sign and store order as the other requests.
        requestSendCodeBean.setSign("");
        datas.setEmail(eMail);
        requestSendCodeBean.setData(datas);

        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String content = gson.toJson(requestSendCodeBean);
        try {
            content = SignUtil.getSignReportURL(content);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        requestSendCodeBean.setSign(content);
        RetrofitApiFactory.createApi(TestApi.class)
                .getCode(requestSendCodeBean)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<ResponseBaseBean>() {
                    @Override
                    public void onNext(ResponseBaseBean responseBaseBean) {
                        hideProgress();
                        ToastUtills.Longs("A email with a verification code has been sent to "+et_email_input.getText().toString());
                        // The button stays unclickable until runnableNum ends its count. The first
                        // tick is posted one second later, so "60s" appears after a one-second
                        // delay.
                        btn_get_code.setClickable(false);
                        handlerNum.postDelayed(runnableNum, 1000);
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        hideProgress();
                        // Routes known server texts to the field they concern, the same way as the
                        // reset call; any other message is shown as a toast.
                        if (ex.getMessage().equals("Invalid verification code, please check your code and try again.")){
                            et_user_cp_email_code.setError("Invalid verification code, please check your code and try again.");
                        }else if (ex.getMessage().equals("This mailbox is available for register.Register now!")){
                            et_email_input.setError("This mailbox is available for register.Register now!");
                        }else{
                            ToastUtills.Shorts(ex.getMessage());
                        }
                    }
                });
    }

    /**
     * 获取验证码开始倒计时
     */
    Runnable runnableNum = new Runnable() {
        @Override
        public void run() {
            // Shows number and then decrements it, so the label runs 60s, 59s, … 0s, which is 61
            // ticks about a second apart. When number reaches -1 it is reset to 60, the button
            // becomes clickable again and its label returns to "Verify".
            if (number >= 0) {
                btn_get_code.setText(String.valueOf(number--) + "s");
                handlerNum.postDelayed(this, 1000);
            } else {
                number = 60;
                btn_get_code.setClickable(true);
                btn_get_code.setText("Verify");
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the 10001 request closes this screen. Backing out of the
        // new-password screen gives no result and leaves this one open for another attempt.
        if(requestCode==10001&&resultCode==RESULT_OK){
            finish();
        }
    }

}
