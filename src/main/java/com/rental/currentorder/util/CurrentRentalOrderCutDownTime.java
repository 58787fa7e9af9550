/*
 * Turns a start time and a current time, both epoch-millisecond strings, into a CutDownData
 * holding the start, an end ten minutes later, that end as an HH:mm label, and the current time.
 */
package com.rental.currentorder.util;

import com.soltevio.netmodule.bean.order.CutDownData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 倒计时 处理类
 */
public final class CurrentRentalOrderCutDownTime {

    private final static String DATE_YEAR = "yyyy-MM-dd HH:mm:ss";
    private final static String DATE_MINUTE = "HH:mm";
    private final static int TIME_COUNT = 10;

    private CurrentRentalOrderCutDownTime() {
        throw new IllegalAccessError("Utility class");
    }

    public static CutDownData getWaitTime(String startTime, String currentTime) {
        SimpleDateFormat df1 = new SimpleDateFormat(DATE_YEAR);
        SimpleDateFormat df2 = new SimpleDateFormat(DATE_MINUTE);
        SimpleDateFormat df3 = new SimpleDateFormat(DATE_YEAR);
        CutDownData cutDownData = new CutDownData();
        long time = 0L;
        long startT = 0L;
        long endT = 0L;
        String bookTime = "";

        try {
            Calendar calendar = Calendar.getInstance();
            // Formatting to whole seconds and parsing back drops the milliseconds, so "1000500"
            // becomes 1000000; both patterns use the default time zone.
            Date startDate = df1.parse(df3.format(Long.parseLong(startTime)));
            startT = startDate.getTime();
            calendar.setTime(startDate);
            // The end is the start plus TIME_COUNT minutes: a start of 14:55:30 gives an end of
            // 15:05:30 and a bookTime of "15:05".
            calendar.add(Calendar.MINUTE, TIME_COUNT);
            Date date = calendar.getTime();
            endT = date.getTime();
            bookTime = "" + df2.format(date);
            time = df1.parse(df3.format(Long.parseLong(currentTime))).getTime();
        } catch (ParseException e) {
            // keep the values parsed so far, but no book time
            bookTime = "";
        }

        // After a ParseException, fields parsed before the failure keep their values and the rest
        // stay 0, so callers can receive a nonzero start with a zero current time.
        cutDownData.setStartTime(startT);
        cutDownData.setEndtTime(endT);
        cutDownData.setBookTime(bookTime);
        cutDownData.setCurrentTime(time);

        return cutDownData;

    }
}
