/*
 * Identifies where a payment comes from using power-of-two codes from 1 to 32 and a
 * "source_"-prefixed string name. get turns a stored code back into its constant.
 */
package com.rental.pay.enu;

public enum  PaySourceType {

    RENTAL("source_rental", 1), //租车订单

    CHARGE("source_charge", 2),

    RECHARGE("source_recharge", 4),

    SELF_PAY("source_self", 8),

    DEPOSIT("source_deposit", 16),//保证金

    INVOICE("source_invoice", 32);


    private String name;

    private int code;

    private PaySourceType(String name, int code) {
        this.name = name;
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    /**
     * Matches one exact code only, so a combined value such as 3 (RENTAL 1 plus CHARGE 2) is not
     * split apart and falls through to RENTAL, like any unknown code.
     */
    public static PaySourceType get(int code) {
        PaySourceType[] paySourceTypes = PaySourceType.values();
        for (int index = 0; index != paySourceTypes.length; index++) {
            PaySourceType paySourceType = paySourceTypes[index];
            if (paySourceType.code == code) {
                return paySourceType;
            }
        }
        return RENTAL;
    }
}
