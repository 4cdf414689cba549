/*
 * Runs the app's commodity screens end to end under Robolectric against TestBackend: searching
 * from the classification tab, the product detail screen, browsing history, and the label and
 * brand detail screens. Each test starts the backend and empties the local greenDAO history in
 * setUp, then logs in and moves through screens by clicks. Results are read only after
 * TestBackend.waitUntil sees the expected state. The static helpers search, list, tap and
 * dialogView carry the navigation. Wishes, follows, subscriptions and dislikes made early in a
 * test are checked again on a freshly opened screen later in the same test.
 */
package com.s4u.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.donkingliang.labels.LabelsView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.s4u.AppDriver;
import com.s4u.R;
import com.s4u.TestBackend;
import com.s4u.database.greendao.bean.GreenDaoCommodityHistory;
import com.s4u.database.greendao.controller.DbController;
import com.s4u.app.UIHelper;
import com.s4u.database.databean.CommodityDetailEntity;
import com.s4u.ui.activity.mine.MineBrandAc;
import com.s4u.ui.fragment.adapter.LabelNewAdapter;
import com.s4u.database.databean.ItemMainBrowsingEntity;
import com.s4u.ui.activity.BrowsingHistoryAc;
import com.s4u.ui.activity.MainCommodityInfo;
import com.s4u.ui.activity.OffShelfCommodityAc;
import com.s4u.ui.activity.adapter.MainBrowsingAdapter;
import com.s4u.ui.activity.MainSearchActivity;
import com.s4u.ui.activity.SearchResultAc;
import com.s4u.ui.activity.StoreAc;
import com.s4u.ui.activity.label.LabelDetailAc;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static com.s4u.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Commodity detail, browsing history, label and brand detail (J29, J34, J36, J37). */
@SuppressWarnings("unchecked")
@RunWith(RobolectricTestRunner.class)
public class CommodityJobsTest {

    @Before
    public void setUp() {
        TestBackend.start();
        // the local history database outlives a test in this host
        DbController.getInstance(RuntimeEnvironment.getApplication()).deleteAll();
    }

    @After
    public void tearDown() {
        TestBackend.stop();
    }

    /** Classification tab -> search -> a product result -> its detail screen. */
    private static MainCommodityInfo openCommodity(Activity main, String word) {
        SearchResultAc result = search(main, word);
        // Taps the first search result once at least one is listed; tap lays the list out itself,
        // so the row's holder exists even though the screen was never drawn.
        tap(list(result, R.id.search_recyclerView, 1), 0, 0);
        MainCommodityInfo info = AppDriver.nextOf(result, MainCommodityInfo.class);
        // The detail screen fills its views only when its load answers, so a non-empty title is
        // the sign that callers can assert on the screen's text at once.
        TestBackend.waitUntil(() -> text(info, R.id.main_commodity_chanel).length() > 0);
        return info;
    }

    /**
     * Switches the bottom navigation to the classification tab, where the search entry view sits,
     * then types the word and confirms. The results screen returned is the one started from the
     * search screen, not from main.
     */
    static SearchResultAc search(Activity main, String word) {
        ((BottomNavigationView) AppDriver.view(main, R.id.bottom_navigation)).setSelectedItemId(R.id.action_classification);
        AppDriver.click(main, R.id.tv_main_classification_search);
        MainSearchActivity search = AppDriver.nextOf(main, MainSearchActivity.class);
        AppDriver.type(search, R.id.search_edit, word);
        AppDriver.click(search, R.id.search_confirm);
        return AppDriver.nextOf(search, SearchResultAc.class);
    }

    /**
     * Polls until the view with this id is a RecyclerView whose adapter holds at least atLeast
     * items, then returns it; for example atLeast 3 keeps waiting while only two rows have
     * arrived. The view is looked up again on every poll, so a list inflated after the screen
     * starts is still found.
     */
    static RecyclerView list(Activity a, int id, int atLeast) {
        TestBackend.waitUntil(() -> {
            View v = a.getWindow().getDecorView().findViewById(id);
            return v instanceof RecyclerView && ((RecyclerView) v).getAdapter() != null
                    && ((RecyclerView) v).getAdapter().getItemCount() >= atLeast;
        });
        return (RecyclerView) AppDriver.view(a, id);
    }

    /** Taps row {@code pos} of a list, or its child view {@code childId} (0: the row itself). */
    static void tap(RecyclerView rv, int pos, int childId) {
        // Positions are zero-based, so the count must exceed pos: tapping row 2 waits for at least
        // 3 items.
        TestBackend.waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > pos);
        // Measures and lays out the list at a fixed 1080 by 6000 pixels so rows are bound to view
        // holders; without a layout, findViewHolderForAdapterPosition has no holder to return.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 6000);
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(pos);
        // A row outside the laid-out area has no holder, and this fails with the row number rather
        // than a null pointer on the click.
        assertNotNull("no row " + pos, holder);
        (childId == 0 ? holder.itemView : holder.itemView.findViewById(childId)).performClick();
        // An always-true condition still passes through TestBackend.waitUntil after the click, as
        // every helper here does before the caller asserts.
        TestBackend.waitUntil(() -> true);
    }

    /**
     * Reads from the dialog Robolectric recorded as shown most recently, so it must follow the
     * click that opens the wanted dialog; an older dialog would be searched instead otherwise.
     */
    static View dialogView(int id) {
        Dialog d = ShadowDialog.getLatestDialog();
        return d.findViewById(id);
    }

    @Test
    public void commodityDetailShowsSavesRecommendsWishesAndFollows() throws Exception {
        Activity main = AppDriver.startLoggedIn();
        MainCommodityInfo info = openCommodity(main, "Almond");
        assertEquals("Almond Butter 250g", text(info, R.id.main_commodity_chanel));
        assertEquals("Urban Pantry", text(info, R.id.app_main_home_name));
        // saved to the browsing history
        List<GreenDaoCommodityHistory> history = DbController.getInstance(info).searchAll();
        // The history database was emptied in setUp, so index 0 holds this visit, commodity 103.
        assertEquals("103", history.get(0).getCommodityId());
        // recommendations: the brand's other goods, the trail mix with the reason it is picked
        RecyclerView recommended = list(info, R.id.recycler_view_channel, 2);
        assertEquals(2, recommended.getAdapter().getItemCount());
        List<String> reasons = new ArrayList<>();
        // Each row is scrolled to and waited for before it is read, since a row out of view has no
        // holder. A reason counts only when its view is visible, so exactly one of the two rows
        // may show one.
        for (int i = 0; i < 2; i++) {
            int p = i;
            recommended.scrollToPosition(p);
            TestBackend.waitUntil(() -> recommended.findViewHolderForAdapterPosition(p) != null);
            TextView reason = recommended.findViewHolderForAdapterPosition(p).itemView.findViewById(R.id.tv_reason_content);
            if (reason.getVisibility() == View.VISIBLE) reasons.add(reason.getText().toString());
        }
        assertEquals(List.of("Staff pick"), reasons);
        // add to wish list
        AppDriver.click(info, R.id.tv_add_wish);
        AppDriver.assertToast("Success!");
        // After a successful wish the button's own text switches to the added wording.
        assertEquals(info.getString(R.string.added_wish_list), text(info, R.id.tv_add_wish));
        // follow the brand
        AppDriver.click(info, R.id.tv_follow_right);
        AppDriver.assertToast(info.getString(R.string.follow_on_success));
        // Following the brand hides the follow button rather than changing its label.
        assertEquals(View.GONE, AppDriver.view(info, R.id.tv_follow_right).getVisibility());
        // seen again on a new visit
        MainCommodityInfo again = openCommodity(main, "Almond");
        assertEquals(info.getString(R.string.added_wish_list), text(again, R.id.tv_add_wish));
        assertEquals(View.GONE, AppDriver.view(again, R.id.tv_follow_right).getVisibility());
        // open the store and a label
        AppDriver.click(again, R.id.app_main_home_name);
        AppDriver.nextOf(again, StoreAc.class);
        // The label chips are read from the detail screen that started the store screen; nextOf
        // only checks that the store screen was opened.
        LabelsView labels = (LabelsView) AppDriver.view(again, R.id.app_search_class_tab);
        labels.getChildAt(0).performClick();
        LabelDetailAc label = AppDriver.nextOf(again, LabelDetailAc.class);
        // Only a non-empty label name is checked here; the exact name is asserted in
        // labelDetailListsSubscribesAndActsOnItems.
        assertTrue(label.getIntent().getStringExtra("Label_name").length() > 0);
    }

    @Test
    public void moreSheetFollowsAndDislikesAndShareSendsTheLink() throws Exception {
        Activity main = AppDriver.startLoggedIn();
        MainCommodityInfo info = openCommodity(main, "Almond");
        AppDriver.click(info, R.id.ib_show_more);
        // Before any follow the more sheet offers "Follow"; reopening it after the follow shows
        // "UnFollow", proving the state was read again.
        assertEquals("Follow", ((TextView) dialogView(R.id.tv_follow_products)).getText().toString());
        dialogView(R.id.rl_follow_products).performClick();
        AppDriver.assertToast(info.getString(R.string.follow_on_success));
        AppDriver.click(info, R.id.ib_show_more);
        assertEquals("UnFollow", ((TextView) dialogView(R.id.tv_follow_products)).getText().toString());
        dialogView(R.id.rl_interested_products).performClick();
        AppDriver.assertToast("It will minimize this kind of goods");
        // share through WhatsApp: not installed, then installed
        AppDriver.click(info, R.id.main_commodity_share);
        dialogView(R.id.tv_share_whats).performClick();
        AppDriver.assertToast(info.getString(R.string.not_installed_whatsapp));
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        // Registering the package with the shadow package manager makes the app's installed check
        // succeed on the next attempt.
        shadowOf(info.getPackageManager()).installPackage(whatsapp);
        AppDriver.click(info, R.id.main_commodity_share);
        dialogView(R.id.tv_share_whats).performClick();
        // The send intent is taken from the activities this screen started, and its text must end
        // with the share page path.
        Intent sent = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith("/page/share"));
        // the disliked product is left out of later searches
        SearchResultAc again = search(main, "Almond");
        // list waits for one adapter item, yet the data list is asserted empty. The
        // BaseQuickAdapter item count can include an empty view, so getData is what shows the
        // disliked product was left out.
        BaseQuickAdapter<?, ?> found = (BaseQuickAdapter<?, ?>) list(again, R.id.search_recyclerView, 1).getAdapter();
        assertEquals(0, found.getData().size());
    }

    /**
     * Builds a history row as the database stores it: the id goes into chId as a number and into
     * commodityId as text, and the time in milliseconds is kept as a string. For example
     * viewed(108, name, t) gives chId 108 and commodityId "108". The picture address is set to an
     * empty string.
     */
    private static GreenDaoCommodityHistory viewed(long commodityId, String name, long time) {
        GreenDaoCommodityHistory h = new GreenDaoCommodityHistory();
        h.setChId(commodityId);
        h.setCommodityId(commodityId + "");
        h.setCommodityName(name);
        h.setHistoryTime(time + "");
        h.setPicAddress("");
        return h;
    }

    /**
     * The browsing history screen opens from the third item of the mine tab.
     */
    private static BrowsingHistoryAc openHistory(Activity main) {
        ((BottomNavigationView) AppDriver.view(main, R.id.bottom_navigation)).setSelectedItemId(R.id.action_mine);
        AppDriver.click(main, R.id.app_main_fragment_mine_item3_lay);
        return AppDriver.nextOf(main, BrowsingHistoryAc.class);
    }

    @Test
    public void browsingHistoryGroupsByDayOpensAndClears() throws Exception {
        Activity main = AppDriver.startLoggedIn();
        // Opening the detail screen records commodity 103 at the current time.
        openCommodity(main, "Almond");
        // viewed earlier today, and gone off shelf since
        DbController.getInstance(main).insertOrReplace(viewed(108, "Classic Muesli 750g", System.currentTimeMillis() - 60_000));
        BrowsingHistoryAc history = openHistory(main);
        RecyclerView days = list(history, R.id.app_main_favorites_recyclerview, 1);
        // Two visits on the same day give a single day row.
        assertEquals(1, days.getAdapter().getItemCount());
        // Tapping the day row shows its nested list of that day's visits.
        tap(days, 0, 0);
        RecyclerView today = days.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.recycle_view_browsing);
        assertEquals(2, today.getAdapter().getItemCount());
        // Row 0 is 103, the newer visit, and opens the normal detail screen with its id as the
        // extra.
        tap(today, 0, 0);
        assertEquals("103", AppDriver.nextOf(history, MainCommodityInfo.class).getIntent().getStringExtra(UIHelper.CommoityId));
        // Row 1 is 108, which the backend reports as off shelf, so it opens the off-shelf screen
        // instead.
        tap(today, 1, 0);
        AppDriver.nextOf(history, OffShelfCommodityAc.class);
        // the opened detail screen records its view when its load answers
        TestBackend.settle();
        // clear all
        Toolbar toolbar = (Toolbar) AppDriver.view(history, R.id.common_toolbar);
        // The toolbar's delete menu item is fired directly, without opening the overflow menu.
        toolbar.getMenu().performIdentifierAction(R.id.delete, 0);
        TestBackend.waitUntil(() -> true);
        // Clearing empties both the database and the adapter's day groups.
        assertEquals(0, DbController.getInstance(main).searchAll().size());
        assertEquals(0, ((MainBrowsingAdapter) days.getAdapter()).getData().size());
    }

    @Test
    public void browsingHistoryListsTheLatestDayFirst() throws Exception {
        Activity main = AppDriver.startLoggedIn();
        // a view 30 days ago (more than 2^31 ms) and one now
        long now = System.currentTimeMillis();
        // The 30L keeps the product in long arithmetic: 30 × 24 × 3600 × 1000 = 2,592,000,000,
        // past the largest int of 2,147,483,647.
        DbController.getInstance(main).insertOrReplace(viewed(101, "Organic Apples 1kg", now - 30L * 24 * 3600 * 1000));
        DbController.getInstance(main).insertOrReplace(viewed(102, "Greek Yoghurt 500g", now));
        BrowsingHistoryAc history = openHistory(main);
        // Waits for two day groups, one per view.
        List<ItemMainBrowsingEntity> days = ((MainBrowsingAdapter) list(history, R.id.app_main_favorites_recyclerview, 2).getAdapter()).getData();
        // The newest day comes first even though its row was inserted second.
        assertEquals("102", days.get(0).getGreenDaoCommodityHistories().get(0).getCommodityId());
        assertEquals("101", days.get(1).getGreenDaoCommodityHistories().get(0).getCommodityId());
    }

    @Test
    public void labelDetailListsSubscribesAndActsOnItems() throws Exception {
        Activity main = AppDriver.startLoggedIn();
        MainCommodityInfo info = openCommodity(main, "Almond");
        ((LabelsView) AppDriver.view(info, R.id.app_search_class_tab)).getChildAt(0).performClick();
        LabelDetailAc label = AppDriver.nextOf(info, LabelDetailAc.class);
        assertEquals("Gluten free", label.getIntent().getStringExtra("Label_name"));
        // The label screen lists three commodities; items is the adapter's live data, so later
        // waits see removals.
        RecyclerView rows = list(label, R.id.label_recycle_view, 3);
        List<CommodityDetailEntity> items = ((BaseQuickAdapter<CommodityDetailEntity, ?>) rows.getAdapter()).getData();
        assertEquals(3, items.size());
        // subscribe the label
        assertEquals(label.getString(R.string.subscribe), text(label, R.id.tv_follow));
        AppDriver.click(label, R.id.tv_follow);
        AppDriver.assertToast("Subscribe Success");
        // Subscribing flips the button text to the unsubscribe wording.
        assertEquals(label.getString(R.string.un_subscribe), text(label, R.id.tv_follow));
        // wish and follow the store of the third item (Rice Crackers, Urban Pantry)
        assertEquals(107, items.get(2).getCommodityId());
        tap(rows, 2, R.id.rl_collect_icon);
        AppDriver.assertToast(label.getString(R.string.add_wish_success));
        tap(rows, 2, R.id.tv_follow);
        // The follow takes effect when that row's store reports "1" as its collection flag.
        TestBackend.waitUntil(() -> "1".equals(items.get(2).getTbStore().getIsCollectionStore()));
        // share it
        tap(rows, 2, R.id.iv_share);
        dialogView(R.id.tv_share_whats).performClick();
        AppDriver.assertToast(label.getString(R.string.not_installed_whatsapp));
        // not interested in the first one, from its "more" popup
        tap(rows, 0, R.id.ib_show_more);
        // The "more" popup's view is found through the label screen once the row's button has
        // opened it.
        AppDriver.click(label, R.id.rl_interested_products);
        // Not interested removes the row from the list here, leaving 2 of the 3.
        TestBackend.waitUntil(() -> items.size() == 2);
        // as a grid, and open an item
        AppDriver.click(label, R.id.ib_label_expansion);
        RecyclerView grid = list(label, R.id.label_recycle_view, 1);
        assertTrue(grid.getAdapter() instanceof LabelNewAdapter);
        tap(grid, 0, 0);
        AppDriver.nextOf(label, MainCommodityInfo.class);
        // the subscription is seen again
        ((LabelsView) AppDriver.view(info, R.id.app_search_class_tab)).getChildAt(0).performClick();
        LabelDetailAc again = AppDriver.nextOf(info, LabelDetailAc.class);
        TestBackend.waitUntil(() -> text(again, R.id.tv_follow).equals(again.getString(R.string.un_subscribe)));
    }

    /** Nothing in the app starts the brand screen; it is opened with the extras it reads. */
    private static MineBrandAc openBrand(Activity main) {
        // Brand id 22 and the brand name are passed as the extras the screen reads.
        return (MineBrandAc) AppDriver.open(new Intent(main, MineBrandAc.class).putExtra("BrandId", 22).putExtra("brand_name", "NutriCo"));
    }

    @Test
    public void brandDetailListsFollowsAndWishes() throws Exception {
        Activity main = AppDriver.startLoggedIn();
        MineBrandAc brand = openBrand(main);
        RecyclerView rows = list(brand, R.id.label_recycle_view, 3);
        List<CommodityDetailEntity> items = ((BaseQuickAdapter<CommodityDetailEntity, ?>) rows.getAdapter()).getData();
        assertEquals(3, items.size());
        // The follow text starts as the subscribe wording once the brand's state has loaded.
        TestBackend.waitUntil(() -> text(brand, R.id.tv_follow).equals(brand.getString(R.string.subscribe)));
        AppDriver.click(brand, R.id.tv_follow);
        AppDriver.assertToast("Subscribe Success");
        // wish the last one, not interested in the first one
        tap(rows, 2, R.id.rl_collect_icon);
        AppDriver.assertToast(brand.getString(R.string.add_wish_success));
        tap(rows, 0, R.id.ib_show_more);
        AppDriver.click(brand, R.id.rl_interested_products);
        // On this screen, not interested marks the item with isLike instead of removing it from
        // the list.
        TestBackend.waitUntil(() -> items.get(0).isLike());
        // seen again
        MineBrandAc again = openBrand(main);
        TestBackend.waitUntil(() -> text(again, R.id.tv_follow).equals(again.getString(R.string.un_subscribe)));
        // A freshly opened brand screen lists 2 items: the one marked not interested is left out.
        assertEquals(2, ((BaseQuickAdapter<?, ?>) list(again, R.id.label_recycle_view, 2).getAdapter()).getData().size());
    }
}
