/*
 * Turns amounts into text with exactly two decimal places. The Double and String overloads both
 * end in the double overload; null or empty input comes out as "0.00".
 */
package com.rental.theme.utils;

import android.text.TextUtils;

import java.text.DecimalFormat;

/**
 * Amounts with two decimals.
 */
public class NumberUtil {

    public static String formatNumb(double value) {
        // DecimalFormat rounds half-even with the default locale's symbols: 1.5 gives "1.50" and
        // 0.125 gives "0.12".
        return new DecimalFormat("0.00").format(value);
    }

    public static String formatNumb(Double value) {
        return formatNumb(value == null ? 0d : value.doubleValue());
    }

    /**
     * Text that is no number is returned as it is.
     */
    public static String formatNumb(String value) {
        if (TextUtils.isEmpty(value)) {
            return formatNumb(0d);
        }
        try {
            // Trimming lets " 3 " format as "3.00".
            return formatNumb(Double.parseDouble(value.trim()));
        } catch (NumberFormatException e) {
            return value;
        }
    }
}
