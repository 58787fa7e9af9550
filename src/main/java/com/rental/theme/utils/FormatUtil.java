package com.rental.theme.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats amounts, mileages, dates and durations for display.
 */
public class FormatUtil {

    /**
     * The number in value with the DecimalFormat pattern (e.g. "0.00"); text that is no number is
     * returned as it is, empty text as "0" in the pattern.
     */
    public static String formate(String value, String pattern) {
        if (TextUtils.isEmpty(value)) {
            value = "0";
        }
        try {
            return new DecimalFormat(pattern).format(new BigDecimal(value.trim()));
        } catch (NumberFormatException e) {
            return value;
        }
    }

    /**
     * The number without trailing zeros ("12.50" gives "12.5", "3.00" gives "3"); text that is
     * no number is returned as it is.
     */
    public static String formatInt(String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        try {
            return new DecimalFormat("0.##").format(new BigDecimal(value.trim()));
        } catch (NumberFormatException e) {
            return value;
        }
    }

    public static String formatInt(double value) {
        return new DecimalFormat("0.##").format(value);
    }

    /**
     * A date text "yyyy-MM-dd HH:mm:ss" (or milliseconds) as "yyyy-MM-dd"; other text unchanged.
     */
    public static String formateDate(String date) {
        if (TextUtils.isEmpty(date)) {
            return "";
        }
        if (date.matches("\\d{10,}")) {
            return formateDate(Long.parseLong(date));
        }
        return date.length() > 10 && date.charAt(4) == '-' ? date.substring(0, 10) : date;
    }

    public static String formateDate(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(millis));
    }

    /**
     * Minutes as "X小时Y分钟" (or "Y分钟" under an hour).
     */
    public static String minuteToFormat(Integer minutes) {
        int m = minutes == null ? 0 : minutes;
        return m >= 60 ? (m / 60) + "小时" + (m % 60) + "分钟" : m + "分钟";
    }

    /**
     * The text with the placeholder replaced by the value, highlighted, as HTML.
     */
    public static String formatHtmlStr(String text, String placeholder, String value) {
        if (text == null) {
            return "";
        }
        return text.replace(placeholder, "<font color=\"#FF8A00\">" + (value == null ? "" : value) + "</font>");
    }
}
