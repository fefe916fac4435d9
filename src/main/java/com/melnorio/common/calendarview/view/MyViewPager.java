/*
 * A ViewPager with the two usual view constructors, so it can be built in code or from a layout.
 */
package com.melnorio.common.calendarview.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * Description
 * 日历中按月翻页的ViewPager
 */

public class MyViewPager extends ViewPager {
    public MyViewPager(Context context) {
        this(context, null);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
