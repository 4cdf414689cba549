/*
 * Robolectric tests that drive the main screen's classification tab through AppDriver, against a
 * backend started before each test and stopped after it. Helpers select the tab and wait for its
 * fragment and ViewPager adapter, then find a channel page by its "channelId" argument and read
 * its BaseQuickAdapter data. The tests click rows, pull to refresh and poll with
 * TestBackend.waitUntil until that data reflects the backend's answers. The helpers read each
 * other's views, so classification must come before page, and page before rows or data.
 */
package com.s4u.jobs;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.s4u.AppDriver;
import com.s4u.R;
import com.s4u.TestBackend;
import com.s4u.database.databean.CommodityDetailEntity;
import com.s4u.ui.activity.LogOrRegisterActivity;
import com.s4u.ui.activity.MainCommodityInfo;
import com.s4u.ui.activity.MainSearchActivity;
import com.s4u.ui.activity.map.MapLocationAc;
import com.s4u.ui.fragment.ClassificationChannelFragment;
import com.s4u.ui.fragment.FollowCommodityFragment;
import com.s4u.ui.fragment.HomeClassificationFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The classification tab: channels, a channel's feed and the followed-brands feed (J12-J14). */
@RunWith(RobolectricTestRunner.class)
public class ClassificationJobsTest {

    @Before
    public void setUp() {
        // The backend is started before any screen is launched, and the permissions are those
        // HomeJobsTest grants, so both test classes run with the same grants.
        TestBackend.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(HomeJobsTest.PERMISSIONS);
    }

    @After
    public void tearDown() {
        // Pairs with the start in setUp, so every test begins and ends the backend lifecycle
        // itself.
        TestBackend.stop();
    }

    /** The classification tab of the main screen, its channel pages loaded. */
    private static HomeClassificationFragment classification(Activity main) {
        ((BottomNavigationView) AppDriver.view(main, R.id.bottom_navigation)).setSelectedItemId(R.id.action_classification);
        // A one-element array because the lambda may only capture effectively final locals;
        // writing into the array hands the found fragment back out.
        HomeClassificationFragment[] f = new HomeClassificationFragment[1];
        TestBackend.waitUntil(() -> {
            f[0] = (HomeClassificationFragment) ((FragmentActivity) main).getSupportFragmentManager()
                    .findFragmentByTag(HomeClassificationFragment.class.getName());
            // The && order matters: pager() calls getView(), so it runs only once the fragment
            // exists and its view is created.
            return f[0] != null && f[0].getView() != null && pager(f[0]).getAdapter() != null;
        });
        return f[0];
    }

    private static ViewPager pager(Fragment f) {
        return f.getView().findViewById(R.id.app_main_class_viewPager);
    }

    private static List<String> titles(HomeClassificationFragment f) {
        List<String> t = new ArrayList<>();
        // String.valueOf turns a null title into "null" instead of throwing. Titles come in
        // adapter order, so index 0 is the Interested page in channelTabs.
        for (int i = 0; i < pager(f).getAdapter().getCount(); i++) t.add(String.valueOf(pager(f).getAdapter().getPageTitle(i)));
        return t;
    }

    /** The page fragment shown for the given channel (9999 = Interested). */
    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T page(HomeClassificationFragment f, int channelId) {
        Fragment[] found = new Fragment[1];
        TestBackend.waitUntil(() -> {
            for (Fragment c : f.getChildFragmentManager().getFragments()) {
                // Bundle.getInt returns 0 for a missing key, so pages without the argument would
                // match channel 0. Requiring a view means the page is created, and the last match
                // wins.
                if (c.getArguments() != null && c.getArguments().getInt("channelId") == channelId && c.getView() != null) found[0] = c;
            }
            return found[0] != null;
        });
        return (T) found[0];
    }

    private static RecyclerView rows(Fragment page) {
        return page.getView().findViewById(R.id.recycler_view);
    }

    @SuppressWarnings("unchecked")
    private static List<Object> data(Fragment page) {
        // Read afresh on each call, so a waitUntil condition built on it sees the adapter's
        // current list.
        return ((BaseQuickAdapter<Object, ?>) rows(page).getAdapter()).getData();
    }

    /** Reorders the channels as a drag in the sort popup does, and confirms. */
    private static void sortChannels(Activity main, HomeClassificationFragment f, int from, int to) {
        f.getView().findViewById(R.id.ib_show_more).performClick();
        // The condition is always true, so this wait ends at its first check; it serves as a pause
        // before the popup's views are looked up.
        TestBackend.waitUntil(() -> true);
        View back = AppDriver.view(main, R.id.ib_back);
        // The channel list is reached two parents above the back button, so this depends on the
        // popup's layout nesting.
        RecyclerView list = ((View) back.getParent().getParent()).findViewById(R.id.recycler_view);
        @SuppressWarnings("unchecked")
        List<Object> order = ((BaseQuickAdapter<Object, ?>) list.getAdapter()).getData();
        // Moves the element the way a drag would: with [Food, Fashion, Deals], remove(2) takes
        // Deals and add(0, Deals) gives [Deals, Food, Fashion].
        order.add(to, order.remove(from));
        // The list was changed directly, not by a drag, so the adapter must be told of the move
        // for its rows to match.
        list.getAdapter().notifyItemMoved(from, to);
        back.performClick();
        TestBackend.waitUntil(() -> true);
    }

    private static Button first(Fragment page) {
        RecyclerView.ViewHolder h = rows(page).findViewHolderForAdapterPosition(0);
        // If row 0 is not bound yet, a new Button with empty text is returned, so a text check
        // simply fails and the wait keeps polling instead of throwing.
        return h == null ? new Button(page.getContext()) : h.itemView.findViewById(R.id.btn_cancel_follow);
    }

    @Test
    public void channelTabs() throws Exception {
        Activity main = HomeJobsTest.loggedInWithFeed("alice@example.com", "Passw0rd1");
        HomeClassificationFragment f = classification(main);
        assertEquals("[Interested, Food, Fashion, Deals]", titles(f).toString());
        // Item 1 is Food, the first channel after Interested, so the tab opens on a channel rather
        // than on Interested.
        assertEquals(1, pager(f).getCurrentItem());
        assertEquals("Food", ((TextView) AppDriver.view(main, R.id.tv_channel_title)).getText().toString());
        // collapse and expand the followed brands' tab row on the Interested page
        FollowCommodityFragment interested = page(f, 9999);
        View brandRow = interested.getView().findViewById(R.id.recycle_view_item);
        View toggle = f.getView().findViewById(R.id.magic_indicator).findViewById(R.id.iv_expansion);
        toggle.performClick();                                                    // shown at first: the first tap hides it
        assertEquals(View.GONE, brandRow.getVisibility());
        toggle.performClick();
        assertEquals(View.VISIBLE, brandRow.getVisibility());
        // switch channel
        AppDriver.clickText(f.getView().findViewById(R.id.magic_indicator), "Fashion");
        // Index 2 matches Fashion's place in the titles asserted above.
        assertEquals(2, pager(f).getCurrentItem());
        assertEquals("Fashion", ((TextView) AppDriver.view(main, R.id.tv_channel_title)).getText().toString());
        // reorder: Deals first; the stand-in keeps the order, the tabs follow it
        sortChannels(main, f, 2, 0);
        // Polled because the tabs are rebuilt only after the popup confirms the new order.
        TestBackend.waitUntil(() -> titles(f).toString().equals("[Interested, Deals, Food, Fashion]"));
        // search entry
        AppDriver.click(main, R.id.ib_classification_search);
        assertNotNull(AppDriver.nextOf(main, MainSearchActivity.class));
    }

    @Test
    public void channelFeed() throws Exception {
        Activity main = HomeJobsTest.loggedInWithFeed("alice@example.com", "Passw0rd1");
        ClassificationChannelFragment food = page(classification(main), 1);
        // The backend serves five commodities for this channel; waiting for all of them keeps the
        // row indexes below stable.
        TestBackend.waitUntil(() -> data(food).size() == 5);
        // wish toggle on a commodity not wished yet
        int w = 0;
        while (!"2".equals(((CommodityDetailEntity) data(food).get(w)).getIsCollectionGoods())) w++;
        // Copied into locals the lambdas can capture; the id is kept so the row can be found again
        // after a refresh that might reorder the list.
        int row = w, id = ((CommodityDetailEntity) data(food).get(w)).getCommodityId();
        HomeJobsTest.clickRow(rows(food), row, R.id.rl_shine_button);
        // A flag of "1" marks the commodity as wished once the toggle has gone through.
        TestBackend.waitUntil(() -> "1".equals(((CommodityDetailEntity) data(food).get(row)).getIsCollectionGoods()));
        AppDriver.assertToast("Added to your wish list");
        // refresh: the stand-in's answer keeps it wished
        HomeJobsTest.pull(food.getView().findViewById(R.id.smart_refresh_layout));
        assertEquals(5, data(food).size());
        // Matched by id, not by position, since the refreshed list is checked regardless of order.
        for (Object o : data(food)) {
            CommodityDetailEntity c = (CommodityDetailEntity) o;
            if (c.getCommodityId() == id) assertEquals("1", c.getIsCollectionGoods());
        }
        // open an item
        HomeJobsTest.clickRow(rows(food), 0, 0);
        MainCommodityInfo detail = AppDriver.nextOf(main, MainCommodityInfo.class);
        // The detail screen receives the commodity id as a string extra, so the number is
        // converted before comparing.
        assertEquals(String.valueOf(((CommodityDetailEntity) data(food).get(0)).getCommodityId()),
                detail.getIntent().getStringExtra(com.s4u.app.UIHelper.CommoityId));
    }

    @Test
    public void channelItemWithoutLocationAsksForAPlaceAndTheHomeFeedFollows() throws Exception {
        // No login here, and no location has been chosen yet, so opening an item leads to the map
        // screen instead of the detail.
        Activity main = AppDriver.startToMain();
        ClassificationChannelFragment food = page(classification(main), 1);
        TestBackend.waitUntil(() -> data(food).size() == 5);
        HomeJobsTest.clickRow(rows(food), 0, 0);
        MapLocationAc map = AppDriver.nextOf(main, MapLocationAc.class);
        HomeJobsTest.clickRow(map.findViewById(R.id.rv_map_places), 1, 0);
        // Picking a place closes the map screen straight away.
        assertTrue(map.isFinishing());
        // the home feed reloads for the picked place
        TestBackend.waitUntil(() -> "Melbourne".equals(HomeJobsTest.city(main)) && !HomeJobsTest.feed(main).isEmpty());
        // With a place set, the same row now opens the commodity detail.
        HomeJobsTest.clickRow(rows(food), 0, 0);
        assertNotNull(AppDriver.nextOf(main, MainCommodityInfo.class));
    }

    @Test
    public void followedBrandsFeed() throws Exception {
        Activity main = HomeJobsTest.loggedInWithFeed("alice@example.com", "Passw0rd1");
        HomeClassificationFragment f = classification(main);
        FollowCommodityFragment interested = page(f, 9999);
        // Alice follows FreshMart: its tab after "All", and its commodities
        RecyclerView tabs = interested.getView().findViewById(R.id.recycle_view_item);
        // Two tabs means "All" plus the one followed brand; the feed starts with that brand's two
        // commodities.
        TestBackend.waitUntil(() -> tabs.getAdapter().getItemCount() == 2 && data(interested).size() == 2);
        HomeJobsTest.clickRow(tabs, 1, 0);
        TestBackend.waitUntil(() -> true);
        assertEquals(2, data(interested).size());
        for (Object o : data(interested)) {
            // Each commodity shown under the brand tab belongs to a store whose brand value is
            // "1".
            assertEquals("1", ((CommodityDetailEntity) o).getTbStore().getStoreBrand());
        }
        // back to "All" (storeBrandId "0"): the commodities of every followed brand
        HomeJobsTest.clickRow(tabs, 0, 0);
        // The test settles the backend instead of waiting on a condition, then only checks that
        // the "All" feed is not empty.
        TestBackend.settle();
        assertFalse(data(interested).isEmpty());
    }

    @Test
    public void followedBrandsFeedOffersBrandsWhenNoneIsFollowedAndLoginWhenLoggedOut() throws Exception {
        Activity guest = AppDriver.startToMain();
        FollowCommodityFragment interested = page(classification(guest), 9999);
        // A logged-out user sees a login entry on the Interested page instead of a feed.
        View login = interested.getView().findViewById(R.id.tv_empty_login);
        assertNotNull(login);
        login.performClick();
        Activity screen = AppDriver.nextOf(guest, LogOrRegisterActivity.class);
        AppDriver.type(screen, R.id.et_email, "bob@example.com");
        AppDriver.type(screen, R.id.et_password, "Secret123");
        AppDriver.click(screen, R.id.btn_login);
        // withFeed takes the MainActivity started after login, so this test continues on a
        // logged-in main screen.
        Activity main = HomeJobsTest.withFeed(AppDriver.nextOf(screen, com.s4u.ui.activity.MainActivity.class));
        FollowCommodityFragment bobs = page(classification(main), 9999);
        // Bob follows no brand: all brands, A-Z, each with a follow button
        TestBackend.waitUntil(() -> data(bobs).size() == 3);
        HomeJobsTest.clickRow(rows(bobs), 0, R.id.btn_cancel_follow);
        // first() is used because row 0 may not be bound yet when polling starts; the button text
        // turns to the unfollow string once the follow succeeds.
        TestBackend.waitUntil(() -> first(bobs).getText().toString().equals(main.getString(R.string.unfollow)));
        AppDriver.assertToast("Follow Success");
        // the brand list is one page: no load-more row under it
        assertEquals(data(bobs).size(), rows(bobs).getAdapter().getItemCount());
        // the stand-in keeps the follow: a refresh shows the brand's commodities
        HomeJobsTest.pull(bobs.getView().findViewById(R.id.smart_refresh_layout));
        // After the refresh, the first item is a commodity entity rather than a brand row, showing
        // the follow was kept.
        TestBackend.waitUntil(() -> !data(bobs).isEmpty() && data(bobs).get(0) instanceof CommodityDetailEntity);
    }
}
