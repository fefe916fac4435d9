/*
 * Exercises the home screen against the stub server: the order counts it loads, the banner area
 * that switches between one image and a pager depending on the banner count, the row and drawer
 * links that start other screens, pull-to-refresh, the retry panel after a failed load, and the
 * double-back exit. restart replaces the shared server with a new one on the same port and
 * different options, then logs in again, so a screen that is already open gets the new data on its
 * next request. click taps a view and reduces the intent it starts to its short class name plus
 * its state extra, so each link can be checked with one equality.
 */
package com.melnorio.rentalcarstore.ui.activity.common;

import android.content.Intent;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melnorio.rentalcarstore.R;
import com.melnorio.rentalcarstore.ServerTestBase;
import com.melnorio.rentalcarstore.utils.SharedP;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class MainActivityTest extends ServerTestBase {

    /**
     * The old server is stopped first because its replacement binds the same port 8090; login then
     * runs again against the new server.
     */
    private void restart(String... options) throws Exception {
        server.stop();
        server = StubServer.start(8090, options);
        login();
    }

    /**
     * Expects the click to start a screen: a click that starts nothing leaves next null and throws
     * here. A missing state extra shows up as the text null, as it does for the drawer links.
     */
    private String click(MainActivity main, int id) {
        main.findViewById(id).performClick();
        Intent next = nextStarted();
        return next.getComponent().getShortClassName() + " " + next.getStringExtra("state");
    }

    @Test
    public void homeShowsTheCountsTheBannerAndTheDrawerWithItsLinks() throws Exception {
        login();
        MainActivity main = open(MainActivity.class);
        View root = main.findViewById(R.id.drawer_layout);
        waitForText(root, "租赁中 5");
        // The renting count arriving proves that the data has loaded, so the remaining counts are
        // checked once without waiting.
        for (String count : new String[]{"待支付 4", "预订成功 12", "已还车 4", "已完成 11", "已取消 3"}) {
            assertTrue(count, texts(root).contains(count));
        }
        // With the default server options, the single banner image is hidden and the pager is
        // shown instead.
        assertEquals(View.GONE, main.findViewById(R.id.iv_banner).getVisibility());
        ViewGroup pager = (ViewGroup) main.findViewById(R.id.loop_view_pager);
        assertEquals(View.VISIBLE, pager.getVisibility());
        assertEquals(3, ((ViewGroup) pager.getChildAt(1)).getChildCount()); // one hint dot a banner
        // rows and states are parallel arrays: each home row must start the state list with the
        // matching state extra, for example rows[0], the unpaid row, gives state created.
        int[] rows = {R.id.rl_unpaid, R.id.rl_reserved, R.id.rl_renting, R.id.rl_returned, R.id.rl_completed, R.id.rl_canceled};
        String[] states = {"created", "reserved", "renting", "returned", "completed", "canceled"};
        for (int i = 0; i < rows.length; i++) {
            assertEquals(".ui.activity.home.OrderStateListActivity " + states[i], click(main, rows[i]));
        }
        DrawerLayout drawer = (DrawerLayout) root;
        main.findViewById(R.id.iv_user).performClick();
        // Running the main looper schedules the drawer's open animation; computeScroll advances
        // the slide and idle settles it before the open state is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        drawer.computeScroll(); // a frame of the slide
        idle();
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        assertTrue(texts(root).contains("门店管理员"));
        // The drawer entries put no state extra on their intents, hence the text null.
        assertEquals(".ui.activity.order.OrderListActivity null", click(main, R.id.tv_orderlist));
        assertEquals(".ui.activity.userinfo.SettingActivity null", click(main, R.id.tv_setting));
        // back closes the open drawer
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        drawer.computeScroll(); // a frame of the slide
        idle();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // Back only closed the drawer; the activity itself stays open.
        assertFalse(main.isFinishing());
        main.findViewById(R.id.rl_phone).performClick();
        Intent dial = nextStarted();
        // The phone row opens the dialer with the number filled in rather than placing the call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800138000", dial.getDataString());
    }

    @Test
    public void pullToRefreshShowsOneBannerOrNone() throws Exception {
        // With zero banners the home screen falls back to the single image view and leaves it with
        // no image loaded.
        restart("--banners", "0");
        MainActivity main = open(MainActivity.class);
        ImageView banner = (ImageView) main.findViewById(R.id.iv_banner);
        waitForText(main.findViewById(R.id.drawer_layout), "租赁中 5");
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.loop_view_pager).getVisibility());
        assertNull(ImgActivityTest.shown(banner));
        // The server is swapped while the screen stays open, so only the refresh drag can bring in
        // the new banner count.
        restart("--banners", "1");
        SwipeRefreshLayout sr = (SwipeRefreshLayout) main.findViewById(R.id.sr);
        // Dragging down from y 10 to y 400 starts the refresh.
        drag(sr, 10, 400);
        assertTrue(sr.isRefreshing());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // the host draws nothing, so it ends the spinner's animation as a frame would
        Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        for (int i = 0; i < sr.getChildCount(); i++) {
            end.invoke(sr.getChildAt(i));
        }
        // Waits for both the loaded image and the stopped spinner, since either may finish first.
        waitFor(() -> ImgActivityTest.shown(banner) != null && !sr.isRefreshing());
        // A single banner also uses the single image view, not the pager.
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.loop_view_pager).getVisibility());
    }

    @Test
    public void aFailedLoadOffersARetryAndBackTwiceExits() throws Exception {
        login();
        // The server is stopped before the screen opens, so the first load fails.
        server.stop();
        MainActivity main = open(MainActivity.class);
        View failure = main.findViewById(R.id.ll_load_failure);
        waitFor(() -> failure.getVisibility() == View.VISIBLE);
        // The toast shows the network error string resource.
        assertEquals(main.getString(R.string.network_undulate), ShadowToast.getTextOfLatestToast());
        // restart with no options brings back the default data and logs in again; the retry panel
        // is then tapped on the same open screen.
        restart();
        failure.performClick();
        waitForText(main.findViewById(R.id.drawer_layout), "租赁中 5");
        assertEquals(View.GONE, failure.getVisibility());
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // onKeyDown is called directly with the same event each time; the first press only shows
        // the exit warning toast.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次将退出程序", ShadowToast.getTextOfLatestToast());
        // After three seconds the next press counts as a first press again and the screen stays,
        // while the press right after it, with no time passing, finishes the activity, so the exit
        // window is shorter than 3 s.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
        SharedP.putBoolean(app, "forcedUpdate", true); // an update is forced: home closes
        assertTrue(open(MainActivity.class).isFinishing());
    }
}
