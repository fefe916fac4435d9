package com.melnorio.rentalcarstore;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.app.Instrumentation;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melnorio.common.rxbus.RxBus;
import com.melnorio.rentalcarstore.http.HttpHelper;
import com.melnorio.rentalcarstore.http.vo.LoginVO;
import com.melnorio.rentalcarstore.utils.SharedP;
import com.melnorio.rentalcarstore.utils.ToastHelper;
import com.melnorio.rentalcarstore.utils.VersionUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts a fresh stand-in server for each test and clears the app's static state, which outlives a
 * test under Robolectric. Requests go through HttpHelper as the app joins it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {

    protected StubServer server;
    protected Application app;

    @Before
    public void startServer() throws Exception {
        clear(SharedP.class, "sInstance");
        clear(RxBus.class, "defaultInstance");
        clear(ToastHelper.class, "mToast");
        clear(ToastHelper.class, "oldMsg");
        VersionUtil.applicationContext = null;
        // FileProvider keeps its roots from the first test, whose folders are gone
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        server = StubServer.start(8090, serverOptions());
        app = RuntimeEnvironment.getApplication();
        SharedP.putBoolean(app, "forcedUpdate", false);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected String[] serverOptions() {
        return new String[0];
    }

    private static void clear(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** Logs in as the seeded staff account and stores the token as LoginActivity does. */
    protected void login() {
        LoginVO vo = HttpHelper.getInstance().getApiHomeService().login("admin", "123456").toBlocking().first();
        SharedP.putString(app, "EXPIRES_IN_USER", vo.getContent().getToken());
        SharedP.putString(app, "USER_NAME", vo.getContent().getName());
    }

    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        intent.setClass(app, type);
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    protected <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent());
    }

    /** Destroys the activity as Android does once it is closed. */
    protected static void destroy(Activity activity) {
        new Instrumentation().callActivityOnDestroy(activity);
    }

    /** Runs what is due on the main thread. */
    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets requests answer: runs the main thread until the condition holds, for at most 10 s. */
    protected void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1000; i++) {
            idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out");
    }

    /** Waits until the toast shows the text. */
    protected void waitForToast(final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** Waits until the view shows the text somewhere below it. */
    protected void waitForText(final View root, final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(root).contains(text);
            }
        });
    }

    /** The texts of the visible views below the root, one a line. */
    protected static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView) {
                out.append(((TextView) view).getText()).append('\n');
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    out.append(texts(group.getChildAt(i)));
                }
            }
        }
        return out.toString();
    }

    /** The activity that the app asked to start last, or null. */
    protected Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    /** Drags a finger slowly (no fling) over the view from y to y and lifts it (pull-to-refresh, load-more). */
    protected static void drag(View view, float fromY, float toY) {
        long t = android.os.SystemClock.uptimeMillis();
        int[] actions = {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_MOVE,
                android.view.MotionEvent.ACTION_MOVE, android.view.MotionEvent.ACTION_UP};
        for (int i = 0; i < 4; i++) {
            float y = i == 0 ? fromY : i == 1 ? (fromY + toY) / 2 : toY;
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100 * i, actions[i], 10, y, 0));
        }
    }
}
