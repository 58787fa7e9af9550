/*
 * Formats epoch-millisecond timestamps with SimpleDateFormat patterns in the default time zone,
 * and tests whether a timestamp falls on the current calendar day. The one-argument formatTime
 * delegates to the two-argument version with the "MM月dd日 HH:mm" pattern. timeStamp2Date takes the
 * timestamp as text and supplies its own fallback pattern.
 */
package com.rental.theme.utils;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * <p/>
 * 日期工具类.
 */
public final class DateUtil {
    /**
     * 默认格式
     */
    private static String DEFAULT_PATTERN = "MM月dd日 HH:mm";

    /**
     * 时间戳 转换格式 MM月dd日 HH:mm
     */
    public static String formatTime(long time) {
        return formatTime(time, DEFAULT_PATTERN);
    }
    /**
     * 把时间戳转换为日期格式..
     */
    public static String formatTime(long l, String pattern) {
        // A new formatter is built on every call, so no formatter instance is shared between
        // callers.
        return new SimpleDateFormat(pattern).format(new Date(l));
    }

    /**
     *
     * @param time 时间戳
     */
    public static boolean isToday(long time) {
        Calendar now = Calendar.getInstance();
        now.setTime(new Date(System.currentTimeMillis()));
        Calendar given = Calendar.getInstance();
        given.setTime(new Date(time));
        boolean sameDay = false;
        // The year is compared first because day-of-year repeats every year: day 45 of two
        // different years would give a difference of 0, but sameDay stays false.
        if (given.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
            sameDay = given.get(Calendar.DAY_OF_YEAR) - now.get(Calendar.DAY_OF_YEAR) == 0;
        }
        return sameDay;
    }

    // 时间戳转换成字符窜
    public static String timeStamp2Date(String timestampString, String formats) {
        // Null, empty or literal "null" text gives an empty string, not an exception.
        if (timestampString == null || timestampString.isEmpty()
                || "null".equals(timestampString))
            return "";
        if (formats == null || formats.isEmpty())
            formats = "yyyy-MM-dd HH:mm:ss";
        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat(formats);
        // Any other text that is not a number makes Long.valueOf throw NumberFormatException.
        return sdf.format(new Date(Long.valueOf(timestampString)));
    }
}
