/*
 * Checks the mine tab and the screens it opens, running the app under Robolectric against a local
 * backend whose handle from TestBackend.start gives its base URL and the requests it recorded.
 * Most tests reach the tab through mineTab, which logs in through the real login screens. Helpers
 * then click a row and take the activity it started, catch activities started for a result by
 * their action, write small PNG files where a camera, gallery or crop app would, and read saved
 * values from the IgnoranceData preferences. Results are answered with receiveResult, which drives
 * the app's picking, cropping and nickname-editing paths.
 */
package com.s4u.jobs;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.gson.JsonObject;
import com.s4u.AppDriver;
import com.s4u.R;
import com.s4u.TestBackend;
import com.s4u.database.light.PreferenceHelper;
import com.s4u.ui.activity.BrowsingHistoryAc;
import com.s4u.ui.activity.LogOrRegisterActivity;
import com.s4u.ui.activity.MainMineSet;
import com.s4u.ui.activity.MainMineSetFeedback;
import com.s4u.ui.activity.MainMineSetRemind;
import com.s4u.ui.activity.MainMineSetUserInfo;
import com.s4u.ui.activity.StoreCollectAc;
import com.s4u.ui.activity.label.LabelDetailAc;
import com.s4u.ui.activity.login.AccountSecurityAc;
import com.s4u.ui.activity.login.PrefectureAc;
import com.s4u.ui.activity.mine.AboutActivity;
import com.s4u.ui.activity.mine.BrandFragment;
import com.s4u.ui.activity.mine.EnterNickNameAc;
import com.s4u.ui.activity.mine.TagFragment;
import com.s4u.ui.activity.webview.WebViewAc;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import static com.s4u.AppDriver.backTo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The "mine" tab and the screens it leads to: settings, profile, feedback, reminders, about, followed labels. */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {

    /**
     * Handle to the running backend, used to build upload URLs and to read the feedback and
     * reminders requests it recorded.
     */
    private backend.BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        // FileProvider keeps the roots it read in a static cache; each test has its own app folders
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    @After
    public void tearDown() {
        TestBackend.stop();
    }

    /** From the launcher, logged in through the app's screens, to the main screen with its "mine" tab shown. */
    private static Activity mineTab(String email, String password) throws Exception {
        // Logs in through the app's own screens, then selects the mine item on the bottom
        // navigation directly instead of tapping it.
        Activity main = AppDriver.login(AppDriver.startToMain(), email, password);
        ((BottomNavigationView) AppDriver.view(main, R.id.bottom_navigation)).setSelectedItemId(R.id.action_mine);
        TestBackend.waitUntil(() -> true);
        return main;
    }

    /**
     * Clicks the view with the given id in from and returns the activity of class cls that from
     * started next, through AppDriver.nextOf.
     */
    private static <T extends Activity> T open(Activity from, int id, Class<T> cls) {
        AppDriver.click(from, id);
        return AppDriver.nextOf(from, cls);
    }

    /** The activity that {@code from} started last for a result, with the given action. */
    private static ShadowActivity.IntentForResult startedForResult(Activity from, String action) {
        // A one-slot array lets the lambda store its match, because a local captured by a lambda
        // must be effectively final. Each poll takes the next intent started for a result and
        // keeps it only if its action matches, so intents with other actions are used up and
        // dropped and a later call cannot see them.
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        TestBackend.waitUntil(() -> {
            ShadowActivity.IntentForResult r = shadowOf(from).getNextStartedActivityForResult();
            if (r != null && action.equals(r.intent.getAction())) {
                started[0] = r;
            }
            return started[0] != null;
        });
        return started[0];
    }

    /** A small picture written as a camera, gallery or crop app would. */
    private static File picture(File file) throws Exception {
        // Creates any missing parent folders, then writes an 8x8 solid red PNG, so the app has a
        // real image file to read.
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Paths in the app's internal cache folder; the settings test expects files placed here to be
     * counted and removed by clearing the cache.
     */
    private static File cacheFile(String name) {
        return new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
    }

    /**
     * Reads a string from the app's IgnoranceData preference store; the tests use it to check the
     * saved avatar URL and that no password is kept.
     */
    private static String pref(String key) {
        return PreferenceHelper.readString(RuntimeEnvironment.getApplication(), "IgnoranceData", key);
    }

    /**
     * Returns the first fragment of the activity that is an instance of cls, or fails with an
     * AssertionError naming the class; the activity must be a FragmentActivity.
     */
    private static Fragment fragment(Activity activity, Class<? extends Fragment> cls) {
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /**
     * Lays the label list out at exactly 320x470 so row views exist for getChildCount and
     * getChildAt. Only rows that fit are attached, so child counts give shown rows, not adapter
     * items.
     */
    private static RecyclerView list(Fragment f) {
        RecyclerView list = f.getView().findViewById(R.id.label_recycle_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 470);
        return list;
    }

    /** Lets a request that shows nothing on the screen reach the stand-in. */
    private static void settle() {
        TestBackend.settle();
    }

    /** A shown view with the given text (popups built in code have no ids). */
    private static String rowName(RecyclerView list, int i) {
        // Reads the label name from the i-th attached row, so i counts laid-out rows rather than
        // adapter positions.
        return ((TextView) list.getChildAt(i).findViewById(R.id.tv_label_name)).getText().toString();
    }

    // J22
    @Test
    public void mineTabShowsTheProfileAndOpensItsRows() throws Exception {
        Activity main = mineTab("alice@example.com", "Passw0rd1");
        TextView name = (TextView) AppDriver.view(main, R.id.app_main_fragment_mine_username);
        // The username arrives from the backend after the tab shows, so the check waits for it.
        TestBackend.waitUntil(() -> "Alice".contentEquals(name.getText()));
        assertEquals(View.GONE, AppDriver.view(main, R.id.rl_log_in).getVisibility());
        // For this account the version and agreement dot ends hidden, unlike the account used in
        // the agreement test below.
        TestBackend.waitUntil(() -> AppDriver.view(main, R.id.tv_version_reminder_dot).getVisibility() == View.GONE);
        // The profile's avatar URL is saved in preferences, while no password is stored there.
        assertTrue(pref("UserAvatar").endsWith("/img/purple.png"));
        assertNull(pref("UserPassword"));

        // rows and screens are parallel arrays: clicking rows[i] must start screens[i], compared
        // by the class name in the started intent's component.
        int[] rows = {R.id.app_main_fragment_mine_item2_lay, R.id.app_main_fragment_mine_item3_lay, R.id.rl_mine_set_up,
                R.id.app_mine_to_person, R.id.rl_feedback, R.id.rl_mine_remind_set, R.id.rl_mine_tags_subscription};
        Class<?>[] screens = {StoreCollectAc.class, BrowsingHistoryAc.class, MainMineSet.class, MainMineSetUserInfo.class,
                MainMineSetFeedback.class, MainMineSetRemind.class, PrefectureAc.class};
        for (int i = 0; i < rows.length; i++) {
            AppDriver.click(main, rows[i]);
            // getNextStartedActivity uses up the intent it returns, so each pass sees only the
            // screen started by its own click.
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }
    }

    // J22: an account first signed in with Google, whose e-mail is not verified, is asked to verify it once
    @Test
    public void newGoogleAccountIsAskedOnceToVerifyItsEmail() throws Exception {
        Activity start = AppDriver.startToMain();
        ((BottomNavigationView) AppDriver.view(start, R.id.bottom_navigation)).setSelectedItemId(R.id.action_mine);
        // Choosing the mine tab while logged out starts the login screen instead.
        Activity login = AppDriver.nextOf(start, com.s4u.ui.activity.LogOrRegisterActivity.class);
        AppDriver.click(login, R.id.btn_google);
        ShadowActivity.IntentForResult google = shadowOf(login).getNextStartedActivityForResult();
        // the account Google's sign-in screen hands back, with the one-time code for the app's server
        GoogleSignInAccount account = GoogleSignInAccount.zaa("{\"id\":\"g-77\",\"serverAuthCode\":\"dave\","
                + "\"expirationTime\":\"" + (System.currentTimeMillis() / 1000 + 3600) + "\",\"obfuscatedIdentifier\":\"g-77\",\"grantedScopes\":[]}");
        // The sign-in result is answered with RESULT_OK and the account under the
        // googleSignInAccount extra. The account's expiration is the current time in seconds plus
        // 3600, so it is not already expired, and the app moves on to the channel screen.
        shadowOf(login).receiveResult(google.intent, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", account));
        Activity channels = AppDriver.nextOf(login, com.s4u.ui.activity.HomeChannelAc.class);
        // The channel screen's top-right control moves on to the main screen.
        AppDriver.click(channels, R.id.app_content_topright);
        Activity main = AppDriver.nextOf(channels, com.s4u.ui.activity.MainActivity.class);
        ((BottomNavigationView) AppDriver.view(main, R.id.bottom_navigation)).setSelectedItemId(R.id.action_mine);

        // The verification prompt is found by its string resource's text; confirming it with OK
        // opens the e-mail verification screen.
        TestBackend.waitUntil(() -> AppDriver.findText(main, RuntimeEnvironment.getApplication()
                .getString(R.string.mailbox_receive)) != null);
        AppDriver.findText(main, "OK").performClick();
        AppDriver.nextOf(main, com.s4u.ui.activity.login.EmailVerificationAc.class);
        // The mine_show preference reads 0 afterwards; 0 is also the default passed for an unset
        // value.
        assertEquals(0, com.s4u.base.utils.PreferencesUtil.getIntPreferences(main, "mine_show", 0));
    }

    // J22 (agreement dot) and J27 (agreements read from the "about" screen's up arrow)
    @Test
    public void agreementDotShowsUntilTheAgreementsAreRead() throws Exception {
        Activity main = mineTab("bob@example.com", "Secret123");
        View dot = AppDriver.view(main, R.id.tv_version_reminder_dot);
        // This account starts with an unread agreement, so the dot shows on the mine tab, on the
        // settings row and at the about screen's privacy policy.
        TestBackend.waitUntil(() -> dot.getVisibility() == View.VISIBLE);

        MainMineSet settings = open(main, R.id.rl_mine_set_up, MainMineSet.class);
        TestBackend.waitUntil(() -> AppDriver.view(settings, R.id.tv_version_reminder_dot).getVisibility() == View.VISIBLE);
        AboutActivity about = open(settings, R.id.rl_about_us, AboutActivity.class);
        TestBackend.waitUntil(() -> AppDriver.view(about, R.id.tv_privacy_policy_dot).getVisibility() == View.VISIBLE);
        // The about screen's up arrow (android.R.id.home) finishes it, and the test expects this
        // to count the agreements as read; settle lets that request reach the backend.
        shadowOf(about).clickMenuItem(android.R.id.home);
        assertTrue(about.isFinishing());
        settle();

        // Back on main, the refreshed state must hide the dot.
        backTo(main);
        TestBackend.waitUntil(() -> dot.getVisibility() == View.GONE);
    }

    // J23
    @Test
    public void settingsShowCacheAndVersionClearTheCacheAndOpenTheirRows() throws Exception {
        Activity main = mineTab("alice@example.com", "Passw0rd1");
        // A 4096-byte file in the cache folder makes the shown cache size non-zero.
        File cached = cacheFile("old-download.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[4096]);
        }
        MainMineSet settings = open(main, R.id.rl_mine_set_up, MainMineSet.class);
        // The version row reads V1.0.0(1), and the e-mail row shows the address used to log in.
        assertEquals("V1.0.0(1)", ((TextView) AppDriver.view(settings, R.id.tv_about_version)).getText().toString());
        assertEquals("alice@example.com", ((TextView) AppDriver.view(settings, R.id.tv_mine_set_email)).getText().toString());
        TextView cache = (TextView) AppDriver.view(settings, R.id.tv_mine_cache);
        assertFalse("0K".contentEquals(cache.getText()));

        // Clearing the cache removes the file and resets the size label to 0K.
        AppDriver.click(settings, R.id.rl_clear_cache);
        AppDriver.assertToast("Cache cleared");
        assertFalse(cached.exists());
        assertEquals("0K", cache.getText().toString());

        // Another pair of parallel arrays: each settings row must start the screen at the same
        // index.
        int[] rows = {R.id.app_main_fragment_mine_remind_lay, R.id.rl_about_us, R.id.rl_account_security, R.id.rl_user_header};
        Class<?>[] screens = {MainMineSetRemind.class, AboutActivity.class, AccountSecurityAc.class, MainMineSetUserInfo.class};
        for (int i = 0; i < rows.length; i++) {
            AppDriver.click(settings, rows[i]);
            assertEquals(screens[i].getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        }
        // the Mine tab's own row clears it too
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[4096]);
        }
        // The file is written again so that the mine tab's own clear row has something to remove.
        AppDriver.click(main, R.id.rl_mine_clear_cache);
        AppDriver.assertToast("Cache cleared");
        assertFalse(cached.exists());
    }

    // J24 (avatar)
    @Test
    public void avatarFromTheAlbumOrCameraIsCroppedUploadedAndSaved() throws Exception {
        Activity main = mineTab("alice@example.com", "Passw0rd1");
        MainMineSetUserInfo profile = open(main, R.id.app_mine_to_person, MainMineSetUserInfo.class);
        // Pass 1 picks from the album and pass 2 takes a camera shot. Both end in the same crop,
        // upload and save steps, and the pass number appears in the upload name checked at the
        // end.
        for (int upload = 1; upload <= 2; upload++) {
            // Toasts are reset each pass so the success toast checked below belongs to this
            // upload.
            ShadowToast.reset();
            AppDriver.click(profile, R.id.app_main_fragment_mine_set_user_header);
            Uri photo;
            if (upload == 1) {
                AppDriver.click(profile, R.id.tv_photo_library);
                // The gallery is asked for with ACTION_PICK, and its answer carries the picture's
                // file URI as data.
                ShadowActivity.IntentForResult pick = startedForResult(profile, Intent.ACTION_PICK);
                photo = Uri.fromFile(picture(cacheFile("holiday.png")));
                shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));
            } else {
                AppDriver.click(profile, R.id.tv_camera);
                // the camera is asked for, then the camera and storage for the shot: granting them opens the camera
                for (String granted : new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}) {
                    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(granted);
                    ShadowActivity.PermissionsRequest asked = shadowOf(profile).getLastRequestedPermission();
                    // Each permission is granted to the app, then the screen's latest request is
                    // answered with an all-zero array, which is PERMISSION_GRANTED for every entry
                    // and lets the flow go on to the next request or to the camera.
                    profile.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
                }
                ShadowActivity.IntentForResult shot = startedForResult(profile, MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera intent's EXTRA_OUTPUT is the shared address the shot must be written
                // to.
                photo = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
                // the camera app writes the shot into the file behind the shared address
                assertEquals("com.s4u.FileProvider", photo.getAuthority());
                // The shot is written into the external cache folder under the address's last path
                // segment, where the FileProvider address is expected to point.
                picture(new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), photo.getLastPathSegment()));
                // The camera answers with no data intent, so the app has to read the shot from the
                // output address it chose.
                shadowOf(profile).receiveResult(shot.intent, Activity.RESULT_OK, null);
            }
            // Either way the app then asks for a crop of that same photo URI, with its own output
            // address.
            ShadowActivity.IntentForResult crop = startedForResult(profile, "com.android.camera.action.CROP");
            assertEquals(photo, crop.intent.getData());
            Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            // the crop app writes into the file behind the shared address as well
            assertEquals("com.s4u.FileProvider", output.getAuthority());
            picture(new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), output.getLastPathSegment()));
            // An empty result intent: the cropped image is read from the output file.
            shadowOf(profile).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());

            AppDriver.assertToast("Saved successfully");
            // The expected URL is the backend's upload path plus the pass number and the crop
            // file's name, for example upload/2-<crop file name> on the second pass; the
            // preferences must end up holding it.
            String saved = server.baseUrl() + "upload/" + upload + "-" + new File(output.getPath()).getName();
            TestBackend.waitUntil(() -> pref("UserAvatar").equals(saved));
        }
    }

    // J24 (nickname)
    @Test
    public void nicknameChangeIsSavedAndShownOnTheMineTab() throws Exception {
        Activity main = mineTab("alice@example.com", "Passw0rd1");
        MainMineSetUserInfo profile = open(main, R.id.app_mine_to_person, MainMineSetUserInfo.class);
        AppDriver.click(profile, R.id.app_main_fragment_mine_set_user_namelay);
        // The nickname screen is started for a result; it is opened by hand from that intent so
        // that its result can be handed back to the profile.
        ShadowActivity.IntentForResult started = shadowOf(profile).getNextStartedActivityForResult();
        EnterNickNameAc nick = (EnterNickNameAc) AppDriver.open(started.intent);
        // The edit field starts with the current name.
        assertEquals("Alice", ((TextView) AppDriver.view(nick, R.id.et_nick_name)).getText().toString());
        AppDriver.type(nick, R.id.et_nick_name, "Alicia");
        AppDriver.click(nick, R.id.tv_save);
        assertTrue(nick.isFinishing());
        // The result code and intent set by the finished nickname screen are passed to the
        // profile, driving its onActivityResult.
        shadowOf(profile).receiveResult(started.intent, shadowOf(nick).getResultCode(), shadowOf(nick).getResultIntent());

        AppDriver.assertToast("Saved successfully");
        TextView shown = (TextView) AppDriver.view(profile, R.id.app_main_fragment_mine_set_user_name_show);
        TestBackend.waitUntil(() -> "Alicia".contentEquals(shown.getText()));
        // The main activity's mine tab also picks up the new name.
        TestBackend.waitUntil(() -> "Alicia".contentEquals(((TextView) AppDriver.view(main, R.id.app_main_fragment_mine_username)).getText()));
        // the avatar is sent again unchanged
        assertTrue(pref("UserAvatar").endsWith("/img/purple.png"));
        // log out from here
        AppDriver.click(profile, R.id.app_main_fragment_mine_set_user_logout);
        // Logging out starts the login screen from main and finishes the profile. The login flag
        // is read with a default of true, so reading false proves that false was written.
        AppDriver.nextOf(main, LogOrRegisterActivity.class);
        assertTrue(profile.isFinishing());
        assertFalse(PreferenceHelper.readBoolean(main, "IgnoranceData", "IfLoginAccountNumber", true));
    }

    // J24: a refused camera permission is explained once after each login, then only toasted
    @Test
    public void refusedCameraIsExplainedOnceAfterEachLoginThenToasted() throws Exception {
        Activity main = mineTab("alice@example.com", "Passw0rd1");
        // Two login sessions, each refusing the camera twice. The number of AlertDialogs shown so
        // far equals the session number, so only the first refusal in a session adds an
        // explanation, and the second is only toasted.
        for (int login = 1; login <= 2; login++) {
            MainMineSetUserInfo profile = open(main, R.id.app_mine_to_person, MainMineSetUserInfo.class);
            for (int i = 0; i < 2; i++) {
                AppDriver.click(profile, R.id.app_main_fragment_mine_set_user_header);
                AppDriver.click(profile, R.id.tv_camera);
                ShadowActivity.PermissionsRequest asked = shadowOf(profile).getLastRequestedPermission();
                assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
                // -1 is PERMISSION_DENIED for the single permission asked for.
                profile.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{-1});
                TestBackend.waitUntil(() -> true);
            }
            List<android.app.Dialog> explained = new java.util.ArrayList<>();
            // getShownDialogs lists every dialog shown during the test, so after session 2 there
            // are two explanations and the newest is the one checked.
            for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof androidx.appcompat.app.AlertDialog) {
                    explained.add(d);
                }
            }
            assertEquals(login, explained.size());
            assertEquals("Camera access is turned off. Please allow it in Settings.",
                    ((TextView) explained.get(login - 1).findViewById(android.R.id.message)).getText().toString());
            AppDriver.assertToast("No camera permission");
            if (login == 1) {
                // log out from the settings and in again
                MainMineSet settings = open(main, R.id.rl_mine_set_up, MainMineSet.class);
                // Logging out from settings leads to the login screen; logging in again starts a
                // session where the explanation is expected once more.
                Activity again = open(settings, R.id.rl_logout, com.s4u.ui.activity.LogOrRegisterActivity.class);
                AppDriver.type(again, R.id.et_email, "alice@example.com");
                AppDriver.type(again, R.id.et_password, "Passw0rd1");
                AppDriver.click(again, R.id.btn_login);
                // main now points to the new MainActivity, so the second pass opens the profile
                // from it.
                main = AppDriver.nextOf(again, com.s4u.ui.activity.MainActivity.class);
                ((BottomNavigationView) AppDriver.view(main, R.id.bottom_navigation)).setSelectedItemId(R.id.action_mine);
                TestBackend.waitUntil(() -> true);
            }
        }
    }

    // J25
    @Test
    public void feedbackWithTypeTextAndPhotosIsSent() throws Exception {
        Activity main = mineTab("alice@example.com", "Passw0rd1");
        // Permissions are granted up front so the photo picker opens without request dialogs.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        MainMineSetFeedback feedback = open(main, R.id.rl_feedback, MainMineSetFeedback.class);
        ((ViewGroup) AppDriver.view(feedback, R.id.labels_view_feedback)).getChildAt(2).performClick();
        AppDriver.click(feedback, R.id.tv_feedback_type);
        AppDriver.clickText(feedback, "Product optimization");

        // Empty content fails the required-field check, and content that is too short fails the
        // 20-word minimum.
        AppDriver.click(feedback, R.id.btn_submit);
        AppDriver.assertToast("Please fill in all the required fields");
        AppDriver.type(feedback, R.id.et_feedback_content, "Too short");
        AppDriver.click(feedback, R.id.btn_submit);
        AppDriver.assertToast("Please Enter No Less Than 20 Words");

        // two photos picked, then the pick is redone with three and the middle one removed: only the shown ones are sent
        Uri[] firstPick = {Uri.fromFile(picture(cacheFile("shelf1.png"))), Uri.fromFile(picture(cacheFile("shelf2.png")))};
        Uri[] secondPick = {Uri.fromFile(picture(cacheFile("shelf3.png"))), Uri.fromFile(picture(cacheFile("shelf4.png"))),
                Uri.fromFile(picture(cacheFile("shelf5.png")))};
        for (Uri[] pick : new Uri[][]{firstPick, secondPick}) {
            AppDriver.click(feedback, R.id.iv_feedback_photo);
            ShadowActivity.IntentForResult picker = startedForResult(feedback, Intent.ACTION_GET_CONTENT);
            // The picked images come back as ClipData: the first through newRawUri, the rest added
            // as items.
            ClipData clip = ClipData.newRawUri("", pick[0]);
            for (int i = 1; i < pick.length; i++) {
                clip.addItem(new ClipData.Item(pick[i]));
            }
            Intent data = new Intent();
            data.setClipData(clip);
            List<Runnable> held = new java.util.ArrayList<>();
            // While the result is delivered, the RxJava io scheduler is swapped for one that only
            // collects tasks into held, so no upload runs until the test runs it; reset restores
            // the default scheduler right after.
            io.reactivex.plugins.RxJavaPlugins.setIoSchedulerHandler(s -> io.reactivex.schedulers.Schedulers.from(held::add));
            shadowOf(feedback).receiveResult(picker.intent, Activity.RESULT_OK, data);
            io.reactivex.plugins.RxJavaPlugins.reset();
            // the first photo's upload answers last
            held.add(held.remove(0));
            // Running the held tasks with the first moved to the end checks that the uploads still
            // complete when answers arrive out of order.
            held.forEach(Runnable::run);
            RecyclerView photos = (RecyclerView) AppDriver.view(feedback, R.id.recycle_view_photo);
            // Each pick replaces the last: after the second pick both the adapter and the uploaded
            // list hold three items, not five, or the wait would not end.
            TestBackend.waitUntil(() -> photos.getAdapter().getItemCount() == pick.length);
            TestBackend.waitUntil(() -> uploaded(feedback).size() == pick.length);
        }
        RecyclerView photos = (RecyclerView) AppDriver.view(feedback, R.id.recycle_view_photo);
        // Deleting the photo at position 1 drops shelf4, leaving shelf3 and shelf5 to be sent.
        photos.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_delete_photo).performClick();
        AppDriver.type(feedback, R.id.et_feedback_content, "The milk shelf price was wrong today.");
        AppDriver.click(feedback, R.id.btn_submit);
        AppDriver.assertToast("Submitted successfully");
        assertTrue(feedback.isFinishing());

        // Exactly one feedback request is recorded, with the chosen type, the user id and a
        // comma-separated list of uploaded URLs.
        List<JsonObject> sent = server.records("feedback");
        assertEquals(1, sent.size());
        assertEquals("Product optimization", sent.get(0).get("feedbackType").getAsString());
        assertEquals("1001", sent.get(0).get("userId").getAsString());
        // Strips the base upload URL and the numeric prefix of each upload name, so a URL ending
        // in upload/3-shelf5.png becomes shelf5.png; sorting removes any dependence on order.
        String[] urls = sent.get(0).get("feedbackUrl").getAsString().replace(server.baseUrl() + "upload/", "").replaceAll("\\d+-", "").split(",");
        java.util.Arrays.sort(urls);
        assertEquals("[shelf3.png, shelf5.png]", java.util.Arrays.toString(urls));
    }

    /**
     * Reads the screen's private addressUploadList field by reflection; a reflection failure
     * becomes an AssertionError, so no checked exception reaches the callers.
     */
    @SuppressWarnings("unchecked")
    private static List<String> uploaded(MainMineSetFeedback feedback) {
        try {
            java.lang.reflect.Field f = MainMineSetFeedback.class.getDeclaredField("addressUploadList");
            f.setAccessible(true);
            return (List<String>) f.get(feedback);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    // J26
    @Test
    public void remindersAreReadAndToggled() throws Exception {
        Activity main = mineTab("alice@example.com", "Passw0rd1");
        // Notifications are marked enabled so the switches act directly and the user is not sent
        // to the system settings.
        shadowOf((android.app.NotificationManager) main.getSystemService(android.content.Context.NOTIFICATION_SERVICE))
                .setNotificationsEnabled(true);
        MainMineSetRemind remind = open(main, R.id.rl_mine_remind_set, MainMineSetRemind.class);
        // settle lets the saved flags load, and both switches start off.
        settle();
        com.rey.material.widget.Switch news = (com.rey.material.widget.Switch) AppDriver.view(remind, R.id.switch_news_notification);
        com.rey.material.widget.Switch column = (com.rey.material.widget.Switch) AppDriver.view(remind, R.id.switch_column_notification);
        assertFalse(news.isChecked());
        assertFalse(column.isChecked());
        // Toggling news on sends one update to the backend.
        news.toggle();
        settle();

        MainMineSetRemind again = open(main, R.id.rl_mine_remind_set, MainMineSetRemind.class);
        com.rey.material.widget.Switch news2 = (com.rey.material.widget.Switch) AppDriver.view(again, R.id.switch_news_notification);
        // A new screen shows news on, loaded from the backend, while column stays off.
        TestBackend.waitUntil(news2::isChecked);
        assertFalse(((com.rey.material.widget.Switch) AppDriver.view(again, R.id.switch_column_notification)).isChecked());
        settle();
        // showing the loaded flags sends nothing: only the user's toggle reached the server
        assertEquals(1, server.records("reminders").size());

        // with the app's notifications blocked by the system, switching on asks to open the settings instead
        shadowOf((android.app.NotificationManager) again.getSystemService(android.content.Context.NOTIFICATION_SERVICE))
                .setNotificationsEnabled(false);
        com.rey.material.widget.Switch column2 = (com.rey.material.widget.Switch) AppDriver.view(again, R.id.switch_column_notification);
        column2.toggle();
        // With notifications blocked, the column switch goes back to off, and a dialog's "To set
        // up" starts the app-notification settings action.
        TestBackend.waitUntil(() -> true);
        assertFalse(column2.isChecked());
        AppDriver.findText(again, "To set up").performClick();
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", shadowOf(again).getNextStartedActivity().getAction());
    }

    // J27
    @Test
    public void aboutChecksTheVersionAndOpensAnAgreement() throws Exception {
        // Restarts the backend with its first version entry set to 2.0.0, newer than the 1.9.0 set
        // below, so the about screen reports a new version.
        StartJobsTest.restartBackendWith(seed -> seed.getAsJsonArray("versions").get(0).getAsJsonObject().addProperty("versionCode", "2.0.0"));
        Activity main = mineTab("bob@example.com", "Secret123");
        MainMineSet settings = open(main, R.id.rl_mine_set_up, MainMineSet.class);
        android.content.pm.PackageInfo self = shadowOf(main.getPackageManager()).getInternalMutablePackageInfo(main.getPackageName());
        String installed = self.versionName;
        // versionName is changed in place so that the about screen shows V1.9.0; finally restores
        // it.
        self.versionName = "1.9.0";
        AboutActivity about;
        try {
            about = open(settings, R.id.rl_about_us, AboutActivity.class);
            assertEquals("V1.9.0", ((TextView) AppDriver.view(about, R.id.tv_about_version)).getText().toString());
            TextView reminder = (TextView) AppDriver.view(about, R.id.tv_version_reminder_dot);
            TestBackend.waitUntil(() -> "New version available".equals(reminder.getText().toString()));
        } finally {
            // the package info outlives the test in this sandbox
            self.versionName = installed;
        }
        // The service-agreement dot starts visible and becomes INVISIBLE, not GONE, after the
        // agreement page is opened and the screen is returned to, while the privacy dot stays
        // visible.
        View serviceDot = AppDriver.view(about, R.id.tv_service_agreement_dot);
        TestBackend.waitUntil(() -> serviceDot.getVisibility() == View.VISIBLE);

        WebViewAc page = open(about, R.id.rl_service_agreement, WebViewAc.class);
        assertEquals("Service Agreement", ((TextView) AppDriver.view(page, R.id.common_toolbar_title_tv)).getText().toString());
        settle();
        backTo(about);
        TestBackend.waitUntil(() -> serviceDot.getVisibility() == View.INVISIBLE);
        assertEquals(View.VISIBLE, AppDriver.view(about, R.id.tv_privacy_policy_dot).getVisibility());
        // each agreement shows its own agreed time: the privacy policy's is still empty
        assertFalse(((TextView) AppDriver.view(about, R.id.tv_service_agreement_time)).getText().toString().isEmpty());
        assertEquals("", ((TextView) AppDriver.view(about, R.id.tv_privacy_policy_time)).getText().toString());

        AppDriver.click(about, R.id.rl_check_new_version);
        Intent store = shadowOf(about).getNextStartedActivity();
        assertEquals("com.android.vending", store.getPackage());
        assertTrue(store.getData().toString().startsWith("market://details?id="));
    }

    // J28
    @Test
    public void followedLabelsAreListedOpenedAndUnfollowed() throws Exception {
        Activity main = mineTab("alice@example.com", "Passw0rd1");
        PrefectureAc tags = open(main, R.id.rl_mine_tags_subscription, PrefectureAc.class);
        Fragment tagTab = fragment(tags, TagFragment.class);
        // Counts attached rows after layout: each tab holds one followed item.
        TestBackend.waitUntil(() -> list(tagTab).getChildCount() == 1);
        assertEquals("Organic", rowName(list(tagTab), 0));
        // Switches to the brand tab to check its list, then goes back to the label tab.
        androidx.viewpager.widget.ViewPager pager = (androidx.viewpager.widget.ViewPager) AppDriver.view(tags, R.id.viewpager);
        pager.setCurrentItem(1);
        Fragment brandTab = fragment(tags, BrandFragment.class);
        TestBackend.waitUntil(() -> list(brandTab).getChildCount() == 1);
        assertEquals("GreenLeaf", rowName(list(brandTab), 0));
        pager.setCurrentItem(0);

        // Outside edit mode, tapping a row opens the label detail with the name in the Label_name
        // extra.
        list(tagTab).getChildAt(0).performClick();
        Intent detail = shadowOf(tags).getNextStartedActivity();
        assertEquals(LabelDetailAc.class.getName(), detail.getComponent().getClassName());
        assertEquals("Organic", detail.getStringExtra("Label_name"));

        // Edit mode shows the row checkboxes; a tap now selects the row instead of opening it, and
        // delete unfollows the selection.
        AppDriver.click(tags, R.id.tv_edit);
        assertEquals(View.VISIBLE, list(tagTab).getChildAt(0).findViewById(R.id.cb_check_label).getVisibility());
        list(tagTab).getChildAt(0).performClick();
        tagTab.getView().findViewById(R.id.rl_delete).performClick();
        // After deletion the adapter still has one item, but its row has no label name view, so
        // the remaining item is not a label row.
        TestBackend.waitUntil(() -> list(tagTab).getAdapter().getItemCount() == 1
                && list(tagTab).getChildAt(0).findViewById(R.id.tv_label_name) == null);
        // The tap in edit mode started no detail screen.
        assertEquals(null, shadowOf(tags).getNextStartedActivity());
        // the brand list keeps its follow
        AppDriver.click(tags, R.id.tv_edit);
        pager.setCurrentItem(1);
        TestBackend.waitUntil(() -> list(brandTab).getChildCount() == 1 && "GreenLeaf".equals(rowName(list(brandTab), 0)));
    }
}
