/*
 * Runs the member-card and coupon screens against the test backend. Each test opens the cards page
 * from the main screen's floating button, waits for lists that BaseQuickAdapter fills
 * asynchronously, and taps rows. It then checks detail, add and edit, sorting, brand search, photo
 * remarks and coupon dialogs. Helpers lay a RecyclerView out off screen so row views exist, and
 * drain Robolectric's record of started activities. Returning takes explicit steps: back waits for
 * the top screen to finish and resumes the one under it, and result delivers a child's result code
 * and intent to its parent.
 */
package com.s4u.jobs;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.CommonTabLayout;
import com.s4u.AppDriver;
import com.s4u.R;
import com.s4u.TestBackend;
import com.s4u.database.databean.card.CouponDetailEntity;
import com.s4u.database.databean.card.HotCardEntity;
import com.s4u.ui.activity.card.AddNewCardAc;
import com.s4u.ui.activity.card.BarCodeOrQrCodeDetailActivity;
import com.s4u.ui.activity.card.CardDetailAc;
import com.s4u.ui.activity.card.CardListAc;
import com.s4u.ui.activity.webview.WebViewAc;
import com.s4u.ui.fragment.CardNoteFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import static com.s4u.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Member cards and coupons (J43-J46), from the main screen's floating button. */
@RunWith(RobolectricTestRunner.class)
public class CardJobsTest {

    @Before
    public void setUp() {
        // A fresh backend per test, so cards added, edited or deleted by one test don't leak into
        // another.
        TestBackend.start();
    }

    @After
    public void tearDown() {
        TestBackend.stop();
    }

    /** The floating button opens the cards page; waits until the given list is filled. */
    private static RecyclerView openCards(Activity main, int listId) {
        // The floating button swaps the main screen's content to the cards page; the list is
        // looked up on the same activity.
        AppDriver.click(main, R.id.floating_action_button);
        RecyclerView list = (RecyclerView) AppDriver.view(main, listId);
        // The list is filled asynchronously, so this waits until it is visible, has an adapter and
        // holds at least one item.
        TestBackend.waitUntil(() -> list.getVisibility() == View.VISIBLE && list.getAdapter() != null
                && ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() > 0);
        return list;
    }

    @SuppressWarnings("unchecked")
    static <T> List<T> data(RecyclerView list) {
        // An unchecked cast: the caller's T has to match the adapter's item type.
        return ((BaseQuickAdapter<T, ?>) list.getAdapter()).getData();
    }

    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (Object o : data(list)) {
            // Every item is taken as a HotCardEntity, so this only suits the brand and card lists.
            names.add(((HotCardEntity) o).getStoreCardBrandName());
        }
        return names;
    }

    static View row(RecyclerView list, int i) {
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // With a fixed size of 1080 wide and up to 20000 tall, the layout manager creates views
        // for the rows at once, without a screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 20000);
        // Header views come first in the adapter, so with one header data row 1 is adapter
        // position 2.
        return list.getLayoutManager().findViewByPosition(i + adapter.getHeaderLayoutCount());
    }

    /** Taps the row at data position i (after the adapter's headers). */
    private static void tapRow(RecyclerView list, int i) {
        row(list, i).performClick();
        // A wait whose condition holds at once, used as one pass so what the tap queued is
        // processed before the caller checks.
        TestBackend.waitUntil(() -> true);
    }

    /** The screen under {@code top} comes to the front again once {@code top} has finished: the host resumes it. */
    private static void back(Activity top, Activity under) {
        // The previous screen only comes back after the top one has really finished.
        TestBackend.waitUntil(top::isFinishing);
        AppDriver.backTo(under);
    }

    /** Forgets the activities started so far (the host's record is shared by all screens). */
    private static void forgetStarted(Activity a) {
        // Both queues are drained, the plain one and the one for results, so later checks see only
        // new starts.
        while (shadowOf(a).getNextStartedActivity() != null) {
            // drop
        }
        while (shadowOf(a).getNextStartedActivityForResult() != null) {
            // drop
        }
    }

    /** The started-for-result {@code child} finished; its result goes back to {@code parent}. */
    private static void result(Activity child, Activity parent) {
        TestBackend.waitUntil(child::isFinishing);
        // The intent is built from the parent and the child's class so that it matches the intent
        // the parent started, by component.
        shadowOf(parent).receiveResult(new Intent(parent, child.getClass()), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        TestBackend.waitUntil(() -> true);
    }

    private static Activity login(String email, String password) throws Exception {
        // Starts a guest main screen and logs in from it, returning the main screen that follows.
        return AppDriver.login(AppDriver.startToMain(), email, password);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T fragment(FragmentActivity a, Class<T> cls) {
        // Returns the first attached fragment of the class and throws AssertionError if there is
        // none.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return (T) f;
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    private static CardDetailAc openCard(Activity main, int position) {
        RecyclerView cards = openCards(main, R.id.recycle_view_popular_cards);
        // Data position; tapRow adds the header offset.
        tapRow(cards, position);
        CardDetailAc detail = AppDriver.nextOf(main, CardDetailAc.class);
        // The detail loads the card asynchronously; an empty card code means it hasn't arrived
        // yet.
        TestBackend.waitUntil(() -> ((TextView) detail.findViewById(R.id.tv_card_code)) != null
                && ((TextView) detail.findViewById(R.id.tv_card_code)).length() > 0);
        return detail;
    }

    /** The intent of the given action that the screen started for a result. */
    private static Intent startedForResult(Activity host, String action) {
        Intent[] found = new Intent[1];
        TestBackend.waitUntil(() -> {
            org.robolectric.shadows.ShadowActivity.IntentForResult i = shadowOf(host).getNextStartedActivityForResult();
            // Intents are matched by action, because pickers and the camera are started as
            // implicit intents.
            if (i != null && action.equals(i.intent.getAction())) {
                found[0] = i.intent;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The system picker hands back a picture file to the screen that asked for one. */
    private static void pickPicture(Activity host) throws Exception {
        // The picker is started for a result with ACTION_GET_CONTENT.
        Intent[] picker = {startedForResult(host, Intent.ACTION_GET_CONTENT)};
        File png = File.createTempFile("front", ".png");
        // A few bytes written to a temporary .png file, to be handed back as the picked image.
        Files.write(png.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        // The picked file goes back as the result intent's data URI.
        shadowOf(host).receiveResult(picker[0], Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        TestBackend.waitUntil(() -> true);
    }

    // J43: a guest sees the hot brands; logged in (from the cards page), the new main screen shows my cards,
    // and a card opens its detail.
    @Test
    public void myCardsAfterLoginFromTheCardsPage() throws Exception {
        Activity guestMain = AppDriver.startToMain();
        RecyclerView hot = openCards(guestMain, R.id.recycle_view_card_hot);
        // A guest has no cards, so the hot brands list is the one that fills.
        assertEquals(List.of("FreshMart Rewards", "Urban Pantry Club"), names(hot));
        // As a guest, the add button leads to the login screen.
        AppDriver.click(guestMain, R.id.ib_add_new_cart);
        Activity login = AppDriver.nextOf(guestMain, com.s4u.ui.activity.LogOrRegisterActivity.class);
        AppDriver.type(login, R.id.et_email, "alice@example.com");
        AppDriver.type(login, R.id.et_password, "Passw0rd1");
        AppDriver.click(login, R.id.btn_login);
        Activity main = AppDriver.nextOf(login, com.s4u.ui.activity.MainActivity.class);

        RecyclerView cards = openCards(main, R.id.recycle_view_popular_cards);
        // Once logged in, the user's own cards show, in an order different from the hot brands.
        assertEquals(List.of("Urban Pantry Club", "FreshMart Rewards"), names(cards));
        assertEquals("All Cards", ((TextView) ((BaseQuickAdapter<?, ?>) cards.getAdapter()).getHeaderLayout().findViewById(R.id.tv_content)).getText().toString());
        // Data row 1 is the second card, whose detail title is checked next.
        tapRow(cards, 1);
        CardDetailAc detail = AppDriver.nextOf(main, CardDetailAc.class);
        TestBackend.waitUntil(() -> text(detail, R.id.common_toolbar_title_tv).length() > 0);
        assertEquals("FreshMart Rewards", text(detail, R.id.common_toolbar_title_tv));
    }

    // J43: more than seven cards show Recommended and All with a sort header; the sort popup reorders.
    @Test
    public void manyCardsAreSortedByTheChosenOrder() throws Exception {
        Activity main = login("dave@example.com", "Cards8888");
        RecyclerView all = openCards(main, R.id.recycle_view_card);
        RecyclerView recommended = (RecyclerView) AppDriver.view(main, R.id.recycle_view_popular_cards);
        // With eight cards both lists show: All holds all eight and Recommended four of them.
        assertEquals(8, data(all).size());
        assertEquals(4, data(recommended).size());
        assertEquals("FreshMart Rewards", names(all).get(0));
        ((BaseQuickAdapter<?, ?>) all.getAdapter()).getHeaderLayout().findViewById(R.id.ib_all_sort).performClick();
        // Sorting by name is alphabetical, and cards of the same brand stay next to each other.
        AppDriver.clickText(main, "Name");
        TestBackend.waitUntil(() -> names(all).get(0).equals("Book Nook"));
        assertEquals(List.of("Book Nook", "Book Nook", "Coastline VIP", "FreshMart Rewards", "FreshMart Rewards",
                "FreshMart Rewards", "Urban Pantry Club", "Urban Pantry Club"), names(all));
        // the popup opens again with the chosen order marked
        ((BaseQuickAdapter<?, ?>) all.getAdapter()).getHeaderLayout().findViewById(R.id.ib_all_sort).performClick();
        // Switching back to Recently restores the first card of the original order.
        AppDriver.clickText(main, "Recently");
        TestBackend.waitUntil(() -> names(all).get(0).equals("FreshMart Rewards"));
    }

    // J43 + J44: with no cards the hot brands show; picking one adds a card for it after the number check.
    @Test
    public void noCardsShowHotBrandsAndOneIsAdded() throws Exception {
        Activity main = login("bob@example.com", "Secret123");
        RecyclerView hot = openCards(main, R.id.recycle_view_card_hot);
        assertEquals(List.of("FreshMart Rewards", "Urban Pantry Club"), names(hot));
        tapRow(hot, 0);
        AddNewCardAc add = AppDriver.nextOf(main, AddNewCardAc.class);
        assertEquals("FreshMart Rewards", text(add, R.id.et_brand_name));
        // A brand picked from the hot list can't be edited on the add screen.
        assertFalse(AppDriver.view(add, R.id.et_brand_name).isEnabled());
        AppDriver.click(add, R.id.tv_confirm);
        // With an empty number, the error is set on the field and nothing is sent.
        assertEquals("Please enter the card number", ((EditText) AppDriver.view(add, R.id.et_card_number)).getError().toString());
        AppDriver.type(add, R.id.et_card_number, "600999000111");
        AppDriver.click(add, R.id.tv_confirm);
        AppDriver.assertToast(add.getString(R.string.add_success));
        back(add, main);
        RecyclerView cards = (RecyclerView) AppDriver.view(main, R.id.recycle_view_popular_cards);
        // After the card is added, the user's cards list shows and the hot brands are hidden.
        TestBackend.waitUntil(() -> cards.isShown() && names(cards).equals(List.of("FreshMart Rewards")));
        assertFalse(hot.isShown());
    }

    // J44: the brand list under letters, a search by name, and a card added for the chosen brand.
    @Test
    public void brandListSearchAndAddACard() throws Exception {
        Activity main = AppDriver.startLoggedIn();
        openCards(main, R.id.recycle_view_popular_cards);
        AppDriver.click(main, R.id.ib_search_cart);
        CardListAc list = AppDriver.nextOf(main, CardListAc.class);
        RecyclerView brands = (RecyclerView) AppDriver.view(list, R.id.recycler_view);
        // Eight rows are four letter headers and four brands.
        TestBackend.waitUntil(() -> data(brands).size() == 8);
        List<String> rows = new ArrayList<>();
        for (Object o : data(brands)) {
            // Header rows carry a pinned header name and are written as "[letter]"; the others
            // give the brand name.
            rows.add(((HotCardEntity) o).getPinnedHeaderName() == null ? ((HotCardEntity) o).getStoreCardBrandName() : "[" + ((HotCardEntity) o).getPinnedHeaderName() + "]");
        }
        assertEquals(List.of("[B]", "Book Nook", "[C]", "Coastline VIP", "[F]", "FreshMart Rewards", "[U]", "Urban Pantry Club"), rows);

        EditText search = (EditText) AppDriver.view(list, R.id.et_search_commodity);
        search.setText("pantry");
        // The search runs on the keyboard's search action, not on every change of the text.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The two remaining rows are the letter header and the matching brand, so the brand is at
        // index 1.
        TestBackend.waitUntil(() -> data(brands).size() == 2);
        assertEquals("Urban Pantry Club", ((HotCardEntity) data(brands).get(1)).getStoreCardBrandName());
        // Clears earlier starts so the next check sees only what the header tap starts.
        forgetStarted(list);
        tapRow(brands, 0);
        assertTrue("a letter header opens nothing", shadowOf(list).getNextStartedActivity() == null);
        tapRow(brands, 1);
        AddNewCardAc add = AppDriver.nextOf(list, AddNewCardAc.class);
        // this brand registers cards by e-mail
        AppDriver.click(add, R.id.tv_confirm);
        // For this brand the e-mail field is required instead of the number.
        assertEquals("Please enter the email of the card", ((EditText) AppDriver.view(add, R.id.et_card_email)).getError().toString());
        AppDriver.type(add, R.id.et_card_email, "alice.pantry@example.com");
        AppDriver.click(add, R.id.tv_confirm);
        // The add screen was started for a result; delivering it makes the brand list finish.
        result(add, list);
        assertTrue(list.isFinishing());
        back(list, main);
        RecyclerView cards = (RecyclerView) AppDriver.view(main, R.id.recycle_view_popular_cards);
        // Three cards now: the two that were there plus the new one.
        TestBackend.waitUntil(() -> names(cards).size() == 3);
    }

    // J44: the toolbar's other button adds a card of a brand typed by the user (a name is required).
    @Test
    public void ownBrandNeedsANameAndIsAdded() throws Exception {
        Activity main = AppDriver.startLoggedIn();
        openCards(main, R.id.recycle_view_popular_cards);
        AppDriver.click(main, R.id.ib_add_new_cart);
        AddNewCardAc add = AppDriver.nextOf(main, AddNewCardAc.class);
        // Opened from the toolbar button, the screen has the add title and an editable brand
        // field.
        assertEquals("ADD NEW CARD", text(add, R.id.common_toolbar_title_tv));
        AppDriver.type(add, R.id.et_card_number, "77001");
        AppDriver.click(add, R.id.tv_confirm);
        // A number alone is not enough: the brand name field gets the error.
        assertEquals("Please enter the brand name", ((EditText) AppDriver.view(add, R.id.et_brand_name)).getError().toString());
        AppDriver.type(add, R.id.et_brand_name, "Corner Gym");
        AppDriver.click(add, R.id.tv_confirm);
        back(add, main);
        RecyclerView cards = (RecyclerView) AppDriver.view(main, R.id.recycle_view_popular_cards);
        TestBackend.waitUntil(() -> names(cards).contains("Corner Gym"));
        // a brand of the user's own is shown by its name on a card colour
        TextView brand = row(cards, names(cards).indexOf("Corner Gym")).findViewById(R.id.tv_brand);
        assertEquals("Corner Gym", brand.getText().toString());
    }

    // J45: the card detail's barcode, the full-screen barcode of the card number, and the remarks with a photo saved.
    @Test
    public void cardDetailBarcodeAndRemarksWithPhoto() throws Exception {
        // The camera and storage permissions are granted up front, so the photo steps don't stop
        // at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity main = AppDriver.startLoggedIn();
        CardDetailAc detail = openCard(main, 0);
        assertEquals("Urban Pantry Club", text(detail, R.id.common_toolbar_title_tv));
        // this brand's cards are registered by e-mail: the code is the e-mail, shown in groups of three
        assertEquals("ali ce@ exa mpl e.c om", text(detail, R.id.tv_card_code));
        AppDriver.click(detail, R.id.iv_card);
        BarCodeOrQrCodeDetailActivity full = AppDriver.nextOf(detail, BarCodeOrQrCodeDetailActivity.class);
        // The full-screen screen gets the ungrouped code as an extra and groups it again for
        // display.
        assertEquals("alice@example.com", full.getIntent().getStringExtra("code"));
        assertEquals("ali ce@ exa mpl e.c om", text(full, R.id.tv_card_code));

        ((ViewPager) AppDriver.view(detail, R.id.viewpager)).setCurrentItem(1);
        TestBackend.waitUntil(() -> true);
        View note = fragment(detail, CardNoteFragment.class).getView();
        EditText remarks = note.findViewById(R.id.et_remarks);
        // Waits until the note fragment's views exist and its remarks are still empty.
        TestBackend.waitUntil(() -> note.findViewById(R.id.iv_card_note_back_s) != null && remarks.getText().length() == 0);
        TestBackend.settle();
        // Before any photo is set, both the front and back placeholders are visible.
        assertEquals(View.VISIBLE, note.findViewById(R.id.iv_card_note_positive_s).getVisibility());
        assertEquals(View.VISIBLE, note.findViewById(R.id.iv_card_note_back_s).getVisibility());
        note.findViewById(R.id.iv_card_note_back).performClick();
        // The option label is read from the shown popup, then clicked by that text.
        AppDriver.clickText(detail, ((TextView) detail.getWindow().getDecorView().findViewById(R.id.tv_photo_library)).getText().toString());
        pickPicture(detail);
        // The back placeholder hides once the picked picture has been taken.
        TestBackend.waitUntil(() -> note.findViewById(R.id.iv_card_note_back_s).getVisibility() == View.GONE);
        // the front: the camera shoots, the crop step writes the picture, and it is uploaded
        note.findViewById(R.id.iv_card_note_positive).performClick();
        AppDriver.clickText(detail, ((TextView) detail.getWindow().getDecorView().findViewById(R.id.tv_camera)).getText().toString());
        // The camera is started for a result; RESULT_OK with no data stands for a shot written to
        // the file the screen supplied.
        Intent camera = startedForResult(detail, MediaStore.ACTION_IMAGE_CAPTURE);
        shadowOf(detail).receiveResult(camera, Activity.RESULT_OK, null);
        // The shot goes on to a crop step, also started for a result.
        Intent crop = startedForResult(detail, "com.android.camera.action.CROP");
        // the crop app writes into the file behind the shared address
        Uri output = crop.getParcelableExtra("output");
        // The output address belongs to the app's FileProvider.
        assertEquals("com.s4u.FileProvider", output.getAuthority());
        // The crop output is written where the provider's address leads, in the external cache
        // directory under the last path segment.
        Files.write(Paths.get(detail.getExternalCacheDir().getPath(), output.getLastPathSegment()), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        shadowOf(detail).receiveResult(crop, Activity.RESULT_OK, null);
        // The front placeholder hides once the cropped file has been read.
        TestBackend.waitUntil(() -> note.findViewById(R.id.iv_card_note_positive_s).getVisibility() == View.GONE);
        remarks.setText("Pantry on Mondays");
        // Saving closes the detail and shows the success toast.
        note.findViewById(R.id.tv_confirm).performClick();
        TestBackend.waitUntil(detail::isFinishing);
        AppDriver.assertToast(detail.getString(R.string.mine_set_user_success));

        back(detail, main);
        CardDetailAc again = openCard(main, 0);
        ((ViewPager) AppDriver.view(again, R.id.viewpager)).setCurrentItem(1);
        TestBackend.waitUntil(() -> true);
        View note2 = fragment(again, CardNoteFragment.class).getView();
        // Reopened, the detail loads the saved remarks from the server.
        TestBackend.waitUntil(() -> ((EditText) note2.findViewById(R.id.et_remarks)).getText().toString().equals("Pantry on Mondays"));
        // Both photos were saved, so neither placeholder shows.
        assertEquals(View.GONE, note2.findViewById(R.id.iv_card_note_back_s).getVisibility());
        assertEquals(View.GONE, note2.findViewById(R.id.iv_card_note_positive_s).getVisibility());
    }

    // J45: an edited card is shown again at once (the detail reloads); a deleted card leaves the list.
    @Test
    public void editedCardReloadsAndDeletedCardLeavesTheList() throws Exception {
        Activity main = AppDriver.startLoggedIn();
        CardDetailAc detail = openCard(main, 1);
        shadowOf(detail).clickMenuItem(R.id.edit);
        AddNewCardAc edit = AppDriver.nextOf(detail, AddNewCardAc.class);
        assertEquals("EDIT CARD", text(edit, R.id.common_toolbar_title_tv));
        // The edit screen starts from the card's current number, ungrouped.
        assertEquals("600123456789", text(edit, R.id.et_card_number));
        AppDriver.type(edit, R.id.et_card_number, "600555444333");
        AppDriver.click(edit, R.id.tv_confirm);
        AppDriver.assertToast(edit.getString(R.string.mine_set_user_success));
        back(edit, detail);
        // Coming back, the detail reloads and shows the new number grouped by threes.
        TestBackend.waitUntil(() -> text(detail, R.id.tv_card_code).equals("600 555 444 333"));
        TestBackend.settle();
        // a second edit starts from the card as it is now
        shadowOf(detail).clickMenuItem(R.id.edit);
        AddNewCardAc edit2 = AppDriver.nextOf(detail, AddNewCardAc.class);
        assertEquals("600555444333", text(edit2, R.id.et_card_number));
        // Finished without saving, so nothing changes on the detail.
        edit2.finish();
        back(edit2, detail);
        TestBackend.settle();                                          // the card page reloads on coming back

        shadowOf(detail).clickMenuItem(R.id.delete);
        // Delete asks for confirmation; the confirm button is found by its text.
        AppDriver.clickText(detail, detail.getString(R.string.commom_determine));
        TestBackend.waitUntil(detail::isFinishing);
        AppDriver.assertToast(detail.getString(R.string.delete_success));
        back(detail, main);
        RecyclerView cards = (RecyclerView) AppDriver.view(main, R.id.recycle_view_popular_cards);
        // Only the other card remains in the list.
        TestBackend.waitUntil(() -> names(cards).equals(List.of("Urban Pantry Club")));
    }

    // J46: the coupons tab; an in-store coupon opens its dialog with the code, an online one its web page.
    @Test
    public void couponsOpenInTheirDialogOrWebPage() throws Exception {
        Activity main = AppDriver.startLoggedIn();
        openCards(main, R.id.recycle_view_popular_cards);
        CommonTabLayout tabs = (CommonTabLayout) AppDriver.view(main, R.id.tl_segment_tab_layout);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(1).performClick();
        TestBackend.waitUntil(() -> true);
        // The CartFragment hosts the coupons page; its toolbar title is read from that fragment's
        // view.
        assertEquals("Coupons", ((TextView) fragment((FragmentActivity) main, com.s4u.ui.fragment.CartFragment.class).getView().findViewById(R.id.common_toolbar_title_tv)).getText().toString());
        RecyclerView coupons = (RecyclerView) AppDriver.view(main, R.id.recycle_view_coupon);
        // The coupons list also fills asynchronously, with two coupons.
        TestBackend.waitUntil(() -> data(coupons).size() == 2);
        List<CouponDetailEntity> list = data(coupons);
        assertEquals("$5 off $40", list.get(0).getCouponsName());

        tapRow(coupons, 0);
        // The in-store coupon opens a dialog with its name and code.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("$5 off $40", ((TextView) dialog.findViewById(R.id.tv_coupon_name)).getText().toString());
        assertEquals("FRESH5", ((TextView) dialog.findViewById(R.id.tv_coupon_code)).getText().toString());
        dialog.findViewById(R.id.tv_coupon_close).performClick();
        // The close button dismisses it.
        assertFalse(dialog.isShowing());

        // an online coupon goes to the web screen instead (its page: OtherScreensJobsTest)
        tapRow(coupons, 1);
        // The online coupon shows no new dialog; the latest dialog is still the closed one, and
        // the web screen starts instead.
        assertTrue(ShadowDialog.getLatestDialog() == dialog);
        AppDriver.nextOf(main, WebViewAc.class);
    }
}
