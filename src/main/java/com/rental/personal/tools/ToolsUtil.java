package com.rental.personal.tools;

import android.text.TextUtils;

import java.math.BigDecimal;

/**
 * Formats amounts of money for display.
 */
public class ToolsUtil {

    /**
     * An amount with two decimals ("12.5" gives "12.50"); an empty or unreadable one reads "0.00".
     */
    public static String formatePrice(String price) {
        if (TextUtils.isEmpty(price)) {
            return "0.00";
        }
        try {
            return new BigDecimal(price.trim()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return "0.00";
        }
    }
}
