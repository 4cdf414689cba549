/*
 * Builds day-group labels for browsing history from a millisecond timestamp.
 */
package com.s4u.base.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 浏览记录分组标题
 */
public class DateUtils {

    /**
     * 毫秒时间戳所在的日期：今天为 "Today"，昨天为 "Yesterday"，其余为 yyyy-MM-dd
     */
    public static String getTimeString(Long time) {
        Calendar today = Calendar.getInstance();
        Calendar day = Calendar.getInstance();
        // time must not be null, since unboxing the Long happens here.
        day.setTimeInMillis(time);
        if (sameDay(today, day)) {
            return "Today";
        }
        // Calendar.add moves across a year boundary, so on 1 January the check still matches 31
        // December of the previous year.
        today.add(Calendar.DAY_OF_YEAR, -1);
        if (sameDay(today, day)) {
            return "Yesterday";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(time));
    }

    /**
     * Compares the year and the day of year in the default time zone. Comparing the day of year
     * alone would match the same date in another year.
     */
    private static boolean sameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
