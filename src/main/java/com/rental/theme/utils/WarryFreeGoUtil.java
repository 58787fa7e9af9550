package com.rental.theme.utils;

/**
 * Text of the worry-free travel (insurance) cost.
 */
public class WarryFreeGoUtil {

    /**
     * "￥price/unit", with the cap when there is one: "￥10/天(最高￥50)".
     */
    public static String buildAerCost(String price, String unit, String maxPrice) {
        StringBuilder text = new StringBuilder("￥").append(FormatUtil.formatInt(price));
        if (unit != null && unit.length() > 0) {
            text.append('/').append(unit);
        }
        if (maxPrice != null && maxPrice.length() > 0) {
            text.append("(最高￥").append(FormatUtil.formatInt(maxPrice)).append(')');
        }
        return text.toString();
    }
}
