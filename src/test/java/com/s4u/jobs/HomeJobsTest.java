/*
 * Runs the home tab end to end under Robolectric: the location-driven feed, choosing a place from
 * a city list or a places search, per-row actions, notices and agreements, and the update popup.
 * The helpers put a position on the shadow LocationManager, accept the app's permission dialog,
 * and wait until HomeFragment's adapter data fills. Steps then read and act on that data. A
 * finished child screen's result is handed to its parent through returnTo. Each test starts
 * TestBackend and grants the four permissions in setUp, and stops the backend in tearDown.
 */
package com.s4u.jobs;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.s4u.AppDriver;
import com.s4u.R;
import com.s4u.TestBackend;
import com.s4u.base.utils.PreferencesUtil;
import com.s4u.database.databean.CommodityDetailEntity;
import com.s4u.database.light.PreferenceHelper;
import com.s4u.ui.activity.LogOrRegisterActivity;
import com.s4u.ui.activity.MainCommodityInfo;
import com.s4u.ui.activity.map.MainMapActivity;
import com.s4u.ui.activity.map.MapSearchActivity;
import com.s4u.ui.activity.message.SubscriptionAndMessageAc;
import com.s4u.ui.fragment.HomeFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab: feed, choosing a place, item actions and notices (J08-J11). */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    // Pyrmont (Sydney), away from the seeded device position at Town Hall
    static final double LAT = -33.8700, LNG = 151.1950;
    /**
     * The two location permissions come first; locationAloneGrantedStillLoadsTheFeed grants
     * indices 0 and 1 by that order.
     */
    static final String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Before
    public void setUp() {
        TestBackend.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
    }

    @After
    public void tearDown() {
        TestBackend.stop();
    }

    /** The device's network provider has a fix at (lat, lng), as the host's location service reports it. */
    static Location fix(Activity activity, double lat, double lng) {
        LocationManager lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        Location l = new Location(LocationManager.NETWORK_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        // Accuracy, wall time and elapsed realtime are all set, so the location reads as a recent,
        // precise reading.
        l.setAccuracy(20);
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        // Enabling the network provider and setting its last known location lets the app read the
        // position at once. The Location is returned so callers can also deliver it as a live
        // update.
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, l);
        return l;
    }

    static HomeFragment home(Activity main) {
        // The home fragment is found by its class name used as the fragment tag.
        return (HomeFragment) ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName());
    }

    static RecyclerView list(Activity main) {
        return home(main).getView().findViewById(R.id.eye_recyclerView);
    }

    @SuppressWarnings("unchecked")
    static List<CommodityDetailEntity> feed(Activity main) {
        // Read anew on each call, so it follows the adapter the home list holds at that moment.
        return ((BaseQuickAdapter<CommodityDetailEntity, ?>) list(main).getAdapter()).getData();
    }

    static String city(Activity main) {
        // The toolbar's left text shows the city, or stays empty when no place is known.
        return ((TextView) home(main).getView().findViewById(R.id.common_toolbar_left)).getText().toString();
    }

    /** Pull to refresh: the pull gesture shows the spinner and calls the layout's refresh listener. */
    static void pull(View layout) {
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) layout;
        try {
            // SwipeRefreshLayout keeps its refresh listener in the private mListener field, so
            // reflection reaches it to call onRefresh as a real pull would.
            java.lang.reflect.Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
            f.setAccessible(true);
            swipe.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) f.get(swipe)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // Waits until the app turns the spinner off, which marks the refresh as done.
        TestBackend.waitUntil(() -> !swipe.isRefreshing());
    }

    /** Taps a child view (or the whole row for 0) of a list row. */
    static void clickRow(RecyclerView rv, int position, int childId) {
        // The row is scrolled into view first, because only laid-out rows have a holder.
        rv.scrollToPosition(position);
        TestBackend.waitUntil(() -> rv.findViewHolderForAdapterPosition(position) != null);
        View row = rv.findViewHolderForAdapterPosition(position).itemView;
        (childId == 0 ? row : row.findViewById(childId)).performClick();
        TestBackend.waitUntil(() -> true);
    }

    /** The child screen has finished: its result goes back to the screen that asked for it. */
    static void returnTo(Activity parent, Activity child) {
        // The child must have called finish; its result code and data are then passed to the
        // parent with the child's starting intent.
        TestBackend.waitUntil(child::isFinishing);
        ShadowActivity c = shadowOf(child);
        shadowOf(parent).receiveResult(child.getIntent(), c.getResultCode(), c.getResultIntent());
        TestBackend.waitUntil(() -> true);
    }

    /**
     * Depth-first search of the view tree: returns the first RecyclerView met in child order, or
     * null when there is none.
     */
    private static RecyclerView firstList(View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = firstList(((android.view.ViewGroup) v).getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }

    /**
     * Keeps the last PermissionDialog that is still showing among all dialogs shown, or returns
     * null, which the callers poll on.
     */
    static Dialog permissionDialog() {
        Dialog found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof com.s4u.widget.dialog.PermissionDialog && d.isShowing()) found = d;
        }
        return found;
    }

    /** First run on a device with a fix: the permission explanation is accepted and the home list fills. */
    static Activity guestWithFeed() throws Exception {
        return withFeed(AppDriver.startToMain());
    }

    static Activity withFeed(Activity main) {
        // The position must be in place before the permission dialog is accepted, so the first
        // locate finds it.
        fix(main, LAT, LNG);
        TestBackend.waitUntil(() -> permissionDialog() != null);
        permissionDialog().findViewById(R.id.tv_positive).performClick();
        TestBackend.waitUntil(() -> !feed(main).isEmpty());
        return main;
    }

    /** Logged in after a first run; the new main screen locates at once and fills its list. */
    static Activity loggedInWithFeed(String email, String password) throws Exception {
        Activity main = AppDriver.login(guestWithFeed(), email, password);
        LocationManager lm = (LocationManager) main.getSystemService(Context.LOCATION_SERVICE);
        // If the new main screen after login has no last known location, one is set and also
        // delivered as a live update so it locates.
        if (lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER) == null) {
            shadowOf(lm).simulateLocation(fix(main, LAT, LNG));
        }
        TestBackend.waitUntil(() -> !feed(main).isEmpty());
        return main;
    }

    @Test
    public void homeFeedFollowsTheDeviceLocation() throws Exception {
        Activity main = guestWithFeed();
        assertEquals("Sydney", city(main));
        // The latitude is stored as text: String.valueOf(-33.87) gives "-33.87".
        assertEquals(String.valueOf(LAT), PreferenceHelper.readString(main, "IgnoranceData", "StoreSiteY"));
        // the fast feed, nearest store first: Urban Pantry Pyrmont sells the almond butter; the
        // rice crackers of Melbourne, 700 km away, are not in it
        assertEquals(103, feed(main).get(0).getCommodityId());
        assertEquals(6, feed(main).size());
        // pull to refresh: the regular feed for a guest (no user id); its tag-heat order is drawn at
        // random, so a few refreshes go through the heat lookups
        List<Throwable> crashes = new ArrayList<>();
        // The thread's handler is swapped so uncaught exceptions during the refreshes are
        // collected, not lost; finally puts the original back.
        Thread.UncaughtExceptionHandler host = Thread.currentThread().getUncaughtExceptionHandler();
        Thread.currentThread().setUncaughtExceptionHandler((t, e) -> crashes.add(e));
        try {
            // Eight refreshes give the randomly drawn order several chances to go through the heat
            // lookups.
            for (int i = 0; i < 8; i++) {
                pull(AppDriver.view(main, R.id.normal_view));
                assertEquals(6, feed(main).size());
                // within the range sent (0-10 km)
                for (CommodityDetailEntity c : feed(main)) assertTrue(Double.parseDouble(c.getStoreDistance()) <= 10_000);
            }
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(host);
        }
        // An empty collection prints as "[]", so any crash shows in the failure message.
        assertEquals("[]", crashes.toString());
    }

    // a later fix reloads the list from its first page; offline, with the server out of reach, the
    // place already looked up comes from the cache
    @Test
    public void laterFixesReloadTheFeedAndOfflineThePlaceComesFromTheCache() throws Exception {
        Activity main = guestWithFeed();
        LocationManager lm = (LocationManager) main.getSystemService(Context.LOCATION_SERVICE);
        // Moves the position 0.01 degrees north, from -33.87 to -33.86, to deliver a new reading.
        shadowOf(lm).simulateLocation(fix(main, LAT + 0.01, LNG));
        TestBackend.settle();
        List<Integer> ids = new ArrayList<>();
        for (CommodityDetailEntity c : feed(main)) ids.add(c.getCommodityId());
        // No commodity id appears twice, as it would if the reload appended to the old pages
        // instead of starting over.
        assertEquals(ids.size(), new HashSet<>(ids).size());
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network and a stopped backend make the place lookup unreachable.
        shadowOf(cm).setActiveNetworkInfo(null);
        TestBackend.stop();
        // Runs six seconds of the main looper so pending timers on it fire before the next
        // reading.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        shadowOf(lm).simulateLocation(fix(main, LAT, LNG));
        TestBackend.settle();
        // The city is still Sydney, taken from the earlier lookup.
        assertEquals("Sydney", city(main));
    }

    @Test
    public void choosingAPlaceReloadsTheFeedForIt() throws Exception {
        Activity main = guestWithFeed();
        // manual positioning: a city from the list
        AppDriver.click(main, R.id.ll_location);
        MainMapActivity map = AppDriver.nextOf(main, MainMapActivity.class);
        // Row 10 of the city list is Hobart, as the wait below shows.
        clickRow(map.findViewById(R.id.rv_map_places), 10, 0);
        returnTo(main, map);
        TestBackend.waitUntil(() -> "Hobart".equals(city(main)));
        assertEquals("-42.8821", PreferenceHelper.readString(main, "IgnoranceData", "StoreSiteY"));

        // map search from there: a hot city, looked up through places search
        AppDriver.click(main, R.id.ll_location);
        MainMapActivity map2 = AppDriver.nextOf(main, MainMapActivity.class);
        AppDriver.click(map2, R.id.tv_map_search);
        MapSearchActivity search = AppDriver.nextOf(map2, MapSearchActivity.class);
        // Row 3 of the hot-city list is tapped on its title, which opens the places autocomplete
        // screen.
        clickRow(search.findViewById(R.id.app_map_search_history_address_recyclerView), 3, R.id.map_place_item_title);
        AutocompleteActivity places = AppDriver.nextOf(search, AutocompleteActivity.class);
        ListView results = places.findViewById(android.R.id.list);
        TestBackend.waitUntil(() -> results.getCount() > 0);
        results.performItemClick(null, 0, 0);
        // Results unwind from the innermost screen out: places to search, search to map, map to
        // main.
        returnTo(search, places);
        returnTo(map2, search);
        returnTo(main, map2);
        TestBackend.waitUntil(() -> "Perth".equals(city(main)));
        // The picked place is recorded in the search history.
        assertEquals("[Perth]", MapSearchActivity.getSearchHistory().toString());
    }

    @Test
    public void upArrowOnMapSearchPicksNothing() throws Exception {
        Activity main = AppDriver.startToMain();
        LocationManager lm = (LocationManager) main.getSystemService(Context.LOCATION_SERVICE);
        // Disabling every provider makes the locate fail with the toast below.
        for (String p : lm.getAllProviders()) shadowOf(lm).setProviderEnabled(p, false);
        TestBackend.waitUntil(() -> permissionDialog() != null);
        permissionDialog().findViewById(R.id.tv_positive).performClick();
        AppDriver.assertToast("No location provider available");
        // the location-failure view offers the place search
        clickEmpty(main, R.id.tv_home_channel_join);
        MapSearchActivity search = AppDriver.nextOf(main, MapSearchActivity.class);
        // The up arrow is sent as a home menu item, and the screen finishes with no place chosen.
        search.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        returnTo(main, search);
        // no reload was started
        assertEquals(View.GONE, home(main).getView().findViewById(R.id.iv_loading).getVisibility());
        assertTrue(feed(main).isEmpty());
        assertEquals("", city(main));

        // a place searched by name feeds the list
        clickEmpty(main, R.id.tv_home_channel_join);
        MapSearchActivity search2 = AppDriver.nextOf(main, MapSearchActivity.class);
        AppDriver.click(search2, R.id.tv_map_search);
        AutocompleteActivity places = AppDriver.nextOf(search2, AutocompleteActivity.class);
        ((EditText) places.findViewById(android.R.id.edit)).setText("Melb");
        ListView results = places.findViewById(android.R.id.list);
        // Typing "Melb" narrows the list to exactly one prediction.
        TestBackend.waitUntil(() -> results.getCount() == 1);
        results.performItemClick(null, 0, 0);
        returnTo(search2, places);
        returnTo(main, search2);
        TestBackend.waitUntil(() -> !feed(main).isEmpty());
        assertEquals("Melbourne", city(main));
    }

    /**
     * The location-failure view lives inside the home list, so it is found and clicked through the
     * RecyclerView once it appears.
     */
    private static void clickEmpty(Activity main, int id) {
        RecyclerView rv = list(main);
        TestBackend.waitUntil(() -> rv.findViewById(id) != null);
        rv.findViewById(id).performClick();
        TestBackend.waitUntil(() -> true);
    }

    @Test
    public void locationAloneGrantedStillLoadsTheFeed() throws Exception {
        // Starts with all four permissions denied, so accepting the dialog has to ask for them.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(PERMISSIONS);
        Activity main = AppDriver.startToMain();
        fix(main, LAT, LNG);
        TestBackend.waitUntil(() -> permissionDialog() != null);
        permissionDialog().findViewById(R.id.tv_positive).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        // All four permissions are asked for at once.
        assertEquals(4, asked.requestedPermissions.length);
        // the user allows location, refuses the camera; storage is never granted on this SDK
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS[0], PERMISSIONS[1]);
        int g = PackageManager.PERMISSION_GRANTED, d = PackageManager.PERMISSION_DENIED;
        // The results are given in the order requested: granted, granted, denied, denied.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{g, g, d, d});
        TestBackend.waitUntil(() -> !feed(main).isEmpty());
        assertEquals("Sydney", city(main));
    }

    @Test
    public void homeItemActions() throws Exception {
        Activity main = loggedInWithFeed("alice@example.com", "Passw0rd1");
        RecyclerView rv = list(main);
        // The first commodity is the one opened, and is expected to be missing from the later
        // refreshed feed.
        int seen = feed(main).get(0).getCommodityId();
        // open a commodity from its picture: its detail screen records it as seen
        rv.scrollToPosition(0);
        TestBackend.waitUntil(() -> rv.findViewHolderForAdapterPosition(0) != null);
        // The banner's picture list is nested in the row's banner view, so firstList finds it.
        RecyclerView pictures = firstList(rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.banner));
        TestBackend.waitUntil(() -> pictures.getChildCount() > 0);
        pictures.getChildAt(0).performClick();
        MainCommodityInfo detail = AppDriver.nextOf(main, MainCommodityInfo.class);
        assertEquals(String.valueOf(seen), detail.getIntent().getStringExtra(com.s4u.app.UIHelper.CommoityId));
        // The detail screen has recorded the opened commodity in RecordingCommodityListController.
        TestBackend.waitUntil(() -> !com.s4u.database.greendao.controller.RecordingCommodityListController
                .getInstance(detail).searchAll().isEmpty());
        // The detail screen is finished by hand so returnTo can hand its result back to main.
        detail.finish();
        returnTo(main, detail);

        // follow the store of row 0 (Urban Pantry)
        clickRow(rv, 0, R.id.tv_follow);
        TestBackend.waitUntil(() -> "1".equals(feed(main).get(0).getTbStore().getIsCollectionStore()));
        // wish a commodity not wished yet
        int w = 1;
        while (!"2".equals(feed(main).get(w).getIsCollectionGoods())) w++;
        // Copied into a variable that is never reassigned so the lambda below can use it.
        int wished = w;
        clickRow(rv, wished, R.id.rl_collect_icon);
        TestBackend.waitUntil(() -> "1".equals(feed(main).get(wished).getIsCollectionGoods()));
        AppDriver.assertToast("Added to your wish list");
        // "more" on another row: not interested removes it
        int disliked = feed(main).get(wished + 1).getCommodityId();
        clickRow(rv, wished + 1, R.id.ib_show_more);
        AppDriver.click(main, R.id.rl_interested_products);
        TestBackend.waitUntil(() -> feed(main).size() == 5);
        // share row 0 with WhatsApp
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        shadowOf(main.getPackageManager()).installPackage(whatsapp);
        clickRow(rv, 0, R.id.iv_share);
        Dialog share = ShadowDialog.getLatestDialog();
        share.findViewById(R.id.tv_share_whats).performClick();
        Intent sent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        // The send intent names the com.whatsapp package, not a chooser.
        assertEquals("com.whatsapp", sent.getPackage());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith("/page/share"));
        // open the store of row 0
        clickRow(rv, 0, R.id.rl_store);
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(com.s4u.ui.activity.StoreAc.class.getName(), store.getComponent().getClassName());
        // The store screen gets the store id of row 0 as its extra.
        assertEquals(feed(main).get(0).getTbStore().getStoreId(), store.getIntExtra(com.s4u.app.UIHelper.storeId, 0));

        // the refreshed feed: the seen and the disliked commodities are left out, the store stays followed
        pull(AppDriver.view(main, R.id.normal_view));
        List<Integer> ids = new ArrayList<>();
        for (CommodityDetailEntity c : feed(main)) {
            ids.add(c.getCommodityId());
            // Every row whose store has storeBrand "2" must show it followed after the refresh.
            if (c.getTbStore().getStoreBrand().equals("2")) assertEquals("1", c.getTbStore().getIsCollectionStore());
        }
        assertFalse(ids.contains(seen));
        assertFalse(ids.contains(disliked));
        // Six commodities less the one opened and the one disliked leave 4.
        assertEquals(4, ids.size());
    }

    @Test
    public void noticesAndAgreements() throws Exception {
        Activity main = loggedInWithFeed("bob@example.com", "Secret123");
        // one unread notice: a dot with a size on the message button
        View dot = home(main).getView().findViewById(R.id.tv_bottom_count);
        // A visible dot with a non-zero size shows it has been laid out, not only made visible.
        TestBackend.waitUntil(() -> dot.getVisibility() == View.VISIBLE && dot.getWidth() > 0 && dot.getHeight() > 0);
        AppDriver.click(main, R.id.ib_message_list);
        assertNotNull(AppDriver.nextOf(main, SubscriptionAndMessageAc.class));
        // the agreements bob has not accepted: declining twice logs him out
        AppDriver.click(main, R.id.tv_no_agree);
        AppDriver.click(main, R.id.tv_no_agree);
        AppDriver.nextOf(main, LogOrRegisterActivity.class);
        // The default of true means a missing preference fails this check, so is_login must be
        // stored as false.
        assertFalse(PreferencesUtil.getBooleanPreferences(main, "is_login", true));
        assertEquals("", PreferenceHelper.readString(main, "IgnoranceData", "UserId"));
    }

    @Test
    public void updatePopupComparesVersionsPartByPart() throws Exception {
        // installed 0.9.10, the stand-in offers 1.0.0 (minimum 1.0.0): a forced update
        PackageInfo self = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        // The installed version name is saved so finally can restore it.
        String installed = self.versionName;
        self.versionName = "0.9.10";
        try {
            Activity main = AppDriver.startToMain();
            TestBackend.waitUntil(() -> main.findViewById(R.id.tv_update_content) != null);
            TextView content = (TextView) AppDriver.view(main, R.id.tv_update_content);
            assertEquals("First release.", content.getText().toString());
            // A hidden close button shows the update cannot be dismissed.
            assertEquals(View.GONE, AppDriver.view(main, R.id.iv_version_upgrade_close).getVisibility());
        } finally {
            // the package info outlives the test in this sandbox
            self.versionName = installed;
        }
    }
}
