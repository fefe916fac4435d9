/*
 * A white header for the refresh layout with an indeterminate ProgressBar centred in it.
 * setColorSchemeColors changes the spinner's colour.
 */
package com.melnorio.common.tkrefreshlayout.header.progresslayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Description
 * 下拉刷新的头部控件：居中的旋转进度条
 */

public class ProgressLayout extends FrameLayout {

    private ProgressBar progressBar;

    public ProgressLayout(Context context) {
        this(context, null);
    }

    public ProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set here so the header hides the list behind it when it floats over the list.
        setBackgroundColor(Color.WHITE);
        progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /**
     * At least one colour must be passed, or reading colors[0] throws. SRC_IN keeps the spinner's
     * shape and replaces its colour.
     */
    public void setColorSchemeColors(int... colors) {
        // The spinner is tinted with the first colour.
        progressBar.getIndeterminateDrawable().setColorFilter(colors[0], PorterDuff.Mode.SRC_IN);
    }
}
