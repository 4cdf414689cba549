/*
 * Robolectric tests of app start-up, with TestBackend's server restarted around each test. launch
 * asks the package manager for the single launcher activity and creates it with that intent. The
 * other tests reuse launch through AppDriver to walk to the main screen, once without logging in
 * and once with a login.
 */
package com.s4u;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The app starts from its launcher and shows its first screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        // Each test gets a freshly seeded server, so data written by one test does not carry into
        // the next.
        TestBackend.start();
    }

    @After
    public void tearDown() {
        TestBackend.stop();
    }

    /** The manifest's launcher activity, created as the host creates it. */
    @SuppressWarnings("unchecked")
    public static Activity launch() throws ClassNotFoundException {
        android.content.Context context = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        List<ResolveInfo> launchers = context.getPackageManager().queryIntentActivities(main, 0);
        // Exactly one launcher must exist; zero or several fail here rather than opening an
        // arbitrary one.
        assertEquals(1, launchers.size());
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(launchers.get(0).activityInfo.name);
        // The intent is given an explicit class but keeps its action and category, as a launcher
        // would send it. setup then drives the activity through to resumed and visible.
        return Robolectric.buildActivity(cls, main.setClassName(context, cls.getName())).setup().get();
    }

    @Test
    public void firstStartShowsTheTermsPopup() throws Exception {
        Activity activity = launch();
        // The terms popup can appear after posted or delayed work, so the main looper is run until
        // the view exists.
        TestBackend.waitUntil(() -> activity.getWindow().getDecorView().findViewById(R.id.tv_agree) != null);
        View agree = activity.getWindow().getDecorView().findViewById(R.id.tv_agree);
        assertNotNull(agree);
        assertEquals(View.VISIBLE, agree.getVisibility());
    }

    @Test
    public void acceptedTermsLeadThroughTheAdAndIntroToMain() throws Exception {
        Activity main = AppDriver.startToMain();
        assertEquals("com.s4u.ui.activity.MainActivity", main.getClass().getName());
    }

    @Test
    public void loginLeadsBackToMain() throws Exception {
        Activity main = AppDriver.startLoggedIn();
        // 1001 is the user id that the login answer carries for Alice, as BaseLayerTest asserts.
        // Finding it in preferences shows that the login result was stored.
        assertEquals("1001", com.s4u.database.light.PreferenceHelper.readString(main, "IgnoranceData", "UserId"));
    }
}
