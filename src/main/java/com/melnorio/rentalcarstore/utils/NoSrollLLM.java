/*
 * A LinearLayoutManager whose canScrollVertically always returns false, so a RecyclerView using it
 * still lays items out in a line but takes no vertical scrolling; the constructors only pass their
 * arguments through.
 */
package com.melnorio.rentalcarstore.utils;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;

/**
 * 实现对RecyclerView的滚动屏蔽
 */

public class NoSrollLLM extends LinearLayoutManager {
    public NoSrollLLM(Context context) {
        super(context);
    }

    public NoSrollLLM(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public NoSrollLLM(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
