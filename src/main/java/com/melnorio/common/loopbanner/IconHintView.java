/*
 * A row of dots for a pager, one ImageView per page. initView rebuilds them, and setCurrent gives
 * the focus icon to one dot and the normal icon to the rest.
 */
package com.melnorio.common.loopbanner;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Description
 * 轮播图指示器：每页一个点，当前页用选中图标
 */

public class IconHintView extends LinearLayout {

    private int focusResId;
    private int normalResId;

    public IconHintView(Context context, int focusResId, int normalResId) {
        super(context);
        this.focusResId = focusResId;
        this.normalResId = normalResId;
    }

    public void initView(int length) {
        removeAllViews();
        for (int i = 0; i < length; i++) {
            ImageView dot = new ImageView(getContext());
            // Padding is in pixels, 4 on each side, not dp.
            dot.setPadding(4, 0, 4, 0);
            addView(dot);
        }
        // A fresh set of dots starts with the first page marked.
        setCurrent(0);
    }

    /**
     * A value outside 0 to count minus 1 leaves every dot showing the normal icon.
     */
    public void setCurrent(int current) {
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageResource(i == current ? focusResId : normalResId);
        }
    }
}
