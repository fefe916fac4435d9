package com.melnorio.common.calendarview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnorio.common.AppResources;
import com.melnorio.common.calendarview.utils.DateUtils;

import java.util.Date;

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
    private int lastPage = -1;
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

        // The layout is inflated into this view here, so the child views below can only be looked
        // up after inflation.
        View layout = LayoutInflater.from(context).inflate(AppResources.layout.activity_page_calendar_price,
                this, true);

        viewPager = (MyViewPager) layout.findViewById(AppResources.id.viewPager);
        rightMonthButton = (ImageView) layout.findViewById(AppResources.id.right_month_btn);
        monthText = (TextView) layout.findViewById(AppResources.id.month_tv);
        leftMonthButton = (ImageView) layout.findViewById(AppResources.id.left_month_btn);
        View leftBtn = layout.findViewById(AppResources.id.ll_lfet_btn);//切换上个月
        leftBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrow is greyed when the page being moved to is the first one. The check
                // uses the item before the move, so current item 1 greys it.
                if (viewPager.getCurrentItem() - 1 == 0 || viewPager.getCurrentItem() == 0) {
                    leftMonthButton.setImageResource(AppResources.drawable.rili_jt_left_hui);
                } else {
                    leftMonthButton.setImageResource(AppResources.drawable.icon_rili__left);
                }
                viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, true);
            }
        });
        View rightBtn = (View) layout
                .findViewById(AppResources.id.ll_right_btn);//切换下个月
        rightBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until lastPage is set from -1 to a real page, the right arrow icon is never
                // updated.
                if (lastPage != -1) {
                    // Greyed when the move lands on lastPage, or when the pager is already there.
                    if (lastPage == viewPager.getCurrentItem() + 1 || lastPage == viewPager.getCurrentItem()) {
                        rightMonthButton.setImageResource(AppResources.drawable.rili_jt_right_hui);
                    } else {
                        rightMonthButton.setImageResource(AppResources.drawable.icon_rili__right);
                    }
                }
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
            }
        });

    }

    public void setMaxDate(Date date) {

        maxDate = date;
    }

    public void setMinDate(Date date) {

        minDate = date;
    }

    public void setSelectDate(Date date) {
        // Turns a one-based month count into a zero-based page index, e.g. count 3 gives page 2.
        selectedPage = DateUtils.getMonthCount(date) - 1;
        selectedMonth = DateUtils.getMonth(date);//选中月
        // minDate must be set before this call, since the offset is measured from it.
        monthOffset = DateUtils.getMonth(date) - DateUtils.getMonth(minDate); //最小日期月到选中日期月的偏移值
        selectedDay = DateUtils.getDay(date);
    }
}
