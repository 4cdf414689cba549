/*
 * Lets the stored user see whether their email address is verified and ask for a verification
 * email. initView sets up the toolbar, the address field with its format check and the verify
 * button, and fills and locks the field when an address is already saved. onResume then fetches
 * the user's details and sets the icon, status text and button visibility from the server's
 * verification flag. Pressing verify sends a signed request with the field's address, and on
 * success runnableNum, posted on handlerNum, keeps the button disabled for about a minute. The
 * countdown state in number and handlerNum is shared by the request callback, the runnable and
 * onDestroy.
 */
package com.s4u.ui.activity.login;

import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.rey.material.widget.EditText;
import com.s4u.R;
import com.s4u.app.App;
import com.s4u.base.ui.BaseActivity;
import com.s4u.base.utils.PreferencesUtil;
import com.s4u.base.utils.RxUtils;
import com.s4u.base.utils.ToastUtills;
import com.s4u.database.databean.BaseEntity;
import com.s4u.database.databean.user.RPUserInfoBean;
import com.s4u.database.databean.user.RQUserInfoBean;
import com.s4u.database.databean.user.RQVerificationEmailBean;
import com.s4u.database.light.PreferenceHelper;
import com.s4u.http.ApiException;
import com.s4u.http.BaseObserver;
import com.s4u.http.RetrofitApiFactory;
import com.s4u.http.sign.SignUtil;
import com.s4u.ui.activity.test.TestApi;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.io.UnsupportedEncodingException;
import java.util.regex.Pattern;

public class EmailVerificationAc extends BaseActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private TextView common_toolbar_title_tv;
    private ImageView iv_verification_email;
    private Button btn_verify;
    private TextView tv_email_status;
    private String emailRules = "^[a-zA-Z0-9_.-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*\\.[a-zA-Z0-9]{2,6}$";
    private EditText et_email;
    /**
     * Seconds shown on the button during the countdown; runnableNum decrements it on each tick and
     * puts it back to 60 once it goes below zero.
     */
    private int number = 60;
    /**
     * Created with no looper argument, so it posts to the thread that builds the activity, and
     * runnableNum can update views from there.
     */
    private Handler handlerNum = new Handler();
    private String email = "";

    @Override
    protected int getLayoutId() {
        return R.layout.ac_email_verification;
    }

    @Override
    protected void initView() {
        toolbar =findViewById(R.id.common_toolbar);
        common_toolbar_title_tv = findViewById(R.id.common_toolbar_title_tv);
        iv_verification_email = findViewById(R.id.iv_verification_email);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        common_toolbar_title_tv.setText("EMAIL VERIFICATION");
        btn_verify = findViewById(R.id.btn_verify);
        tv_email_status = findViewById(R.id.tv_email_status);
        et_email = findViewById(R.id.et_email);
        // Compiled once and captured by the watcher, so it is not rebuilt on every keystroke.
        final Pattern emailPattern = Pattern.compile(emailRules);
        et_email.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text enables the button, including text the pattern rejects; the
                // format check in afterTextChanged only sets an error hint.
                if (!TextUtils.isEmpty(s.toString())){
                    btn_verify.setBackgroundResource(R.drawable.red_solid_round);
                    btn_verify.setEnabled(true);
                }else {
                    btn_verify.setBackgroundResource(R.drawable.gray_solid_round);
                    btn_verify.setEnabled(false);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the field itself rather than s; a mismatch shows the invalid-address hint
                // and a match clears it.
                if (!emailPattern.matcher(et_email.getText().toString()).matches()) {
                    et_email.setError(getResources().getString(R.string.invalid_email_address));
                } else {
                    et_email.setError(null);
                }
            }
        });
        btn_verify.setOnClickListener(this);
        // An address saved by an earlier getPersonDetail response fills the field and disables it,
        // so the request sends that address; if none is saved, the user types one.
        email = PreferenceHelper.readString(this, "IgnoranceData", "UserMailbox");
        if (!TextUtils.isEmpty(email)) {
            et_email.setText(email);
            et_email.setEnabled(false);
        } else {
            et_email.setEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_verify:
                emailVerification();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, so coming back to this screen, for example from another app,
        // fetches the verification status again.
        getPersonDetail();
    }

    @Override
    protected void onDestroy() {
        // Removes any pending countdown tick so runnableNum does not touch views after the
        // activity is destroyed.
        handlerNum.removeCallbacks(runnableNum);
        super.onDestroy();
    }
    /**
     * Fetches the stored user's details, applies the verification flag to the views and
     * preferences, and saves the returned address.
     */
    private void getPersonDetail() {
        showProgress("");
        RQUserInfoBean bean = new RQUserInfoBean();
        RQUserInfoBean.DataBean data = new RQUserInfoBean.DataBean();
        data.setUserId(PreferenceHelper.readString(this,"IgnoranceData", "UserId"));

        bean.setData(data);
        bean.setSign("");//占位用的
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String json = gson.toJson(bean);
        try {
            json = SignUtil.getSignReportURL(json);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The bean is serialized with an empty sign, the JSON goes through SignUtil, and the
        // result becomes the sign; if encoding fails, the unsigned JSON is stored as the sign
        // instead.
        bean.setSign(json);
        // Binding to the DESTROY event disposes the call, so onNext and onError are not delivered
        // after the activity is destroyed.
        RetrofitApiFactory.createApi(TestApi.class).getPersonDetail(bean)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<RPUserInfoBean>() {
                    @Override
                    public void onNext(RPUserInfoBean bean) {
                        hideProgress();
                        // Flags 0 and 2 show the not-verified text with the button visible, and 1
                        // hides the button and shows the verified text; any other value leaves the
                        // views as they were.
                        switch (bean.getEmailIsAuth()) {
                            case 0:
                                iv_verification_email.setBackgroundResource(R.mipmap.email_verification_icon);
                                tv_email_status.setText(getString(R.string.small_email_verification));
                                btn_verify.setVisibility(View.VISIBLE);
                                break;
                            case 1:
                                iv_verification_email.setBackgroundResource(R.mipmap.email_verification_icon);
                                btn_verify.setVisibility(View.GONE);
                                tv_email_status.setText(getString(R.string.small_email_verified));
                                break;
                            case 2:
                                iv_verification_email.setBackgroundResource(R.mipmap.email_verification_icon);
                                btn_verify.setVisibility(View.VISIBLE);
                                tv_email_status.setText(getString(R.string.small_email_verification));
                                break;
                        }


                        // An empty login type stores 1, as AccountSecurityAc does; the view above
                        // keeps the server's status. Types "1" to "3" store the server's status,
                        // and any other type stores nothing.
                        switch (PreferencesUtil.getStringPreferences(EmailVerificationAc.this,
                                "Login_type")) {
                            case "":
                                PreferencesUtil.setPreferences(App.getContext(), "emailIsAuth", 1);
                                break;
                            case "1":
                            case "2":
                            case "3":
                                PreferencesUtil.setPreferences(App.getContext(), "emailIsAuth", bean.getEmailIsAuth());
                                break;
                        }
                        // initView reads this key, so the next time it runs, a non-empty returned
                        // address fills the field and locks it.
                        PreferenceHelper.write(App.getContext(), "IgnoranceData", "UserMailbox", bean.getEmail());
                    }

                    @Override
                    protected void onError(ApiException e) {
                        ToastUtills.Shorts(e.getMessage());
                        hideProgress();
                    }
                });
    }

    /**
     * Each tick shows number, then decrements it and reposts itself one second later, so the
     * button reads 60s, 59s and so on down to 0s. The tick after 0s, with number at -1, restores
     * the red enabled button and resets number to 60 for the next send.
     */
    Runnable runnableNum = new Runnable() {
        public void run() {
            if (number >= 0) {
                btn_verify.setEnabled(false);
                btn_verify.setText(String.valueOf(number--) + "s");
                btn_verify.setBackgroundResource(R.drawable.gray_solid_round);
                handlerNum.postDelayed(this, 1000);
            } else {
                number = 60;
                btn_verify.setEnabled(true);
                btn_verify.setBackgroundResource(R.drawable.red_solid_round);
                btn_verify.setText(getString(R.string.verify_email));
            }
        }
    };

    /**
     * Sends the user id and the field's text, using the empty string when the field is empty; the
     * result only drives the message and the countdown.
     */
    private void emailVerification() {
        showProgress("");
        RQVerificationEmailBean bean = new RQVerificationEmailBean();
        RQVerificationEmailBean.DataBean data = new RQVerificationEmailBean.DataBean();
        data.setUserId(PreferenceHelper.readString(this,"IgnoranceData", "UserId"));
        data.setEmail(TextUtils.isEmpty(et_email.getText().toString())?"":et_email.getText().toString());

        bean.setData(data);
        bean.setSign("");//占位用的
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String json = gson.toJson(bean);
        try {
            json = SignUtil.getSignReportURL(json);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        bean.setSign(json);
        RetrofitApiFactory.createApi(TestApi.class).emailVerification(bean)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<BaseEntity>() {
                    @Override
                    public void onNext(BaseEntity bean) {
                        hideProgress();
                        // The success message is shown as the field's error hint rather than as a
                        // toast.
                        et_email.setError("A confirmation email has been sent to you.Please click the link in the email to complete verification.");
                        btn_verify.setEnabled(false);
                        // The button is disabled at once, and the first countdown tick follows one
                        // second later, so it cannot be pressed again in between.
                        handlerNum.postDelayed(runnableNum, 1000);
                    }

                    @Override
                    protected void onError(ApiException e) {
                        // On failure, the server's message is shown and the countdown is not
                        // started, so the button stays usable.
                        ToastUtills.Shorts(e.getMessage());
                        hideProgress();
                    }
                });
    }
}
