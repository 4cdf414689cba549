package com.s4u;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app as a user does: from the manifest's launcher, through the screens that each one starts.
 */
public final class AppDriver {

    private AppDriver() {
    }

    /** The activity that {@code from} started last, created and resumed as the host would. */
    public static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started from " + from.getClass().getSimpleName(), intent);
        return open(intent);
    }

    /** Waits until {@code from} starts an activity of the given class, and opens it. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T nextOf(Activity from, Class<T> cls) {
        Intent[] started = new Intent[1];
        TestBackend.waitUntil(() -> {
            Intent i = shadowOf(from).getNextStartedActivity();
            if (i != null && i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) {
                started[0] = i;
            }
            return started[0] != null;
        });
        return (T) open(started[0]);
    }

    @SuppressWarnings("unchecked")
    public static Activity open(Intent intent) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            TestBackend.waitUntil(() -> true);
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** From the launcher to the main screen on a first start: terms accepted, ad and intro pages skipped. */
    public static Activity startToMain() throws Exception {
        Activity welcome = StartTest.launch();
        click(welcome, R.id.tv_agree);
        Activity guide = nextOf(welcome, com.s4u.ui.activity.GuideActivity.class);
        click(guide, R.id.app_guide_show);
        Activity pages = nextOf(guide, com.s4u.ui.activity.GuidePagesAc.class);
        click(pages, R.id.btn_skip);
        return nextOf(pages, com.s4u.ui.activity.MainActivity.class);
    }

    public static View view(Activity activity, int id) {
        View v = activity.getWindow().getDecorView().findViewById(id);
        assertNotNull("no view " + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id), v);
        return v;
    }

    public static void click(Activity activity, int id) {
        TestBackend.waitUntil(() -> activity.getWindow().getDecorView().findViewById(id) != null);
        view(activity, id).performClick();
        TestBackend.waitUntil(() -> true);
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) view(activity, id)).setText(text);
    }

    public static void assertToast(String text) {
        TestBackend.waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }
}
