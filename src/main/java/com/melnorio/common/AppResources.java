package com.melnorio.common;

import com.melnorio.rentalcarstore.R;

/**
 * Description
 * 公共库用到的应用资源
 */

public final class AppResources {

    public static final class layout {
        public static final int activity_page_calendar_price = R.layout.activity_page_calendar_price;
    }

    public static final class id {
        public static final int viewPager = R.id.viewPager;
        public static final int right_month_btn = R.id.right_month_btn;
        public static final int month_tv = R.id.month_tv;
        public static final int left_month_btn = R.id.left_month_btn;
        public static final int ll_lfet_btn = R.id.ll_lfet_btn;
        public static final int ll_right_btn = R.id.ll_right_btn;
    }

    public static final class drawable {
        public static final int rili_jt_left_hui = R.drawable.rili_jt_left_hui;
        public static final int icon_rili__left = R.drawable.icon_rili__left;
        public static final int rili_jt_right_hui = R.drawable.rili_jt_right_hui;
        public static final int icon_rili__right = R.drawable.icon_rili__right;
    }
}
