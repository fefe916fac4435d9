/*
 * Checks that the looping banner advances by itself and that its dot hint follows the real page. A
 * three-page adapter is attached with an icon hint. After the main looper runs, the pager stands
 * on an item that maps to page 0, and each three seconds of looper time moves it one item on while
 * the focused dot cycles 1, 2, 0.
 */
package com.melnorio.common.loopbanner;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melnorio.rentalcarstore.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RollPagerViewTest {

    /** The dot showing the focus icon, or -1. */
    private static int hinted(IconHintView hint) {
        // Finds the focused dot by the resource each dot's drawable was created from.
        for (int i = 0; i < hint.getChildCount(); i++) {
            View dot = hint.getChildAt(i);
            int res = shadowOf(((android.widget.ImageView) dot).getDrawable()).getCreatedFromResId();
            if (res == R.mipmap.index_banner_icon_pre) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void rollsByItselfRoundTheLoopAndHintsThePage() {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RollPagerView banner = new RollPagerView(activity);
        activity.setContentView(banner);
        // The first resource is the focused dot, the second the normal one; hinted looks for the
        // first.
        IconHintView hint = new IconHintView(activity, R.mipmap.index_banner_icon_pre, R.mipmap.index_banner_icon_nor);
        banner.setHintView(hint);
        banner.setAdapter(new LoopPagerAdapter(banner) {
            @Override
            public int getRealCount() {
                return 3;
            }

            @Override
            public View getView(ViewGroup container, int position) {
                TextView page = new TextView(activity);
                page.setText("page " + position);
                return page;
            }
        });
        ShadowLooper.idleMainLooper();
        ViewPager pager = banner.getmViewPager();
        int start = pager.getCurrentItem();
        // Only the item's remainder by the real count is checked, so the test holds whichever loop
        // position the pager starts at.
        assertEquals(0, start % 3);
        assertEquals(3, hint.getChildCount());
        assertEquals(0, hinted(hint));
        assertEquals("page 0", ((TextView) pager.getChildAt(0)).getText().toString());
        for (int i = 1; i <= 3; i++) {
            // Three seconds of looper time bring one automatic turn: the item index keeps growing
            // past 3, while the dot wraps back to 0.
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            assertEquals(start + i, pager.getCurrentItem());
            assertEquals(i % 3, hinted(hint));
        }
    }
}
