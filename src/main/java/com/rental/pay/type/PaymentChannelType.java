/*
 * Maps channel codes 1 to 4 and 6 to constants. get(int) returns the matching constant and falls
 * back to BALANCE, so an unknown code such as 0 or 5 gives the same result as code 1, and a caller
 * can't tell the two apart from the return value.
 */
package com.rental.pay.type;

/**
 *  1 余额支付 2 微信支付 3 支付宝支付 4 银联支付
 */

public enum PaymentChannelType {

    /**
     * 余额
     */
    BALANCE(1),
    /**
     *  微信支付
     */
    WECHAT(2),
    /**
     *  支付宝支付
     */
    ALI(3),
    /**
     * 银联支付
     */
    UNION(4),
    /**
     * Android_Pay
     */
    Android_Pay(6);

    private int code;


    private PaymentChannelType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public static PaymentChannelType get(int code){
        PaymentChannelType[] values = values();
        for (int i = 0; i != values.length; i++) {
            if (values[i].code == code){
                return values[i];
            }
        }
        return BALANCE;
    }

}
