/*
 * Drives the shopping-list tab of the wish and shopping container under Robolectric, against a
 * TestBackend started before and stopped after each test. Each test opens the container with
 * WishJobsTest.shoppingTab. shoppingList then switches to the second segment and waits for the
 * seeded rows. Taps on row children go through clickChild. After a change, reload pulls to refresh
 * until the rebuilt rows meet a condition, so later assertions read fetched rows rather than the
 * adapter's own edits. pickPhoto answers the add screen's picture picker with a generated image,
 * which lets the add and edit flows upload it.
 */
package com.s4u.jobs;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.s4u.AppDriver;
import com.s4u.R;
import com.s4u.TestBackend;
import com.s4u.app.UIHelper;
import com.s4u.database.databean.ShoppingCommodityEntity;
import com.s4u.ui.activity.MainCommodityInfo;
import com.s4u.ui.activity.OffShelfCommodityAc;
import com.s4u.ui.activity.shopCart.AddShoppingCartAc;
import com.s4u.ui.activity.shopCart.EditShoppingCartAc;
import com.s4u.ui.fragment.MShoppingCartFragment;
import com.s4u.ui.fragment.NewWishListFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import static com.s4u.AppDriver.text;
import static com.s4u.jobs.WishJobsTest.clickChild;
import static com.s4u.jobs.WishJobsTest.data;
import static com.s4u.jobs.WishJobsTest.field;
import static com.s4u.jobs.WishJobsTest.list;
import static com.s4u.jobs.WishJobsTest.names;
import static com.s4u.jobs.WishJobsTest.waitNames;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shopping list (J41), and adding, editing and deleting an own item (J42), from the wish+shopping tab. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingListJobsTest {

    @Before
    public void setUp() throws Exception {
        // Every test in the class runs against a backend started here and stopped in tearDown.
        TestBackend.start();
    }

    @After
    public void tearDown() {
        TestBackend.stop();
    }

    /**
     * Rows are addressed by adapter index. Row 0 starts as Milk 2L at 3.20 and row 1 as Greek
     * Yoghurt 500g at 5.0 x 2, and ticks reorder them.
     */
    @Test
    public void shoppingListCountsTicksDeletesWithRevokeAndOpensTheProduct() throws Exception {
        Activity main = WishJobsTest.shoppingTab();
        RecyclerView cart = shoppingList(main);
        assertEquals("$13.20", text(main, R.id.tv_shopping_uncheck_price));      // 3.20 x 1 + 5.0 x 2

        // Plus on row 0 raises Milk to 2, so the unchecked total grows by its price: 13.20 + 3.20
        // = 16.40.
        clickChild(cart, 0, R.id.app_main_shopping_add);
        assertEquals("$16.40", text(main, R.id.tv_shopping_uncheck_price));
        // This passes only once a reload returns Milk with quantity 2, which shows the increment
        // was stored and not only drawn.
        reload(main, cart, () -> data(cart).get(0).getProductQuantity() == 2);
        // From 2, the first minus brings Milk to 1. The second hits the floor of 1, so the
        // reloaded quantity must still be 1.
        clickChild(cart, 0, R.id.app_main_shopping_remove);
        clickChild(cart, 0, R.id.app_main_shopping_remove);                      // at 1 it stays 1
        reload(main, cart, () -> data(cart).get(0).getProductQuantity() == 1);

        TestBackend.settle();
        // Ticking Milk moves its 3.20 from the unchecked total to the checked total and sends the
        // row to the end.
        clickChild(cart, 0, R.id.cb_check_buy);                                   // bought: moves last
        waitNames(cart, "[Greek Yoghurt 500g, Milk 2L]");
        assertEquals("$3.20", text(main, R.id.tv_shopping_check_price));
        // After the tick Milk sits at index 1, so the reloaded row there must carry buy flag 1.
        reload(main, cart, () -> data(cart).get(1).getProductBuyFlag() == 1);
        // Unticking Milk at index 1 must give back the seeded order once the rows are fetched
        // again.
        clickChild(cart, 1, R.id.cb_check_buy);                                   // not bought again
        reload(main, cart, () -> names(cart).toString().equals("[Milk 2L, Greek Yoghurt 500g]"));

        // The side-slip delete drops Greek Yoghurt at once. Revoke in the prompt that follows
        // restores it to its old place.
        clickChild(cart, 1, R.id.ib_side_slip_delete);
        waitNames(cart, "[Milk 2L]");
        AppDriver.clickText(main, "Revoke");
        waitNames(cart, "[Milk 2L, Greek Yoghurt 500g]");

        clickChild(cart, 0, R.id.cl_shopping_cart_new);                          // an own item opens nothing
        assertNull(shadowOf(main).getNextStartedActivity());
        // Greek Yoghurt is a commodity, so its row starts MainCommodityInfo with product id 102 in
        // the CommoityId extra.
        clickChild(cart, 1, R.id.cl_shopping_cart_new);
        Intent product = shadowOf(main).getNextStartedActivity();
        assertEquals(MainCommodityInfo.class.getName(), product.getComponent().getClassName());
        assertEquals("102", product.getStringExtra(UIHelper.CommoityId));
    }

    /** The toolbar's "more" menu on the shopping list removes that list's off-shelf, then its bought goods, and shows it. */
    @Test
    public void moreMenuRemovesOffShelfAndPurchasedGoodsOfTheShoppingList() throws Exception {
        Activity main = WishJobsTest.shoppingTab();
        RecyclerView wishes = list(main, NewWishListFragment.class, R.id.wish_recycle_view);
        // The added wish goes in front of the seeded rows, so afterwards Milk is row 1 and Greek
        // Yoghurt row 2.
        clickChild(wishes, 1, R.id.iv_add_shopping_cart);                        // Classic Muesli, off the shelf
        RecyclerView cart = shoppingList(main);
        waitNames(cart, "[Classic Muesli 750g, Milk 2L, Greek Yoghurt 500g]");
        // An off-shelf row opens OffShelfCommodityAc instead of the product page.
        clickChild(cart, 0, R.id.cl_shopping_cart_new);
        assertEquals(OffShelfCommodityAc.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        clickChild(cart, 1, R.id.cb_check_buy);                                   // Milk bought
        // Bought rows go last, so the ticked Milk must come back at index 2, behind Muesli and
        // Yoghurt.
        reload(main, cart, () -> data(cart).get(2).getProductBuyFlag() == 1);

        // The two menu actions are checked one after the other by the rows left: first Muesli
        // goes, then the bought Milk.
        AppDriver.click(main, R.id.ib_shop_more);
        AppDriver.clickText(main, "Remove Off The Shelf");
        waitNames(cart, "[Greek Yoghurt 500g, Milk 2L]");
        assertTrue(names(wishes).contains("Classic Muesli 750g"));               // the wish list keeps it
        AppDriver.click(main, R.id.ib_shop_more);
        AppDriver.clickText(main, "Remove Purchased Goods");
        waitNames(cart, "[Greek Yoghurt 500g]");
    }

    @Test
    public void ownItemIsAddedWithPhotoThenEditedAndDeleted() throws Exception {
        Activity main = WishJobsTest.shoppingTab();
        RecyclerView cart = shoppingList(main);
        // The floating button opens AddShoppingCartAc. Saving with no name keeps the screen open
        // with the product_empty toast.
        AppDriver.click(main, R.id.floating_action_button);
        AddShoppingCartAc add = AppDriver.nextOf(main, AddShoppingCartAc.class);
        AppDriver.click(add, R.id.btn_add_save);
        AppDriver.assertToast(add.getString(R.string.product_empty));                        // a name is required

        AppDriver.type(add, R.id.et_add_name, "Sourdough");
        AppDriver.type(add, R.id.et_add_price, "4.50");
        AppDriver.type(add, R.id.et_add_unit, "loaf");
        AppDriver.type(add, R.id.et_add_number, "2");
        AppDriver.type(add, R.id.et_add_remarks, "sliced");
        // Picking a photo starts an upload, and the activity's picAddress is set from its answer.
        // The test waits for that field so the saved item carries the uploaded address checked
        // below.
        pickPhoto(add, R.id.iv_add_photo, "bread.png");
        TestBackend.waitUntil(() -> field(add, "picAddress") != null);            // the upload's answer
        AppDriver.click(add, R.id.btn_add_save);
        TestBackend.waitUntil(add::isFinishing);
        // A new own item is listed first. Its fields come back as typed: price 4.50, unit loaf,
        // quantity 2, remark sliced. Its picture address points at the backend's upload path.
        reload(main, cart, () -> names(cart).contains("Sourdough"));
        ShoppingCommodityEntity bread = data(cart).get(0);
        assertEquals("Sourdough", bread.getProductNickName());
        assertEquals("[4.50, loaf, 2, sliced]", "[" + bread.getProductPrice() + ", " + bread.getProductUnit() + ", "
                + bread.getProductQuantity() + ", " + bread.getItemComment() + "]");
        assertTrue(bread.getProductPicAddress(), bread.getProductPicAddress().matches("http://127\\.0\\.0\\.1:\\d+/upload/.+"));

        clickChild(cart, 0, R.id.ib_side_slip_edit);                             // an own item: its add screen edits
        AddShoppingCartAc edit = AppDriver.nextOf(main, AddShoppingCartAc.class);
        assertEquals("Sourdough", text(edit, R.id.et_add_name));
        AppDriver.type(edit, R.id.et_add_name, "Rye loaf");
        AppDriver.type(edit, R.id.et_add_number, "3");
        // A second upload replaces the picture: the new address must match the upload pattern and
        // differ from the first one.
        pickPhoto(edit, R.id.iv_add_photo, "rye.png");
        TestBackend.waitUntil(() -> field(edit, "picAddress") != null);
        AppDriver.click(edit, R.id.btn_add_save);
        TestBackend.waitUntil(edit::isFinishing);
        reload(main, cart, () -> names(cart).contains("Rye loaf"));
        ShoppingCommodityEntity rye = data(cart).get(0);
        assertEquals(3, rye.getProductQuantity());
        assertTrue(rye.getProductPicAddress().matches("http://127\\.0\\.0\\.1:\\d+/upload/.+") && !rye.getProductPicAddress().equals(bread.getProductPicAddress()));

        // With rows [Rye loaf, Milk 2L, Greek Yoghurt 500g], index 2 is the commodity, whose edit
        // goes to EditShoppingCartAc.
        clickChild(cart, 2, R.id.ib_side_slip_edit);                             // a commodity: the shopping list editor
        EditShoppingCartAc editCommodity = AppDriver.nextOf(main, EditShoppingCartAc.class);
        assertEquals("Greek Yoghurt 500g", text(editCommodity, R.id.tv_wish_name));
        AppDriver.type(editCommodity, R.id.et_wish_edit_remarks, "low fat");
        AppDriver.click(editCommodity, R.id.btn_save);
        AppDriver.assertToast("Edit Success");
        reload(main, cart, () -> "low fat".equals(data(cart).get(2).getItemComment()));
        assertEquals(2, data(cart).get(2).getProductQuantity());                 // the quantity stays

        clickChild(cart, 0, R.id.ib_side_slip_edit);
        AddShoppingCartAc again = AppDriver.nextOf(main, AddShoppingCartAc.class);
        // The add screen's delete menu item removes the own item and finishes the screen. The
        // reload must then show only the two seeded rows.
        shadowOf(again).clickMenuItem(R.id.delete);
        TestBackend.waitUntil(again::isFinishing);
        reload(main, cart, () -> names(cart).toString().equals("[Milk 2L, Greek Yoghurt 500g]"));
    }

    // ---------------------------------------------------------------- helpers

    /** Switches the container to its "Shopping list" tab and waits for the seeded list. */
    private static RecyclerView shoppingList(Activity main) {
        // The segment views sit inside the tab layout's first child, and index 1 of those is the
        // shopping list.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) AppDriver.view(main, R.id.tl_segment_tab_layout)).getChildAt(0);
        tabs.getChildAt(1).performClick();
        RecyclerView cart = list(main, MShoppingCartFragment.class, R.id.recycler_view);
        // The wait needs both seeded names but allows more rows, as in the off-shelf test where
        // Muesli comes first.
        TestBackend.waitUntil(() -> names(cart).containsAll(java.util.Arrays.asList("Milk 2L", "Greek Yoghurt 500g")));
        return cart;
    }

    /** Pulls the shopping list to refresh until the rows loaded from the stand-in show {@code shown}. */
    private static void reload(Activity main, RecyclerView cart, BooleanSupplier shown) {
        // The refresh layout is looked up inside the MShoppingCartFragment view, where
        // pull-to-refresh is driven.
        SwipeRefreshLayout refresh = WishJobsTest.fragment(main, MShoppingCartFragment.class).getView().findViewById(R.id.smart_refresh_layout);
        // Holds the row object that was first when the last pull was made, or a fresh marker
        // Object if the list was empty. It is null before the first pull.
        Object[] first = {null};
        TestBackend.waitUntil(() -> {
            // The first poll always pulls, and it does not test shown, so a condition already true
            // on the old rows counts for nothing. Later polls wait until index 0 holds a different
            // object (checked by identity), meaning the list was rebuilt. They then test shown and
            // pull again if it fails. On an empty list every poll pulls. Example: after the plus
            // tap, the first poll pulls. Once the new Milk entity with quantity 2 arrives, shown
            // holds and the wait ends.
            if (first[0] == null || data(cart).isEmpty() || data(cart).get(0) != first[0]) {
                if (first[0] != null && shown.getAsBoolean()) {
                    return true;
                }
                first[0] = data(cart).isEmpty() ? new Object() : data(cart).get(0);
                HomeJobsTest.pull(refresh);
            }
            return false;
        });
    }

    /** Taps the photo button and answers the system picker with a small picture written by the test. */
    private static void pickPhoto(Activity activity, int button, String name) throws Exception {
        // The permissions are granted before the tap. The tap itself must then start a GET_CONTENT
        // request.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The picture is a 4x4 PNG in the activity's cache directory, and the picker's answer
        // points at it by a file URI.
        File picture = new File(activity.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        AppDriver.click(activity, button);
        // The started request is answered with RESULT_OK and the picture's URI, which delivers it
        // to the activity as a picker result.
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The condition is already true, so this returns after waitUntil's first check. Callers
        // wait for picAddress themselves.
        TestBackend.waitUntil(() -> true);
    }
}
