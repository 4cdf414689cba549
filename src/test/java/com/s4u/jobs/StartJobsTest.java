/*
 * Tests app start and the main shell under Robolectric: the terms popup, splash and its ad, intro
 * pages, interest channels, bottom tabs, back-to-exit, tab release on destroy, the version dot and
 * push notifications. Each test starts a TestBackend. Some restart it with restartBackendWith on
 * an edited copy of its seed, with the s4u.backend.dir property set only around that start.
 * Launches go through StartTest.launch and are chained with AppDriver.nextOf. Preferences such as
 * privacy_agreement, guide_page and channel_status are read to check what a screen stored, or
 * written to steer which screen follows. exitStatus turns a System.exit call into a returned
 * status so that quitting can be asserted.
 */
package com.s4u.jobs;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.s4u.AppDriver;
import com.s4u.R;
import com.s4u.StartTest;
import com.s4u.TestBackend;
import com.s4u.app.UIHelper;
import com.s4u.base.utils.PreferencesUtil;
import com.s4u.database.databean.welcome.RPAdvertisingPage;
import com.s4u.ui.activity.GuideActivity;
import com.s4u.ui.activity.GuidePagesAc;
import com.s4u.ui.activity.HomeChannelAc;
import com.s4u.ui.activity.LogOrRegisterActivity;
import com.s4u.ui.activity.MainActivity;
import com.s4u.ui.activity.MainCommodityInfo;
import com.s4u.ui.activity.MessageDetailAc;
import com.s4u.ui.activity.message.SubscriptionMessageDetailAc;
import com.s4u.ui.activity.push.MyFirebaseMessagingService;
import com.s4u.ui.fragment.CartFragment;
import com.s4u.ui.fragment.HomeClassificationFragment;
import com.s4u.ui.fragment.HomeFragment;
import com.s4u.ui.fragment.MMineFragment;
import com.s4u.ui.fragment.WishAndShoppingCartFragment;
import com.s4u.widget.dialog.PermissionDialog;
import com.youth.banner.Banner;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Start and shell: terms, splash, ad, intro pages, interest channels, the main shell, push messages (J01-J07). */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    /**
     * The application context is shared by all tests here for preferences, the package manager and
     * the notification service.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestBackend.start();
    }

    @After
    public void tearDown() {
        TestBackend.stop();
    }

    @Test
    public void j01TermsAcceptGoesOnRefuseQuits() throws Exception {
        Activity first = StartTest.launch();
        // Refusing quits with status 0 and stores nothing, so privacy_agreement reads back as its
        // default 0.
        assertEquals(0, exitStatus(() -> AppDriver.click(first, R.id.tv_no_agree)));
        assertEquals(0, PreferencesUtil.getIntPreferences(app, "privacy_agreement", 0));

        Activity second = StartTest.launch();
        // Accepting stores 2020 under privacy_agreement and moves on to GuideActivity. The third
        // launch shows that this value skips the popup.
        AppDriver.click(second, R.id.tv_agree);
        assertEquals(2020, PreferencesUtil.getIntPreferences(app, "privacy_agreement", 0));
        AppDriver.nextOf(second, GuideActivity.class);

        // Accepted once: the next start shows no popup and goes on by itself.
        Activity third = StartTest.launch();
        AppDriver.nextOf(third, GuideActivity.class);
        assertNull(third.getWindow().getDecorView().findViewById(R.id.tv_agree));
    }

    @Test
    public void j02SplashStoresLabelPrioritiesAndOpensTheAd() throws Exception {
        Activity welcome = StartTest.launch();
        AppDriver.click(welcome, R.id.tv_agree);
        GuideActivity guide = AppDriver.nextOf(welcome, GuideActivity.class);
        TestBackend.settle();                                          // the priorities come in their own request
        // The three label priorities are stored as 3, 2 and 1 under MainTag, BrandTag and
        // SpecialTag.
        assertEquals("3/2/1", PreferencesUtil.getStringPreferences(app, "MainTag") + "/"
                + PreferencesUtil.getStringPreferences(app, "BrandTag") + "/" + PreferencesUtil.getStringPreferences(app, "SpecialTag"));
        // The welcome screen hands the fetched ad to GuideActivity as the Serializable extra
        // "Guide", then finishes. The photo path ends with the backend's /img/orange.png.
        RPAdvertisingPage ad = (RPAdvertisingPage) guide.getIntent().getSerializableExtra("Guide");
        assertEquals("Welcome offer", ad.getPictureDescription());
        assertTrue(ad.getAdvertisingPhotoPath(), ad.getAdvertisingPhotoPath().endsWith("/img/orange.png"));
        assertTrue(welcome.isFinishing());
    }

    /** With no splash ad the app goes on as when there is none to fetch: intro pages first, later the main screen. */
    @Test
    public void noSplashAdLeadsToIntroPagesOrMain() throws Exception {
        // An empty ads list is written into the seed. With guide_page unset the app goes to
        // GuidePagesAc. With guide_page at 222, the value that finishing the intro pages stores
        // (see j04), it goes to MainActivity.
        restartBackendWith(seed -> seed.add("ads", new JsonArray()));
        Activity welcome = StartTest.launch();
        AppDriver.click(welcome, R.id.tv_agree);
        AppDriver.nextOf(welcome, GuidePagesAc.class);

        PreferencesUtil.setPreferences(app, "guide_page", 222);
        Activity again = StartTest.launch();
        AppDriver.nextOf(again, MainActivity.class);
    }

    @Test
    public void j03AdCountsDownToIntroPagesSkipGoesToMain() throws Exception {
        Activity welcome = StartTest.launch();
        AppDriver.click(welcome, R.id.tv_agree);
        GuideActivity guide = AppDriver.nextOf(welcome, GuideActivity.class);
        ImageView image = (ImageView) AppDriver.view(guide, R.id.app_guide_bg);
        TextView skip = (TextView) AppDriver.view(guide, R.id.app_guide_show);
        // The skip label shows "skip" plus the seconds left. The test waits for the image and the
        // countdown, then expects skip0 and a hidden label once the intro pages open.
        TestBackend.waitUntil(() -> image.getDrawable() != null);
        TestBackend.waitUntil(() -> skip.getText().toString().matches("skip[0-2]"));
        AppDriver.nextOf(guide, GuidePagesAc.class);
        assertEquals("skip0", skip.getText().toString());
        assertEquals(View.GONE, skip.getVisibility());

        // Intro pages seen: skipping the ad leads to the main screen.
        PreferencesUtil.setPreferences(app, "guide_page", 222);
        // A new launch after the intro pages have been seen: tapping the skip label leads to
        // MainActivity instead of GuidePagesAc.
        GuideActivity next = AppDriver.nextOf(StartTest.launch(), GuideActivity.class);
        AppDriver.click(next, R.id.app_guide_show);
        AppDriver.nextOf(next, MainActivity.class);
    }

    @Test
    public void j04IntroPagesSwipeToStartThenInterestsOrMain() throws Exception {
        GuidePagesAc pages = toIntroPages();
        List<String> titles = new ArrayList<>();
        swipeToStart(pages, titles).performClick();
        // Exactly three pages are seen, and the start button is on the third.
        assertEquals(Arrays.asList("FIND GOOD DISCOUNTS", "ADD TO WISH LIST", "TARGET NEARBY SHOP"), titles);
        assertEquals(222, PreferencesUtil.getIntPreferences(app, "guide_page", 0));
        assertTrue(pages.isFinishing());
        HomeChannelAc channels = AppDriver.nextOf(pages, HomeChannelAc.class);

        // Skipping the interests records it and opens the main screen.
        AppDriver.click(channels, R.id.app_content_topright);
        assertEquals(1, PreferencesUtil.getIntPreferences(app, "channel_status", 0));
        assertEquals(2, PreferencesUtil.getIntPreferences(app, "channel_interest", 0));
        AppDriver.nextOf(channels, MainActivity.class);

        // With the interests settled, "start" goes straight to the main screen.
        PreferencesUtil.setPreferences(app, "guide_page", 0);
        GuidePagesAc again = toIntroPages();
        swipeToStart(again, new ArrayList<>()).performClick();
        AppDriver.nextOf(again, MainActivity.class);
    }

    @Test
    public void j05InterestChannelsJoin() throws Exception {
        GuidePagesAc pages = toIntroPages();
        swipeToStart(pages, new ArrayList<>()).performClick();
        HomeChannelAc channels = AppDriver.nextOf(pages, HomeChannelAc.class);
        RecyclerView list = (RecyclerView) AppDriver.view(channels, R.id.recycler_view);
        // The wait needs four laid-out children as well as four adapter items, so that the
        // getChildAt indices below exist.
        TestBackend.waitUntil(() -> list.getAdapter().getItemCount() == 4 && list.getChildCount() == 4);
        assertEquals("Groceries", ((TextView) list.getChildAt(0).findViewById(R.id.tv_item_classification_channel)).getText().toString());

        AppDriver.click(channels, R.id.tv_home_channel_join);
        AppDriver.assertToast("Choose any interest to start");

        // Taps toggle a channel: channel 0 ends selected, channel 2 is tapped twice and ends
        // unselected, and channel 3 ends selected. The mask view shows only on selected channels.
        list.getChildAt(0).performClick();
        list.getChildAt(2).performClick();
        list.getChildAt(2).performClick();
        list.getChildAt(3).performClick();
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.iv_interest_page_mask).getVisibility());
        assertEquals(View.GONE, list.getChildAt(2).findViewById(R.id.iv_interest_page_mask).getVisibility());
        AppDriver.click(channels, R.id.tv_home_channel_join);
        AppDriver.nextOf(channels, MainActivity.class);
        assertEquals(1, PreferencesUtil.getIntPreferences(app, "channel_status", 0));
        assertEquals(1, PreferencesUtil.getIntPreferences(app, "channel_interest", 0));
    }

    @Test
    public void j06MainShellTabsDotsAndBack() throws Exception {
        FragmentActivity main = (FragmentActivity) AppDriver.startToMain();
        BottomNavigationView bar = (BottomNavigationView) AppDriver.view(main, R.id.bottom_navigation);
        // Badge indices count from 0. The badge on item 4 must show, while item 3's stays gone.
        TestBackend.waitUntil(() -> dot(bar, 4).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, dot(bar, 3).getVisibility());
        assertTrue(shown(main, HomeFragment.class));

        bar.setSelectedItemId(R.id.action_classification);
        TestBackend.waitUntil(() -> shown(main, HomeClassificationFragment.class));
        assertFalse(shown(main, HomeFragment.class));
        bar.setSelectedItemId(R.id.action_shopping_cart);
        TestBackend.waitUntil(() -> shown(main, WishAndShoppingCartFragment.class));
        // The shell's own floating button (the wish page has one of its own)
        ViewGroup shell = (ViewGroup) bar.getParent();
        for (int i = 0; i < shell.getChildCount(); i++) {
            if (shell.getChildAt(i).getId() == R.id.floating_action_button) {
                shell.getChildAt(i).performClick();
            }
        }
        TestBackend.waitUntil(() -> shown(main, CartFragment.class));
        // The shell's floating button shows CartFragment and checks the third menu item, index 2.
        assertTrue(bar.getMenu().getItem(2).isChecked());
        bar.setSelectedItemId(R.id.action_mine);
        AppDriver.nextOf(main, LogOrRegisterActivity.class);

        // The first back press only shows the toast. The second one must call System.exit with
        // status 0.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AppDriver.assertToast("Click again to exit");
        assertEquals(0, exitStatus(() -> main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))));
    }

    /** Re-tapping Home on a scrolled list goes back to its top; logged in, "mine" opens without the login screen; the wish dot shows a change made elsewhere. */
    @Test
    public void homeToTopMineLoggedInAndWishDot() throws Exception {
        // Location permissions and a network fix are set before the main screen starts. The test
        // then waits for a showing PermissionDialog, keeping the last one found, and confirms it.
        shadowOf((Application) app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FragmentActivity main = (FragmentActivity) AppDriver.startToMain();
        LocationManager lm = (LocationManager) main.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(-33.87);
        fix.setLongitude(151.21);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
        Dialog[] permissions = new Dialog[1];
        TestBackend.waitUntil(() -> {
            ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof PermissionDialog && d.isShowing()).forEach(d -> permissions[0] = d);
            return permissions[0] != null;
        });
        permissions[0].findViewById(R.id.tv_positive).performClick();
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName());
        RecyclerView list = home.getView().findViewById(R.id.eye_recyclerView);
        // More than three items let a 20000 px scroll move the first visible position past 0.
        // Reselecting Home must bring it back to 0.
        TestBackend.waitUntil(() -> list.getAdapter().getItemCount() > 3);
        BottomNavigationView bar = (BottomNavigationView) AppDriver.view(main, R.id.bottom_navigation);
        list.scrollBy(0, 20000);
        TestBackend.waitUntil(() -> first(list) > 0);
        bar.setSelectedItemId(R.id.action_home);
        TestBackend.waitUntil(() -> first(list) == 0);

        // Alice adds a wish on another device; on this one she logs in.
        post("goods", "04038001", "{\"userId\":\"1001\",\"productId\":\"104\"}");
        FragmentActivity loggedIn = (FragmentActivity) AppDriver.login(main, "alice@example.com", "Passw0rd1");
        BottomNavigationView bar2 = (BottomNavigationView) AppDriver.view(loggedIn, R.id.bottom_navigation);
        TestBackend.waitUntil(() -> dot(bar2, 3).getVisibility() == View.VISIBLE);
        // Activities already started are drained from the application's queue, so the final
        // assertNull only sees what tapping mine starts.
        while (shadowOf((Application) app).getNextStartedActivity() != null) {
            // earlier screens
        }
        bar2.setSelectedItemId(R.id.action_mine);
        TestBackend.waitUntil(() -> shown(loggedIn, MMineFragment.class));
        assertNull(shadowOf((Application) app).getNextStartedActivity());
    }

    /** Leaving the main screen for good releases its tabs: none stays subscribed to events or kept in a static field. */
    @Test
    public void destroyedMainScreenReleasesItsTabs() throws Exception {
        FragmentActivity main = (FragmentActivity) AppDriver.startLoggedIn();
        BottomNavigationView bar = (BottomNavigationView) AppDriver.view(main, R.id.bottom_navigation);
        bar.setSelectedItemId(R.id.action_shopping_cart);
        TestBackend.waitUntil(() -> shown(main, WishAndShoppingCartFragment.class));
        bar.setSelectedItemId(R.id.action_mine);
        TestBackend.waitUntil(() -> shown(main, MMineFragment.class));
        // The loop bound grows as children are appended, so this collects every nested child
        // fragment too, breadth first.
        List<Fragment> tabs = new ArrayList<>(main.getSupportFragmentManager().getFragments());
        for (int i = 0; i < tabs.size(); i++) {
            tabs.addAll(tabs.get(i).getChildFragmentManager().getFragments());
        }
        // Activity.performDestroy is called by reflection to run the destroy path. Then no
        // collected fragment may stay registered on the default EventBus, and both static fragment
        // fields must be null.
        ReflectionHelpers.callInstanceMethod(Activity.class, main, "performDestroy");
        for (Fragment tab : tabs) {
            assertFalse(tab.getClass().getName(), EventBus.getDefault().isRegistered(tab));
        }
        assertNull(ReflectionHelpers.getStaticField(MMineFragment.class, "mMineFragment"));
        assertNull(ReflectionHelpers.getStaticField(WishAndShoppingCartFragment.class, "shoppingCartFragment"));
    }

    /** One request straight to the stand-in, as another client of the same backend sends it. */
    private static void post(String service, String traCode, String data) throws Exception {
        // The URL comes from the s4u.server system property. The data string is spliced into the
        // envelope unescaped, so it must already be valid JSON, and it goes out with an empty
        // sign.
        HttpURLConnection c = (HttpURLConnection) new URL(
                System.getProperty("s4u.server") + "/api/v1/" + service).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
        c.getOutputStream().write(("{\"traCode\":\"" + traCode + "\",\"data\":" + data + ",\"sign\":\"\"}").getBytes("UTF-8"));
        String answer = new String(c.getInputStream().readAllBytes(), "UTF-8");
        // The answer is read in full, and the call passes only if it contains reCode 0000.
        assertTrue(answer, answer.contains("\"reCode\":\"0000\""));
    }

    private static int first(RecyclerView list) {
        // Returns the adapter position of the first visible item, or -1 when none is visible, so
        // first(list) > 0 means scrolled past the top.
        return ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition();
    }

    /** The version dot compares versions part by part: 1.2.10 is older than 1.3.0, and 1.3.0 newer than 1.2.10. */
    @Test
    public void versionDotComparesPartByPart() throws Exception {
        // The installed versionName is saved first and restored in the finally block, even if
        // versionDot fails.
        String installed = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        try {
            versionDot();
        } finally {
            // the package info outlives the test in this sandbox
            installedVersion(installed);
        }
    }

    private void versionDot() throws Exception {
        // With the server at 1.3.0 and 1.2.10 installed, parts compare 1 = 1 then 2 < 3, so the
        // server is newer and the dot on item 4 must show.
        restartBackendWith(seed -> seed.getAsJsonArray("versions").get(0).getAsJsonObject().addProperty("versionCode", "1.3.0"));
        installedVersion("1.2.10");
        Activity main = AppDriver.startToMain();
        BottomNavigationView bar = (BottomNavigationView) AppDriver.view(main, R.id.bottom_navigation);
        TestBackend.waitUntil(() -> dot(bar, 4).getVisibility() == View.VISIBLE);

        // Reversed, with the server at 1.2.10 and 1.3.0 installed, 3 > 2 makes the installed
        // version newer. The reminder preference is reset to 0, must become 333 after the check,
        // and the dot stays gone.
        restartBackendWith(seed -> seed.getAsJsonArray("versions").get(0).getAsJsonObject().addProperty("versionCode", "1.2.10"));
        installedVersion("1.3.0");
        PreferencesUtil.setPreferences(app, "Version reminder dot", 0);
        GuideActivity guide = AppDriver.nextOf(StartTest.launch(), GuideActivity.class);
        AppDriver.click(guide, R.id.app_guide_show);
        Activity again = AppDriver.nextOf(guide, MainActivity.class);
        TestBackend.waitUntil(() -> PreferencesUtil.getIntPreferences(app, "Version reminder dot", 0) == 333);
        assertEquals(View.GONE, dot((BottomNavigationView) AppDriver.view(again, R.id.bottom_navigation), 4).getVisibility());
    }

    private void installedVersion(String name) {
        // Robolectric's mutable package info for this package is edited in place, so
        // getPackageInfo returns the new name.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = name;
    }

    private static View dot(BottomNavigationView bar, int item) {
        // The bar's first child holds one view per menu item. Its child at index item carries the
        // tv_bottom_count badge.
        return ((ViewGroup) ((ViewGroup) bar.getChildAt(0)).getChildAt(item)).findViewById(R.id.tv_bottom_count);
    }

    private static boolean shown(FragmentActivity activity, Class<? extends Fragment> cls) {
        // Tabs are found by a tag equal to their class name. A tab counts as shown only if it is
        // added and not hidden.
        Fragment f = activity.getSupportFragmentManager().findFragmentByTag(cls.getName());
        return f != null && f.isAdded() && !f.isHidden();
    }

    @Test
    public void j07PushNotificationOpensTheNoticeOrColumn() throws Exception {
        AppDriver.startToMain();
        // The service is built and created with Robolectric, and messages are delivered by calling
        // onMessageReceived directly.
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        service.onMessageReceived(push("Price drop", "Two items you may like are cheaper now.", "2", "3"));
        // The test reads notification id 0 after each message, so each message is expected to be
        // posted under that id.
        Notification n = shadowOf(nm).getNotification(0);
        assertEquals("Price drop", shadowOf(n).getContentTitle().toString());
        assertEquals("Two items you may like are cheaper now.", shadowOf(n).getContentText().toString());
        // AppDriver.open starts the intent saved in the notification's PendingIntent. Type 3 must
        // open MessageDetailAc, whose title then loads.
        Activity notice = AppDriver.open(shadowOf(n.contentIntent).getSavedIntent());
        assertTrue(notice instanceof MessageDetailAc);
        TextView title = (TextView) AppDriver.view(notice, R.id.tv_message_title);
        TestBackend.waitUntil(() -> "Price drop".contentEquals(title.getText()));

        // Type 4 opens SubscriptionMessageDetailAc, and its title must come from the column named
        // in the body.
        service.onMessageReceived(push("New column", "Beach kit checklist", "2", "4"));
        Activity column = AppDriver.open(shadowOf(shadowOf(nm).getNotification(0).contentIntent).getSavedIntent());
        assertTrue(column instanceof SubscriptionMessageDetailAc);
        TextView columnTitle = (TextView) AppDriver.view(column, R.id.tv_subscription_message_detail_title);
        TestBackend.waitUntil(() -> "Beach kit checklist".contentEquals(columnTitle.getText()));

        // Another kind of message is shown, but tapping it opens nothing.
        service.onMessageReceived(push("Hello", "Just saying hi", "", "1"));
        assertEquals("Hello", shadowOf(shadowOf(nm).getNotification(0)).getContentTitle().toString());
        assertNull(shadowOf(nm).getNotification(0).contentIntent);

        // A message with no data opens the commodity that its icon field names.
        Bundle plain = new Bundle();
        plain.putString("gcm.n.e", "1");
        plain.putString("gcm.n.title", "Back in stock");
        plain.putString("gcm.n.icon", "103");
        service.onMessageReceived(new RemoteMessage(plain));
        Activity commodity = AppDriver.open(shadowOf(shadowOf(nm).getNotification(0).contentIntent).getSavedIntent());
        assertTrue(commodity instanceof MainCommodityInfo);
        assertEquals("103", commodity.getIntent().getStringExtra(UIHelper.CommoityId));
    }

    /** A notification message with data, as the push service hands it to the app (its intent extras). */
    private static RemoteMessage push(String title, String body, String tag, String type) {
        // The bundle uses the keys of a received push: the gcm.n prefix for the notification
        // fields, gcm.n.e = "1" to mark it as carrying a notification, and a message id made
        // unique per call by nanoTime.
        Bundle extras = new Bundle();
        extras.putString("from", "1234567890");
        extras.putString("google.message_id", "0:" + System.nanoTime());
        extras.putString("gcm.n.e", "1");
        extras.putString("gcm.n.title", title);
        extras.putString("gcm.n.body", body);
        extras.putString("gcm.n.tag", tag);
        extras.putString("type", type);
        return new RemoteMessage(extras);
    }

    private static GuidePagesAc toIntroPages() throws Exception {
        Activity welcome = StartTest.launch();
        // The terms are accepted only if the popup is there, so this works both on a first launch
        // and after acceptance. The ad is then skipped.
        if (welcome.getWindow().getDecorView().findViewById(R.id.tv_agree) != null) {
            AppDriver.click(welcome, R.id.tv_agree);
        }
        GuideActivity guide = AppDriver.nextOf(welcome, GuideActivity.class);
        AppDriver.click(guide, R.id.app_guide_show);
        return AppDriver.nextOf(guide, GuidePagesAc.class);
    }

    /** Swipes the intro pages one by one until the one with "start", noting each page's title; returns "start". */
    private static View swipeToStart(Activity pages, List<String> titles) {
        Banner banner = (Banner) AppDriver.view(pages, R.id.banner);
        // ViewPager2 keeps its pages in an inner RecyclerView, its child 0. The current page's
        // holder is found by the banner's current item.
        RecyclerView pager = (RecyclerView) banner.getViewPager2().getChildAt(0);
        // At most three pages are tried. setCurrentItem without smooth scroll jumps straight to
        // the next page. If no page shows start, an AssertionError lists the titles seen.
        for (int i = 0; i < 3; i++) {
            View[] page = new View[1];
            TestBackend.waitUntil(() -> {
                RecyclerView.ViewHolder h = pager.findViewHolderForAdapterPosition(banner.getCurrentItem());
                page[0] = h == null ? null : h.itemView;
                return page[0] != null;
            });
            titles.add(((TextView) page[0].findViewById(R.id.tv_guide_title)).getText().toString());
            View start = page[0].findViewById(R.id.tv_go_start);
            if (start.getVisibility() == View.VISIBLE) {
                return start;
            }
            banner.setCurrentItem(banner.getCurrentItem() + 1, false);
        }
        throw new AssertionError("no start button on " + titles);
    }

    /** Restarts the stand-in on a copy of its seed changed by {@code change} (through its s4u.backend.dir setting). */
    static void restartBackendWith(Consumer<JsonObject> change) throws Exception {
        // The seed is read from stubs/backend under the working directory. The changed copy goes
        // to a temp directory, with img symlinked so image paths still resolve.
        Path dir = Paths.get("stubs/backend").toAbsolutePath();
        JsonObject seed = JsonParser.parseString(Files.readString(dir.resolve("seed.json"))).getAsJsonObject();
        change.accept(seed);
        Path copy = Files.createTempDirectory("s4u-seed");
        Files.writeString(copy.resolve("seed.json"), seed.toString());
        Files.createSymbolicLink(copy.resolve("img"), dir.resolve("img"));
        // The property is set only for this start and cleared afterwards, so later starts use the
        // default seed directory.
        System.setProperty("s4u.backend.dir", copy.toString());
        try {
            TestBackend.start();
        } finally {
            System.clearProperty("s4u.backend.dir");
        }
    }

    @SuppressWarnings("removal")
    private static int exitStatus(Runnable action) {
        // The temporary SecurityManager allows everything except exit. It records the exit code
        // and throws, which unwinds out of the action. If the action returns normally, fail
        // reports it. The previous manager is restored in the finally block.
        SecurityManager before = System.getSecurityManager();
        int[] status = {-1};
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int code) {
                status[0] = code;
                throw new SecurityException("exit " + code);
            }
        });
        try {
            action.run();
            fail("no exit");
        } catch (SecurityException expected) {
            // the app asked to quit
        } finally {
            System.setSecurityManager(before);
        }
        return status[0];
    }
}
