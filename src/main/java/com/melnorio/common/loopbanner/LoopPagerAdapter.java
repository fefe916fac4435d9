/*
 * A PagerAdapter that makes a few real pages look endless. With two or more pages it reports
 * Integer.MAX_VALUE positions and maps each position back to a real page by modulo. Every view is
 * rebuilt on a data change, and RollPagerView is told so it can recentre.
 */
package com.melnorio.common.loopbanner;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Description
 * 循环轮播适配器：子类给出真实页数和真实位置的页面，两页以上时无限循环
 */

public abstract class LoopPagerAdapter extends PagerAdapter {

    private RollPagerView viewPager;

    public LoopPagerAdapter(RollPagerView viewPager) {
        this.viewPager = viewPager;
    }

    public abstract int getRealCount();

    public abstract View getView(ViewGroup container, int position);

    @Override
    public int getCount() {
        // Zero pages gives 0 and one page gives 1, so a single page does not loop; 3 pages give
        // Integer.MAX_VALUE.
        return getRealCount() <= 1 ? getRealCount() : Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page view itself is the key object returned by instantiateItem.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // For example, with 3 real pages position 1073741824 maps to page 1.
        View view = getView(container, position % getRealCount());
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page is rebuilt on notifyDataSetChanged.
        return POSITION_NONE;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // After the pager has refreshed, RollPagerView moves back to the middle and redraws the
        // dots.
        viewPager.dataSetChanged();
    }
}
