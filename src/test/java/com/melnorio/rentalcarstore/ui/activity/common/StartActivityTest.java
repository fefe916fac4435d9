/*
 * Covers the launch path: the icon activity forwarding to the splash, the splash's update check
 * and the screen it opens after two seconds, a launcher start on top of an existing task, and a
 * failed check with and without a forced update. splash waits until the check has settled, then
 * asserts that nothing starts before the 2 s delay and returns the short class name of whatever
 * starts after it, or null if nothing does.
 */
package com.melnorio.rentalcarstore.ui.activity.common;

import android.content.Intent;
import android.view.KeyEvent;

import com.melnorio.rentalcarstore.ServerTestBase;
import com.melnorio.rentalcarstore.utils.SharedP;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartActivityTest extends ServerTestBase {

    /** Lets the splash's update check answer and returns the screen it opens after 2 s. */
    private String splash(StartActivity splash) throws Exception {
        // Any of three signals means the check has answered: a finish when an update is forced, a
        // toast when the check fails, or a stored version name when it succeeds.
        waitFor(() -> splash.isFinishing() || ShadowToast.getTextOfLatestToast() != null
                || !SharedP.getString(app, "versionName", "").isEmpty());
        // Nothing may start before the delay has elapsed.
        assertNull(nextStarted());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Intent next = nextStarted();
        return next == null ? null : next.getComponent().getShortClassName();
    }

    @Test
    public void iconForwardsToTheSplashWhichOpensLoginOrHome() throws Exception {
        ClickICONActivity icon = open(ClickICONActivity.class);
        Intent start = nextStarted();
        assertTrue(icon.isFinishing());
        StartActivity splash = open(StartActivity.class, start);
        // Back is consumed while the splash shows, so it cannot leave early.
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(".ui.activity.common.LoginActivity", splash(splash));
        assertEquals("1.0", SharedP.getString(app, "versionName", ""));
        assertTrue(splash.isFinishing());
        login();
        // Clearing the stored version makes the next wait depend on a fresh check storing it
        // again.
        SharedP.putString(app, "versionName", "");
        // A copy of the forwarded intent is used; after login the splash opens home instead of
        // login.
        assertEquals(".ui.activity.common.MainActivity", splash(open(StartActivity.class, new Intent(start))));
    }

    @Test
    public void aLauncherStartOverARunningTaskOnlyCloses() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, StartActivity.class);
        ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class, launcher);
        // Marks the activity as not the task root, which is the case of the launcher icon being
        // tapped while the app is already running.
        shadowOf(controller.get()).setIsTaskRoot(false);
        StartActivity splash = controller.setup().get();
        assertTrue(splash.isFinishing());
        // Real time for a check to answer if one was sent; the still-empty versionName afterwards
        // shows that none was stored.
        Thread.sleep(500); // time for a check to answer
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertNull(nextStarted());
        assertEquals("", SharedP.getString(app, "versionName", ""));
    }

    @Test
    public void aFailedCheckGoesOnUnlessAnUpdateWasForced() throws Exception {
        server.stop();
        StartActivity splash = open(StartActivity.class);
        assertEquals(".ui.activity.common.LoginActivity", splash(splash));
        // A failed check still shows a message before moving on to login.
        assertFalse(ShadowToast.getTextOfLatestToast().isEmpty());
        // With a forced update pending, a failed check opens nothing and closes the splash.
        SharedP.putBoolean(app, "forcedUpdate", true);
        splash = open(StartActivity.class);
        assertNull(splash(splash));
        assertTrue(splash.isFinishing());
    }
}
