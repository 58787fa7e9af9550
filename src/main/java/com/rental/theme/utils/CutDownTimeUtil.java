/*
 * Turns a start timestamp, given as epoch-millisecond text, and a duration in minutes into a
 * CutDownData. The result holds the start and end epoch milliseconds and the end time formatted as
 * hour:minute.
 */
package com.rental.theme.utils;

import com.soltevio.netmodule.bean.order.CutDownData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class CutDownTimeUtil {
    private CutDownTimeUtil() {
        throw new IllegalAccessError("Utility class");
    }

    /**
     * 后台返回服务的开始时间和 时长（分钟）
     * 取从开始服务时至 加上时长过后的这段区间
     */
    public static CutDownData getWaitTime(String startTimes, int times){
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat sdf2=new SimpleDateFormat("HH:mm");
        long mStartTime = 0, mEndTime = 0;
        String bookTime = "";
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        CutDownData mCutDownData = new CutDownData();
        try {
            Calendar calendar = Calendar.getInstance();
            // Formatting to whole seconds and parsing back drops any millisecond part, so a start
            // ending in 123 ms is stored 123 ms earlier. Text that is not a number throws
            // NumberFormatException, which the catch below does not handle, so it reaches the
            // caller.
            Date d1 = sdf.parse(df.format(Long.parseLong(startTimes)));
            mStartTime = d1.getTime();
            calendar.setTime(d1);
            // Calendar rolls over hours and days, so a 23:50 start plus 20 minutes ends at 00:10
            // the next day and bookTime becomes "00:10".
            calendar.add(Calendar.MINUTE, times);
            d1 = calendar.getTime();
            mEndTime = d1.getTime();
            bookTime = bookTime + sdf2.format(d1);
        } catch (ParseException e) {
            // times stay 0 and bookTime stays empty
        }
        // On a ParseException, the zero times and empty bookTime are still stored and returned.
        mCutDownData.setStartTime(mStartTime);
        mCutDownData.setEndtTime(mEndTime);
        mCutDownData.setBookTime(bookTime);
        return mCutDownData;
    }
}
