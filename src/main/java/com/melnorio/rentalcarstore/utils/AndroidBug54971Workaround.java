/*
 * Makes a view's height follow the visible window height. The constructor registers a
 * global-layout listener and caches the view's LayoutParams. On each layout pass, the listener
 * computes the visible frame height plus 50 and, if that differs from the last value, writes it
 * into the params and requests a new layout. usableHeightPrevious starts at 0, so the first pass
 * always applies a height.
 */
package com.melnorio.rentalcarstore.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;


public class AndroidBug54971Workaround {

    private View mChildOfContent;
    private int usableHeightPrevious;
    private ViewGroup.LayoutParams frameLayoutParams;

    private AndroidBug54971Workaround(View content) {
        this.mChildOfContent = content;


        this.mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
        frameLayoutParams = this.mChildOfContent.getLayoutParams();
    }

    public static void assistActivity(View content) {
        new AndroidBug54971Workaround(content);
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        this.mChildOfContent.getWindowVisibleDisplayFrame(r);
        // Example: a visible frame from top 0 to bottom 1920 yields 1970.
        return (r.bottom - r.top) + 50;
    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        if (usableHeightNow != usableHeightPrevious) {
                frameLayoutParams.height = usableHeightNow;
                mChildOfContent.requestLayout();
                usableHeightPrevious = usableHeightNow;
        }
    }
}
