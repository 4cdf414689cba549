/*
 * Runs the email sign-up screen: it validates an email and two password fields as the user types,
 * then chains several network calls once the register button is pressed. A throttled tap runs
 * isInputComplete and SendPost, which sends a signed registration request; its success triggers an
 * automatic login, whose success saves the session to preferences and leads to fetching a Firebase
 * push token. That token is then reported to the server, and the screen finally opens MainActivity
 * or HomeChannelAc depending on a stored "interest" counter. Each request is serialized with Gson,
 * signed through SignUtil and disposed when the activity is destroyed. EventBus is registered in
 * initView and unregistered in onDestroy, so a picked email suggestion can be delivered through
 * refreshEmail.
 */
package com.s4u.ui.activity.login;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jakewharton.rxbinding4.view.RxView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupPosition;
import com.rey.material.widget.EditText;
import com.s4u.R;
import com.s4u.app.App;
import com.s4u.base.evenbus.LogoutMemberEvent;
import com.s4u.base.evenbus.RegisterEmailSearchEvent;
import com.s4u.base.evenbus.UserInfoUpdateEvent;
import com.s4u.base.ui.BaseActivity;
import com.s4u.base.ui.StatusBarUtil;
import com.s4u.base.utils.AesCBCUtils;
import com.s4u.base.utils.PreferencesUtil;
import com.s4u.base.utils.RxUtils;
import com.s4u.base.utils.ToastUtills;
import com.s4u.database.databean.BaseEntity;
import com.s4u.database.databean.MessageDetailEntity;
import com.s4u.database.databean.logregistered.RequestLogBean;
import com.s4u.database.databean.logregistered.RequestLogPushToken;
import com.s4u.database.databean.logregistered.RequestRegisteredBean;
import com.s4u.database.databean.logregistered.ResponseLoginEntity;
import com.s4u.database.light.PreferenceHelper;
import com.s4u.http.ApiException;
import com.s4u.http.BaseObserver;
import com.s4u.http.RetrofitApiFactory;
import com.s4u.http.sign.SignUtil;
import com.s4u.ui.activity.EmailPopupView;
import com.s4u.ui.activity.HomeChannelAc;
import com.s4u.ui.activity.MainActivity;
import com.s4u.ui.activity.test.TestApi;
import com.s4u.ui.activity.webview.WebViewAc;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.rxjava3.functions.Consumer;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Activity that owns the whole registration flow; its click handling covers the close, back-link,
 * clear-email and show-password buttons, while the register button's taps go through an RxView
 * stream set up in initView.
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {


    private Toolbar toolbar;
    private TextView common_toolbar_title_tv;
    /**
     * Chooses which analytics event the toolbar home action logs: 0 logs "Login_return", 1 logs
     * "Register_return", and any other value logs nothing.
     */
    private int AType = 0;
/**
 * Suggestion popup anchored under the email field; refreshEmail dismisses it once a suggestion has
 * been chosen.
 */
private EmailPopupView emailPopupView;
    private FirebaseAnalytics mFirebaseAnalytics;
    private Bundle bundle;
    private ImageButton btn_back;//返回
    private EditText et_email;//输入邮箱
    private ImageButton ib_edit_text_delete;
    private EditText et_password;//输入密码
    private Button btn_login;
    private TextView tv_registered,tv_login_agreement;
    private EditText et_password_again;//输入密码
    private ImageButton ib_show_password,ib_show_password_again;
    /**
     * Both start true, so the first tap on an eye button reveals the text and the next tap masks
     * it again; each flag flips after every tap.
     */
    private boolean mPasswordVisible = true,mPasswordAgainVisible = true;
    private ImageButton btn_close;
    private CheckBox cb_check_agreement;
    /**
     * Example: "abc123" passes; "abcdef" fails the first lookahead because it is letters only;
     * "12345" fails both the all-digits lookahead and the 6 to 16 length limit; any whitespace
     * fails \S.
     */
    private String passwordRules="^(?![A-Za-z]+$)(?!\\d+$)(?![\\W_]+$)\\S{6,16}$";
    private List<MessageDetailEntity> messageDetailEntities = new ArrayList<>();
    private String emailRules="^[a-zA-Z0-9_.-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*\\.[a-zA-Z0-9]{2,6}$";

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded register call in initView, so this activity stops receiving
        // RegisterEmailSearchEvent after it is gone.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTranslucent(this);
    }

    /**
     * Delivered on the main thread because it touches views; it fills the email field with the
     * chosen suggestion and puts the cursor after its last character.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshEmail(RegisterEmailSearchEvent event) {
        et_email.setText(event.getEmailSearch());
        // setText runs the email watcher, which may set an error for the new text; clearing the
        // error afterwards makes the picked suggestion show no error even if it fails the regex.
        et_email.setError(null);
        et_email.setSelection(event.getEmailSearch().length());
emailPopupView.dismiss();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_register_new;
    }

    @Override
    protected void initView() {

        // EventBus throws if the same subscriber is registered twice, so registration happens only
        // when it has not happened yet.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        btn_back = findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_registered = findViewById(R.id.tv_registered);
        // setFlags replaces all paint flags, so anti-aliasing is switched back on right after the
        // underline is set.
        tv_registered.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
        tv_registered.getPaint().setAntiAlias(true);
        ib_edit_text_delete = findViewById(R.id.ib_edit_text_delete);
        ib_show_password_again = findViewById(R.id.ib_show_password_again);
        ib_show_password = findViewById(R.id.ib_show_password);
        cb_check_agreement = findViewById(R.id.cb_check_agreement);
        et_password_again = findViewById(R.id.et_password_again);
        btn_close = findViewById(R.id.btn_close);

        ib_show_password.setOnClickListener(this);
        ib_show_password_again.setOnClickListener(this);
        btn_close.setOnClickListener(this);
        tv_registered.setOnClickListener(this);
        ib_edit_text_delete.setOnClickListener(this);


        btn_login = findViewById(R.id.btn_login);
        btn_login.setOnClickListener(this);
        et_password = (EditText) $findViewById(R.id.et_password);
        et_email = findViewById(R.id.et_email);
        tv_login_agreement = findViewById(R.id.tv_login_agreement);
        tv_login_agreement.setText( getClickableSpan());
        // Without LinkMovementMethod, taps on the ClickableSpans from getClickableSpan would not
        // reach their onClick handlers.
        tv_login_agreement.setMovementMethod(LinkMovementMethod.getInstance());
        et_password.setTypeface(Typeface.SANS_SERIF);

        // throttleFirst passes the first tap and drops any others for 3 seconds; for example, taps
        // at 0 s, 1 s and 3.5 s let the chain start at 0 s and 3.5 s only, which limits duplicate
        // registration requests.
        RxView.clicks(btn_login)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (isInputComplete()) SendPost();
                    }
                });

        // The builder anchors the popup under et_email with no dimmed background, keeps it from
        // taking focus so typing can continue, and lets it close on an outside touch.
        emailPopupView = new EmailPopupView(this,et_email.getText().toString(),2);
        new XPopup.Builder(this)
                .atView(et_email) // 依附于所点击的View，内部会自动判断在上方或者下方显示
                .hasShadowBg(false) // 去掉半透明背景
                .isRequestFocus(false) // 防止弹出时抢焦点
                .dismissOnTouchOutside(true)
                .popupPosition(PopupPosition.Bottom)
                .asCustom(emailPopupView)
                ;

        /*仅限输入6-16个字符，且不能使用纯字母、纯数字或纯符号*/
        Pattern patternP = Pattern.compile(passwordRules);
        // One compiled pattern is shared by the watchers of both password fields.
        Pattern finalPatternP = patternP;
        et_password.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The button is enabled only while all three fields are non-empty; this
                    // watcher reads the other two fields and uses s for its own field, because s
                    // already holds the new text.
                    if (!TextUtils.isEmpty(et_password_again.getText().toString()) && !TextUtils.isEmpty(et_email.getText().toString()) && !TextUtils.isEmpty(s)) {
                        btn_login.setBackgroundResource(R.drawable.red_solid_round_1);
                        btn_login.setEnabled(true);
                    } else {
                        btn_login.setBackgroundResource(R.drawable.gray_solid_round_20);
                        btn_login.setEnabled(false);
                    }
                }
                @Override
                public void afterTextChanged(Editable s) {
                    // The error only reflects the format rule; whether the two passwords are the
                    // same is checked later in isInputComplete.
                    Matcher matcher = finalPatternP.matcher(s.toString());
                    if (!matcher.matches()) {
                        et_password.setError(getString(R.string.edit_password_tips));
                    } else {
                        et_password.setError(null);
                    }
                }
            });
        // Compiled once here and captured by the email watcher, so it is not recompiled on each
        // keystroke.
        Pattern email = Pattern.compile(emailRules);
        et_email.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    //限制就密码 为空，用户输入，按钮置灰，反之则按钮变亮
                    if (!TextUtils.isEmpty(et_password_again.getText().toString()) && !TextUtils.isEmpty(et_password.getText().toString()) && !TextUtils.isEmpty(s)) {
                        btn_login.setBackgroundResource(R.drawable.red_solid_round_1);
                        btn_login.setEnabled(true);
                    } else {
                        btn_login.setBackgroundResource(R.drawable.gray_solid_round_20);
                        btn_login.setEnabled(false);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Reads the field rather than s; both hold the same text at this point, so the
                    // result is the same.
                    Matcher matcher = email.matcher(et_email.getText().toString());
                    if (!matcher.matches()) {
                        et_email.setError(getResources().getString(R.string.invalid_email_address));
                    } else {
                        et_email.setError(null);
                    }
                }
            });
        et_password_again.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    //限制就密码 为空，用户输入，按钮置灰，反之则按钮变亮
                    if (!TextUtils.isEmpty(et_email.getText().toString()) && !TextUtils.isEmpty(et_password.getText().toString()) && !TextUtils.isEmpty(s)) {
                        btn_login.setBackgroundResource(R.drawable.red_solid_round);
                        btn_login.setEnabled(true);
                    } else {
                        btn_login.setBackgroundResource(R.drawable.gray_solid_round);
                        btn_login.setEnabled(false);
                    }

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The repeat field gets the same format check as the first password field, so
                    // both can show the rules hint on their own.
                    Matcher matcher = finalPatternP.matcher(s.toString());
                    if (!matcher.matches()) {
                        et_password_again.setError(getString(R.string.edit_password_tips));
                    } else {
                        et_password_again.setError(null);
                    }
                }
            });

    }



    /**判断输入是否完整*/
    private boolean isInputComplete() {
        // Checks in a fixed order and stops at the first failure: email format, then password
        // format, then whether the two passwords are equal, then network access. Only the first
        // password is matched against the rule, because the equality check covers the second one.
        Matcher matcher;
        Matcher matcherP;
        matcher = Pattern.compile(emailRules).matcher(et_email.getText().toString());
        matcherP = Pattern.compile(passwordRules).matcher(et_password.getText().toString());
        if (!matcher.matches()) {
            ToastUtills.Shorts(getResources().getString(R.string.email_tips));
            return false;
        }else if (!matcherP.matches()) {
            ToastUtills.Shorts(getResources().getString(R.string.text_tips));

            return false;
        }else if (!et_password.getText().toString().equals(et_password_again.getText().toString())){
            et_password.setError(getResources().getString(R.string.not_same_password));
            return false;
        }
        else if (!isNetworkConnected()) {
            ToastUtills.Shorts(getResources().getString(R.string.connection_failed));
            return false;
        }

        return true;

    }

    /**
     * Builds the agreement sentence with two tappable ranges, each opening WebViewAc with a title
     * extra and a page URL extra. The offsets are hard-coded, so any change to the sentence text
     * must move them too.
     */
    private SpannableString getClickableSpan() {
        String text = "By clicking “Register”, you agree to ExampleCo’s Terms of Use and Privacy Policy.";
        SpannableString spannableString = new SpannableString(text);
        // In this sentence, 49 to 61 (end exclusive) covers exactly "Terms of Use": the T is at
        // index 49 and the character at index 61 is the following space.
        spannableString.setSpan(new UnderlineSpan(), 49, 61, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent();
                intent.setClass(RegisterActivity.this, WebViewAc.class);
                intent.putExtra("title", getResources().getString(R.string.service_agreement));
                intent.putExtra("url", "http://www.app.example/user_agreement.html");
                startActivity(intent);
            }
        }, 49, 61, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Each range gets three spans (underline, click and color) over the same offsets, so all
        // three must be changed together.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_default_color)), 49, 61, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 66 to 81 covers "Privacy Policy." including the final period, which is index 80, the
        // last character of the 81-character sentence.
        spannableString.setSpan(new UnderlineSpan(), 66, 81, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent();
                intent.setClass(RegisterActivity.this, WebViewAc.class);
                intent.putExtra("title", getResources().getString(R.string.privacy_policy));
                intent.putExtra("url", "http://www.app.example/Privacy_Policy.html");
                startActivity(intent);
            }
        }, 66, 81, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_default_color)), 66, 81, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }


    /**
     * Handles the toolbar home button by closing the screen; other items go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                // finish only schedules the close, so the analytics event below is still logged
                // afterwards.
                if (AType == 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("UUID", getImei(this));
                    mFirebaseAnalytics.logEvent("Login_return", bundle);
                } else if (AType == 1) {
                    Bundle bundle = new Bundle();
                    bundle.putString("UUID", getImei(this));
                    mFirebaseAnalytics.logEvent("Register_return", bundle);
                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        // Only views that were given this listener in initView reach these cases; ids without a
        // case are ignored.
        switch (v.getId()) {
            case R.id.btn_close:
                finish();
                break;
            // The underlined link also just closes this screen, which returns to whatever screen
            // started it.
            case R.id.tv_registered:

                finish();

                break;
            case R.id.ib_edit_text_delete:
            // Clearing the text runs the email watcher, which disables the register button because
            // the field is now empty.
            et_email.setText(null);
                break;

            case R.id.ib_show_password:
                // Switching to the visible-password input type shows the characters; switching
                // back to the password variation masks them again.
                if (mPasswordVisible) {
                    et_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    ib_show_password.setImageDrawable(getResources().getDrawable(R.mipmap.eye_b_icon)); // 替换为显示密码的图标
                } else {
                    et_password.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    ib_show_password.setImageDrawable(getResources().getDrawable(R.mipmap.eye_c_icon)); // 替换为隐藏密码的图标
                }
                mPasswordVisible = !mPasswordVisible;
                break;
            case R.id.ib_show_password_again:
                if (mPasswordAgainVisible) {
                    et_password_again.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    ib_show_password_again.setImageDrawable(getResources().getDrawable(R.mipmap.eye_b_icon)); // 替换为显示密码的图标
                } else {
                    et_password_again.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    ib_show_password_again.setImageDrawable(getResources().getDrawable(R.mipmap.eye_c_icon)); // 替换为隐藏密码的图标
                }
                mPasswordAgainVisible = !mPasswordAgainVisible;
                break;
        }

    }

    /**
     * Final step after a successful login: it makes sure the notification channel exists, then
     * asks Firebase for the instance ID token and passes it to push together with the user id.
     */
    private void register(final String userId) {
        // Notification channels exist only from API 26, so older devices skip this step; creating
        // a channel whose id already exists does not add a second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create channel to show notifications.
            String channelId = "fcm_default_channel";
            String channelName = "s4u";
            NotificationManager notificationManager =
                    getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(new NotificationChannel(channelId,
                    channelName, NotificationManager.IMPORTANCE_LOW));
        }
//获取设备token
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(@NonNull Task<InstanceIdResult> task) {
                        // If the token cannot be fetched, the user is sent to HomeChannelAc no
                        // matter what the "interest" value is, and this screen closes with
                        // RESULT_OK.
                        if (!task.isSuccessful()) {
                            Log.w("xxl", "getInstanceId failed", task.getException());
                            Intent intent = new Intent();
                            intent.setClass(RegisterActivity.this, HomeChannelAc.class);
                            startActivity(intent);
                            setResult(RESULT_OK);
                            finish();
                            return;
                        }

                        // Get new Instance ID token
                        String token = task.getResult().getToken();
                      Log.e("xxl","xxltoken==="+ token);
                 // Token fetch succeeded, so the token is reported to the server together with the
                 // user id.
                 push(userId,token);
                    }
                });

    }

    //推送
    private void push(String userId,String token){
        // Reports the push token for the user and then leaves the screen the same way whether the
        // request succeeds or fails; the error path also shows the server message.
        RequestLogPushToken entity = new RequestLogPushToken();
        RequestLogPushToken.Data data = new RequestLogPushToken.Data();
        // The request is serialized while its sign is still the empty string, and the signature
        // computed from that JSON then replaces it.
        entity.setSign("");
        data.setOperationType("2");
        data.setToken(token);
        data.setUserId(userId);
        entity.setData(data);
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String msg = gson.toJson(entity);
        String ss = msg;
        try {
            // If signing throws, ss keeps the unsigned JSON, and that JSON is sent as the sign
            // value.
            ss = SignUtil.getSignReportURL(msg);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        entity.setSign(ss);
        // Same pipeline as every request here: schedulers, shared result handling, then disposal
        // on DESTROY so callbacks do not run after the activity is destroyed.
        RetrofitApiFactory.createApi(TestApi.class)
                .push(entity)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())//统一处理结果
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<BaseEntity>() {
                    @Override
                    protected void onError(ApiException ex) {
                        ToastUtills.Shorts(ex.getMessage());
                        // An "interest" value of 1 opens MainActivity; any other value, including
                        // 0 or 2, opens HomeChannelAc.
                        if(PreferencesUtil.getIntPreferences(RegisterActivity.this,"interest",0) == 1){
                            Intent intent = new Intent();
                            intent.setClass(RegisterActivity.this, MainActivity.class);
                            startActivity(intent);
                        }else{
                            Intent intent = new Intent();
                            intent.setClass(RegisterActivity.this, HomeChannelAc.class);
                            startActivity(intent);
                        }

                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onNext(BaseEntity o) {
                        // Same routing as the error path, so a failed token report still completes
                        // the sign-up flow.
                        if(PreferencesUtil.getIntPreferences(RegisterActivity.this,"interest",0) == 1){
                            Intent intent = new Intent();
                            intent.setClass(RegisterActivity.this, MainActivity.class);
                            startActivity(intent);
                        }else{
                            Intent intent = new Intent();
                            intent.setClass(RegisterActivity.this, HomeChannelAc.class);
                            startActivity(intent);
                        }

                        setResult(RESULT_OK);
                        finish();

                    }
                });
    }

    //注册
    private void register(String email, String passWord) throws Exception {
        // Sends the registration request with the password encrypted by AesCBCUtils. On success it
        // updates preferences and logs in with the field contents; on failure it maps known server
        // messages onto the email field.
        showProgress("");
        RequestRegisteredBean entity = new RequestRegisteredBean();
        RequestRegisteredBean.Data data = new RequestRegisteredBean.Data();
        data.setEmail(email);
        // Unlike login, the encrypted text here is not stripped of spaces or line breaks.
        data.setPassWord(AesCBCUtils.encrypt(passWord));
        entity.setSign("");
        entity.setData(data);
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String msg = gson.toJson(entity);
        String ss = msg;
        try {
            ss = SignUtil.getSignReportURL(msg);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        entity.setSign(ss);

        RetrofitApiFactory.createApi(TestApi.class)
                .register(entity)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())//统一处理结果
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<BaseEntity>() {
                    @Override
                    public void onNext(BaseEntity o) {
                        hideProgress();

                        // Both branches store the current value plus one. For example, a first
                        // registration on the device moves 0 to 1, so the later routing in push
                        // opens MainActivity; a value already at 1 becomes 2 and routes to
                        // HomeChannelAc.
                        if(PreferencesUtil.getIntPreferences(RegisterActivity.this,"interest",0) == 0){
                            PreferencesUtil.setPreferences(RegisterActivity.this,"interest", PreferencesUtil.getIntPreferences(RegisterActivity.this,"interest",0)+1);
                        }else{
                            PreferencesUtil.setPreferences(RegisterActivity.this,"interest", PreferencesUtil.getIntPreferences(RegisterActivity.this,"interest",0)+1);
                        }
                        // The login-flag preference is set to false here and set to true only
                        // after the login request succeeds.
                        PreferenceHelper.write(App.getContext(), "IgnoranceData", "IfFistStart", false);

                        PreferenceHelper.write(App.getContext(), "IgnoranceData", "IfLoginAccountNumber", false);
                        try {
                            // Reads the fields again rather than reusing the method's arguments;
                            // they match unless the user edited the fields while the request was
                            // running.
                            login(et_email.getText().toString(),et_password.getText().toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }




                    }

                    @Override
                    protected void onError(ApiException ex) {
                        hideProgress();
                        // The server message is compared with localized strings, so these matches
                        // only work when the server text equals the app's text in the current
                        // locale; any message that is not matched is shown as a toast.
                        if(ex.getMessage().equals(getString(R.string.mailbox_register))){
                            et_email.setError(getString(R.string.mailbox_register));
                        }else  if(ex.getMessage().equals(getString(R.string.incorrect_name_or_password))){
                            et_email.setError(getString(R.string.incorrect_name_or_password));
                        }else  if(ex.getMessage().equals(getString(R.string.invalid_email_address))){
                            et_email.setError(getString(R.string.invalid_email_address));
                        }else  if(ex.getMessage().contains("An account already exists with")){
                            et_email.setError(ex.getMessage());
                        }
                        else{
                            ToastUtills.Shorts(ex.getMessage());
                        }
                    }
                });
    }

    /**
     * Logs in right after registration; its success stores the session and moves on to the push
     * token step, while its failure only hides the progress and shows the message.
     */
    private void login(String email, String passWord) throws Exception {
        showProgress("");
        RequestLogBean entity = new RequestLogBean();
        RequestLogBean.Data data = new RequestLogBean.Data();
        data.setEmail(email);
        // Spaces, carriage returns and line feeds are removed from the encrypted password before
        // it is placed in the request.
        data.setPassWord(AesCBCUtils.encrypt(passWord).replaceAll(" |\r|\n", ""));
        data.setDeviceBrand(android.os.Build.BRAND);
        // Device brand and the id from getImei go with the login request.
        data.setDeviceMisi(getImei(RegisterActivity.this));
        entity.setSign("");
        entity.setData(data);
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String msg = gson.toJson(entity);
        String ss = msg;
        try {
            ss = SignUtil.getSignReportURL(msg);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        entity.setSign(ss);
        RetrofitApiFactory.createApi(TestApi.class)
                .login(entity)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())//统一处理结果
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<ResponseLoginEntity>() {
                    @Override
                    public void onNext(ResponseLoginEntity entity) {
                        // The user id is sent to Firebase Analytics as text because the bundle
                        // value is a String.
                        ToastUtills.Longs( getString(R.string.sign_up_successful));
                        Bundle bundle = new Bundle();
                        bundle.putString("item_id",String.valueOf(entity.getTbUserAccount().getUserId()));
                        mFirebaseAnalytics.logEvent("Register", bundle);
                        hideProgress();

                        // The session is saved to two preference stores: the token, email, id,
                        // avatar and name go to "IgnoranceData", and the user id and login flag go
                        // to PreferencesUtil.
                        PreferencesUtil.setPreferences(RegisterActivity.this, "Login_type","");
                        PreferenceHelper.write(App.getContext(), "IgnoranceData", "IfFistStart", false);
                        PreferenceHelper.write(App.getContext(), "IgnoranceData", "IfLoginAccountNumber", true);
                        PreferenceHelper.write(App.getContext(), "IgnoranceData", "Token",entity.getToken());
                        PreferenceHelper.write(App.getContext(), "IgnoranceData", "UserMailbox",entity.getTbUserAccount().getEmail());
                        PreferenceHelper.write(App.getContext(), "IgnoranceData", "UserId",String.valueOf(entity.getTbUserAccount().getUserId()));
                        PreferenceHelper.write(App.getContext(), "IgnoranceData", "UserAvatar",entity.getTbUserAccount().getUserHeadPic());
                        PreferenceHelper.write(App.getContext(), "IgnoranceData", "UserName",entity.getTbUserAccount().getUserName());
                        PreferencesUtil.setPreferences(RegisterActivity.this, "UserId", entity.getTbUserAccount().getUserId());
                        PreferencesUtil.setPreferences(RegisterActivity.this, "is_login",true);
                        // Both events are posted after the preferences are written, so subscribers
                        // that read them see the new session.
                        EventBus.getDefault().post(new UserInfoUpdateEvent());
                        EventBus.getDefault().post(new LogoutMemberEvent());
                        // The progress indicator was already hidden above, so nothing is shown
                        // while the token is fetched and reported.
                        register(entity.getTbUserAccount().getUserId());
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        hideProgress();
                        // A login failure leaves the user on this screen even though the account
                        // was created.
                        ToastUtills.Shorts(ex.getMessage());
                        }
                });
    }


    /**
     * Entry point used by the throttled register button; it passes the current field text to the
     * registration request.
     */
    public void SendPost() throws Exception {
        register(et_email.getText().toString(), et_password.getText().toString());
    }
}
