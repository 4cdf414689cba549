/*
 * First step of password recovery. The user types an email address, and each edit checks it
 * against the pattern; only a match enables the send button. Pressing the button passes the field
 * text to getCode, which sends a request signed through SignUtil. On success, it opens
 * ForgetPasswordInputVerificationCodeAc with the address in the "email" extra. The button's state
 * before the first edit comes from the layout.
 */
package com.s4u.ui.activity.login;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.s4u.R;
import com.s4u.base.ui.BaseActivity;
import com.s4u.base.utils.RxUtils;
import com.s4u.base.utils.ToastUtills;
import com.s4u.database.databean.ResponseBaseBean;
import com.s4u.database.databean.code.RequestSendCodeBean;
import com.s4u.http.ApiException;
import com.s4u.http.BaseObserver;
import com.s4u.http.RetrofitApiFactory;
import com.s4u.http.sign.SignUtil;
import com.s4u.ui.activity.test.TestApi;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.io.UnsupportedEncodingException;
import java.util.regex.Pattern;

public class ForgetPasswordInputEmailAc extends BaseActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private TextView common_toolbar_title_tv;
    private EditText et_email;
    private Button btn_send_email;

    /**
     * Does nothing; all setup happens in initView.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_forget_password_input_email;
    }

    @Override
    protected void initView() {
        toolbar = findViewById(R.id.common_toolbar);
        common_toolbar_title_tv = findViewById(R.id.common_toolbar_title_tv);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        common_toolbar_title_tv.setText(getResources().getString(R.string.user_forgot_password_title));
        et_email = findViewById(R.id.et_email);
        btn_send_email = findViewById(R.id.btn_send_email);
        btn_send_email.setOnClickListener(this);
        final Pattern emailPattern = Pattern.compile("^[a-zA-Z0-9_.-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*\\.[a-zA-Z0-9]{2,6}$");
        et_email.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Every edit rechecks the whole field, so once the user has typed, the button is
                // enabled exactly while the current text matches. A mismatch also greys out the
                // button and a match turns it red.
                if (!emailPattern.matcher(et_email.getText().toString()).matches()) {
                    et_email.setError(getResources().getString(R.string.email_tips));
                    btn_send_email.setBackgroundResource(R.drawable.gray_solid_round);
                    btn_send_email.setEnabled(false);
                }
                else {
                    et_email.setError(null);
                    btn_send_email.setBackgroundResource(R.drawable.red_solid_round);
                    btn_send_email.setEnabled(true);
                }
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

    /**
     * email is final because the success callback captures it for the next screen; the request
     * sends it as given, after signing.
     */
    private void getCode(final String email) {
        showProgress("");
        RequestSendCodeBean bean = new RequestSendCodeBean();
        RequestSendCodeBean.data data = new RequestSendCodeBean.data();
        bean.setSign("");
        data.setEmail(email);
        bean.setData(data);
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String json = gson.toJson(bean);
        try {
            json = SignUtil.getSignReportURL(json);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The JSON built with the empty sign goes through SignUtil and becomes the sign; if
        // encoding fails, the unsigned JSON is used instead.
        bean.setSign(json);
        // Binding to DESTROY means the callbacks are not delivered, and no screen is started, once
        // this activity is destroyed.
        RetrofitApiFactory.createApi(TestApi.class).getCode(bean).compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<ResponseBaseBean>() {
                    @Override
                    public void onNext(ResponseBaseBean bean) {
                        hideProgress();
                        Intent intent = new Intent();
                        // Passes on the address the code was sent to, not the current field text.
                        intent.putExtra("email",email);
                        intent.setClass(ForgetPasswordInputEmailAc.this,ForgetPasswordInputVerificationCodeAc.class);
                        startActivity(intent);
                    }

                    @Override
                    protected void onError(ApiException e) {
                        hideProgress();
                        ToastUtills.Shorts(e.getMessage());
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_send_email:
                // Uses the field text at the moment of the press; the watcher has already matched
                // it against the pattern for the button to be enabled.
                getCode(et_email.getText().toString());
                break;

            default:
                break;
        }
    }
}
