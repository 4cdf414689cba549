/*
 * Runs a sign-in screen that logs a user in with email and password, Google, or Facebook, and then
 * moves on to the next activity. Every sign-in path ends in a signed JSON request through
 * RetrofitApiFactory. Password login posts an AES-encrypted password. The social paths send a
 * provider access token to threeLogin, with type "1" for Facebook and "2" for Google; the Google
 * token is first obtained by exchanging a server auth code. On success the account is written to
 * two preference stores and EventBus events are posted. Then register fetches the Firebase
 * instance token, push uploads it, and jumpToAc starts the next screen whether or not the upload
 * worked.
 */
package com.s4u.ui.activity;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.Scope;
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
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.rey.material.widget.EditText;
import com.s4u.R;
import com.s4u.app.App;
import com.s4u.base.evenbus.DeleteWishEvent;
import com.s4u.base.evenbus.EmailSearchEvent;
import com.s4u.base.evenbus.LogoutMemberEvent;
import com.s4u.base.evenbus.UserInfoUpdateEvent;
import com.s4u.base.ui.BaseActivity;
import com.s4u.base.ui.StatusBarUtil;
import com.s4u.base.utils.AesCBCUtils;
import com.s4u.base.utils.LogUtils;
import com.s4u.base.utils.PreferencesUtil;
import com.s4u.base.utils.RxUtils;
import com.s4u.base.utils.ToastUtills;
import com.s4u.database.databean.BaseEntity;
import com.s4u.database.databean.GetTokenEntity;
import com.s4u.database.databean.MessageDetailEntity;
import com.s4u.database.databean.ResponseBaseBean;
import com.s4u.database.databean.ThreeLoginEntity;
import com.s4u.database.databean.code.RequestSendCodeBean;
import com.s4u.database.databean.logregistered.RequestLogBean;
import com.s4u.database.databean.logregistered.RequestLogPushToken;
import com.s4u.database.databean.logregistered.RequestThreeLoginEntity;
import com.s4u.database.databean.logregistered.ResponseLoginEntity;
import com.s4u.database.light.PreferenceHelper;
import com.s4u.http.ApiException;
import com.s4u.http.BaseObserver;
import com.s4u.http.RetrofitApiFactory;
import com.s4u.http.sign.SignUtil;
import com.s4u.ui.activity.adapter.SearchEmailAdapter;
import com.s4u.ui.activity.login.MainForgetPasswordAc;
import com.s4u.ui.activity.login.RegisterActivity;
import com.s4u.ui.activity.test.TestApi;
import com.s4u.ui.activity.webview.WebViewAc;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.rxjava3.functions.Consumer;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the click listener for the close, Google, Facebook, show-password, register and
 * forgot-password views, which onClick tells apart by view id.
 */
public class LogOrRegisterActivity extends BaseActivity implements View.OnClickListener {
    private EditText et_email, et_password;
    private ImageButton btn_close, ib_show_password, ib_edit_text_delete;
    private TextView tv_forgot_password, tv_registered, tv_login_agreement, common_toolbar_title_tv;
    private Button btn_login;
    private Toolbar toolbar;
    private FirebaseAnalytics mFirebaseAnalytics;
    private GoogleSignInClient mGoogleSignInClient;
    /**
     * Request code 0x100 (256) that marks the Google sign-in result in onActivityResult; the
     * register screen uses 888, so the two results never get mixed up.
     */
    private static final int RC_SIGN_IN = 0x100;
    private ImageButton btn_google;
    private ImageButton btn_facebook;
    /**
     * Start mode read from the "StartType" extra in initView, defaulting to 0. A value of 0 logs
     * the login-flavoured analytics events and 1 logs the register-flavoured ones; any other value
     * logs neither.
     */
    private int AType = 0;
    /*隐藏显示密码*/
    private boolean mPasswordVisible = true;
    /**
     * A valid password has 6 to 16 non-whitespace characters and must not consist only of letters,
     * only of digits, or only of symbols and underscores. For example "abc123" passes, while
     * "abcdef", "123456" and "abc12" (too short) fail.
     */
    private String passwordRules = "^(?![A-Za-z]+$)(?!\\d+$)(?![\\W_]+$)\\S{6,16}$";
    private List<MessageDetailEntity> messageDetailEntities = new ArrayList<>();
    private CheckBox cb_check_agreement;
    private String emailRules = "^[a-zA-Z0-9_.-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*\\.[a-zA-Z0-9]{2,6}$";
    private Bundle bundle;
    /**
     * Receives the Facebook login activity result; onActivityResult must forward every result to
     * it so that the callback registered in initView fires.
     */
    private CallbackManager callbackManager;
    private AccessTokenTracker accessTokenTracker;
    /**
     * Read once in initView; the tracker's callback does not update it, so onClick decides between
     * a direct token login and a fresh Facebook login from this initial value.
     */
    private AccessToken accessToken;
    private static final String EMAIL = "email";

    private static final String USER_POSTS = "user_posts";
    private static final String AUTH_TYPE = "rerequest";

    private EmailPopupView emailPopupView;
    private CardView rl_email;
    private RecyclerView recycle_view_email;
    private SearchEmailAdapter searchEmailAdapter;
    /**
     * Provider label set by register from the login type and read by jumpToAc. Because it is a
     * field, it keeps whatever value an earlier social sign-in on this screen gave it.
     */
    private String whereLogin = "";
    /**
     * Suggestion list shown in the email dropdown; afterTextChanged replaces it with a new list on
     * each keystroke that has no "@", and hands it to the adapter.
     */
    private ArrayList<String> emails = new ArrayList<>();
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * Delivered on the main thread because it writes to the view. An event with an empty or null
     * email is ignored; otherwise the field is filled, any format error is cleared and the caret
     * moves to the end.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshEmail(EmailSearchEvent event) {
        if (!TextUtils.isEmpty(event.getEmailSearch())) {
            et_email.setText(event.getEmailSearch());
            et_email.setError(null);
            et_email.setSelection(et_email.getText().toString().length());
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_quick_login;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded register call in initView so that this activity stops receiving
        // events once destroyed.
        EventBus.getDefault().unregister(this);
        LoginManager.getInstance().unregisterCallback(callbackManager);
        accessTokenTracker.stopTracking();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs after super.onCreate so the status bar change is applied to this activity's window.
        StatusBarUtil.setTranslucent(this);

    }

    @Override
    protected void initView() {


        // Guarded because EventBus throws if the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }



        // Configure sign-in to request the user's ID, email address, and basic
        // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestScopes(new Scope("https://www.googleapis.com/auth/drive.appdata"))
                .requestServerAuthCode(getString(R.string.client_id))
                .requestId()
                .requestProfile()
                .requestEmail()
                .build();
        // The server auth code requested above is what handleSignInResult later passes to
        // updateUI, which exchanges it for an access token.
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);

        ib_edit_text_delete = findViewById(R.id.ib_edit_text_delete);
        ib_edit_text_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires the email watcher, which disables the login button and
                // hides the suggestion card.
                et_email.setText(null);
            }
        });

        rl_email = findViewById(R.id.rl_email);
        recycle_view_email = findViewById(R.id.recycle_view_email);
        btn_close = findViewById(R.id.btn_close);
        btn_google = findViewById(R.id.btn_google);
        btn_facebook = findViewById(R.id.btn_facebook);
        btn_facebook.setOnClickListener(this);
        btn_google.setOnClickListener(this);
        btn_close.setOnClickListener(this);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        ib_show_password = findViewById(R.id.ib_show_password);
        cb_check_agreement = findViewById(R.id.cb_check_agreement);
        ib_show_password.setOnClickListener(this);

        // Both the intent and its extras are checked, so a launch without extras keeps the default
        // mode 0.
        if (getIntent() != null && getIntent().getExtras() != null) {
            AType = getIntent().getExtras().getInt("StartType", 0);
        }
        btn_login = findViewById(R.id.btn_login);

        tv_registered = findViewById(R.id.tv_registered);
        tv_forgot_password = findViewById(R.id.tv_forgot_password);
        // setFlags replaces every paint flag with underline alone, which drops anti-aliasing; the
        // setAntiAlias call that follows turns it back on. The same pair is applied to the
        // register link.
        tv_forgot_password.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_forgot_password.getPaint().setAntiAlias(true);
        tv_registered.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_registered.getPaint().setAntiAlias(true);
        btn_login.setOnClickListener(this);
        tv_registered.setOnClickListener(this);
        tv_forgot_password.setOnClickListener(this);
        et_password = (EditText) $findViewById(R.id.et_password);
        et_email = findViewById(R.id.et_email);
        tv_login_agreement = findViewById(R.id.tv_login_agreement);
        // LinkMovementMethod is what makes the ClickableSpans in this text respond to taps.
        tv_login_agreement.setText(getClickableSpan());
        tv_login_agreement.setMovementMethod(LinkMovementMethod.getInstance());
        et_password.setTypeface(Typeface.SANS_SERIF);
        // Login runs through this throttled stream rather than through onClick, which has no case
        // for the login button. After an accepted click, further clicks within 3 seconds are
        // dropped, so a double tap sends one request.
        RxView.clicks(btn_login).throttleFirst(3, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Checks the input again at click time, because the watchers only show errors and
                // still enable the button for any non-empty text.
                if (isInputComplete()) {
                    login(et_email.getText().toString(), et_password.getText().toString());
                }
            }
        });
        // Compiled once here and captured by the watcher instead of being recompiled on every
        // keystroke.
        Pattern pattern = Pattern.compile(passwordRules);
        et_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The button is enabled only when both fields are non-empty; the email watcher
                // below mirrors this check, so whichever field changes last decides the state.
                if (!TextUtils.isEmpty(et_email.getText().toString()) && !TextUtils.isEmpty(s)) {
                    btn_login.setBackgroundResource(R.drawable.red_solid_round_1);
                    btn_login.setEnabled(true);
                } else {
                    btn_login.setBackgroundResource(R.drawable.gray_solid_round_20);
                    btn_login.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the format hint while the text fails the password rule and clears it once
                // the text matches; this only marks the field and does not block login.
                if (!pattern.matcher(s.toString()).matches()) {
                    et_password.setError(getString(R.string.edit_password_tips));
                } else {
                    et_password.setError(null);
                }
            }
        });


        recycle_view_email.setLayoutManager(new LinearLayoutManager(this));
        searchEmailAdapter = new SearchEmailAdapter(emails);
        recycle_view_email.setAdapter(searchEmailAdapter);
        // Tapping a suggestion puts the full address in the field with the caret at its end and
        // hides the dropdown.
        searchEmailAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                et_email.setText(searchEmailAdapter.getData().get(position));
                et_email.setSelection(searchEmailAdapter.getData().get(position).length());
                rl_email.setVisibility(View.GONE);
            }
        });

        emailPopupView = new EmailPopupView(this, et_email.getText().toString(), 1);
        new XPopup.Builder(this)
                .atView(et_email)
                .hasShadowBg(false)
                .isRequestFocus(false)
                .popupPosition(PopupPosition.Bottom)
                .asCustom(emailPopupView);


        // Compiled once and captured by the email watcher, like the password pattern above.
        Pattern patternGmail = Pattern.compile(emailRules);
        et_email.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(et_password.getText().toString()) && !TextUtils.isEmpty(s)) {
                    btn_login.setBackgroundResource(R.drawable.red_solid_round_1);
                    btn_login.setEnabled(true);
                } else {
                    btn_login.setBackgroundResource(R.drawable.gray_solid_round_20);
                    btn_login.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The field's current text is matched against the full email rule, so a partial
                // address such as "abc@gm" shows the error until it is complete.
                if (!patternGmail.matcher(et_email.getText().toString()).matches()) {
                    et_email.setError("Mailbox's format is incorrect");
                } else {
                    et_email.setError(null);
                }

                // Offer common mail domains until the user types the "@"
                if (!s.toString().contains("@")) {
                    emails = new ArrayList<>();
                    emails.add(s.toString() + "@gmail.com");
                    emails.add(s.toString() + "@Hotmail.com");
                    emails.add(s.toString() + "@Yahoo.com");
                    emails.add(s.toString() + "@Outlook.com");
                    emails.add(s.toString() + "@iCloud.com");
                    if (searchEmailAdapter != null) {
                        searchEmailAdapter.setList(emails);
                    }
                }

                // Empty text hides the card, and any text containing ".com" also hides it.
                // Anything else shows it, including text with "@" but no ".com", in which case the
                // last suggestions built are still listed.
                if (TextUtils.isEmpty(s.toString())) {
                    rl_email.setVisibility(View.GONE);
                } else if (s.toString().contains(".com")) {
                    rl_email.setVisibility(View.GONE);
                } else {
                    rl_email.setVisibility(View.VISIBLE);
                }
            }
        });

        // Its change callback is empty; it is kept only so that onDestroy can stop tracking.
        accessTokenTracker = new AccessTokenTracker() {
            @Override
            protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken) {

            }
        };
        // If the access token is available already assign it.
        accessToken = AccessToken.getCurrentAccessToken();
        // Create a callbackManager to handle the login responses.
        callbackManager = CallbackManager.Factory.create();

        // Handles the result of logInWithReadPermissions. The result reaches this callback only
        // through callbackManager.onActivityResult; on success the token is sent to threeLogin as
        // type "1".
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        if (loginResult.getAccessToken() != null) {
                            threeLogin(loginResult.getAccessToken().getToken(), "1");
                        }
                    }

                    @Override
                    public void onCancel() {
                        ToastUtills.Longs("onCancel");
                    }

                    @Override
                    public void onError(FacebookException exception) {
                        ToastUtills.Longs(exception.getMessage());
                        LogUtils.e("error..." + exception.getMessage() + "..." + exception.getLocalizedMessage());
                    }
                });
    }

    /**
     * Builds the agreement sentence with two tappable ranges, each underlined, coloured and
     * opening WebViewAc with a title and page address.
     */
    private SpannableString getClickableSpan() {
        SpannableString spanableInfo = new SpannableString("By logging in, you agree to AcmeStore\u2019s Terms of Use and Privacy Policy.");
        // The offsets are character positions in the fixed sentence above, with an exclusive end.
        // The range 40 to 52 covers the 12 characters of "Terms of Use", so any change to the
        // sentence's wording shifts both ranges.
        int privacyTxtStartIdx = 40;
        int privacyTxtEndIdx = 52;
        spanableInfo.setSpan(new UnderlineSpan(), privacyTxtStartIdx, privacyTxtEndIdx, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanableInfo.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent();
                intent.setClass(LogOrRegisterActivity.this, WebViewAc.class);
                intent.putExtra("title", getResources().getString(R.string.service_agreement));
                intent.putExtra("url", "http://acmestore.example/user_agreement.html");
                startActivity(intent);
            }
        }, privacyTxtStartIdx, privacyTxtEndIdx, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanableInfo.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_default_color)), privacyTxtStartIdx, privacyTxtEndIdx, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        // Covers "Privacy Policy": 14 characters from 57 up to the exclusive end 71, which leaves
        // out the closing period.
        privacyTxtStartIdx = 57;
        privacyTxtEndIdx = 71;
        spanableInfo.setSpan(new UnderlineSpan(), privacyTxtStartIdx, privacyTxtEndIdx, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanableInfo.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent();
                intent.setClass(LogOrRegisterActivity.this, WebViewAc.class);
                intent.putExtra("title", getResources().getString(R.string.privacy_policy));
                intent.putExtra("url", "http://www.acmestore.example/Privacy_Policy.html");
                startActivity(intent);
            }
        }, privacyTxtStartIdx, privacyTxtEndIdx, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanableInfo.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_default_color)), privacyTxtStartIdx, privacyTxtEndIdx, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        return spanableInfo;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar back arrow closes the screen and logs a return event for the current start
        // mode, keyed by the value getImei returns. The event is consumed so the default handling
        // does not also run.
        if (item.getItemId() == android.R.id.home) {
            finish();
            if (AType == 0) {
                Bundle bundle1 = new Bundle();
                bundle1.putString("UUID", getImei(LogOrRegisterActivity.this));
                mFirebaseAnalytics.logEvent("Login_return", bundle1);
            } else if (AType == 1) {
                Bundle bundle1 = new Bundle();
                bundle1.putString("UUID", getImei(LogOrRegisterActivity.this));
                mFirebaseAnalytics.logEvent("Register_return", bundle1);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /*判断输入是否完整*/
    private boolean isInputComplete() {
        // Checks run in a fixed order (email format, password rule, then connectivity), and only
        // the first failure is shown as a toast. A false result means login is not called at all.
        Matcher matcherEmail = Pattern.compile(emailRules).matcher(et_email.getText().toString());
        Matcher matcherPasswordRules = Pattern.compile(passwordRules).matcher(et_password.getText().toString());
        if (!matcherEmail.matches()) {
            ToastUtills.Shorts("Mailbox's format is incorrect");
            return false;
        } else if (!matcherPasswordRules.matches()) {
            ToastUtills.Shorts(getResources().getString(R.string.text_tips));
            return false;
        } else if (!isNetworkConnected()) {
            ToastUtills.Shorts(getResources().getString(R.string.connection_failed));
            return false;
        } else {
            return true;
        }

    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. The login button is not handled here; it goes through the
        // throttled RxView stream set up in initView.
        switch (v.getId()) {
            case R.id.tv_registered:
                Intent intent = new Intent();
                intent.setClass(this, RegisterActivity.class);
                // Opened for a result so that onActivityResult can close this screen when
                // registration returns RESULT_OK with code 888.
                startActivityForResult(intent, 888);
                break;
            case R.id.ib_show_password:
                // The flag starts true, so the first tap shows the password with the eye_b icon
                // and the next tap masks it again with eye_c. The flag flips after each tap.
                if (mPasswordVisible) {
                    et_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    ib_show_password.setImageDrawable(getResources().getDrawable(R.mipmap.eye_b_icon));
                } else {
                    et_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    ib_show_password.setImageDrawable(getResources().getDrawable(R.mipmap.eye_c_icon));
                }
                mPasswordVisible = !mPasswordVisible;
                break;
            case R.id.tv_forgot_password:
                $startActivity(MainForgetPasswordAc.class);
                break;
            case R.id.btn_close:
                finish();
                break;
            case R.id.btn_google:
                Intent signInIntent = mGoogleSignInClient.getSignInIntent();
                startActivityForResult(signInIntent, RC_SIGN_IN);
                break;
            case R.id.btn_facebook:
                // A cached, unexpired token skips the Facebook dialog and goes straight to
                // threeLogin. Otherwise the dialog asks only for public_profile, and its result
                // arrives through callbackManager.
                boolean loggedIn = accessToken != null && !accessToken.isExpired();
                if (loggedIn) {
                    threeLogin(accessToken.getToken(), "1");
                } else {
                    LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile"));
                }

                break;
        }
    }




    private void getCode(String email, String registerType, String s) {
        RequestSendCodeBean requestBaseBean = new RequestSendCodeBean();
        RequestSendCodeBean.data data = new RequestSendCodeBean.data();
        requestBaseBean.setSign("");
        data.setEmail(email);

        requestBaseBean.setData(data);

        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder
                .disableHtmlEscaping()
                .create();
        String messageBody = gson.toJson(requestBaseBean);
        String url = messageBody;
        try {
            url = SignUtil.getSignReportURL(messageBody);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        requestBaseBean.setSign(url);

        RetrofitApiFactory.createApi(TestApi.class).getCode(requestBaseBean)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<ResponseBaseBean>() {


                    @Override
                    protected void onError(ApiException e) {
                    }

                    @Override
                    public void onNext(ResponseBaseBean entity) {
                    }

                });
    }



    /**
     * Sends a provider access token with the device brand, the getImei value and a type ("1"
     * Facebook, "2" Google) for a server login. A progress dialog is shown here, and it is hidden
     * on error or after the register and push chain finishes.
     */
    private void threeLogin(String accessToken, String type) {
        showProgress("");
        RequestThreeLoginEntity entity = new RequestThreeLoginEntity();
        RequestThreeLoginEntity.Data data = new RequestThreeLoginEntity.Data();
        // The sign field is set before serialization so it is present in the JSON that gets
        // signed; its value is then replaced by the signature.
        entity.setSign("");
        data.setAccessToken(accessToken);
        data.setDeviceMisi(getImei(LogOrRegisterActivity.this));
        data.setType(type);
        data.setDeviceBrand(android.os.Build.BRAND);
        entity.setData(data);
        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder
                .disableHtmlEscaping()
                .create();
        String messageBody = gson.toJson(entity);
        String url = messageBody;
        try {
            // If signing throws, url still holds the raw JSON body, and that body is what goes
            // into the sign field.
            url = SignUtil.getSignReportURL(messageBody);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        entity.setSign(url);
        RetrofitApiFactory.createApi(TestApi.class).threeLogin(entity)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<ThreeLoginEntity>() {


                    @Override
                    public void onNext(ThreeLoginEntity entity) {
                        hideProgress();
                        // The login type is saved so later code can tell which provider was used;
                        // the password path in login stores an empty type instead.
                        PreferencesUtil.setPreferences(LogOrRegisterActivity.this, "Login_type", type);
                        PreferencesUtil.setPreferences(LogOrRegisterActivity.this, "mine_show", 1001);
                        PreferenceHelper.write(App.getContext(), "IgnoranceData", "IfFistStart", false);
                        PreferenceHelper.write(App.getContext(), "IgnoranceData", "IfLoginAccountNumber", true);//判断是否登录账号，true为登录，false为未登录
                        PreferenceHelper.write(App.getContext(), "IgnoranceData", "UserMailbox", entity.getEmail());//保存邮箱
                        PreferenceHelper.write(App.getContext(), "IgnoranceData", "UserId", String.valueOf(entity.getUserId()));//保存UserId
                        PreferenceHelper.write(App.getContext(), "IgnoranceData", "UserAvatar", entity.getUserHeadPic());//保存头像
                        PreferenceHelper.write(App.getContext(), "IgnoranceData", "UserName", entity.getUserName());//保存用户名称
                        PreferencesUtil.setPreferences(LogOrRegisterActivity.this, "UserId", String.valueOf(entity.getUserId()));
                        PreferencesUtil.setPreferences(LogOrRegisterActivity.this, "is_login", true);//判断是否登录账号，true为登录，false为未登录
                        EventBus.getDefault().post(new UserInfoUpdateEvent());
                        EventBus.getDefault().post(new LogoutMemberEvent());
                        // A missing email is turned into an empty string, which makes jumpToAc
                        // skip its confirmation dialog.
                        register("" + entity.getUserId(), entity.getIsNewAccount(), entity.getEmailIsAuth(),TextUtils.isEmpty(entity.getEmail())?"":entity.getEmail(),type);
                    }

                    @Override
                    protected void onError(ApiException e) {
                        hideProgress();
                        ToastUtills.Shorts(e.getMessage());
                    }
                });
    }

    /**
     * Picks the next screen from the server's new-account flag: 1 opens HomeChannelAc, while 2 and
     * any other value open MainActivity, and this screen then finishes. A dialog naming the
     * provider and email comes first only when both whereLogin and the email are non-empty.
     */
    private void jumpToAc(int IsNewAccount, String emailString) {
        // The dialog cannot be dismissed by touching outside it, and only its confirm listener
        // navigates and finishes; the cancel listener is null.
        if (!TextUtils.isEmpty(emailString) && !TextUtils.isEmpty(whereLogin)){
            new XPopup.Builder(this)
                    .dismissOnTouchOutside(false)
                    .asConfirm(getString(R.string.tips),
                            getString(R.string.tips_account_created)+whereLogin + getString(R.string.tips_account_or_via)+emailString,
                            getString(R.string.commom_cancel), getString(R.string.commom_determine), new OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    if (IsNewAccount == 1) {
                                        Intent intent2 = new Intent();
                                        intent2.setClass(LogOrRegisterActivity.this, HomeChannelAc.class);
                                        startActivity(intent2);
                                    } else if (IsNewAccount == 2) {
                                        Intent intent2 = new Intent();
                                        intent2.setClass(LogOrRegisterActivity.this, MainActivity.class);
                                        startActivity(intent2);
                                    } else {
                                        Intent intent2 = new Intent();
                                        intent2.setClass(LogOrRegisterActivity.this, MainActivity.class);
                                        startActivity(intent2);
                                    }
                                    finish();

                                }
                            }, null, true)
                    .show();
        }else{
            if (IsNewAccount == 1) {
                Intent intent2 = new Intent();
                intent2.setClass(LogOrRegisterActivity.this, HomeChannelAc.class);
                startActivity(intent2);
            } else if (IsNewAccount == 2) {
                Intent intent2 = new Intent();
                intent2.setClass(LogOrRegisterActivity.this, MainActivity.class);
                startActivity(intent2);
            } else {
                Intent intent2 = new Intent();
                intent2.setClass(LogOrRegisterActivity.this, MainActivity.class);
                startActivity(intent2);
            }
            finish();

        }
    }

    /**
     * Runs after a successful login. It makes sure the notification channel exists, records the
     * provider label, then asks Firebase for the instance token and hands it to push. If the token
     * request fails, it goes straight to jumpToAc so sign-in still finishes.
     */
    private void register(String userId, int IsNewAccount, int emailIsAuth, String email,String login_type) {
        // Notification channels exist only from Android O (API 26); creating a channel that
        // already exists with the same id does not add a duplicate.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationManager mNotificationManager = (NotificationManager) getSystemService(android.app.Service.NOTIFICATION_SERVICE);
            NotificationChannel mChannel = new NotificationChannel("fcm_default_channel", "s4u", NotificationManager.IMPORTANCE_LOW);
            mNotificationManager.createNotificationChannel(mChannel);
        }
        // Password login passes an empty type, which matches no case, so whereLogin keeps its
        // current value.
        switch (login_type){
            case "1"://FaceBook
                whereLogin = "FaceBook";
                break;
            case "2"://Google
                whereLogin = "Google";
                break;
            case "3"://Twitter
                whereLogin = "Twitter";
                break;
        }
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(Task<InstanceIdResult> task) {
                        // Progress must be hidden here because push, which normally hides it, is
                        // skipped on this branch.
                        if (!task.isSuccessful()) {
                            hideProgress();
                            jumpToAc(IsNewAccount, email);
                            return;
                        }
                        // Get new Instance ID token
                        String token = task.getResult().getToken();
                        push(userId, token, IsNewAccount, emailIsAuth,email);
                    }
                });

    }

    /**
     * Uploads the Firebase token for the user id in a signed request built the same way as the
     * login requests. The success and error paths both hide progress and call jumpToAc, so a
     * failed upload never blocks navigation.
     */
    private void push(String userId, String token, int IsNewAccount, int emailIsAuth, String email) {
        RequestLogPushToken requestBaseBean = new RequestLogPushToken();
        RequestLogPushToken.Data data = new RequestLogPushToken.Data();
        requestBaseBean.setSign("");
        data.setOperationType("2");
        data.setToken(token);
        data.setUserId(userId);
        requestBaseBean.setData(data);

        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder
                .disableHtmlEscaping()
                .create();
        String messageBody = gson.toJson(requestBaseBean);
        String url = messageBody;
        try {
            url = SignUtil.getSignReportURL(messageBody);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        requestBaseBean.setSign(url);
        RetrofitApiFactory.createApi(TestApi.class).push(requestBaseBean)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<BaseEntity>() {


                    @Override
                    public void onNext(BaseEntity baseEntity) {
                        hideProgress();
                        jumpToAc(IsNewAccount, email);


                    }

                    @Override
                    protected void onError(ApiException e) {
                        hideProgress();
                        jumpToAc(IsNewAccount, email);
                    }


                });
    }

    /**
     * 登录
     *
     * @param email
     * @param password
     */
    private void login(String email, String password) throws Exception {
        // Sends the email, the encrypted password, the device brand and the getImei value in a
        // signed request. On success it stores the session and continues through register with a
        // fixed new-account flag of 2, which leads to MainActivity.
        showProgress("");
        RequestLogBean requestBaseBean = new RequestLogBean();
        RequestLogBean.Data data = new RequestLogBean.Data();
        data.setEmail(email);
        // Spaces, carriage returns and newlines are stripped from the encrypted text so the
        // password is sent as a single unbroken value.
        data.setPassWord(AesCBCUtils.encrypt(password).replaceAll(" |\r|\n", ""));
        data.setDeviceBrand(Build.BRAND);
        data.setDeviceMisi(getImei(LogOrRegisterActivity.this));
        requestBaseBean.setSign("");
        requestBaseBean.setData(data);

        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder
                .disableHtmlEscaping()
                .create();
        String messageBody = gson.toJson(requestBaseBean);
        String url = messageBody;
        try {
            url = SignUtil.getSignReportURL(messageBody);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        requestBaseBean.setSign(url);
        RetrofitApiFactory.createApi(TestApi.class).login(requestBaseBean)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<ResponseLoginEntity>() {


                    @Override
                    public void onNext(ResponseLoginEntity entity) {
                        ToastUtills.Shorts(getString(R.string.login_success));
                        // Start mode 0 logs a "login" event keyed by user_id; mode 1 logs
                        // "Register" keyed by item_id.
                        if (AType == 0) {
                            Bundle bundle = new Bundle();
                            bundle.putString("user_id", String.valueOf(entity.getTbUserAccount().getUserId()));
                            mFirebaseAnalytics.logEvent("login", bundle);
                        } else if (AType == 1) {
                            Bundle bundle = new Bundle();
                            bundle.putString("item_id", String.valueOf(entity.getTbUserAccount().getUserId()));
                            mFirebaseAnalytics.logEvent("Register", bundle);
                        }

                        PreferencesUtil.setPreferences(LogOrRegisterActivity.this, "emailIsAuth", entity.getTbUserAccount().getEmailIsAuth());
                        PreferencesUtil.setPreferences(LogOrRegisterActivity.this, "Login_type", "");
                        PreferenceHelper.write(App.getContext(), "IgnoranceData", "IfFistStart", false);
                        PreferenceHelper.write(App.getContext(), "IgnoranceData", "IfLoginAccountNumber", true);//判断是否登录账号，true为登录，false为未登录
                        // Only this password path saves the session token; threeLogin writes no
                        // token key.
                        PreferenceHelper.write(App.getContext(), "IgnoranceData", "Token", entity.getToken());//保存Token
                        PreferenceHelper.write(App.getContext(), "IgnoranceData", "UserMailbox", entity.getTbUserAccount().getEmail());//保存邮箱
                        PreferenceHelper.write(App.getContext(), "IgnoranceData", "UserId", String.valueOf(entity.getTbUserAccount().getUserId()));//保存UserId
                        PreferenceHelper.write(App.getContext(), "IgnoranceData", "UserAvatar", entity.getTbUserAccount().getUserHeadPic());//保存头像
                        PreferenceHelper.write(App.getContext(), "IgnoranceData", "UserName", entity.getTbUserAccount().getUserName());//保存用户名称
                        PreferencesUtil.setPreferences(LogOrRegisterActivity.this, "UserId", entity.getTbUserAccount().getUserId());
                        PreferencesUtil.setPreferences(LogOrRegisterActivity.this, "is_login", true);//判断是否登录账号，true为登录，false为未登录
                        EventBus.getDefault().post(new UserInfoUpdateEvent());
                        EventBus.getDefault().post(new LogoutMemberEvent());
                        EventBus.getDefault().post(new DeleteWishEvent(1));
                        // Arguments are fixed for this path: new-account flag 2, email-auth flag 1
                        // and an empty login type, so whereLogin is not changed here.
                        register(entity.getTbUserAccount().getUserId(), 2, 1, entity.getTbUserAccount().getEmail(),"");


                    }

                    @Override
                    protected void onError(ApiException e) {
                        hideProgress();
                        // Three known server messages are shown as an error on the email field.
                        // Every other message, including the two matched by literal English text,
                        // is shown as a toast.
                        if (e.getMessage().equals(getString(R.string.mailbox_register))) {
                            et_email.setError(getString(R.string.mailbox_register));
                        } else if (e.getMessage().equals(getString(R.string.incorrect_name_or_password))) {
                            et_email.setError(getString(R.string.incorrect_name_or_password));
                        } else if (e.getMessage().equals(getString(R.string.invalid_email_address))) {
                            et_email.setError(getString(R.string.invalid_email_address));
                        } else if (e.getMessage().equals("Couldn't find your AcmeStore Account")) {
                            ToastUtills.Shorts(e.getMessage());
                        } else if (e.getMessage().equals("Password entered is incorrect")) {
                            ToastUtills.Shorts(e.getMessage());
                        } else {
                            ToastUtills.Shorts(e.getMessage());
                        }
                    }


                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the Facebook callback manager first; it handles only its own
        // request codes, and the checks below handle register and Google results.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        // A successful return from the register screen means this screen is no longer needed.
        if (requestCode == 888 && resultCode == Activity.RESULT_OK) {
            finish();
        } else if (requestCode == RC_SIGN_IN) {
            // A cancelled or failed Google sign-in still reaches handleSignInResult, which logs
            // the status instead of logging in.
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        }
    }

    private void handleSignInResult(GoogleSignInResult result) {
        // Only the server auth code is taken from the account and handed to updateUI for exchange.
        if (result.isSuccess()) {
            GoogleSignInAccount acct = result.getSignInAccount();
            updateUI(acct.getServerAuthCode());
        } else {
            LogUtils.i("fail..." + result.getStatus());
        }
    }

    /*第三方登陆*/
    private void updateUI(String token) {
        // Shows progress while the code exchange runs; threeLogin shows it again on success, and
        // only the error path here hides it.
        showProgress("");
        // Exchanges the one-time Google auth code for an access token using the client id, secret
        // and redirect URI from resources with the authorization_code grant. Unlike the other
        // requests, this one does not go through handleResult, so the token response is read as it
        // arrives.
        RetrofitApiFactory.createApi(TestApi.class)
                .getGoogleAccToken(getString(R.string.client_id), getString(R.string.client_secret), token, getString(R.string.redirect_uris), "authorization_code")
                .compose(RxUtils.rxSchedulerHelper())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<GetTokenEntity>() {
                    @Override
                    public void onNext(GetTokenEntity entity) {
                        // The exchanged token continues the same path as Facebook, with type "2"
                        // marking a Google login.
                        threeLogin(entity.getAccess_token(), "2");
                    }

                    @Override
                    protected void onError(ApiException e) {
                        ToastUtills.Shorts(e.getMessage());
                        hideProgress();
                    }
                });
    }

}
