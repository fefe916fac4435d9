/*
 * Checks that the calendar pages one month per arrow tap between a minimum and a maximum date, and
 * greys each arrow once its limit month is shown. The click helper taps a button and returns the
 * month title plus whether the arrow's drawable was made from the grey resource, so each assertion
 * checks both at once.
 */
package com.melnorio.common.calendarview.view;

import android.app.Activity;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnorio.rentalcarstore.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.GregorianCalendar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommonCalendarViewTest {

    private CommonCalendarView calendar;

    /** Taps the button: the month shown and whether the arrow is greyed. */
    private String click(int button, int arrow, int grey) {
        calendar.findViewById(button).performClick();
        ImageView icon = (ImageView) calendar.findViewById(arrow);
        return ((TextView) calendar.findViewById(R.id.month_tv)).getText()
                + (shadowOf(icon.getDrawable()).getCreatedFromResId() == grey ? " grey" : " on");
    }

    @Test
    public void theArrowsPageTheMonthsBetweenMinAndMax() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        calendar = new CommonCalendarView(activity);
        // The view is built in code rather than inflated, so onFinishInflate, which inflation
        // would call, is called by hand.
        calendar.onFinishInflate();
        activity.setContentView(calendar);
        calendar.setMinDate(new GregorianCalendar(2024, 0, 15).getTime());
        calendar.setMaxDate(new GregorianCalendar(2024, 2, 3).getTime());
        // Runs the work posted to the main thread, so the pages and title reflect the new range
        // before they are read.
        ShadowLooper.idleMainLooper();
        MyViewPager pager = (MyViewPager) calendar.findViewById(R.id.viewPager);
        assertEquals("2024年1月", ((TextView) calendar.findViewById(R.id.month_tv)).getText().toString());
        // Mid-January to early March spans three months, so three pages.
        assertEquals(3, pager.getAdapter().getCount());
        GridView january = (GridView) pager.getChildAt(0);
        // Seven weekday headers, one blank cell, then 31 days: item 8 is day 1, after headers 0 to
        // 6 and the blank at 7.
        assertEquals(7 + 1 + 31, january.getAdapter().getCount());
        assertEquals("1", january.getAdapter().getItem(8));
        assertEquals("2024年2月 on", click(R.id.ll_right_btn, R.id.right_month_btn, R.drawable.rili_jt_right_hui));
        assertEquals("2024年3月 grey", click(R.id.ll_right_btn, R.id.right_month_btn, R.drawable.rili_jt_right_hui));
        // A tap while the maximum month is shown leaves March in place, and the arrow stays grey.
        assertEquals("2024年3月 grey", click(R.id.ll_right_btn, R.id.right_month_btn, R.drawable.rili_jt_right_hui));
        assertEquals("2024年2月 on", click(R.id.ll_lfet_btn, R.id.left_month_btn, R.drawable.rili_jt_left_hui));
        // Back at the minimum month, the left arrow greys.
        assertEquals("2024年1月 grey", click(R.id.ll_lfet_btn, R.id.left_month_btn, R.drawable.rili_jt_left_hui));
    }
}
