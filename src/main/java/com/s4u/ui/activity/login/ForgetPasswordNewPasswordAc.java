/*
 * Lets the user set a new password once the emailed code has been checked on the previous screen,
 * then sends it to the reset-password endpoint. initView reads the email and verification code
 * passed in as intent extras. It also wires both password fields so the submit button turns red
 * and clickable only while both hold text, and flags any entry that breaks passwordRules as the
 * user types. onClick checks the rule and that both entries are equal before calling
 * resetUserPassword. That method encrypts the password, signs the request and, on success,
 * finishes with RESULT_OK.
 */
package com.s4u.ui.activity.login;

import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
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
 *  描述：忘记密码-输入新密码页面
 *
 */
public class ForgetPasswordNewPasswordAc extends BaseActivity implements View.OnClickListener {
    private Toolbar toolbar;
    private TextView common_toolbar_title_tv;
    private EditText et_password;
    private EditText et_password_again;
    private Button btn_send_verify;
    private String email;
    private String verificationCode;
    private ImageButton ib_show_password;
    private ImageButton ib_show_password_again;
    /**
     * Password rule: 6 to 16 non-whitespace characters, rejected when made only of letters, only
     * of digits, or only of symbols and underscores. Example: "abcdef" and "123456" fail, "abc123"
     * passes.
     */
    private String passwordRules = "^(?![A-Za-z]+$)(?!\\d+$)(?![\\W_]+$)\\S{6,16}$";
    /**
     * Starts true so the first tap on the eye button reveals the text; it is flipped after every
     * tap to track the current state.
     */
    private boolean mPasswordVisible = true;
    private boolean mPasswordAgainVisible = true;
    @Override
    protected int getLayoutId() {
        return R.layout.ac_forget_password_new_password;
    }

    @Override
    protected void initView() {
        toolbar = (Toolbar) findViewById(R.id.common_toolbar);
        common_toolbar_title_tv = (TextView) findViewById(R.id.common_toolbar_title_tv);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        common_toolbar_title_tv.setText(getResources().getString(R.string.user_forgot_password_title));
        et_password = (EditText)findViewById(R.id.et_password);
        et_password_again = (EditText)findViewById(R.id.et_password_again);
        btn_send_verify = findViewById(R.id.btn_send_verify);
        ib_show_password = findViewById(R.id.ib_show_password);
        ib_show_password_again = findViewById(R.id.ib_show_password_again);
        ib_show_password.setOnClickListener(this);
        ib_show_password_again.setOnClickListener(this);
        btn_send_verify.setOnClickListener(this);
        // The button starts unclickable; only the text watchers below make it clickable again,
        // once both fields hold text.
        btn_send_verify.setClickable(false);
        // Both extras are put by MainForgetPasswordAc; if either is absent, getStringExtra leaves
        // the field null.
        if (getIntent()!=null){
            email = getIntent().getStringExtra("email");
            verificationCode = getIntent().getStringExtra("verification_code");
        }
        // Compiled once and shared by both watchers, so each keystroke reuses the same pattern.
        final Pattern passwordVertify = Pattern.compile(passwordRules);
        et_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Reads the other field as well, so the button state always reflects both boxes
                // whichever one was just edited.
                if (!TextUtils.isEmpty(charSequence)&&!TextUtils.isEmpty(et_password_again.getText().toString())){
                    btn_send_verify.setBackgroundResource(R.drawable.red_solid_round);
                    btn_send_verify.setClickable(true);
                }else {
                    btn_send_verify.setBackgroundResource(R.drawable.gray_solid_round);
                    btn_send_verify.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after every edit, so the error shows from the first character until the
                // whole text satisfies passwordRules, e.g. "abc" shows it and "abc123" clears it.
                if (!passwordVertify.matcher(editable.toString()).matches()){
                    et_password.setError(getString(R.string.edit_password_tips));
                } else{
                    et_password.setError(null);
                }
            }
        });
        et_password_again.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (!TextUtils.isEmpty(charSequence)&&!TextUtils.isEmpty(et_password.getText().toString())){
                    btn_send_verify.setBackgroundResource(R.drawable.red_solid_round);
                    btn_send_verify.setClickable(true);
                }else {
                    btn_send_verify.setBackgroundResource(R.drawable.gray_solid_round);
                    btn_send_verify.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!passwordVertify.matcher(editable.toString()).matches()){
                    et_password_again.setError(getString(R.string.edit_password_tips));
                } else{
                    et_password_again.setError(null);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_send_verify:
                // The watcher only marks the field and never blocks the click, so the rule is
                // checked again here. Only the first field is tested; the equality check below
                // makes the second one match it.
                if (!Pattern.matches(passwordRules, et_password.getText().toString())) {
                    et_password.setError(getString(R.string.edit_password_tips));
                    break;
                }
                // A mismatch is reported on the second field, and no request is sent.
                if (!et_password.getText().toString().equals(et_password_again.getText().toString())) {
                    et_password_again.setError(getString(R.string.not_same_password));
                    break;
                }
                // Any exception from building, encrypting or signing the request is printed, and
                // the user stays on this screen.
                try {
                    resetUserPassword(email,et_password.getText().toString(),verificationCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.ib_show_password:
                if (mPasswordVisible) {
                    // Switching the input type between visible and masked password changes how the
                    // text is drawn; the icon is swapped to match.
                    et_password.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    ib_show_password.setImageDrawable(getResources().getDrawable(R.mipmap.eye_b_icon));
                } else {
                    et_password.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    ib_show_password.setImageDrawable(getResources().getDrawable(R.mipmap.eye_c_icon));
                }
                mPasswordVisible = !mPasswordVisible;
                break;
            case R.id.ib_show_password_again:
                if (mPasswordAgainVisible) {
                    et_password_again.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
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
     * 输入新密码接口
     */
    private void resetUserPassword(String eMail,String pWord,String isDone) throws Exception {
        // The progress dialog is shown before the request is built and is hidden again by either
        // onNext or onError.
        showProgress("");
        RQResetUserPassword rqResetUserPassword = new RQResetUserPassword();
        RQResetUserPassword.DataBean dataBeanBean = new RQResetUserPassword.DataBean();
        dataBeanBean.setEmail(eMail);
        // Only the password goes through AesCBCUtils; the email and the code are sent as received
        // from the extras.
        dataBeanBean.setNewPassWord(AesCBCUtils.encrypt(pWord));
        dataBeanBean.setVerificationCode(isDone);
        rqResetUserPassword.setData(dataBeanBean);
        // Sign is blanked before serializing, so the JSON that gets signed carries an empty sign
        // field instead of the final signature.
        rqResetUserPassword.setSign("");
        // disableHtmlEscaping keeps characters such as '<', '>' and '=' literal, so the signed
        // text is the plain JSON rather than an escaped form.
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String content = gson.toJson(rqResetUserPassword);
        try {
            // If signing throws UnsupportedEncodingException, content still holds the unsigned
            // JSON, and that string becomes the sign value.
            content = SignUtil.getSignReportURL(content);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        rqResetUserPassword.setSign(content);
        // The scheduler and result helpers are applied before the lifecycle binding, which
        // disposes the subscription once the activity reaches DESTROY, so no callback touches a
        // destroyed screen.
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
                        ToastUtills.Longs(getResources().getString(R.string.http_Successfully_modified));
                        // Closes this screen only after a successful response, with RESULT_OK
                        // that closes MainForgetPasswordAc too. An error keeps it open so the
                        // user can retry.
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        // Shows the server message as a toast; the entered passwords stay in place
                        // for another try.
                        ToastUtills.Shorts(ex.getMessage());
                        hideProgress();
                    }
                });
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow finishes without setting a result, so MainForgetPasswordAc's
            // onActivityResult does not close that screen.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
