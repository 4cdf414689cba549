package com.s4u;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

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

    /** From the main screen's "mine" tab through the login screen, with an e-mail and password; returns the main screen. */
    public static Activity login(Activity main, String email, String password) {
        ((BottomNavigationView) view(main, R.id.bottom_navigation)).setSelectedItemId(R.id.action_mine);
        Activity login = nextOf(main, com.s4u.ui.activity.LogOrRegisterActivity.class);
        type(login, R.id.et_email, email);
        type(login, R.id.et_password, password);
        click(login, R.id.btn_login);
        return nextOf(login, com.s4u.ui.activity.MainActivity.class);
    }

    /** From the launcher to the main screen, logged in as the seeded user Alice. */
    public static Activity startLoggedIn() throws Exception {
        return login(startToMain(), "alice@example.com", "Passw0rd1");
    }

    public static View view(Activity activity, int id) {
        View v = activity.getWindow().getDecorView().findViewById(id);
        assertNotNull("no view " + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id), v);
        return v;
    }

    public static String text(Activity activity, int id) {
        return ((TextView) view(activity, id)).getText().toString();
    }

    /** The user comes back to a screen: the host pauses and resumes it. */
    public static void backTo(Activity activity) {
        ReflectionHelpers.callInstanceMethod(Activity.class, activity, "performPause");
        ReflectionHelpers.callInstanceMethod(Activity.class, activity, "performResume",
                ReflectionHelpers.ClassParameter.from(boolean.class, false), ReflectionHelpers.ClassParameter.from(String.class, "back"));
        TestBackend.waitUntil(() -> true);
    }

    public static void click(Activity activity, int id) {
        TestBackend.waitUntil(() -> activity.getWindow().getDecorView().findViewById(id) != null);
        view(activity, id).performClick();
        TestBackend.waitUntil(() -> true);
    }

    /** Types into a TextView, or into a library field that wraps one (rey's material EditText). */
    public static void type(Activity activity, int id, String text) {
        View v = view(activity, id);
        if (v instanceof TextView) {
            ((TextView) v).setText(text);
        } else {
            ((com.rey.material.widget.EditText) v).setText(text);
        }
    }

    public static void assertToast(String text) {
        try {
            TestBackend.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            assertEquals(text, ShadowToast.getTextOfLatestToast());
        }
    }

    /** The last shown view (a popup's, drawn over the screen) whose text is {@code text}, or null. */
    public static View findText(Activity activity, String text) {
        return findText(activity.getWindow().getDecorView(), text);
    }

    public static View findText(View v, String text) {
        View found = v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText()) ? v : null;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View hit = findText(((ViewGroup) v).getChildAt(i), text);
                found = hit != null ? hit : found;
            }
        }
        return found;
    }

    /** Waits for a shown view with this text (popup rows, confirm buttons, tabs) and clicks it, or its nearest parent that takes clicks. */
    public static void clickText(Activity activity, String text) {
        clickText(activity.getWindow().getDecorView(), text);
    }

    public static void clickText(View root, String text) {
        TestBackend.waitUntil(() -> findText(root, text) != null);
        View v = findText(root, text);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        TestBackend.waitUntil(() -> true);
    }
}
