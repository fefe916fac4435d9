/*
 * Shows a month calendar as swipeable ViewPager pages between a minimum and a maximum date, with
 * arrow buttons and a month title. onFinishInflate must run first: it inflates the layout, finds
 * the pager and arrows, and wires the arrow clicks. setMaxDate and setMinDate each call
 * setUpPages, which builds the pages only once both dates are known. The arrow handlers grey or
 * restore the arrow icons by comparing the current page with lastPage before scrolling, and the
 * page listener keeps the title in step.
 */
package com.melnorio.common.calendarview.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnorio.common.R;
import com.melnorio.common.calendarview.utils.DateUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Description
 * 日历页面控件（包含左右按钮）
 */

public class CommonCalendarView extends FrameLayout {

    private Context context;
    private MyViewPager viewPager;
    private Date maxDate;
    private Date minDate;

    private ImageView rightMonthButton;
    private TextView monthText;
    private ImageView leftMonthButton;
    /**
     * Index of the final month page, or -1 until the pages are built; while it is -1 the right
     * arrow's icon is left alone.
     */
    private int lastPage = -1;
    /**
     * Grids of the live pages, keyed by page position: added when the pager creates a page and
     * removed when it destroys one.
     */
    private SparseArray<MyGridView> gridViews = new SparseArray<>();
    private int selectedPage = -1;
    private int monthOffset = -1;
    private int selectedMonth = -1;
    private int selectedDay = -1;

    public CommonCalendarView(Context context) {
        this(context, null);
    }

    public CommonCalendarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonCalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Attaching to this view means the lookups below search the inflated children.
        View layout = LayoutInflater.from(context).inflate(R.layout.activity_page_calendar_price,
                this, true);

        viewPager = layout.findViewById(R.id.viewPager);
        rightMonthButton = layout.findViewById(R.id.right_month_btn);
        monthText = layout.findViewById(R.id.month_tv);
        leftMonthButton = layout.findViewById(R.id.left_month_btn);
        View leftBtn = layout.findViewById(R.id.ll_lfet_btn);//切换上个月
        leftBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The test uses the page before the move: from page 1 the pager lands on page 0,
                // the first month, so the left arrow turns grey.
                if (viewPager.getCurrentItem() - 1 == 0 || viewPager.getCurrentItem() == 0) {
                    leftMonthButton.setImageResource(R.drawable.rili_jt_left_hui);
                } else {
                    leftMonthButton.setImageResource(R.drawable.icon_rili__left);
                }
                // Moving back from a later page leaves a next month, so the right arrow is restored.
                if (viewPager.getCurrentItem() > 0) {
                    rightMonthButton.setImageResource(R.drawable.icon_rili__right);
                }
                viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, true);
            }
        });
        View rightBtn = layout
                .findViewById(R.id.ll_right_btn);//切换下个月
        rightBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lastPage != -1) {
                    // With lastPage 5, a click on page 4 or 5 ends on the last month, so the right
                    // arrow turns grey.
                    if (lastPage == viewPager.getCurrentItem() + 1 || lastPage == viewPager.getCurrentItem()) {
                        rightMonthButton.setImageResource(R.drawable.rili_jt_right_hui);
                    } else {
                        rightMonthButton.setImageResource(R.drawable.icon_rili__right);
                    }
                }
                // Moving on from an earlier page leaves a previous month, so the left arrow is
                // restored.
                if (viewPager.getCurrentItem() < lastPage) {
                    leftMonthButton.setImageResource(R.drawable.icon_rili__left);
                }
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
            }
        });

    }

    /**
     * viewPager must already be set by onFinishInflate, so call this after inflation; the dates
     * can be given in either order.
     */
    public void setMaxDate(Date date) {

        maxDate = date;
        setUpPages();
    }

    public void setMinDate(Date date) {

        minDate = date;
        setUpPages();
    }

    /**
     * Once both dates are given: one page per month from minDate's to maxDate's, each a MyGridView
     * of the month's days under the week-day names, Sunday first.
     */
    private void setUpPages() {
        // An adapter already in place means the pages were built, so later date changes do not
        // rebuild them.
        if (minDate == null || maxDate == null || viewPager.getAdapter() != null) {
            return;
        }
        // getCount adds one to this difference so both end months get a page.
        lastPage = DateUtils.getMonthCount(maxDate) - DateUtils.getMonthCount(minDate);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return lastPage + 1;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                Calendar month = monthOf(position);
                // Cells fill row by row under these seven headers, since the grid has seven
                // columns.
                List<String> days = new ArrayList<>(Arrays.asList("日", "一", "二", "三", "四", "五", "六"));
                // DAY_OF_WEEK runs from 1 for Sunday, so a month starting on Wednesday (4) gets
                // three blank cells and its "1" falls under "三".
                for (int i = 1; i < month.get(Calendar.DAY_OF_WEEK); i++) {
                    days.add("");
                }
                // getActualMaximum gives the month's real length, e.g. 29 for a leap-year
                // February.
                for (int i = 1; i <= month.getActualMaximum(Calendar.DAY_OF_MONTH); i++) {
                    days.add(String.valueOf(i));
                }
                MyGridView gridView = new MyGridView(context);
                gridView.setNumColumns(7);
                gridView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, days));
                gridViews.put(position, gridView);
                container.addView(gridView);
                return gridView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                gridViews.remove(position);
                container.removeView((View) object);
            }
        });
        ViewPager.OnPageChangeListener monthListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Formats the page's month as, e.g., "2024年5月".
                monthText.setText(new SimpleDateFormat("yyyy年M月").format(monthOf(position).getTime()));
            }
        };
        viewPager.addOnPageChangeListener(monthListener);
        // The pager does not fire this for its starting page, so the first month's title is set by
        // a direct call.
        monthListener.onPageSelected(0);
    }

    private Calendar monthOf(int page) {
        Calendar month = Calendar.getInstance();
        month.setTime(minDate);
        // Moving to the 1st first gives the day whose weekday sets the padding: with minDate 15
        // March, page 2 yields 1 May.
        month.set(Calendar.DAY_OF_MONTH, 1);
        month.add(Calendar.MONTH, page);
        return month;
    }

    /**
     * Only records these fields; the pager and its pages are not changed here.
     */
    public void setSelectDate(Date date) {
        selectedPage = DateUtils.getMonthCount(date) - 1;
        selectedMonth = DateUtils.getMonth(date);//选中月
        monthOffset = DateUtils.getMonth(date) - DateUtils.getMonth(minDate); //最小日期月到选中日期月的偏移值
        selectedDay = DateUtils.getDay(date);
    }
}
