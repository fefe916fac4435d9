/*
 * main exits with 1 on any failure after printing each trace. Run opens the launch intent, then
 * idles the main looper in 100 ms steps with 50 ms sleeps for at most 300 rounds. It stops at the
 * first started activity, which it opens, or at the first dialog. It then prints each visible
 * TextView's text, or an empty EditText's hint in brackets.
 */
package apphost;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's host here, in place of an Android device: starts the stand-in server, then the app
 * under Robolectric as Android does (the application class, then the MAIN/LAUNCHER activity of
 * the manifest), lets it run until the splash has moved on, prints the screen reached and stops
 * the server. It taps nothing and asserts nothing. Arguments go to the stand-in server.
 */
public class AppHost {

    public static void main(String[] args) throws Exception {
        // Run is loaded again by Robolectric's class loader: the options reach it as a property.
        System.setProperty("apphost.server", String.join("\n", args));
        Result result = JUnitCore.runClasses(Run.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Run {

        @Test
        public void start() throws Exception {
            String options = System.getProperty("apphost.server");
            StubServer server = StubServer.start(8090, options.isEmpty() ? new String[0] : options.split("\n"));
            try {
                Application app = RuntimeEnvironment.getApplication();
                Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
                Activity current = open(launch);
                Dialog dialog = null;
                for (int i = 0; i < 300 && dialog == null; i++) {
                    ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                    Intent next = shadowOf(app).getNextStartedActivity();
                    if (next != null) {
                        current = open(next);
                        break;
                    }
                    dialog = ShadowDialog.getLatestDialog();
                    Thread.sleep(50);
                }
                ShadowLooper.idleMainLooper();
                System.out.println("Screen: " + current.getClass().getName());
                print(current.getWindow().getDecorView(), "  ");
                if (dialog != null && dialog.isShowing()) {
                    System.out.println("Dialog:");
                    print(dialog.getWindow().getDecorView(), "  ");
                }
            } finally {
                server.stop();
            }
        }

        private static Activity open(Intent intent) throws Exception {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        }

        private static void print(View view, String indent) {
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            if (view instanceof TextView) {
                TextView textView = (TextView) view;
                CharSequence text = textView.getText();
                if (text.length() == 0 && view instanceof EditText && textView.getHint() != null) {
                    text = "[" + textView.getHint() + "]";
                }
                if (text.length() > 0) {
                    System.out.println(indent + view.getClass().getSimpleName() + ": " + text);
                }
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    print(group.getChildAt(i), indent);
                }
            }
        }
    }
}
