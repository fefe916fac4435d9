/*
 * A LinearLayout used as the load-more footer; it adds no behaviour, so callers add its content.
 */
package com.melnorio.common.tkrefreshlayout.Footer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Description
 * 上拉加载时显示的底部控件，内容由使用者添加
 */

public class NewLoadingView extends LinearLayout {
    public NewLoadingView(Context context) {
        this(context, null);
    }

    public NewLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
