/*
 * Drives the app under Robolectric against a local backend that is started before and stopped
 * after each test, to check the messages screen reached from the home page's message button. The
 * tests cover the notices tab and the subscribed-columns tab, reading and deleting notices, a
 * notice's commodity list, opening a notice by id, a column's detail page with its comment, share
 * and link handling, and retrying a failed load-more. Helpers find a fragment of a given class in
 * an activity, force a layout on its RecyclerView so rows exist, and map adapter data, read
 * through CardJobsTest.data, to notice titles. Asynchronous results are awaited with
 * TestBackend.waitUntil polls, with one fixed sleep in the load-more failure test.
 */
package com.s4u.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.flyco.tablayout.SlidingTabLayout;
import com.s4u.AppDriver;
import com.s4u.R;
import com.s4u.TestBackend;
import com.s4u.app.UIHelper;
import com.s4u.database.databean.MessageDetailEntity;
import com.s4u.database.databean.message.ColumnEntity;
import com.s4u.ui.activity.MainCommodityInfo;
import com.s4u.ui.activity.MessageDetailAc;
import com.s4u.ui.activity.message.MessageFragment;
import com.s4u.ui.activity.message.NewMessageCommodityListAc;
import com.s4u.ui.activity.message.SubscriptionAndMessageAc;
import com.s4u.ui.activity.message.SubscriptionMessageDetailAc;
import com.s4u.ui.activity.message.SubscriptionMessageFragment;
import com.s4u.ui.fragment.HomeFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static com.s4u.AppDriver.backTo;
import static com.s4u.jobs.CardJobsTest.data;
import static com.s4u.jobs.CardJobsTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The messages screen, notices and subscribed columns (J47-J49), from the home page's message button. */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {

    /**
     * The backend is started anew before every test and stopped in tearDown, so each test talks to
     * its own running server.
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
     * Clicks the home page's message button and returns the messages activity that the main
     * activity started next, which is why nextOf is given the main activity.
     */
    private static SubscriptionAndMessageAc openMessages(Activity main) {
        AppDriver.click(main, R.id.ib_message_list);
        return AppDriver.nextOf(main, SubscriptionAndMessageAc.class);
    }

    /**
     * Returns the first fragment in the activity's support fragment manager that is an instance of
     * cls, subclasses included, so the unchecked cast always holds. When none matches, it throws
     * an AssertionError naming the class instead of returning null, so a missing tab fails
     * plainly.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T fragment(FragmentActivity a, Class<T> cls) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return (T) f;
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /**
     * Finds the list by id in the fragment's view, then measures and lays it out at exactly 1080
     * wide and at most 4000 tall. Under Robolectric a list has no row views to click until a
     * layout pass runs, so callers call this again inside waits to lay out data that arrived
     * later.
     */
    private static RecyclerView list(FragmentActivity a, Class<? extends Fragment> cls, int id) {
        RecyclerView list = fragment(a, cls).getView().findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /**
     * Maps each item of the list's adapter data to its notice title, in adapter order; the cast
     * expects every item in a notice list to be a MessageDetailEntity.
     */
    private static List<String> titles(RecyclerView notices) {
        List<String> t = new ArrayList<>();
        for (Object o : data(notices)) {
            t.add(((MessageDetailEntity) o).getNoticeTitleName());
        }
        return t;
    }

    /**
     * Depth-first search of g's children for the first WebView, descending into nested groups; a
     * subtree that holds one is searched a second time to return it. Returns null when no WebView
     * is found anywhere below g.
     */
    private static WebView webViewIn(ViewGroup g) {
        for (int i = 0; i < g.getChildCount(); i++) {
            View c = g.getChildAt(i);
            if (c instanceof WebView) {
                return (WebView) c;
            }
            if (c instanceof ViewGroup && webViewIn((ViewGroup) c) != null) {
                return webViewIn((ViewGroup) c);
            }
        }
        return null;
    }

    // J47: the home page's message button opens the messages screen with its two tabs, both filled.
    @Test
    public void messagesScreenShowsNoticesAndColumns() throws Exception {
        SubscriptionAndMessageAc messages = openMessages(AppDriver.startLoggedIn());
        SlidingTabLayout tabs = (SlidingTabLayout) AppDriver.view(messages, R.id.sliding_tab_layout);
        assertEquals("Notices", tabs.getTitleView(0).getText().toString());
        assertEquals("Subscriptions", tabs.getTitleView(1).getText().toString());
        // Notices load asynchronously; the list is re-fetched and laid out on each poll, and
        // waiting for all three keeps the title check from reading a half-filled list.
        TestBackend.waitUntil(() -> data(list(messages, MessageFragment.class, R.id.message_recycle_view)).size() == 3);
        assertEquals(List.of("Maintenance", "Price drop", "Welcome"), titles(list(messages, MessageFragment.class, R.id.message_recycle_view)));
        ((ViewPager) AppDriver.view(messages, R.id.viewpager)).setCurrentItem(1);
        // The columns list is looked up only after the pager has moved to the second tab.
        RecyclerView columns = list(messages, SubscriptionMessageFragment.class, R.id.recycle_view_subscription_message);
        TestBackend.waitUntil(() -> data(columns).size() == 2);
        assertEquals("Five summer salads", ((ColumnEntity) data(columns).get(0)).getColumnTitle());
    }

    // J48: opening the notices marks them read (the home dot goes), a notice is deleted for good, and a
    // notice's commodities open their detail.
    @Test
    public void noticesReadDeletedAndTheirCommoditiesOpened() throws Exception {
        Activity main = AppDriver.startLoggedIn();
        // The home page's unread count is the dot; it must be visible first, so that its later
        // disappearance proves the notices were marked read.
        View dot = fragment((FragmentActivity) main, HomeFragment.class).getView().findViewById(R.id.tv_bottom_count);
        TestBackend.waitUntil(() -> dot.getVisibility() == View.VISIBLE);
        SubscriptionAndMessageAc messages = openMessages(main);
        TestBackend.waitUntil(() -> data(list(messages, MessageFragment.class, R.id.message_recycle_view)).size() == 3);
        RecyclerView notices = list(messages, MessageFragment.class, R.id.message_recycle_view);

        // A long press on the first notice brings up a delete option, which is picked by its label
        // text.
        row(notices, 0).performLongClick();
        AppDriver.clickText(messages, "删除");
        // Deleting the first notice leaves the other two in their original order.
        TestBackend.waitUntil(() -> titles(notices).equals(List.of("Price drop", "Welcome")));
        // Finishing the messages screen and returning to main lets the home page show its count
        // again, which is now expected to be hidden.
        messages.finish();
        backTo(main);
        TestBackend.waitUntil(() -> dot.getVisibility() == View.GONE);

        // A fresh messages screen still lacks the deleted notice, so the deletion outlived the
        // first screen.
        SubscriptionAndMessageAc again = openMessages(main);
        RecyclerView notices2 = list(again, MessageFragment.class, R.id.message_recycle_view);
        TestBackend.waitUntil(() -> titles(notices2).equals(List.of("Price drop", "Welcome")));
        // Tapping a notice opens its commodity list, titled with the notice's title and holding
        // two items.
        row(notices2, 0).performClick();
        NewMessageCommodityListAc goods = AppDriver.nextOf(again, NewMessageCommodityListAc.class);
        assertEquals("Price drop", ((TextView) AppDriver.view(goods, R.id.tv_message_commodity_title)).getText().toString());
        RecyclerView items = (RecyclerView) AppDriver.view(goods, R.id.recycler_view);
        assertEquals(2, data(items).size());
        // The second item opens the commodity detail with id 103 in the UIHelper.CommoityId extra.
        row(items, 1).performClick();
        MainCommodityInfo info = AppDriver.nextOf(goods, MainCommodityInfo.class);
        assertEquals("103", info.getIntent().getStringExtra(UIHelper.CommoityId));
        // the grid and back to the list: rows still open their commodity
        AppDriver.click(goods, R.id.ib_show_type_message);
        // In the grid layout, position 0 maps to commodity 101.
        row((RecyclerView) AppDriver.view(goods, R.id.recycler_view), 0).performClick();
        assertEquals("101", AppDriver.nextOf(goods, MainCommodityInfo.class).getIntent().getStringExtra(UIHelper.CommoityId));
        // Toggling again returns to the list layout, where position 1 must still open 103, so both
        // layouts map positions to the same items.
        AppDriver.click(goods, R.id.ib_show_type_message);
        row((RecyclerView) AppDriver.view(goods, R.id.recycler_view), 1).performClick();
        assertEquals("103", AppDriver.nextOf(goods, MainCommodityInfo.class).getIntent().getStringExtra(UIHelper.CommoityId));
    }

    // J48: a notice's detail opened by its id (as a push opens it) is shown and marked read (the home dot
    // goes); an unknown id shows the server's message.
    @Test
    public void noticeDetailByIdIsShownAndRead() throws Exception {
        // Logs in through the app's screens, then opens the detail straight from an intent with a
        // noticeId extra, the way a push would.
        Activity main = AppDriver.login(AppDriver.startToMain(), "bob@example.com", "Secret123");
        View dot = fragment((FragmentActivity) main, HomeFragment.class).getView().findViewById(R.id.tv_bottom_count);
        TestBackend.waitUntil(() -> dot.getVisibility() == View.VISIBLE);
        Activity detail = AppDriver.open(new Intent(main, MessageDetailAc.class).putExtra("noticeId", "4"));
        // The title is filled only when the detail request returns, so the wait is on a non-empty
        // title before reading title and content.
        TestBackend.waitUntil(() -> ((TextView) AppDriver.view(detail, R.id.tv_message_title)).length() > 0);
        assertEquals("Welcome", ((TextView) AppDriver.view(detail, R.id.tv_message_title)).getText().toString());
        assertEquals("Thanks for joining.", ((TextView) AppDriver.view(detail, R.id.tv_message_content)).getText().toString());
        // settle gives the mark-read request time to reach the backend before the screen finishes,
        // so the dot check after returning sees the new state.
        TestBackend.settle();
        detail.finish();
        backTo(main);
        TestBackend.waitUntil(() -> dot.getVisibility() == View.GONE);

        // Id 99 has no notice, so the server's error message is shown as a toast.
        AppDriver.open(new Intent(main, MessageDetailAc.class).putExtra("noticeId", "99"));
        AppDriver.assertToast("This message does not exist");
    }

    // J49: the columns list loads more to its end; a column shows its details and web page, takes a
    // comment (not an empty one), shares to the browser, and opens a commodity linked in its page.
    @Test
    public void columnDetailCommentShareAndLinks() throws Exception {
        SubscriptionAndMessageAc messages = openMessages(AppDriver.startLoggedIn());
        ((ViewPager) AppDriver.view(messages, R.id.viewpager)).setCurrentItem(1);
        RecyclerView columns = list(messages, SubscriptionMessageFragment.class, R.id.recycle_view_subscription_message);
        TestBackend.waitUntil(() -> data(columns).size() == 2);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) columns.getAdapter();
        // Each poll lays the list out again so the load-more footer gets bound and asks for the
        // next page. The wait ends when the adapter reports End, and the count still being 2 shows
        // that the next page added nothing.
        TestBackend.waitUntil(() -> {
            list(messages, SubscriptionMessageFragment.class, R.id.recycle_view_subscription_message);
            return adapter.getLoadMoreModule().getLoadMoreStatus() == LoadMoreStatus.End;
        });
        assertEquals(2, data(columns).size());

        // The second column opens its detail with "2" in the columnId extra.
        row(columns, 1).performClick();
        SubscriptionMessageDetailAc column = AppDriver.nextOf(messages, SubscriptionMessageDetailAc.class);
        assertEquals("2", column.getIntent().getStringExtra("columnId"));
        // Waits on the detail title, which the detail request fills, before reading the toolbar
        // title and the content.
        TestBackend.waitUntil(() -> ((TextView) AppDriver.view(column, R.id.tv_subscription_message_detail_title)).length() > 0);
        assertEquals("Beach kit checklist", ((TextView) AppDriver.view(column, R.id.common_toolbar_title_tv)).getText().toString());
        assertEquals("What to pack for a day at the beach.", ((TextView) AppDriver.view(column, R.id.tv_subscription_message_detail_content)).getText().toString());
        // The WebView sits somewhere inside the article_detail_web_view container, hence the
        // search. The expected page address is built from the backend base address in the
        // s4u.server system property.
        WebView web = webViewIn((ViewGroup) AppDriver.view(column, R.id.article_detail_web_view));
        String base = System.getProperty("s4u.server") + "/";
        assertEquals(base + "page/column-2", shadowOf(web).getLastLoadedUrl());

        AppDriver.click(column, R.id.tv_comments);
        // getLatestDialog returns the comment dialog just shown. Text made only of spaces is
        // refused with a toast, and real text is then accepted.
        Dialog comment = ShadowDialog.getLatestDialog();
        ((EditText) comment.findViewById(R.id.et_submit)).setText("   ");
        comment.findViewById(R.id.tv_submit).performClick();
        AppDriver.assertToast("please write a comment");
        ((EditText) comment.findViewById(R.id.et_submit)).setText("Great list");
        comment.findViewById(R.id.tv_submit).performClick();
        AppDriver.assertToast("Thank you for your comments");

        androidx.appcompat.widget.Toolbar toolbar = (androidx.appcompat.widget.Toolbar) AppDriver.view(column, R.id.common_toolbar);
        // The share item exists only once the toolbar menu has been inflated, so the wait guards
        // performIdentifierAction.
        TestBackend.waitUntil(() -> toolbar.getMenu().findItem(R.id.share) != null);
        toolbar.getMenu().performIdentifierAction(R.id.share, 0);
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        // The PDF option starts an ACTION_VIEW intent for the column page's .pdf address, for a
        // browser to open.
        share.findViewById(R.id.tv_share_pdf).performClick();
        Intent browser = shadowOf(column).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(base + "page/column-2.pdf", browser.getDataString());

        // a commodity link in the column's page opens the commodity
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "gogoodsinfo://open?goods=105"));
        // shouldOverrideUrlLoading returning true means the app handled the gogoodsinfo link
        // itself by starting the commodity screen with goods id 105.
        assertEquals("105", AppDriver.nextOf(column, MainCommodityInfo.class).getIntent().getStringExtra(UIHelper.CommoityId));
    }

    // J49: a failed load-more steps the page back and offers a retry, which then reaches the end.
    @Test
    public void failedLoadMoreCanBeRetried() throws Exception {
        Activity main = AppDriver.startLoggedIn();
        AppDriver.click(main, R.id.ib_message_list);
        // The started intent is taken and the activity is built by hand, rather than through
        // nextOf, so the backend can be stopped between the first page and the load-more request.
        Intent open = shadowOf(main).getNextStartedActivity();
        // the first page is answered, then the connection is lost before the next page is asked for
        SubscriptionAndMessageAc messages = Robolectric.buildActivity(SubscriptionAndMessageAc.class, open).setup().get();
        // Idling the main looper runs pending UI work; the sleep gives the first page's answer
        // time to arrive before the backend is stopped.
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(1500);
        TestBackend.stop();
        RecyclerView columns = list(messages, SubscriptionMessageFragment.class, R.id.recycle_view_subscription_message);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) columns.getAdapter();
        // Laying the list out binds the load-more footer, whose request now fails with no backend,
        // so the adapter reports Fail and keeps its two loaded rows.
        TestBackend.waitUntil(() -> {
            list(messages, SubscriptionMessageFragment.class, R.id.recycle_view_subscription_message);
            return adapter.getLoadMoreModule().getLoadMoreStatus() == LoadMoreStatus.Fail;
        });
        assertEquals(2, data(columns).size());
        // With the backend running again, the footer row at position 2, after the two columns, is
        // clicked to retry; it reaches End without adding rows.
        TestBackend.start();
        row(columns, 2).performClick();
        TestBackend.waitUntil(() -> adapter.getLoadMoreModule().getLoadMoreStatus() == LoadMoreStatus.End);
        assertEquals(2, data(columns).size());
    }
}
