/*
 * Maps pay way codes to constants. get(int) scans in declaration order and falls back to NONE,
 * whose own code is 999, so an unknown code such as 3 and the code 999 both come back as NONE.
 * ANDROID uses -1 and UNION2 uses 6096.
 */
package com.rental.pay.type;

/**
 * paySource  2	支付宝
 * 4	微信
 * 8	余额
 * 128	易微通
 * 4096	银联
 * paySource  999  无
 * paySource  99  银行汇款
 *
 * paySource  -1  androidPay
 */

public enum PayWayType {
    ALI(2), WECHAT(4), YWT(128),BANK(99),BALANCE(8),UNION(4096), NONE(999), ANDROID(-1), UNION2(6096);

    private int code;

    /**
     * 构造
     */
    private PayWayType(int code) {
        this.code = code;
    }

    public int getCode(){
        return code;
    }


    public static PayWayType get(int code){
        PayWayType[] values = values();
        for (int i = 0; i != values.length; i++) {
            if (values[i].code == code){
                return values[i];
            }
        }
        return NONE;
    }

}
