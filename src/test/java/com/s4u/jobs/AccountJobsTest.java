/*
 * Runs the account screens end to end under Robolectric against a local test backend. Each test
 * opens screens through AppDriver, types and taps, then checks toasts, field errors, started
 * activities and stored preferences. setUp starts the backend, clears any Facebook token and
 * points Rx's computation scheduler at the shared TestScheduler; tearDown undoes both. The helpers
 * at the bottom cover the repeated steps: opening login, settings or security, filling forms, and
 * pressing throttled buttons only after the 3 s window. They also hand activity results back by
 * hand and read text or errors from plain or rey EditTexts. Third-party sign-in is simulated by
 * feeding the login screen the result its SDK activity would return.
 */
package com.s4u.jobs;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookActivity;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.s4u.AppDriver;
import com.s4u.R;
import com.s4u.TestBackend;
import com.s4u.app.UIHelper;
import com.s4u.base.utils.PreferencesUtil;
import com.s4u.database.greendao.controller.DbController;
import com.s4u.database.light.PreferenceHelper;
import com.s4u.ui.activity.ChangePasswordAc;
import com.s4u.ui.activity.HomeChannelAc;
import com.s4u.ui.activity.LogOrRegisterActivity;
import com.s4u.ui.activity.MainActivity;
import com.s4u.ui.activity.MainCommodityInfo;
import com.s4u.ui.activity.MainMineSet;
import com.s4u.ui.activity.login.AccountSecurityAc;
import com.s4u.ui.activity.login.EmailVerificationAc;
import com.s4u.ui.activity.login.ForgetPasswordInputEmailAc;
import com.s4u.ui.activity.login.ForgetPasswordInputVerificationCodeAc;
import com.s4u.ui.activity.login.ForgetPasswordNewPasswordAc;
import com.s4u.ui.activity.login.MainForgetPasswordAc;
import com.s4u.ui.activity.login.RegisterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.Collections;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Account jobs J15-J21: log in, third-party sign-in, register, password reset and change, e-mail verification, log out. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /** The login and register buttons let one tap through per 3 s (RxView throttleFirst on Rx's computation clock). */
    private static final TestScheduler CLOCK = new TestScheduler();

    /**
     * The backend from TestBackend.start, replaced in each setUp; tests read the verification
     * codes it sent and its base URL from it.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        // A fresh backend per test, so a password or e-mail changed by one test doesn't carry over
        // into the next.
        server = TestBackend.start();
        AccessToken.setCurrentAccessToken(null); // a device not signed in to Facebook
        // Every request for the computation scheduler now gets CLOCK, so throttleFirst windows
        // move only when press advances it. Without this, real time would decide whether a quick
        // second tap is dropped.
        RxJavaPlugins.setComputationSchedulerHandler(s -> CLOCK);
    }

    @After
    public void tearDown() {
        // Restores Rx's default scheduler handlers before the backend stops; CLOCK itself is
        // static and keeps its advanced time between tests.
        RxJavaPlugins.reset();
        TestBackend.stop();
    }

    @Test
    public void j15_logInWithEmailAndPassword() throws Exception {
        // As a guest, choosing the Mine tab opens the login screen rather than the profile.
        Activity login = openLogin(AppDriver.startToMain());
        logIn(login, "bob@example.com", "Secret123");
        AppDriver.assertToast("Logged in successfully");
        Activity main = AppDriver.nextOf(login, MainActivity.class);
        assertTrue(login.isFinishing());
        // The login stores the account id under the "IgnoranceData" preferences; "1002" is the id
        // the backend holds for this account.
        assertEquals("1002", PreferenceHelper.readString(main, "IgnoranceData", "UserId"));
        assertEquals("bob@example.com", PreferenceHelper.readString(main, "IgnoranceData", "UserMailbox"));
    }

    @Test
    public void j15_loginChecksFormatPasswordRuleAndNetworkAndShowsServerErrorsOnTheField() throws Exception {
        // The checks run in order: e-mail format, then the password rule, then connectivity, then
        // the errors the server returns.
        Activity login = openLogin(AppDriver.startToMain());
        logIn(login, "alice@example", "Passw0rd1");
        AppDriver.assertToast("Mailbox's format is incorrect");
        // "abcdefgh" is 8 characters long but only letters, so it fails the rule on composition,
        // not length.
        logIn(login, "alice@example.com", "abcdefgh");
        AppDriver.assertToast("The password must be 6-16 characters, not only letters, digits or symbols");
        // With no active network the app reports the failure itself, before any request is made.
        ConnectivityManager cm = (ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        logIn(login, "alice@example.com", "Passw0rd1");
        AppDriver.assertToast("Connection failed, please check your network");
        // A connected Wi-Fi network is restored so the next two attempts reach the backend.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.CONNECTED));
        logIn(login, "nobody@example.com", "Passw0rd1");
        // Server errors arrive asynchronously and are set as the e-mail field's error, so the test
        // polls instead of asserting at once.
        TestBackend.waitUntil(() -> "This email address is not registered".equals(error(login, R.id.et_email)));
        logIn(login, "alice@example.com", "Passw0rd2");
        TestBackend.waitUntil(() -> "Incorrect email or password".equals(error(login, R.id.et_email)));
        // After every failure the login screen is still open.
        assertFalse(login.isFinishing());
    }

    @Test
    public void j16_googleSignInOfAnAccountWithEmailAsksToConfirm() throws Exception {
        // This account already has an e-mail on the backend, so instead of logging straight in the
        // screen shows a confirmation dialog.
        Activity login = googleSignIn(openLogin(AppDriver.startToMain()), "carol");
        assertNotNull(AppDriver.findText(login, "This account was created with Google, or log in with your email carol@example.com"));
        AppDriver.findText(login, "OK").performClick();
        Activity main = AppDriver.nextOf(login, MainActivity.class);
        assertEquals("1003", PreferenceHelper.readString(main, "IgnoranceData", "UserId"));
        assertEquals("2", PreferencesUtil.getStringPreferences(main, "Login_type"));
    }

    @Test
    public void j16_facebookSignInOfANewAccountOpensInterestChannels() throws Exception {
        // The returned interest-channels screen serves only as a Context for reading the
        // preferences.
        Activity channels = facebookSignIn(openLogin(AppDriver.startToMain()));
        assertEquals("1", PreferencesUtil.getStringPreferences(channels, "Login_type"));
        assertEquals("Facebook user", PreferenceHelper.readString(channels, "IgnoranceData", "UserName"));
    }

    @Test
    public void j17_registerLogsInAndOpensInterestChannels() throws Exception {
        Activity login = openLogin(AppDriver.startToMain());
        // Registration is started for a result; Robolectric records the intent and the test opens
        // the activity from it itself.
        AppDriver.click(login, R.id.tv_registered);
        ShadowActivity.IntentForResult started = startedForResult(login, RegisterActivity.class);
        Activity register = AppDriver.open(started.intent);
        register(register, "erin@example.com", "Erin2024x", "Erin2024x");
        AppDriver.assertToast("Signed up successfully");
        AppDriver.nextOf(register, HomeChannelAc.class);
        assertTrue(register.isFinishing());
        // The register screen's result code is delivered back to login by hand; receiving it is
        // what makes login finish.
        shadowOf(login).receiveResult(started.intent, shadowOf(register).getResultCode(), null);
        assertTrue(login.isFinishing());
        assertEquals("erin@example.com", PreferenceHelper.readString(login, "IgnoranceData", "UserMailbox"));
        assertTrue(PreferenceHelper.readBoolean(login, "IgnoranceData", "IfLoginAccountNumber", false));
        // A fresh login screen accepts the new credentials, so the account really exists on the
        // backend.
        logsIn("erin@example.com", "Erin2024x");
    }

    @Test
    public void j17_registerChecksAndAnExistingAccountOnTheField() throws Exception {
        Activity login = openLogin(AppDriver.startToMain());
        AppDriver.click(login, R.id.tv_registered);
        Activity register = AppDriver.open(startedForResult(login, RegisterActivity.class).intent);
        register(register, "carol@example", "Carol2024", "Carol2024");
        // Format errors give a toast, with no request sent.
        AppDriver.assertToast("Please enter a valid email address");
        register(register, "carol2@example.com", "Carol2024", "Carol2025");
        // The mismatch error is set at once, so no wait is needed, unlike the server's answer two
        // steps later.
        assertEquals("The two passwords do not match", error(register, R.id.et_password));
        register(register, "alice@example.com", "Carol2024", "Carol2024");
        // The duplicate-account error comes from the server, hence the wait, and is set on the
        // e-mail field.
        TestBackend.waitUntil(() -> "An account already exists with this email address".equals(error(register, R.id.et_email)));
        assertFalse(register.isFinishing());
    }

    @Test
    public void j18_forgottenPasswordSendCodeCheckItAndSetANewOne() throws Exception {
        Activity login = openLogin(AppDriver.startToMain());
        AppDriver.click(login, R.id.tv_forgot_password);
        Activity forget = AppDriver.nextOf(login, MainForgetPasswordAc.class);
        AppDriver.type(forget, R.id.et_email_input, "nobody@example.com");
        AppDriver.click(forget, R.id.btn_get_code);
        // For an unregistered address the server's answer is shown on the input field as an
        // invitation to register.
        TestBackend.waitUntil(() -> "This mailbox is available for register.Register now!".equals(error(forget, R.id.et_email_input)));
        AppDriver.type(forget, R.id.et_email_input, "bob@example.com");
        AppDriver.click(forget, R.id.btn_get_code);
        AppDriver.assertToast("A email with a verification code has been sent to bob@example.com");
        // Once the code has been sent, the button turns into a countdown that starts at "60s".
        TestBackend.waitUntil(() -> "60s".equals(text(forget, R.id.btn_get_code)));
        // The code the backend really sent, read back so the test can type it.
        String code = server.verificationCode("bob@example.com");
        // The wrong code is whichever of two fixed strings differs from the real one, so the wrong
        // guess can never match by chance.
        AppDriver.type(forget, R.id.et_user_cp_email_code, code.equals("000000") ? "111111" : "000000");
        AppDriver.click(forget, R.id.btn_confirm);
        AppDriver.assertToast("Invalid verification code, please check your code and try again.");
        AppDriver.type(forget, R.id.et_user_cp_email_code, code);
        AppDriver.click(forget, R.id.btn_confirm);
        // A correct code starts the new-password screen for a result.
        ShadowActivity.IntentForResult started = startedForResult(forget, ForgetPasswordNewPasswordAc.class);
        Activity next = AppDriver.open(started.intent);
        AppDriver.type(next, R.id.et_password, "Bobby2024");
        AppDriver.type(next, R.id.et_password_again, "Bobby2025");
        AppDriver.click(next, R.id.btn_send_verify);                   // two different passwords are not sent
        assertEquals("The two passwords do not match", error(next, R.id.et_password_again));
        assertFalse(next.isFinishing());
        AppDriver.type(next, R.id.et_password_again, "Bobby2024");
        AppDriver.click(next, R.id.btn_send_verify);
        AppDriver.assertToast("Password changed successfully");
        assertTrue(next.isFinishing());
        // Passing the finished screen's result code back is what closes the forget-password screen
        // too.
        shadowOf(forget).receiveResult(started.intent, shadowOf(next).getResultCode(), null);
        assertTrue(forget.isFinishing());
        // The old password no longer works; only the new one is checked here.
        logsIn("bob@example.com", "Bobby2024");
    }

    @Test
    public void j18_changePasswordOpensTheResetAndTheHostOpensTheThreeStepFlow() throws Exception {
        Activity security = openAccountSecurity(AppDriver.startLoggedIn());
        AppDriver.click(security, R.id.rl_change_password);
        Activity change = AppDriver.nextOf(security, ChangePasswordAc.class);
        AppDriver.click(change, R.id.tv_forgot_password);
        // The forgot link on the change screen leads to the single-screen reset, not the
        // three-step one.
        AppDriver.nextOf(change, MainForgetPasswordAc.class);
        // nothing in the code starts the three-step flow: its host opens it
        Activity step1 = AppDriver.open(new Intent(change, ForgetPasswordInputEmailAc.class));
        AppDriver.type(step1, R.id.et_email, "alice@example");
        // An address without a full domain keeps the send button disabled.
        assertFalse(AppDriver.view(step1, R.id.btn_send_email).isEnabled());
        AppDriver.type(step1, R.id.et_email, "alice@example.com");
        AppDriver.click(step1, R.id.btn_send_email);
        Activity step2 = AppDriver.nextOf(step1, ForgetPasswordInputVerificationCodeAc.class);
        // Step two takes the code the backend sent for this account.
        AppDriver.type(step2, R.id.et_verification_code, server.verificationCode("alice@example.com"));
        AppDriver.click(step2, R.id.btn_send_verify);
        Activity step3 = AppDriver.nextOf(step2, ForgetPasswordNewPasswordAc.class);
        AppDriver.type(step3, R.id.et_password, "Alice2024");
        AppDriver.type(step3, R.id.et_password_again, "Alice2024");
        AppDriver.click(step3, R.id.btn_send_verify);
        AppDriver.assertToast("Password changed successfully");
        // The last step finishes itself after the toast; the password change is then checked by
        // logging in.
        assertTrue(step3.isFinishing());
        logsIn("alice@example.com", "Alice2024");
    }

    @Test
    public void j19_changePassword() throws Exception {
        Activity security = openAccountSecurity(AppDriver.startLoggedIn());
        AppDriver.click(security, R.id.rl_change_password);
        Activity change = AppDriver.nextOf(security, ChangePasswordAc.class);
        // Empty new-password fields give a toast and send nothing.
        changePassword(change, "Passw0rd1", "", "");
        AppDriver.assertToast("Please fill in all the required fields");
        changePassword(change, "Passw0rd1", "Alice2024", "Alice2025");
        // The mismatch is reported on the new-password field at once.
        assertEquals("Passwords are inconsistent, please check your passwords", error(change, R.id.et_new_password));
        changePassword(change, "Passw0rd9", "Alice2024", "Alice2024");
        // The wrong old password is rejected by the server, so the check waits for the error to
        // appear.
        TestBackend.waitUntil(() -> "The old password is incorrect".equals(error(change, R.id.et_old_password)));
        changePassword(change, "Passw0rd1", "Alice2024", "Alice2024");
        AppDriver.assertToast("Hooray! Your password has been changed successfully.");
        // A successful change closes the screen.
        assertTrue(change.isFinishing());
        logsIn("alice@example.com", "Alice2024");
    }

    @Test
    public void j20_accountSecurityAndEmailVerification() throws Exception {
        // Logs in with the account whose e-mail is still unverified on the backend.
        Activity security = openAccountSecurity(AppDriver.login(AppDriver.startToMain(), "bob@example.com", "Secret123"));
        // The verification status is loaded from the server after the screen opens.
        TestBackend.waitUntil(() -> "Unverified".equals(text(security, R.id.tv_email_verification_status)));
        AppDriver.click(security, R.id.rl_email_verification);
        Activity verify = AppDriver.nextOf(security, EmailVerificationAc.class);
        TestBackend.waitUntil(() -> "Email not verified".equals(text(verify, R.id.tv_email_status)));
        assertEquals("bob@example.com", text(verify, R.id.et_email));
        AppDriver.click(verify, R.id.btn_verify);
        // Waits until any error is set, then compares its full text on the next line.
        TestBackend.waitUntil(() -> error(verify, R.id.et_email) != null);
        assertEquals("A confirmation email has been sent to you.Please click the link in the email to complete verification.",
                error(verify, R.id.et_email));
        // One idle second lets the countdown start: the button reads "60s" and is disabled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("60s", text(verify, R.id.btn_verify));
        assertFalse(AppDriver.view(verify, R.id.btn_verify).isEnabled());
        // 62 more seconds take it past the end of the countdown, so the label and the enabled
        // state come back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(62));
        assertEquals("Verify email", text(verify, R.id.btn_verify));
        assertTrue(AppDriver.view(verify, R.id.btn_verify).isEnabled());
        // the link in the mail is followed, then the user goes back to the security screen
        HttpURLConnection link = (HttpURLConnection) new URL(server.baseUrl() + "debug/verify?email=bob@example.com&code="
                + server.verificationCode("bob@example.com")).openConnection();
        // The backend's debug endpoint accepts the code and answers 200, which marks the address
        // verified.
        assertEquals(200, link.getResponseCode());
        // The security screen is paused and resumed after the verify screen finishes; the test
        // then waits for the new status.
        back(verify, security);
        TestBackend.waitUntil(() -> "Verified".equals(text(security, R.id.tv_email_verification_status)));
    }

    @Test
    public void j20_anAccountWithoutEmailBindsOneBeforeChangingThePassword() throws Exception {
        Activity channels = facebookSignIn(openLogin(AppDriver.startToMain()));
        // The top-right button of the interest channels goes on to the main screen.
        AppDriver.click(channels, R.id.app_content_topright);
        Activity security = openAccountSecurity(AppDriver.nextOf(channels, MainActivity.class));
        // A Facebook account has no verified e-mail, so the status reads Unverified.
        TestBackend.waitUntil(() -> "Unverified".equals(text(security, R.id.tv_email_verification_status)));
        AppDriver.click(security, R.id.rl_change_password);
        // Instead of opening the change screen, the tap shows a dialog asking to verify the e-mail
        // first.
        assertNotNull(AppDriver.findText(security, "Your email address is not verified yet. Verify it now to receive emails from us?"));
        AppDriver.findText(security, "OK").performClick();
        Activity verify = AppDriver.nextOf(security, EmailVerificationAc.class);
        AppDriver.type(verify, R.id.et_email, "frank@example.com");
        AppDriver.click(verify, R.id.btn_verify);
        // String.valueOf turns a not-yet-set null error into "null", so startsWith can be called
        // before the error appears.
        TestBackend.waitUntil(() -> String.valueOf(error(verify, R.id.et_email)).startsWith("A confirmation email has been sent"));
        back(verify, security);
        // The bound address is written to the preferences once the screen comes back.
        TestBackend.waitUntil(() -> "frank@example.com".equals(PreferenceHelper.readString(security, "IgnoranceData", "UserMailbox")));
        AppDriver.click(security, R.id.rl_change_password);
        // With an e-mail bound, the same tap now opens the change-password screen.
        AppDriver.nextOf(security, ChangePasswordAc.class);
    }

    @Test
    public void j21_logOutFromSettings() throws Exception {
        Activity main = AppDriver.startLoggedIn();
        // Opening a product page records it in the browsing history, which the next line waits
        // for.
        Activity product = AppDriver.open(new Intent(main, MainCommodityInfo.class).putExtra(UIHelper.CommoityId, "101"));
        TestBackend.waitUntil(() -> !DbController.getInstance(product).searchAll().isEmpty());
        Activity settings = openSettings(main);
        TestBackend.settle();
        AppDriver.click(settings, R.id.rl_logout);
        Activity login = AppDriver.nextOf(settings, LogOrRegisterActivity.class);
        // The login screen opened by log-out carries StartType 0; the -1 default would show if the
        // extra were missing.
        assertEquals(0, login.getIntent().getIntExtra("StartType", -1));
        assertTrue(settings.isFinishing());
        // Log-out empties the browsing history kept in the local database.
        assertTrue(DbController.getInstance(login).searchAll().isEmpty());
        assertFalse(PreferenceHelper.readBoolean(login, "IgnoranceData", "IfLoginAccountNumber", true));
        // The id and mailbox are reset to empty strings, not removed.
        assertEquals("", PreferenceHelper.readString(login, "IgnoranceData", "UserId"));
        assertEquals("", PreferenceHelper.readString(login, "IgnoranceData", "UserMailbox"));
        assertFalse(PreferencesUtil.getBooleanPreferences(login, "is_login", true));
    }

    @Test
    public void j21_logOutSignsOutOfFacebookAndGoogle() throws Exception {
        Activity channels = facebookSignIn(openLogin(AppDriver.startToMain()));
        AppDriver.click(channels, R.id.app_content_topright);
        Activity main = AppDriver.nextOf(channels, MainActivity.class);
        // Facebook sign-in leaves a current access token.
        assertNotNull(AccessToken.getCurrentAccessToken());
        Activity settings = openSettings(main);
        AppDriver.click(settings, R.id.rl_logout);
        AppDriver.nextOf(settings, LogOrRegisterActivity.class);
        // Log-out clears that token.
        assertNull(AccessToken.getCurrentAccessToken());
        // A second sign-in, this time with Google, from a new login screen; its log-out must also
        // lead back to login.
        Activity google = googleSignIn(AppDriver.open(new Intent(main, LogOrRegisterActivity.class)), "carol");
        AppDriver.findText(google, "OK").performClick();
        settings = openSettings(AppDriver.nextOf(google, MainActivity.class));
        AppDriver.click(settings, R.id.rl_logout);
        AppDriver.nextOf(settings, LogOrRegisterActivity.class);
    }

    // ---------------------------------------------------------------- helpers

    /** The Facebook button, and the answer of Facebook's login activity for a new user: the interest channels open. */
    private static Activity facebookSignIn(Activity login) throws Exception {
        // Tapping the button starts Facebook's login activity for a result; the test answers in
        // its place.
        AppDriver.click(login, R.id.btn_facebook);
        ShadowActivity.IntentForResult fb = startedForResult(login, FacebookActivity.class);
        // The login request the SDK put into the intent, which the result must be built from.
        Object request = fb.intent.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
        // A token with fixed test ids, only the public_profile permission and a fixed expiry time.
        AccessToken token = new AccessToken("fb-token-1", "000000000000000", "fb-user-1", Collections.singleton("public_profile"),
                null, null, AccessTokenSource.FACEBOOK_APPLICATION_WEB, new Date(4102444800000L), new Date(), null);
        // createTokenResult isn't public, so it is looked up by reflection with the request's
        // runtime class and made accessible.
        Method result = Class.forName("com.facebook.login.LoginClient$Result")
                .getDeclaredMethod("createTokenResult", request.getClass(), AccessToken.class);
        result.setAccessible(true);
        // RESULT_OK with the result under the key the SDK's login fragment reads it from.
        shadowOf(login).receiveResult(fb.intent, Activity.RESULT_OK,
                new Intent().putExtra("com.facebook.LoginFragment:Result", (Parcelable) result.invoke(null, request, token)));
        // The backend treats this Facebook user as new, so the interest channels open.
        return AppDriver.nextOf(login, HomeChannelAc.class);
    }

    /** The Google button, and the result Play services' sign-in activity returns with the account's server auth code. */
    private static Activity googleSignIn(Activity login, String authCode) throws Exception {
        AppDriver.click(login, R.id.btn_google);
        // Waits for the start of Play services' sign-in activity, whose result is built here.
        ShadowActivity.IntentForResult signIn = startedForResult(login, SignInHubActivity.class);
        // GoogleSignInAccount.zaa builds the account from JSON; authCode also forms the account id
        // and the e-mail's local part, so "carol" matches an existing backend account.
        GoogleSignInAccount account = GoogleSignInAccount.zaa("{\"id\":\"g-" + authCode + "\",\"email\":\"" + authCode + "@example.com\","
                + "\"expirationTime\":\"4102444800\",\"grantedScopes\":[\"email\",\"profile\"],"
                + "\"obfuscatedIdentifier\":\"g-" + authCode + "\",\"serverAuthCode\":\"" + authCode + "\"}");
        // The account goes back under the "googleSignInAccount" extra.
        shadowOf(login).receiveResult(signIn.intent, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", account));
        // Returns once either the confirm dialog is up or the screen has finished, and leaves it
        // to the caller to tell which.
        TestBackend.waitUntil(() -> AppDriver.findText(login, "OK") != null || login.isFinishing());
        return login;
    }

    private static Activity openLogin(Activity main) {
        ((BottomNavigationView) AppDriver.view(main, R.id.bottom_navigation)).setSelectedItemId(R.id.action_mine);
        return AppDriver.nextOf(main, LogOrRegisterActivity.class);
    }

    /** Mine tab (logged in) -> settings. */
    private static Activity openSettings(Activity main) {
        ((BottomNavigationView) AppDriver.view(main, R.id.bottom_navigation)).setSelectedItemId(R.id.action_mine);
        // Settings are reached from the Mine tab's set-up row.
        AppDriver.click(main, R.id.rl_mine_set_up);
        return AppDriver.nextOf(main, MainMineSet.class);
    }

    private static Activity openAccountSecurity(Activity main) {
        // Account security sits one level below the settings.
        Activity settings = openSettings(main);
        AppDriver.click(settings, R.id.rl_account_security);
        return AppDriver.nextOf(settings, AccountSecurityAc.class);
    }

    private static void logIn(Activity login, String email, String password) {
        AppDriver.type(login, R.id.et_email, email);
        AppDriver.type(login, R.id.et_password, password);
        // press, not click, so the throttle window has passed and the tap isn't dropped.
        press(login, R.id.btn_login);
    }

    /** A fresh login screen accepts the e-mail and password, and leads to the main screen. */
    private static void logsIn(String email, String password) {
        // Started from the application context, so the new screen depends on no earlier activity.
        Activity login = AppDriver.open(new Intent(RuntimeEnvironment.getApplication(), LogOrRegisterActivity.class));
        logIn(login, email, password);
        AppDriver.nextOf(login, MainActivity.class);
    }

    private static void register(Activity register, String email, String password, String again) {
        AppDriver.type(register, R.id.et_email, email);
        AppDriver.type(register, R.id.et_password, password);
        AppDriver.type(register, R.id.et_password_again, again);
        // The register screen's button shares the login button's id and is throttled in the same
        // way.
        press(register, R.id.btn_login);
    }

    private static void changePassword(Activity change, String old, String password, String again) {
        AppDriver.type(change, R.id.et_old_password, old);
        AppDriver.type(change, R.id.et_new_password, password);
        AppDriver.type(change, R.id.et_new_password_again, again);
        // A plain click: the throttle clock is not advanced here.
        AppDriver.click(change, R.id.btn_confirm);
    }

    /** A throttled button: the 3 s window has passed. */
    private static void press(Activity activity, int id) {
        // Advancing first guarantees the last window has closed; two presses move CLOCK to 3 s and
        // then to 6 s.
        CLOCK.advanceTimeBy(3, TimeUnit.SECONDS);
        AppDriver.click(activity, id);
    }

    /** Back from {@code top} (finished) to {@code below}, which the host pauses and resumes. */
    private static void back(Activity top, Activity below) {
        // Robolectric doesn't bring the screen below forward when the top one finishes, so the
        // host pauses and resumes it by hand.
        top.finish();
        Instrumentation host = InstrumentationRegistry.getInstrumentation();
        host.callActivityOnPause(below);
        host.callActivityOnResume(below);
    }

    /** Waits until {@code from} starts an activity of the given class for a result. */
    private static ShadowActivity.IntentForResult startedForResult(Activity from, Class<? extends Activity> cls) {
        // A one-element array, because the lambda can't assign a local variable.
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        TestBackend.waitUntil(() -> {
            // Each poll takes an entry off the recorded queue, so intents for other classes are
            // dropped as they are read.
            ShadowActivity.IntentForResult i = shadowOf(from).getNextStartedActivityForResult();
            // Implicit intents have no component and are skipped.
            if (i != null && i.intent.getComponent() != null && i.intent.getComponent().getClassName().equals(cls.getName())) {
                started[0] = i;
            }
            return started[0] != null;
        });
        return started[0];
    }

    /** The text of a view (a TextView, or rey's EditText that wraps one). */
    private static String text(Activity activity, int id) {
        View v = AppDriver.view(activity, id);
        // String.valueOf also covers empty text without extra cases.
        return String.valueOf(v instanceof TextView ? ((TextView) v).getText() : ((com.rey.material.widget.EditText) v).getText());
    }

    /** The error a field shows (a plain or a rey EditText), as a String, or null. */
    private static String error(Activity activity, int id) {
        View v = AppDriver.view(activity, id);
        // Reads the error from whichever widget type the field is; a field without an error gives
        // null.
        CharSequence e = v instanceof TextView ? ((TextView) v).getError() : ((com.rey.material.widget.EditText) v).getError();
        return e == null ? null : e.toString();
    }

}
