/*
 * Robolectric tests for the wish list, wish detail and wish search, reached from the main screen's
 * wish+shopping tab, with TestBackend started and stopped around each test. shoppingTab logs in,
 * selects the tab and waits until the three wishes are loaded and the price-change header is gone.
 * The tests then work through package-visible helpers that locate a fragment's RecyclerView, read
 * its ShoppingCommodityEntity data and tap views inside rows. Row order is asserted by comparing
 * names(list).toString() with a bracketed string, so both order and spelling must match exactly.
 */
package com.s4u.jobs;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.s4u.AppDriver;
import com.s4u.R;
import com.s4u.TestBackend;
import com.s4u.app.UIHelper;
import com.s4u.database.databean.ShoppingCommodityEntity;
import com.s4u.database.databean.wish.WishDetailEntity;
import com.s4u.database.databean.wish.WishStoreEntity;
import com.s4u.ui.activity.StoreAc;
import com.s4u.ui.activity.shopCart.EditWishAc;
import com.s4u.ui.activity.shopCart.SearchWishListAc;
import com.s4u.ui.activity.shopCart.SearchWishStoreAc;
import com.s4u.ui.activity.shopCart.WishDetailAc;
import com.s4u.ui.activity.shopCart.WishSearchResultAc;
import com.s4u.ui.fragment.MShoppingCartFragment;
import com.s4u.ui.fragment.NewWishListFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static com.s4u.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Wish list (J38), wish detail (J39) and wish search (J40), from the main screen's wish+shopping tab. */
@RunWith(RobolectricTestRunner.class)
public class WishJobsTest {

    @Before
    public void setUp() {
        TestBackend.start();
    }

    @After
    public void tearDown() {
        TestBackend.stop();
    }

    @Test
    public void wishListShowsSortsRatesMovesDeletesAndOpens() throws Exception {
        Activity main = shoppingTab();
        RecyclerView list = list(main, NewWishListFragment.class, R.id.wish_recycle_view);
        // newest first: Board Shorts (06-03), Classic Muesli (06-02), Organic Apples (06-01)
        assertEquals("[Board Shorts, Classic Muesli 750g, Organic Apples 1kg]", names(list).toString());

        // The star sort reorders the three wishes, putting Organic Apples before Classic Muesli.
        AppDriver.click(main, R.id.ib_wish_sort);
        AppDriver.click(main, R.id.rl_sort_star);
        waitNames(list, "[Board Shorts, Organic Apples 1kg, Classic Muesli 750g]");

        // Index 2 under star order is Classic Muesli.
        clickChild(list, 2, R.id.ib_side_slip_edit);     // the swipe "edit" rates the wish
        View close = AppDriver.view(main, R.id.ib_popup_rating_close);
        ((RatingBar) ((View) close.getParent()).findViewById(R.id.ratingBar)).setRating(5);
        // Rated 5, Muesli moves from index 2 to index 1 under the star sort.
        TestBackend.waitUntil(() -> data(list).get(1).getProductStarLevel() == 5);
        assertEquals("Classic Muesli 750g", data(list).get(1).getCommodityName());

        clickChild(list, 0, R.id.iv_add_shopping_cart);
        AppDriver.assertToast("Success!");
        // The shopping list is another fragment of the same main activity, so its RecyclerView is
        // read from there.
        RecyclerView cart = list(main, MShoppingCartFragment.class, R.id.recycler_view);
        TestBackend.waitUntil(() -> names(cart).contains("Board Shorts"));
        TestBackend.waitUntil(() -> wishBadge(main).getVisibility() == View.VISIBLE);   // the shopping list changed
        BottomNavigationView nav = (BottomNavigationView) AppDriver.view(main, R.id.bottom_navigation);
        nav.setSelectedItemId(R.id.action_home);
        // Leaving the tab and selecting it again is what clears the badge.
        nav.setSelectedItemId(R.id.action_shopping_cart);                              // shown again: red dot cleared
        TestBackend.waitUntil(() -> wishBadge(main).getVisibility() == View.GONE);

        // Index 1 is Muesli at this point. Deleting it leaves two rows until "Revoke" restores it.
        clickChild(list, 1, R.id.ib_side_slip_delete);
        waitNames(list, "[Board Shorts, Organic Apples 1kg]");
        AppDriver.clickText(main, "Revoke");
        waitNames(list, "[Board Shorts, Classic Muesli 750g, Organic Apples 1kg]");
        // A second cart tap on a wish already on the shopping list removes it again.
        clickChild(list, 0, R.id.iv_add_shopping_cart);                          // on the shopping list: taken off it
        TestBackend.waitUntil(() -> !names(cart).contains("Board Shorts"));

        clickChild(list, 2, R.id.rl_content);
        WishDetailAc detail = AppDriver.nextOf(main, WishDetailAc.class);
        // The detail gets the wish's shop_list_item_id as a String extra.
        assertEquals(data(list).get(2).getShopListItemId() + "", detail.getIntent().getStringExtra("shop_list_item_id"));
    }

    /** The container's manage mode selects wishes by tapping them; its toolbar then edits one or deletes them all. */
    @Test
    public void containerToolbarEditsAndDeletesTheSelectedWishes() throws Exception {
        Activity main = shoppingTab();
        RecyclerView list = list(main, NewWishListFragment.class, R.id.wish_recycle_view);
        View toolbar = (View) AppDriver.view(main, R.id.ib_shop_wish_management).getParent();
        // Switches the list into manage mode, where row taps select instead of opening.
        toolbar.findViewById(R.id.ib_shop_wish_management).performClick();
        clickChild(list, 0, R.id.rl_content);
        // A second tap on the same row deselects it. With none selected the status reads "Items"
        // and the add-to-cart button is hidden.
        clickChild(list, 0, R.id.rl_content);                          // none selected: the count and plain buttons are back
        assertEquals("Items", text(main, R.id.tv_wish_status));
        assertEquals(View.GONE, AppDriver.view(main, R.id.ib_add_shopping_cart).getVisibility());
        clickChild(list, 0, R.id.rl_content);
        TestBackend.waitUntil(() -> true);
        // No activity was started, so the tap selected the row instead of opening the detail.
        assertNull(shadowOf(main).getNextStartedActivity());           // selects instead of opening
        assertEquals(View.VISIBLE, toolbar.findViewById(R.id.ib_shop_edit).getVisibility());
        toolbar.findViewById(R.id.ib_shop_edit).performClick();
        EditWishAc edit = AppDriver.nextOf(main, EditWishAc.class);
        assertEquals("Board Shorts", text(edit, R.id.tv_wish_name));
        AppDriver.type(edit, R.id.et_wish_edit_remarks, "in blue");
        AppDriver.click(edit, R.id.btn_save);
        AppDriver.assertToast("Edit Success");

        clickChild(list, 2, R.id.rl_content);
        // Selecting a second row hides the edit button, which is offered only for a single
        // selection.
        assertEquals(View.GONE, toolbar.findViewById(R.id.ib_shop_edit).getVisibility());  // one at a time
        // Deletes both selected wishes, rows 0 and 2, leaving only Muesli.
        toolbar.findViewById(R.id.ib_shop_delete).performClick();
        waitNames(list, "[Classic Muesli 750g]");
        AppDriver.clickText(main, "Revoke");
        waitNames(list, "[Board Shorts, Classic Muesli 750g, Organic Apples 1kg]");
    }

    /** While the price-change notice heads the list, a tap or a swipe acts on its own row, not on the one above. */
    @Test
    public void withThePriceNoticeShowingTapsAndSwipesActOnTheirOwnRows() throws Exception {
        Activity main = shoppingTab();
        RecyclerView list = list(main, NewWishListFragment.class, R.id.wish_recycle_view);
        // A pull-to-refresh brings back the price-change notice as one header row.
        HomeJobsTest.pull(fragment(main, NewWishListFragment.class).getView().findViewById(R.id.smart_refresh_layout));
        TestBackend.waitUntil(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getHeaderLayoutCount() == 1);
        AppDriver.click(main, R.id.ib_shop_wish_management);
        // clickChild adds the header count, so index 1 taps adapter position 2.
        clickChild(list, 1, R.id.rl_content);
        TestBackend.waitUntil(() -> mark(list, 1).getVisibility() == View.VISIBLE);
        // The selection mark appears only on the tapped row. Row 0 keeps INVISIBLE.
        assertEquals(View.INVISIBLE, mark(list, 0).getVisibility());
        clickChild(list, 0, R.id.rl_content);
        TestBackend.waitUntil(() -> mark(list, 0).getVisibility() == View.VISIBLE);
        assertEquals(1, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getHeaderLayoutCount());

        // With the header present, index 0 still deletes Board Shorts.
        clickChild(list, 0, R.id.ib_side_slip_delete);
        waitNames(list, "[Classic Muesli 750g, Organic Apples 1kg]");
    }

    private static View mark(RecyclerView list, int index) {
        // Assumes exactly one header, so data index i is adapter position i + 1.
        return list.findViewHolderForAdapterPosition(1 + index).itemView.findViewById(R.id.view_select);
    }

    @Test
    public void wishDetailShowsAndSetsNoticeAddsToListOpensStoreSharesAndDeletes() throws Exception {
        Activity main = shoppingTab();
        RecyclerView list = list(main, NewWishListFragment.class, R.id.wish_recycle_view);
        clickChild(list, 2, R.id.rl_content);
        WishDetailAc detail = AppDriver.nextOf(main, WishDetailAc.class);
        TestBackend.waitUntil(() -> "Organic Apples 1kg".equals(text(detail, R.id.tv_wish_detail_name)));
        assertEquals("FreshMart", text(detail, R.id.tv_commodity_brand));
        assertEquals("4.99", text(detail, R.id.tv_commodity_price));
        assertEquals("Collected time 2024-06-01", text(detail, R.id.tv_wish_detail_time));

        AppDriver.click(detail, R.id.ib_commodity_remind);
        // Setting the notice needs a confirming "OK". Removing it in the next step needs none.
        AppDriver.clickText(detail, "OK");
        AppDriver.assertToast("Notice added successfully!");
        // wishDetailEntity is private screen state, read by reflection. It shows the detail
        // reloaded with the notice flag set to 1.
        TestBackend.waitUntil(() -> ((WishDetailEntity) field(detail, "wishDetailEntity")).getProductShelvesWarn() == 1);  // reloaded
        AppDriver.click(detail, R.id.ib_commodity_remind);              // set: a second tap removes it at once
        AppDriver.assertToast("Notice removed successfully!");

        AppDriver.click(detail, R.id.ib_commodity_add_shopping);
        AppDriver.assertToast("Added to Shopping List");
        RecyclerView cart = list(main, MShoppingCartFragment.class, R.id.recycler_view);
        TestBackend.waitUntil(() -> names(cart).contains("Organic Apples 1kg"));

        AppDriver.click(detail, R.id.ll_store);
        Intent store = shadowOf(detail).getNextStartedActivity();
        assertEquals(StoreAc.class.getName(), store.getComponent().getClassName());
        // The store intent carries the store id as an int extra.
        assertEquals(1, store.getIntExtra(UIHelper.storeId, 0));

        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        // Registering the messaging package as installed lets the share dialog's option start an
        // ACTION_SEND aimed at that package.
        shadowOf(detail.getPackageManager()).installPackage(whatsapp);
        AppDriver.click(detail, R.id.ib_commodity_share);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_whats).performClick();
        Intent share = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.whatsapp", share.getPackage());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("/page/share"));

        AppDriver.click(detail, R.id.ib_commodity_delete);
        // Deleting needs the commom_delete confirmation, after which the detail finishes.
        AppDriver.clickText(detail, detail.getString(R.string.commom_delete));
        AppDriver.assertToast("Deleted");
        assertTrue(detail.isFinishing());
        // A pull-to-refresh reloads the list, which no longer has the deleted wish.
        HomeJobsTest.pull(fragment(main, NewWishListFragment.class).getView().findViewById(R.id.smart_refresh_layout));
        waitNames(list, "[Board Shorts, Classic Muesli 750g]");
    }

    @Test
    public void wishSearchByStoreSortsAndByName() throws Exception {
        Activity main = shoppingTab();
        AppDriver.click(main, R.id.ib_shop_search);
        SearchWishListAc search = AppDriver.nextOf(main, SearchWishListAc.class);
        RecyclerView stores = search.findViewById(R.id.search_wish_recycle_view);
        // The search screen groups wishes by store. Two groups load, and the first holds 2 wishes.
        TestBackend.waitUntil(() -> stores.getAdapter().getItemCount() == 2);
        WishStoreEntity fresh = (WishStoreEntity) ((BaseQuickAdapter<?, ?>) stores.getAdapter()).getData().get(0);
        assertEquals("FreshMart", fresh.getStoreBrandName());
        assertEquals(2, fresh.getShopListItems().size());

        clickRow(stores, 0);
        SearchWishStoreAc store = AppDriver.nextOf(search, SearchWishStoreAc.class);
        RecyclerView storeWishes = store.findViewById(R.id.recycle_view_wish_store);
        waitNames(storeWishes, "[Classic Muesli 750g, Organic Apples 1kg]");
        AppDriver.click(store, R.id.ib_wish_sort);
        AppDriver.click(store, R.id.rl_sort_star);
        // The star sort reverses the two wishes of this store.
        waitNames(storeWishes, "[Organic Apples 1kg, Classic Muesli 750g]");

        // The search box is on SearchWishListAc, which is still alive behind the store screen.
        EditText box = search.findViewById(R.id.tv_map_search);
        // An empty query starts no screen.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);                // empty: nothing opens
        assertNull(shadowOf(search).getNextStartedActivity());
        box.setText("apple");
        // The lower-case query "apple" finds "Organic Apples 1kg".
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        WishSearchResultAc result = AppDriver.nextOf(search, WishSearchResultAc.class);
        RecyclerView found = result.findViewById(R.id.search_recyclerView);
        waitNames(found, "[Organic Apples 1kg]");
        clickRow(found, 0);
        WishDetailAc detail = AppDriver.nextOf(result, WishDetailAc.class);
        assertEquals(data(found).get(0).getShopListItemId() + "", detail.getIntent().getStringExtra("shop_list_item_id"));
    }

    // ---------------------------------------------------------------- helpers (also used by ShoppingListJobsTest)

    /** Logged in, on the main screen's wish+shopping tab, with the wish list loaded. */
    static Activity shoppingTab() throws Exception {
        Activity main = AppDriver.startLoggedIn();
        ((BottomNavigationView) AppDriver.view(main, R.id.bottom_navigation)).setSelectedItemId(R.id.action_shopping_cart);
        // The tab's fragment and its view appear only after the tab switch is processed, so both
        // are awaited.
        TestBackend.waitUntil(() -> fragment(main, NewWishListFragment.class) != null
                && fragment(main, NewWishListFragment.class).getView() != null);
        RecyclerView list = list(main, NewWishListFragment.class, R.id.wish_recycle_view);
        // The three wishes load asynchronously.
        TestBackend.waitUntil(() -> data(list).size() == 3);
        // the list's price-change notice is a header for 3 s; rows are tapped once it is gone
        TestBackend.waitUntil(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getHeaderLayoutCount() == 0);
        return main;
    }

    static <T extends Fragment> T fragment(Activity activity, Class<T> cls) {
        // Returns the first fragment of the class, or null when there is none. The wait in
        // shoppingTab relies on that null.
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        return null;
    }

    static RecyclerView list(Activity activity, Class<? extends Fragment> cls, int id) {
        // Needs the fragment and its view to exist. A missing view id fails the assertNotNull.
        RecyclerView list = fragment(activity, cls).getView().findViewById(id);
        assertNotNull(list);
        return list;
    }

    @SuppressWarnings("unchecked")
    static List<ShoppingCommodityEntity> data(RecyclerView list) {
        // The unchecked cast holds only for adapters of ShoppingCommodityEntity. Other elements
        // throw when read.
        return ((BaseQuickAdapter<ShoppingCommodityEntity, ?>) list.getAdapter()).getData();
    }

    static List<String> names(RecyclerView list) {
        // Names come in adapter data order, so the list's toString reads like "[Board Shorts,
        // Classic Muesli 750g]".
        List<String> names = new ArrayList<>();
        for (ShoppingCommodityEntity e : data(list)) {
            names.add(e.getCommodityName());
        }
        return names;
    }

    static void waitNames(RecyclerView list, String expected) {
        TestBackend.waitUntil(() -> names(list).toString().equals(expected));
    }

    /** Clicks a view in the row of the adapter's data index (headers counted). */
    static void clickChild(RecyclerView list, int index, int id) {
        // Adds the header count to turn a data index into an adapter position. With one header,
        // index 1 becomes position 2.
        int position = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getHeaderLayoutCount() + index;
        // A view holder exists only for a laid-out row, so the row is scrolled to and then awaited
        // before clicking.
        list.scrollToPosition(position);
        TestBackend.waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
        TestBackend.waitUntil(() -> true);
    }

    static void clickRow(RecyclerView list, int index) {
        // Uses index directly as the adapter position, so it equals the data index only while the
        // list has no header.
        TestBackend.waitUntil(() -> list.findViewHolderForAdapterPosition(index) != null);
        list.findViewHolderForAdapterPosition(index).itemView.performClick();
        TestBackend.waitUntil(() -> true);
    }

    /** A screen's private state that shows nowhere (e.g. an answer it keeps for the next tap). */
    static Object field(Object owner, String name) {
        try {
            // getDeclaredField looks only at the runtime class itself, not its superclasses. A
            // missing field becomes an AssertionError.
            java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The wish+shopping tab's red dot on the bottom navigation. */
    static View wishBadge(Activity main) {
        ViewGroup menu = (ViewGroup) ((ViewGroup) AppDriver.view(main, R.id.bottom_navigation)).getChildAt(0);
        // The bottom navigation's first child is its menu view. Its child 3, the fourth tab, holds
        // the tv_bottom_count badge.
        return menu.getChildAt(3).findViewById(R.id.tv_bottom_count);
    }

}
