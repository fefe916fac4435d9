/*
 * Checks that after assistActivity is attached to the content view, one global-layout pass sets
 * the view's layout height from the window's visible display frame, asserted as 50 pixels more
 * than the frame height.
 */
package com.melnorio.rentalcarstore.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AndroidBug54971WorkaroundTest {

    @Test
    public void aLayoutPassSetsTheContentToTheVisibleHeight() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout content = new FrameLayout(activity);
        activity.setContentView(content);
        AndroidBug54971Workaround.assistActivity(content);
        // Dispatching the event by hand runs the listener without waiting for a real layout.
        content.getViewTreeObserver().dispatchOnGlobalLayout();
        Rect frame = new Rect();
        content.getWindowVisibleDisplayFrame(frame);
        assertEquals(frame.height() + 50, content.getLayoutParams().height);
    }
}
