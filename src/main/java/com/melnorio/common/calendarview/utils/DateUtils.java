package com.melnorio.common.calendarview.utils;

import java.util.Calendar;
import java.util.Date;

/**
 * Description
 * 日历用的日期工具
 */

public class DateUtils {

    /**
     * Months from the current month to the date's month, counted from 1: this month gives 1, the
     * next month 2.
     */
    public static int getMonthCount(Date date) {
        Calendar now = Calendar.getInstance();
        Calendar calendar = calendar(date);
        return (calendar.get(Calendar.YEAR) - now.get(Calendar.YEAR)) * 12
                + calendar.get(Calendar.MONTH) - now.get(Calendar.MONTH) + 1;
    }

    /**
     * The month of the year, 1 to 12.
     */
    public static int getMonth(Date date) {
        return calendar(date).get(Calendar.MONTH) + 1;
    }

    public static int getDay(Date date) {
        return calendar(date).get(Calendar.DAY_OF_MONTH);
    }

    private static Calendar calendar(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }
}
