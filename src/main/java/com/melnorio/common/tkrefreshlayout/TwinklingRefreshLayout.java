/*
 * Wraps one list and turns vertical pulls at its ends into refresh and load-more.
 * onInterceptTouchEvent records where the finger went down and takes over the gesture once
 * pullDirection sees a pull past the touch slop at the list's top or bottom. onTouchEvent then
 * grows the header with the finger and, on release, either starts a refresh or load-more or
 * collapses the header. The loading flag blocks new pulls until finishLoading resets the header,
 * the footer and the list's offset. The header and footer are optional views added through their
 * setters.
 */
package com.melnorio.common.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Description
 * 包裹一个列表的刷新控件：列表在顶部时下拉显示头部并刷新，列表在底部时上拉显示底部控件并加载更多，
 * finishLoading()结束两者
 */

public class TwinklingRefreshLayout extends FrameLayout {

    /**
     * Child 0 from the layout file; the header and footer are added after it, so they never take
     * its place.
     */
    private View childView;
    private View headerView;
    private View bottomView;
    /**
     * In pixels, converted from dp by setMaxHeadHeight.
     */
    private int maxHeadHeight;
    private boolean floatRefresh;
    private RefreshListener refreshListener;
    private int touchSlop;
    /**
     * The Y of the last ACTION_DOWN. Every later dy is measured from it, in both the intercept and
     * touch paths.
     */
    private float downY;
    // True from the release that starts a refresh or load-more until finishLoading.
    private boolean loading;

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Pulls shorter than the system touch slop do not count, so taps and small jitters still
        // reach the list.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setMaxHeadHeight(80);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The list is the one child the layout file puts in here.
        childView = getChildAt(0);
    }

    public void setHeaderView(View header) {
        headerView = header;
        header.setVisibility(GONE);
        // Starts at height 0 and GONE; showHeader changes the height through these params.
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, 0, Gravity.TOP));
    }

    public void setBottomView(View bottom) {
        bottomView = bottom;
        bottom.setVisibility(GONE);
        ViewGroup.LayoutParams lp = bottom.getLayoutParams();
        // Keeps the footer's own height if it already had layout params, else wraps its content.
        addView(bottom, new LayoutParams(LayoutParams.MATCH_PARENT, lp != null ? lp.height : LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    /**
     * The header's height in dp once refreshing; while pulled it follows the finger up to this.
     */
    public void setMaxHeadHeight(float maxHeadHeight) {
        // For example, 80 dp at density 2.75 gives 220 px, with the fraction cut off.
        this.maxHeadHeight = (int) (maxHeadHeight * getResources().getDisplayMetrics().density);
    }

    /**
     * true: the header floats over the list; false: the list is pushed down below it.
     */
    public void setFloatRefresh(boolean floatRefresh) {
        this.floatRefresh = floatRefresh;
    }

    public void setOnRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void finishLoading() {
        loading = false;
        // Collapses the header and, unless floating, moves the list back to offset 0.
        showHeader(0);
        if (bottomView != null) {
            bottomView.setVisibility(GONE);
        }
    }

    /**
     * 1 when pulled down with the list at its top, -1 when pulled up with the list at its end, else 0.
     */
    private int pullDirection(float dy) {
        // A refresh or load-more in progress blocks new pulls.
        if (loading || childView == null) {
            return 0;
        }
        // canScrollVertically(-1) false means the list is already at its top.
        if (dy > touchSlop && !childView.canScrollVertically(-1)) {
            return 1;
        }
        // canScrollVertically(1) false means the list is at its end. In all other cases the pull
        // is ignored.
        return dy < -touchSlop && !childView.canScrollVertically(1) ? -1 : 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // Taking over the gesture sends the following moves to onTouchEvent instead of the
            // list.
            return pullDirection(ev.getY() - downY) != 0;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Computed before the switch, so on ACTION_DOWN this value is stale but unused.
        float dy = event.getY() - downY;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!loading) {
                    // Follows the finger up to the limit: with a 160 px limit, dy 100 gives 100
                    // and dy 300 gives 160. An upward pull keeps the header at 0.
                    showHeader(pullDirection(dy) == 1 ? (int) Math.min(dy, maxHeadHeight) : 0);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (loading) {
                    break;
                }
                // A cancelled gesture counts as no pull, so it only collapses the header.
                int direction = event.getAction() == MotionEvent.ACTION_UP ? pullDirection(dy) : 0;
                // Set before the callbacks run, so a listener that calls finishLoading at once
                // clears it again.
                loading = direction != 0;
                // A refresh keeps the header open at full height until finishLoading.
                showHeader(direction == 1 ? maxHeadHeight : 0);
                if (direction == -1 && bottomView != null) {
                    bottomView.setVisibility(VISIBLE);
                }
                if (refreshListener != null && direction == 1) {
                    refreshListener.onRefresh(this);
                } else if (refreshListener != null && direction == -1) {
                    refreshListener.onLoadMore(this);
                }
                break;
        }
        // Once this view has the gesture it consumes every event, so the list gets none until the
        // next down.
        return true;
    }

    private void showHeader(int height) {
        if (headerView == null) {
            return;
        }
        // Assumes the header already has layout params, which setHeaderView supplies.
        headerView.getLayoutParams().height = height;
        headerView.setVisibility(height > 0 ? VISIBLE : GONE);
        headerView.requestLayout();
        if (!floatRefresh && childView != null) {
            // Moves the list down by the header height, so the header does not cover the first
            // rows.
            childView.setTranslationY(height);
        }
    }
}
