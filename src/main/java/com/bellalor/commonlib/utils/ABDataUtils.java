package com.bellalor.commonlib.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Times as "yyyy-MM-dd HH:mm:ss" strings, the form kept in preferences.
 */
public class ABDataUtils {

    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    public static String getNowTime() {
        return new SimpleDateFormat(PATTERN, Locale.US).format(new Date());
    }

    /**
     * Whole days from start to end. An empty or unreadable time gives 0.
     */
    public static long getTimeDef(String start, String end) {
        if (StringUtils.isEmpty(start) || StringUtils.isEmpty(end)) {
            return 0;
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat(PATTERN, Locale.US);
            long diff = format.parse(end).getTime() - format.parse(start).getTime();
            return diff / (24L * 60 * 60 * 1000);
        } catch (ParseException e) {
            return 0;
        }
    }
}
