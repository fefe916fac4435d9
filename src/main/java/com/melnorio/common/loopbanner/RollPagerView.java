/*
 * A FrameLayout holding its own ViewPager that advances one page every DELAY milliseconds, with
 * optional hint dots at the bottom. The adapter must be a LoopPagerAdapter: dataSetChanged starts
 * paging from the middle of its huge range, and the page listener maps each position to a real
 * page for the dots. Touches pause the timer, releasing restarts it, and detaching stops it.
 */
package com.melnorio.common.loopbanner;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Description
 * 自动轮播的ViewPager控件，带页码指示器
 */

public class RollPagerView extends FrameLayout {

    /**
     * Milliseconds between automatic page turns.
     */
    private static final int DELAY = 3000;
    private ViewPager mViewPager;
    private LoopPagerAdapter adapter;
    private IconHintView hintView;
    /**
     * Posts itself again on every run, so it keeps going until it is removed from the queue.
     */
    private Runnable rollTask = new Runnable() {
        @Override
        public void run() {
            if (adapter != null && adapter.getRealCount() > 1) {
                // With one or no pages it does not move the pager but keeps checking, so pages
                // added later start rolling.
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
            }
            postDelayed(this, DELAY);
        }
    };

    public RollPagerView(Context context) {
        this(context, null);
    }

    public RollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (hintView != null && adapter.getRealCount() > 0) {
                    // Maps the looping position to a real page, for example position 1073741824
                    // with 3 pages lights dot 1.
                    hintView.setCurrent(position % adapter.getRealCount());
                }
            }
        });
    }

    public ViewPager getmViewPager() {
        return mViewPager;
    }

    public void setAdapter(LoopPagerAdapter adapter) {
        this.adapter = adapter;
        mViewPager.setAdapter(adapter);
        dataSetChanged();
        // Removing before posting leaves just one pending task when the adapter is replaced.
        removeCallbacks(rollTask);
        postDelayed(rollTask, DELAY);
    }

    public void setHintView(IconHintView hintView) {
        if (this.hintView != null) {
            removeView(this.hintView);
        }
        this.hintView = hintView;
        // Added after the pager, so it is drawn over the pages at the bottom centre.
        addView(hintView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        dataSetChanged();
    }

    /**
     * Starts the pages in the middle of the loop, on the first real page, and redraws the hint dots.
     */
    void dataSetChanged() {
        int count = adapter == null ? 0 : adapter.getRealCount();
        if (count > 1) {
            // For 3 pages: Integer.MAX_VALUE / 2 is 1073741823, divided by 3 is 357913941, times 3
            // is 1073741823, and 1073741823 % 3 is 0. That is the first real page, far from both
            // ends.
            mViewPager.setCurrentItem(Integer.MAX_VALUE / 2 / count * count, false);
        }
        if (hintView != null) {
            // The dots are rebuilt even with no hint change, so their count follows the adapter's
            // real count.
            hintView.initView(count);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Rolling pauses while a finger is on the banner.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            removeCallbacks(rollTask);
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            // Rolling starts again one full DELAY after the finger lifts or the gesture is
            // cancelled.
            postDelayed(rollTask, DELAY);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Without this the self-posting task would keep running after the view leaves the screen.
        removeCallbacks(rollTask);
        super.onDetachedFromWindow();
    }
}
