/*
 * Shared constants for the charge order card: a milliseconds-per-second value, a countdown value,
 * payment field keys and an HTML template for the wait-time text.
 */
package com.rental.chargeorder.util;

public final class ChargeOrderConstants {
    private ChargeOrderConstants() {
        // Throwing here stops even reflective instantiation, so the class only holds static
        // values.
        throw new IllegalAccessError("Utility class");
    }
    public static final int ONE_SECOND = 1000;
    public static final int CUT_DOWN_TIME = 2;
    public static final String PAY_PAY_COST = "pay_cost";
    public static final String PAY_CHARGE_TIME = "charge_time";
    public static final String PAY_SERVICE_COST = "service_cost";
    public static final String PAY_CHARGE_COST = "charge_cost";
    public static final String PAY_AMOUNT = "amount";
    public static final String PAY_TOTAL_POWER = "total_power";
    public static final String PAY_ROUNDING = "rounding";
    /**
     * The template has one %s slot, so String.format needs at least one argument. The result is
     * markup meant for an HTML parser.
     */
    public static final String HTMLMSG_WAIT_TIME = "<font color='#666666'>等待取车(</font><font color='#e6704d'>%s</font><font color='#666666'>后取消)</font>";
    public static final String DEFAULT_FONT = "</font>";


}
