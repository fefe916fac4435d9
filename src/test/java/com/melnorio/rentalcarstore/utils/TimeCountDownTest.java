/*
 * Drives TimeCountDown on Robolectric's paused main looper. The remaining time is split over four
 * TextViews as minute tens, minute units, second tens and second units. Direct onTick calls check
 * other values, and running the looper past the total shows the dialog.
 */
package com.melnorio.rentalcarstore.utils;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.melnorio.rentalcarstore.ui.activity.common.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TimeCountDownTest {

    private final TextView[] tv = new TextView[4];

    private String digits() {
        return tv[0].getText() + "|" + tv[1].getText() + "|" + tv[2].getText() + "|" + tv[3].getText();
    }

    @Test
    public void showsMinutesAndSecondsDigitByDigitThenTheDialog() {
        Activity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        for (int i = 0; i < 4; i++) {
            tv[i] = new TextView(activity);
        }
        AlertDialog dialog = new AlertDialog.Builder(activity).setMessage("时间到").create();
        TimeCountDown timer = new TimeCountDown(65000, 1000, tv[0], tv[1], tv[2], tv[3], dialog);
        timer.start();
        ShadowLooper.idleMainLooper();
        // The first tick comes at once at 65000 ms, which is 1 min 5 s and gives 0|1|0|5.
        assertEquals("0|1|0|5", digits());
        // 754000 ms is 12 min 34 s.
        timer.onTick(754000);
        assertEquals("1|2|3|4", digits());
        // At 123 min 9 s the first view keeps 1 and the second takes 23, while 9 seconds are
        // padded to 0|9.
        timer.onTick(123 * 60000 + 9000);
        assertEquals("1|23|0|9", digits());
        // Idling past the 65 s total lets the timer finish, which is what shows the dialog.
        ShadowLooper.idleMainLooper(65, TimeUnit.SECONDS);
        assertTrue(dialog.isShowing());
    }
}
