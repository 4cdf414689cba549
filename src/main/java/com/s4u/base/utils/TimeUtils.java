/*
 * Converts between server time strings and millisecond timestamps, in the default time zone.
 */
package com.s4u.base.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间字符串与时间戳互转，服务器时间格式 yyyy-MM-dd HH:mm:ss
 */
public class TimeUtils {

    private static final String SERVER_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * "2020-05-01 10:20:30" 转为毫秒时间戳
     */
    public static long dateToStamp(String time) throws ParseException {
        // Throws ParseException when the text does not start with the yyyy-MM-dd HH:mm:ss pattern.
        return new SimpleDateFormat(SERVER_FORMAT, Locale.US).parse(time).getTime();
    }

    /**
     * 毫秒时间戳（字符串）转为显示时间，例如 "2020-05-01 10:20"
     */
    public static String stampToTime(String stamp) {
        // A stamp that is not a plain long throws NumberFormatException; seconds are dropped from
        // the output.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date(Long.parseLong(stamp)));
    }
}
