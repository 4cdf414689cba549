/*
 * Robolectric tests drive app screens against a test backend that is started before and stopped
 * after each test. The screens covered are web pages opened from text links and from a coupon
 * list, a screen that requests permissions and uploads a picked file, and several screens opened
 * directly by intent. Helpers find fragments, read a BaseQuickAdapter's rows, lay out a list to
 * reach a row's view, tap a link inside laid-out text, and poll for the next started activity of a
 * class. Tests call TestBackend.waitUntil between actions before they assert.
 */
package com.s4u.jobs;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.SystemClock;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.CommonTabLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.s4u.AppDriver;
import com.s4u.R;
import com.s4u.StartTest;
import com.s4u.TestBackend;
import com.s4u.base.ui.BaseActivity;
import com.s4u.database.databean.CommodityDetailEntity;
import com.s4u.database.databean.MessageDetailEntity;
import com.s4u.ui.activity.CustomErrorActivity;
import com.s4u.ui.activity.MainNewActivity;
import com.s4u.ui.activity.MainTextActivity;
import com.s4u.ui.activity.MessageAc;
import com.s4u.ui.activity.MessageCommodityListAc;
import com.s4u.ui.activity.MessageDetailAc;
import com.s4u.ui.activity.card.HomeCardAc;
import com.s4u.ui.activity.message.MessageListCommodityAc;
import com.s4u.ui.activity.message.NewMessageCommodityListAc;
import com.s4u.ui.activity.message.OrdinaryMessageListAc;
import com.s4u.ui.activity.test.TestAc;
import com.s4u.ui.activity.webview.WebViewAc;
import com.s4u.ui.fragment.CartFragment;
import com.s4u.ui.fragment.CouponChildFragment;
import com.s4u.ui.fragment.HomeFragment;
import com.s4u.widget.dialog.CommomDialog;
import com.s4u.widget.dialog.CommomOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.s4u.AppDriver.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Web pages, the test screen, and the screens nothing in the code starts (J50-J52). */
@RunWith(RobolectricTestRunner.class)
public class OtherScreensJobsTest {

    /**
     * Starting the backend before every test and stopping it after gives each test its own backend
     * session.
     */
    @Before
    public void setUp() {
        TestBackend.start();
    }

    @After
    public void tearDown() {
        TestBackend.stop();
    }

    /**
     * Server URLs are built from the s4u.server system property plus a trailing slash, so base() +
     * "page/coupon-2" forms a path; if the property is unset, string concatenation yields a result
     * beginning with "null/".
     */
    private static String base() {
        return System.getProperty("s4u.server") + "/";
    }

    /**
     * Searches the activity's fragments in order, and each one's direct child fragments right
     * after it, returning the first instance of cls; deeper nesting is not searched, and a miss
     * fails the test with an AssertionError naming the class.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T fragment(FragmentActivity a, Class<T> cls) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return (T) f;
            }
            for (Fragment c : f.getChildFragmentManager().getFragments()) {
                if (cls.isInstance(c)) {
                    return (T) c;
                }
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    @SuppressWarnings("unchecked")
    private static <T> List<T> data(RecyclerView list) {
        // The cast holds only if the list's adapter is a BaseQuickAdapter, otherwise a
        // ClassCastException is thrown; the element type T is taken from the caller unchecked.
        return ((BaseQuickAdapter<T, ?>) list.getAdapter()).getData();
    }

    /**
     * Measures the list 1080 px wide and up to 4000 px tall and lays it out so the layout manager
     * has views for its visible rows; findViewByPosition gives null for a row that is not laid
     * out.
     */
    private static View row(RecyclerView list, int i) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 4000);
        // Header views come before the data in adapter positions, so the header count is added:
        // with one header, data row 1 is adapter position 2.
        return list.getLayoutManager().findViewByPosition(i + ((BaseQuickAdapter<?, ?>) list.getAdapter()).getHeaderLayoutCount());
    }

    /** Taps (down and up) on the text of the given link, as a finger does. */
    private static void tapLink(TextView tv, String linkText) {
        // Measuring and laying out first gives the TextView a Layout to map character offsets to
        // positions.
        tv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        tv.layout(0, 0, 1080, tv.getMeasuredHeight());
        // Only the first occurrence of linkText is tapped, and the assert fails the test if the
        // text is absent.
        int start = tv.getText().toString().indexOf(linkText);
        assertTrue(start >= 0);
        Layout layout = tv.getLayout();
        int line = layout.getLineForOffset(start + 1);
        float x = -1;
        // Scans x from 0 across the layout width and stops at the first column whose offset lies
        // strictly inside the link; for a link at offsets 10 to 23, the first column mapping to 11
        // through 22 is used. Left padding converts layout x to view x.
        for (int px = 0; px < layout.getWidth() && x < 0; px++) {
            int off = layout.getOffsetForHorizontal(line, px);
            if (off > start && off < start + linkText.length()) {
                x = px + tv.getTotalPaddingLeft();
            }
        }
        assertTrue("no place on the link " + linkText, x >= 0);
        // y is the vertical middle of the link's line, shifted by the top padding into view
        // coordinates.
        float y = (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f + tv.getTotalPaddingTop();
        long now = SystemClock.uptimeMillis();
        // Both events share one down time, so they form a single gesture; the up 50 ms later
        // completes the tap.
        tv.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        tv.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        TestBackend.waitUntil(() -> true);
    }

    /**
     * Each poll pops one intent from the shadow's queue of started activities and keeps it only if
     * its component class is cls. Intents for other activities started before the match are
     * consumed and lost. The one-element array lets the lambda hand its result out.
     */
    private static Intent nextStarted(Activity a, Class<?> cls) {
        Intent[] found = new Intent[1];
        TestBackend.waitUntil(() -> {
            Intent i = shadowOf(a).getNextStartedActivity();
            if (i != null && i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) {
                found[0] = i;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * The same terms text is tapped twice; each nextStarted call consumes intents up to its match,
     * so the second call finds the privacy page and not the earlier terms page.
     */
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text is laid out as on a device, so a tap lands on its link
    // J50: the first start's terms links hand their page's title and address on to the web screen; an online
    // coupon's page opens in it with its title, loaded from its address, and back leaves it.
    @Test
    public void webPagesGetTheirTitleAndAddress() throws Exception {
        Activity welcome = StartTest.launch();
        TestBackend.waitUntil(() -> welcome.getWindow().getDecorView().findViewById(R.id.tv_agreement_content) != null);
        TextView terms = welcome.getWindow().getDecorView().findViewById(R.id.tv_agreement_content);
        tapLink(terms, "Terms of Use");
        Intent termsPage = nextStarted(welcome, WebViewAc.class);
        assertEquals(welcome.getString(R.string.service_agreement), termsPage.getStringExtra("title"));
        assertTrue(termsPage.getStringExtra("url").endsWith("/user_agreement.html"));
        tapLink(terms, "Privacy Policy");
        Intent privacyPage = nextStarted(welcome, WebViewAc.class);
        assertEquals(welcome.getString(R.string.privacy_policy), privacyPage.getStringExtra("title"));
        assertTrue(privacyPage.getStringExtra("url").endsWith("/Privacy_Policy.html"));

        // The second half uses a logged-in main screen: the floating button opens the coupon area,
        // and the segment tab layout's second tab is chosen by clicking child 1 of its first
        // child.
        Activity main = AppDriver.startLoggedIn();
        AppDriver.click(main, R.id.floating_action_button);
        CommonTabLayout tabs = (CommonTabLayout) AppDriver.view(main, R.id.tl_segment_tab_layout);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(1).performClick();
        RecyclerView coupons = fragment((FragmentActivity) main, CouponChildFragment.class).getView().findViewById(R.id.recycle_view_coupon);
        // The coupon list must hold two entries; the second one, at index 1, is the online coupon
        // whose page is checked.
        TestBackend.waitUntil(() -> data(coupons).size() == 2);
        row(coupons, 1).performClick();
        WebViewAc web = AppDriver.nextOf(main, WebViewAc.class);
        assertEquals("10% off online", text(web, R.id.common_toolbar_title_tv));
        assertEquals(base() + "page/coupon-2", shadowOf((WebView) AppDriver.view(web, R.id.web_view)).getLastLoadedUrl());
        // Back is sent as a down and up key pair through dispatchKeyEvent, so the activity's own
        // key handling decides to finish.
        web.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        web.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(web.isFinishing());
    }

    // J51: the test screen asks for its permissions, then picks a picture and uploads it to the server.
    @Test
    public void testScreenUploadsAPickedPicture() throws Exception {
        TestAc test = (TestAc) AppDriver.open(new Intent(RuntimeEnvironment.getApplication(), TestAc.class));
        AppDriver.click(test, R.id.btn_open);
        // Clicking open must request permissions that include the camera.
        assertNotNull(shadowOf(test).getLastRequestedPermission());
        assertTrue(Arrays.asList(shadowOf(test).getLastRequestedPermission().requestedPermissions).contains(Manifest.permission.CAMERA));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The results array holds three grants, matched by position to the requested permissions;
        // the shell-level grant above makes later permission checks agree with them.
        test.onRequestPermissionsResult(shadowOf(test).getLastRequestedPermission().requestCode,
                shadowOf(test).getLastRequestedPermission().requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        TestBackend.waitUntil(() -> true);
        // the grant itself opens the picker
        org.robolectric.shadows.ShadowActivity.IntentForResult picker = shadowOf(test).getNextStartedActivityForResult();
        // Skips any other activities started for a result until the content picker appears; null
        // means the queue ran out, and the assert below then fails.
        while (picker != null && !Intent.ACTION_GET_CONTENT.equals(picker.intent.getAction())) {
            picker = shadowOf(test).getNextStartedActivityForResult();
        }
        assertNotNull(picker);
        // A temporary file holds a short byte array; its generated name gives the upload path a
        // name unique to this run.
        File png = File.createTempFile("test-pick", ".png");
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 1, 2, 3};
        Files.write(png.toPath(), bytes);
        // The picked file comes back as a file Uri in a RESULT_OK data intent, as a picker would
        // return it.
        shadowOf(test).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // the stand-in keeps the upload and serves it back
        HttpURLConnection get = (HttpURLConnection) new URL(base() + "upload/1-" + png.getName()).openConnection();
        // Polls with a fresh connection each time, treating any exception as not yet, until a GET
        // answers 200. The earlier connection only connects when its stream is read below, so its
        // request goes out after the file is present.
        TestBackend.waitUntil(() -> {
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(base() + "upload/1-" + png.getName()).openConnection();
                return c.getResponseCode() == 200;
            } catch (Exception e) {
                return false;
            }
        });
        try (InputStream in = get.getInputStream()) {
            // The served body must equal the written bytes exactly.
            assertArrayEquals(bytes, in.readAllBytes());
        }
    }

    // J52: the alternative main screen opens on its home tab; its cart tab shows the cards page.
    @Test
    public void alternativeMainScreenShowsHomeAndCards() throws Exception {
        // Records whether /data existed beforehand, so cleanup removes only a tree this test
        // created.
        boolean hadData = new File("/data").exists();
        try {
            // The screen is opened directly, without logging in first.
            MainNewActivity main = (MainNewActivity) AppDriver.open(new Intent(RuntimeEnvironment.getApplication(), MainNewActivity.class));
            assertTrue(fragment(main, HomeFragment.class).isVisible());
            ((BottomNavigationView) AppDriver.view(main, R.id.bottom_navigation)).setSelectedItemId(R.id.action_cart);
            TestBackend.waitUntil(() -> true);
            // Cart selection must show the cart fragment with its hot-card list view.
            assertTrue(fragment(main, CartFragment.class).isVisible());
            assertNotNull(fragment(main, CartFragment.class).getView().findViewById(R.id.recycle_view_card_hot));
        } finally {
            if (!hadData) {
                // the screen writes label.db under the device's app data path, which on this host is /data
                deleteTree(new File("/data"));
            }
        }
    }

    /**
     * Deletes depth-first, so each directory is already empty when it is deleted. listFiles gives
     * null for a plain file, which ends the recursion, and failed deletes are ignored.
     */
    private static void deleteTree(File f) {
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                deleteTree(c);
            }
        }
        f.delete();
    }

    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    // J52: the status-bar demo, the error screen, and the agreement screen whose links open their pages.
    @Test
    public void statusBarDemoErrorAndAgreementScreens() throws Exception {
        MainTextActivity demo = (MainTextActivity) AppDriver.open(new Intent(RuntimeEnvironment.getApplication(), MainTextActivity.class));
        // The alpha label starts at 112 and follows the seek bar: setting the progress to 200
        // shows 200.
        assertEquals("112", text(demo, R.id.tv_status_alpha));
        ((SeekBar) AppDriver.view(demo, R.id.sb_change_alpha)).setProgress(200);
        assertEquals("200", text(demo, R.id.tv_status_alpha));

        Activity error = AppDriver.open(new Intent(RuntimeEnvironment.getApplication(), CustomErrorActivity.class));
        // The message view is found by position, as the first child of the first child of the
        // content frame.
        TextView message = (TextView) ((ViewGroup) ((ViewGroup) error.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        assertEquals("Sorry, something went wrong.", message.getText().toString());

        // The agreement screen must show the agreement_new text, and both its links must start the
        // web screen with the matching title.
        HomeCardAc agreement = (HomeCardAc) AppDriver.open(new Intent(RuntimeEnvironment.getApplication(), HomeCardAc.class));
        TextView content = (TextView) AppDriver.view(agreement, R.id.tv_agreement_content);
        assertEquals(agreement.getString(R.string.agreement_new), content.getText().toString());
        tapLink(content, "Service Agreement");
        Intent service = nextStarted(agreement, WebViewAc.class);
        assertEquals(agreement.getString(R.string.service_agreement), service.getStringExtra("title"));
        tapLink(content, "Privacy Policy");
        Intent privacy = nextStarted(agreement, WebViewAc.class);
        assertEquals(agreement.getString(R.string.privacy_policy), privacy.getStringExtra("title"));
        assertTrue(privacy.getStringExtra("url").endsWith("/Privacy_Policy.html"));
    }

    // J52: the old news screen groups the notices; its groups open the notice list (and a notice's detail)
    // and the discount list (and its commodities); a group is deleted.
    @Test
    public void newsScreenGroupsOpenTheirListsAndDelete() throws Exception {
        Activity main = AppDriver.startLoggedIn();
        MessageAc news = (MessageAc) AppDriver.open(new Intent(main, MessageAc.class));
        RecyclerView groups = (RecyclerView) AppDriver.view(news, R.id.message_recycle_view);
        // Two groups are expected: a maintenance group with two new messages, and a price-drop
        // group.
        TestBackend.waitUntil(() -> data(groups).size() == 2);
        List<MessageDetailEntity> rows = data(groups);
        assertEquals("Maintenance", rows.get(0).getNoticeTitleName());
        assertEquals(2, rows.get(0).getNewMessageNumber());
        assertEquals("Price drop", rows.get(1).getNoticeTitleName());

        row(groups, 0).performClick();
        OrdinaryMessageListAc ordinary = AppDriver.nextOf(news, OrdinaryMessageListAc.class);
        RecyclerView notices = (RecyclerView) AppDriver.view(ordinary, R.id.message_recycle_view);
        assertEquals(2, data(notices).size());
        // Row 1 of the notice list opens the notice titled Welcome.
        row(notices, 1).performClick();
        MessageDetailAc detail = AppDriver.nextOf(ordinary, MessageDetailAc.class);
        assertEquals("Welcome", text(detail, R.id.tv_message_title));

        // The news activity stays alive under the lists it opened, so its groups can be clicked
        // again.
        row(groups, 1).performClick();
        MessageListCommodityAc discounts = AppDriver.nextOf(news, MessageListCommodityAc.class);
        RecyclerView discountList = (RecyclerView) AppDriver.view(discounts, R.id.message_recycle_view);
        assertEquals(1, data(discountList).size());
        row(discountList, 0).performClick();
        NewMessageCommodityListAc goods = AppDriver.nextOf(discounts, NewMessageCommodityListAc.class);
        assertEquals(2, data((RecyclerView) AppDriver.view(goods, R.id.recycler_view)).size());

        // the last group is deleted
        row(groups, 1).performLongClick();
        // Long-pressing a group shows an option with this label, which the test taps by its text.
        AppDriver.clickText(news, "删除");
        TestBackend.waitUntil(() -> data(groups).size() == 1);
        // row() is called only to lay out the list again after the deletion, before the rows are
        // counted.
        row(groups, 0);
        assertEquals(1, groups.getAdapter().getItemCount());
    }

    // J52: a notice's commodity list toggles a commodity on and off the wish list, as stored by the server.
    @Test
    public void noticeCommoditiesToggleTheWishList() throws Exception {
        Activity main = AppDriver.startLoggedIn();
        MessageAc news = (MessageAc) AppDriver.open(new Intent(main, MessageAc.class));
        RecyclerView groups = (RecyclerView) AppDriver.view(news, R.id.message_recycle_view);
        TestBackend.waitUntil(() -> data(groups).size() == 2);
        // The second group is handed to the list screen under the key CommodityDetailEntity, and
        // its title becomes the toolbar title.
        MessageDetailEntity priceDrop = (MessageDetailEntity) data(groups).get(1);
        MessageCommodityListAc list = (MessageCommodityListAc) AppDriver.open(new Intent(main, MessageCommodityListAc.class)
                .putExtra("CommodityDetailEntity", priceDrop));
        assertEquals("Price drop", text(list, R.id.common_toolbar_title_tv));
        RecyclerView items = (RecyclerView) AppDriver.view(list, R.id.recycler_view);
        List<CommodityDetailEntity> goods = data(items);
        assertEquals(101, goods.get(0).getCommodityId());
        // The asserts show the flag's meaning: tapping an item at 1 shows the remove toast and
        // sets it to 2, and tapping an item not at 1 shows the add toast and sets it to 1.
        assertEquals(1, goods.get(0).getIsWishList());
        row(items, 0).findViewById(R.id.add_shopping_cart).performClick();
        AppDriver.assertToast(list.getString(R.string.remove_success));
        assertEquals(2, goods.get(0).getIsWishList());
        row(items, 1).findViewById(R.id.add_shopping_cart).performClick();
        AppDriver.assertToast(list.getString(R.string.add_wish_success));
        assertEquals(1, goods.get(1).getIsWishList());

        // Reopening the news screen reloads the groups, and the second group's commodity flags
        // show that both toggles were kept by the server.
        MessageAc again = (MessageAc) AppDriver.open(new Intent(main, MessageAc.class));
        RecyclerView groups2 = (RecyclerView) AppDriver.view(again, R.id.message_recycle_view);
        TestBackend.waitUntil(() -> data(groups2).size() == 2);
        List<CommodityDetailEntity> stored = ((MessageDetailEntity) data(groups2).get(1)).getTbCommodityList();
        assertEquals(2, stored.get(0).getIsWishList());
        assertEquals(1, stored.get(1).getIsWishList());
    }

    // J52: the input dialog screen shows what its opener passes and hands the text back, or a cancel.
    @Test
    public void inputDialogHandsBackTheText() throws Exception {
        // Records the listener's callbacks in the order they arrive.
        List<String> calls = new ArrayList<>();
        CommomOnClickListener listener = new CommomOnClickListener() {
            @Override
            public void onCancel() {
                calls.add("cancel");
            }

            @Override
            public void onDetermine(String info, int type) {
                calls.add(info + "/" + type);
            }
        };
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CommomDialog.class)
                .putExtra("Title", "Nickname").putExtra("Hint", "Your name").putExtra("determine", "Al").putExtra("Type", 3);
        CommomDialog dialog = (CommomDialog) AppDriver.open(open);
        // The listener is set only on the first dialog, yet the second dialog's cancel also
        // reaches it, which shows the listener is held in the static BaseActivity field.
        dialog.setClickListener(listener);
        assertEquals("Nickname", text(dialog, R.id.commom_title));
        EditText input = (EditText) AppDriver.view(dialog, R.id.commom_edtext);
        assertEquals("Your name", input.getHint().toString());
        assertEquals("Al", input.getText().toString());
        input.setText("Alice");
        // Confirming passes the edited text and the Type extra, recorded as Alice/3, and closes
        // the dialog.
        AppDriver.click(dialog, R.id.commom_determine);
        assertTrue(dialog.isFinishing());

        CommomDialog again = (CommomDialog) AppDriver.open(new Intent(RuntimeEnvironment.getApplication(), CommomDialog.class));
        // Without extras, the title falls back to the content_title string.
        assertEquals(again.getString(R.string.content_title), text(again, R.id.commom_title));
        AppDriver.click(again, R.id.commom_cancel);
        assertEquals(List.of("Alice/3", "cancel"), calls);
        // Clearing the static listener keeps it from reaching dialogs opened in later tests.
        BaseActivity.clickListener = null;
    }
}
