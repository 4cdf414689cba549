/*
 * Robolectric tests that drive the app's store, search, followed-store, retailer, favourite and
 * recommended-business screens through AppDriver against a TestBackend that is started before and
 * stopped after each test. Private helpers chain the navigation. openSearch reaches the search
 * screen, search submits a word, and openStoreOf or openStoreNamed go on from a result row to a
 * StoreAc, waiting until its name text is filled. The helpers tab, ids and count read the
 * BaseQuickAdapter data behind a list, so tests can assert commodity ids in screen order. Tests
 * then check toasts, the clipboard, started intents, and follow or wish state as seen on screens
 * opened later.
 */
package com.s4u.jobs;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.donkingliang.labels.LabelsView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.s4u.AppDriver;
import com.s4u.R;
import com.s4u.TestBackend;
import com.s4u.app.UIHelper;
import com.s4u.database.databean.CollectBrandItemEntity;
import com.s4u.database.databean.CommodityDetailEntity;
import com.s4u.ui.activity.CollectBandAc;
import com.s4u.ui.activity.CommodityCollectAc;
import com.s4u.ui.activity.MainActivity;
import com.s4u.ui.activity.MainCommodityInfo;
import com.s4u.ui.activity.MainSearchActivity;
import com.s4u.ui.activity.RecommendedBusinessAc;
import com.s4u.ui.activity.SearchResultAc;
import com.s4u.ui.activity.StoreAc;
import com.s4u.ui.activity.StoreCollectAc;
import com.s4u.ui.fragment.NewStoreCommodityFragment;
import com.s4u.ui.fragment.StoreCommodityFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.s4u.AppDriver.text;
import static com.s4u.jobs.CommodityJobsTest.dialogView;
import static com.s4u.jobs.CommodityJobsTest.list;
import static com.s4u.jobs.CommodityJobsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Store, search, followed stores and retailers, favourites, recommended businesses (J30-J33, J35). */
@SuppressWarnings("unchecked")
@RunWith(RobolectricTestRunner.class)
public class StoreJobsTest {

    @Before
    public void setUp() {
        // The backend runs for one test only; tearDown stops it, so the next test starts it again.
        TestBackend.start();
    }

    @After
    public void tearDown() {
        TestBackend.stop();
    }

    /** Classification tab -> the search screen. */
    private static MainSearchActivity openSearch(Activity main) {
        ((BottomNavigationView) AppDriver.view(main, R.id.bottom_navigation)).setSelectedItemId(R.id.action_classification);
        // The search entry sits on the classification tab, so that tab is selected first.
        AppDriver.click(main, R.id.tv_main_classification_search);
        // Reads the screen that main has just started, typed as the search activity.
        return AppDriver.nextOf(main, MainSearchActivity.class);
    }

    private static SearchResultAc search(MainSearchActivity search, String word) {
        AppDriver.type(search, R.id.search_edit, word);
        AppDriver.click(search, R.id.search_confirm);
        return AppDriver.nextOf(search, SearchResultAc.class);
    }

    /** Search a product, open its detail, then its store. */
    private static StoreAc openStoreOf(Activity main, String product) {
        // Uses the search screen's default type. openStoreNamed switches the type to stores before
        // searching.
        SearchResultAc result = search(openSearch(main), product);
        // Taps the first result row, which for a product search leads to the product detail rather
        // than straight to a store.
        tap(list(result, R.id.search_recyclerView, 1), 0, 0);
        MainCommodityInfo info = AppDriver.nextOf(result, MainCommodityInfo.class);
        // The detail fills its store name asynchronously, and tapping the name before it arrives
        // would act on an empty detail.
        TestBackend.waitUntil(() -> text(info, R.id.app_main_home_name).length() > 0);
        AppDriver.click(info, R.id.app_main_home_name);
        StoreAc store = AppDriver.nextOf(info, StoreAc.class);
        // Callers rely on the store header being loaded, so the helper returns only once
        // tv_store_name has text.
        TestBackend.waitUntil(() -> text(store, R.id.tv_store_name).length() > 0);
        return store;
    }

    /** Search stores by name and open the first one. */
    private static StoreAc openStoreNamed(Activity main, String name) {
        MainSearchActivity search = openSearch(main);
        // search_type_lay opens a popup. The newest popup of the Robolectric application shadow is
        // that type chooser.
        AppDriver.click(search, R.id.search_type_lay);
        PopupWindow types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // shop_lay switches to store search, so a result row opens StoreAc directly instead of a
        // product detail.
        types.getContentView().findViewById(R.id.shop_lay).performClick();
        SearchResultAc result = search(search, name);
        tap(list(result, R.id.search_recyclerView, 1), 0, 0);
        StoreAc store = AppDriver.nextOf(result, StoreAc.class);
        TestBackend.waitUntil(() -> text(store, R.id.tv_store_name).length() > 0);
        return store;
    }

    /** The goods list of a store tab. */
    private static RecyclerView tab(StoreAc store, Class<? extends Fragment> cls) {
        // Returns the first fragment of the given class held by the store's fragment manager. Its
        // view must already exist, or findViewById fails on null.
        for (Fragment f : store.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f.getView().findViewById(R.id.recycler_view);
            }
        }
        // A missing tab fails the test with the class name instead of a NullPointerException.
        throw new AssertionError("no tab " + cls.getSimpleName());
    }

    private static List<Integer> ids(RecyclerView rv) {
        List<Integer> ids = new ArrayList<>();
        // Casts each adapter element to CommodityDetailEntity and keeps adapter order, so the
        // result matches the row order on screen.
        for (Object o : ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData()) {
            ids.add(((CommodityDetailEntity) o).getCommodityId());
        }
        return ids;
    }

    /** Opens the store's category drawer (once its categories have loaded) and picks a category by its position. */
    private static void pickCategory(StoreAc store, int pos) {
        TestBackend.settle();
        AppDriver.click(store, R.id.rl_all_categories);
        // Waits for pos + 1 rows, the smallest count that contains the tapped position. For
        // example, pos 1 needs 2 rows.
        tap(list(store, R.id.store_popup_recycle_view, pos + 1), pos, 0);
        // The drawer counts as closed once its list is gone from the decor view. Assertions made
        // before that could see the unfiltered list.
        TestBackend.waitUntil(() -> store.getWindow().getDecorView().findViewById(R.id.store_popup_recycle_view) == null);
    }

    /**
     * Counts the adapter's data list, not getItemCount, so header views of BaseQuickAdapter are
     * not counted.
     */
    static int count(RecyclerView rv) {
        return ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size();
    }

    @Test
    public void storeShowsItsGoodsFiltersFollowsCopiesAndNavigates() throws Exception {
        Activity main = AppDriver.startLoggedIn();
        StoreAc store = openStoreOf(main, "Almond");
        assertEquals("Urban Pantry Pyrmont", text(store, R.id.tv_store_name));
        // Latest: newest first; Discount: largest discount first
        RecyclerView latest = tab(store, NewStoreCommodityFragment.class);
        // Both tabs hold the same three goods in different orders. The Latest order is 107, 104,
        // 103, and the Discount order is 103, 107, 104.
        TestBackend.waitUntil(() -> count(latest) == 3);
        assertEquals(Arrays.asList(107, 104, 103), ids(latest));
        RecyclerView discount = tab(store, StoreCommodityFragment.class);
        TestBackend.waitUntil(() -> count(discount) == 3);
        assertEquals(Arrays.asList(103, 107, 104), ids(discount));
        // filter the Latest tab by "Snacks", then back to all
        pickCategory(store, 1);
        // Picking position 1 narrows Latest to 107 and 104, still newest first.
        TestBackend.waitUntil(() -> ids(latest).equals(Arrays.asList(107, 104)));
        // Reopening the drawer and tapping cl_all_categories clears the filter, so all three goods
        // return.
        AppDriver.click(store, R.id.rl_all_categories);
        AppDriver.click(store, R.id.cl_all_categories);
        TestBackend.waitUntil(() -> count(latest) == 3);
        // wish an item, open another
        tap(latest, 0, R.id.rl_shine_button);
        AppDriver.assertToast(store.getString(R.string.add_wish_success));
        tap(latest, 1, 0);
        MainCommodityInfo item = AppDriver.nextOf(store, MainCommodityInfo.class);
        TestBackend.waitUntil(() -> text(item, R.id.main_commodity_chanel).equals("Trail Mix 400g"));
        // copy the address
        TextView address = (TextView) AppDriver.view(store, R.id.tv_store_address);
        ((Spanned) address.getText()).getSpans(0, address.length(), ClickableSpan.class)[0].onClick(address);
        AppDriver.assertToast("Store address successfully copied");
        ClipboardManager clip = (ClipboardManager) store.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("55 Harris St, Pyrmont NSW 2009", clip.getPrimaryClip().getItemAt(0).getText().toString());
        // follow the brand
        assertEquals(store.getString(R.string.small_follow), text(store, R.id.btn_tool_follow));
        AppDriver.click(store, R.id.btn_tool_follow);
        AppDriver.assertToast(store.getString(R.string.follow_on_success));
        assertEquals(store.getString(R.string.un_follow), text(store, R.id.btn_tool_follow));
        // navigate: without Google Maps the store page, with it the route
        AppDriver.click(store, R.id.tv_navigation);
        // rl_google is the maps choice in the navigation dialog. With no maps package installed,
        // the app opens the store listing for that package instead of a route.
        dialogView(R.id.rl_google).performClick();
        assertEquals("market://details?id=com.google.android.apps.maps", shadowOf(store).getNextStartedActivity().getDataString());
        PackageInfo maps = new PackageInfo();
        maps.packageName = "com.google.android.apps.maps";
        // Registering a PackageInfo with the shadow package manager makes the maps package appear
        // installed. The second tap then starts a navigation URI built from the store's
        // coordinates.
        shadowOf(store.getPackageManager()).installPackage(maps);
        AppDriver.click(store, R.id.tv_navigation);
        dialogView(R.id.rl_google).performClick();
        assertEquals("google.navigation:q=-33.87,151.194", shadowOf(store).getNextStartedActivity().getDataString());
        // the follow is seen again
        StoreAc again = openStoreOf(main, "Almond");
        TestBackend.waitUntil(() -> text(again, R.id.btn_tool_follow).equals(again.getString(R.string.un_follow)));
    }

    @Test
    public void aCategoryPickedInOneStoreLeavesAnotherOpenStoreAlone() throws Exception {
        Activity main = AppDriver.startLoggedIn();
        StoreAc pantry = openStoreOf(main, "Almond");
        RecyclerView pantryLatest = tab(pantry, NewStoreCommodityFragment.class);
        TestBackend.waitUntil(() -> count(pantryLatest) == 3);
        // Two StoreAc instances are open at once, one reached by product and one by store name.
        StoreAc fresh = openStoreNamed(main, "FreshMart Town Hall");
        RecyclerView freshLatest = tab(fresh, NewStoreCommodityFragment.class);
        TestBackend.waitUntil(() -> count(freshLatest) == 2);
        pickCategory(fresh, 0);
        TestBackend.waitUntil(() -> ids(freshLatest).equals(Arrays.asList(101)));
        // Filtering the second store to id 101 leaves the first store's list at its full three
        // ids.
        assertEquals(Arrays.asList(107, 104, 103), ids(pantryLatest));
    }

    @Test
    public void searchKeepsHistoryShowsHotWordsFindsProductsAndStores() throws Exception {
        Activity main = AppDriver.startLoggedIn();
        MainSearchActivity search = openSearch(main);
        LabelsView hot = (LabelsView) AppDriver.view(search, R.id.app_search_hot_tab);
        // The hot words load asynchronously, so the test waits for all six labels.
        TestBackend.waitUntil(() -> hot.getChildCount() == 6);
        // products
        SearchResultAc products = search(search, "Almond");
        RecyclerView found = list(products, R.id.search_recyclerView, 1);
        assertEquals(1, count(found));
        // The first wish tap toasts cancel_wish, so the product starts out wished. The second tap
        // wishes it again.
        tap(found, 0, R.id.rl_shine_button);
        AppDriver.assertToast(products.getString(R.string.cancel_wish));
        tap(found, 0, R.id.rl_shine_button);
        AppDriver.assertToast(products.getString(R.string.add_wish_success));
        tap(found, 0, 0);
        // The detail receives the commodity id as a String extra, here "103".
        assertEquals("103", AppDriver.nextOf(products, MainCommodityInfo.class).getIntent().getStringExtra(UIHelper.CommoityId));
        // After one search the history holds just that word.
        assertEquals(Arrays.asList("Almond"), MainSearchActivity.getSearchHistory());
        // stores
        AppDriver.click(search, R.id.search_type_lay);
        // Same type switch as in openStoreNamed, so the next search lists stores.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.shop_lay).performClick();
        SearchResultAc stores = search(search, "FreshMart");
        RecyclerView shops = list(stores, R.id.search_recyclerView, 2);
        assertEquals(2, count(shops));
        tap(shops, 0, 0);
        AppDriver.nextOf(stores, StoreAc.class);
        // a hot word searches too; the history keeps the latest 8
        hot.getChildAt(0).performClick();
        for (String word : new String[]{"a1", "a2", "a3", "a4", "a5", "a6", "a7"}) {
            AppDriver.type(search, R.id.search_edit, word);
            AppDriver.click(search, R.id.search_confirm);
        }
        List<String> history = MainSearchActivity.getSearchHistory();
        assertEquals(8, history.size());
        assertEquals("a7", history.get(0));
        assertEquals("Apples", history.get(7));
        // The history labels on the search screen show the same 8 entries.
        assertEquals(8, ((LabelsView) AppDriver.view(search, R.id.app_search_class_tab)).getChildCount());
        // clear it
        AppDriver.click(search, R.id.delete_history);
        assertEquals(0, MainSearchActivity.getSearchHistory().size());
        assertEquals(0, ((LabelsView) AppDriver.view(search, R.id.app_search_class_tab)).getChildCount());
    }

    private static StoreCollectAc openFollowedStores(Activity main) {
        ((BottomNavigationView) AppDriver.view(main, R.id.bottom_navigation)).setSelectedItemId(R.id.action_mine);
        // The mine tab's item2 row opens the followed-stores screen.
        AppDriver.click(main, R.id.app_main_fragment_mine_item2_lay);
        return AppDriver.nextOf(main, StoreCollectAc.class);
    }

    @Test
    public void followedStoresUnfollowAndTheRetailerListFollowsTheChosen() throws Exception {
        Activity main = AppDriver.startLoggedIn();
        StoreCollectAc followed = openFollowedStores(main);
        // The list starts with one followed store, which is then unfollowed.
        RecyclerView stores = list(followed, R.id.app_main_favorites_recyclerview, 1);
        assertEquals(1, count(stores));
        tap(stores, 0, R.id.btn_cancel_follow);
        AppDriver.assertToast("Cancel Follow");
        // the A-Z retailer list: a header before each letter
        AppDriver.click(followed, R.id.btn_find_retailers);
        CollectBandAc retailers = AppDriver.nextOf(followed, CollectBandAc.class);
        // The retailer list mixes letter headers with brands. Row 0 is the "C" header, and row 5
        // is a brand row.
        RecyclerView brands = list(retailers, R.id.recycler_view, 6);
        List<CollectBrandItemEntity> rows = ((BaseQuickAdapter<CollectBrandItemEntity, ?>) brands.getAdapter()).getData();
        assertEquals("C", rows.get(0).getPinnedHeaderName());
        assertEquals("Urban Pantry", rows.get(5).getStoreBrandName());
        // Tapping a brand row toggles its follow: the first tap follows and the second unfollows.
        tap(brands, 5, 0);
        AppDriver.assertToast("Follow on success");
        tap(brands, 5, 0);
        AppDriver.assertToast("Cancel Follow");
        // search the local list and follow the chosen
        AppDriver.type(retailers, R.id.et_search_commodity, "urban");
        assertEquals(1, count(brands));
        tap(brands, 0, 0);
        AppDriver.assertToast("Follow on success");
        // On the retailer screen this button confirms the chosen follows, shows collection_success
        // and finishes the screen.
        AppDriver.click(retailers, R.id.btn_find_retailers);
        AppDriver.assertToast(retailers.getString(R.string.collection_success));
        assertTrue(retailers.isFinishing());
        // Robolectric does not deliver activity results on its own. receiveResult passes the
        // finished screen's result code and intent to the followed-stores screen, which then
        // reloads with the new follow.
        shadowOf(followed).receiveResult(retailers.getIntent(), shadowOf(retailers).getResultCode(), shadowOf(retailers).getResultIntent());
        TestBackend.waitUntil(() -> count(stores) == 1 && "Urban Pantry".equals(((BaseQuickAdapter<com.s4u.database.databean.shop.RPFavoriteShopList.RecordsBean, ?>) stores.getAdapter()).getData().get(0).getStoreBrandName()));
    }

    @Test
    public void theRetailerListOpensAgainWithTheFollowsSeenInItsSearch() throws Exception {
        Activity main = AppDriver.startLoggedIn();
        StoreCollectAc followed = openFollowedStores(main);
        AppDriver.click(followed, R.id.btn_find_retailers);
        CollectBandAc first = AppDriver.nextOf(followed, CollectBandAc.class);
        RecyclerView brands = list(first, R.id.recycler_view, 6);
        tap(brands, 5, 0);
        AppDriver.assertToast("Follow on success");
        first.finish();
        AppDriver.click(followed, R.id.btn_find_retailers);
        CollectBandAc second = AppDriver.nextOf(followed, CollectBandAc.class);
        // Waits for all 6 rows before typing, so the filter runs over loaded data.
        list(second, R.id.recycler_view, 6);
        AppDriver.type(second, R.id.et_search_commodity, "urban");
        List<CollectBrandItemEntity> rows = ((BaseQuickAdapter<CollectBrandItemEntity, ?>) list(second, R.id.recycler_view, 1).getAdapter()).getData();
        // The follow made in the first retailer screen shows as "1" in the second screen's search
        // result.
        assertEquals("1", rows.get(0).getIsCollectionStore());
    }

    @Test
    public void favouriteCommoditiesListOpenAndCancel() throws Exception {
        Activity main = AppDriver.startLoggedIn();
        // nothing in the app starts this screen; it is opened as its own code expects
        CommodityCollectAc favourites = (CommodityCollectAc) AppDriver.open(new Intent(main, CommodityCollectAc.class));
        RecyclerView rows = list(favourites, R.id.app_main_favorites_recyclerview, 1);
        assertEquals(1, count(rows));
        // Tapping the row opens the detail with id "103" as a String extra.
        tap(rows, 0, 0);
        assertEquals("103", AppDriver.nextOf(favourites, MainCommodityInfo.class).getIntent().getStringExtra(UIHelper.CommoityId));
        tap(rows, 0, R.id.app_main_mine_user_commodity_favorited);
        // The unfavourite request must finish before a new screen loads, or the row could still be
        // listed.
        TestBackend.settle();
        CommodityCollectAc again = (CommodityCollectAc) AppDriver.open(new Intent(main, CommodityCollectAc.class));
        RecyclerView none = list(again, R.id.app_main_favorites_recyclerview, 1);
        assertEquals(0, count(none));
    }

    @Test
    public void recommendedBusinessesFollowTheSelectedOrSkip() throws Exception {
        Activity main = AppDriver.startLoggedIn();
        // nothing in the app starts this screen; it is opened as its own code expects
        RecommendedBusinessAc pick = (RecommendedBusinessAc) AppDriver.open(new Intent(main, RecommendedBusinessAc.class));
        RecyclerView rows = list(pick, R.id.rv_recommend_businesses, 3);
        // nothing chosen: the code asks first
        AppDriver.click(pick, R.id.tv_confirm);
        AppDriver.clickText(pick, pick.getString(R.string.commom_determine));
        AppDriver.nextOf(pick, MainActivity.class);
        // Row 1 is picked by tapping the row and row 2 through its follow button. Confirming then
        // toasts collection_success.
        tap(rows, 1, 0);
        tap(rows, 2, R.id.btn_cancel_follow);
        AppDriver.click(pick, R.id.tv_confirm);
        AppDriver.assertToast(pick.getString(R.string.collection_success));
        AppDriver.nextOf(pick, MainActivity.class);
        // Skip also leads to MainActivity.
        AppDriver.click(pick, R.id.tv_skip);
        AppDriver.nextOf(pick, MainActivity.class);
        // the three brands are followed now
        StoreCollectAc followed = openFollowedStores(main);
        // The followed list loads asynchronously, so its row count is awaited rather than read
        // once.
        TestBackend.waitUntil(() -> count(list(followed, R.id.app_main_favorites_recyclerview, 1)) == 3);
    }
}
