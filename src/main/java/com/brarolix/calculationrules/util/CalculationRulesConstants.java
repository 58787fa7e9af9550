/*
 * Holds HTML price templates to be filled with String.format and rendered as colored text. The
 * private constructor throws, so the class is never instantiated.
 */
package com.brarolix.calculationrules.util;

public final class CalculationRulesConstants {

    /**
     * Three %s slots in order: the low price, the high price of the range, and the service price.
     */
    public static final String BILLTEMP = "<font color='#333333'>￥%s<font color='#333333'>~</font>￥%s</font><font color='#333333'>/度(含服务费</font><font color='#333333'>￥%s</font><font color='#333333'>/度)</font>";
    /**
     * Two %s slots: the low and high price of the range, without a service-price part.
     */
    public static final String BILLTEMP_NOSERVICE_PRICE = "<font color='#333333'>￥%s<font color='#333333'>~</font>￥%s</font><font color='#333333'>/度";
    /**
     * Two %s slots: the electricity price first, then the service price.
     */
    public static final String DEFAULT_TEMP="<font color='#333333'>￥%s</font><font color='#333333'>电费/度</font><font color='#333333'> + ￥%s</font><font color='#333333'>服务费/度</font>";

    private CalculationRulesConstants() {
        throw new IllegalAccessError("Utility class");
    }
}
