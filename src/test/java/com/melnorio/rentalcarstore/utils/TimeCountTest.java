/*
 * Checks TimeCount on a button view. While counting, it disables the view, sets the given drawable
 * as its background and shows the whole seconds left. At the end it enables the view again with
 * the request text.
 */
package com.melnorio.rentalcarstore.utils;

import android.widget.TextView;

import com.melnorio.rentalcarstore.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TimeCountTest {

    @Test
    public void countsDownWhileDisabledThenOffersResend() {
        TextView tv = new TextView(RuntimeEnvironment.getApplication());
        new TimeCount(60000, 1000, tv, R.drawable.rili_jt_left_hui).start();
        ShadowLooper.idleMainLooper();
        // The first tick fires at once with 60000 ms left, so the count starts at 60, not 59.
        assertEquals("60 秒后重发", tv.getText().toString());
        assertFalse(tv.isEnabled());
        assertEquals(R.drawable.rili_jt_left_hui, shadowOf(tv.getBackground()).getCreatedFromResId());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("59 秒后重发", tv.getText().toString());
        // Another 60 s runs past the end, so onFinish has run by now.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertEquals("获取验证码", tv.getText().toString());
        assertTrue(tv.isEnabled());
    }
}
