/*
 * Maps pay source codes to constants, each holding an int code and a string des. get(int) returns
 * the constant whose code matches, or NONE. get(String) compares des ignoring case, so "mi_pay"
 * finds MI_PAY. ALI, WECHAT, GONGZHONG, YWT, UNION and NONE have an empty des, so of the non-empty
 * names only the wallet constants from SAMSUNG_PAY on can be found.
 */
package com.rental.pay.type;

/**
 *2	支付宝
 *4	微信
 *8	公众号
 *128	易微通
 *4096	银联
 * Samsung_Pay
 * Huawei_Pay
 * Meizu_Pay
 * Le_Pay
 * Mi_Pay
 * OPPO_Pay
 * vivo_Pay
 * Smartisan_Pay
 */

public enum PaySourceForEndType {
    ALI(2,""),WECHAT(4,""),
    GONGZHONG(8,""),YWT(128,""),
    UNION(4096,""),
    NONE(0,""),
    SAMSUNG_PAY(5002,"Samsung_Pay"),
    HUAWEI_PAY(5004,"Huawei_Pay"),
    MEIZU_PAY(5027,"Meizu_Pay"),
    LE_PAY(5030,"Le_Pay"),
    MI_PAY(5025,"Mi_Pay"),
    OPPO_PAY(5029,"OPPO_Pay"),
    VIVO_PAY(5033,"vivo_Pay"),
    SMARTISAN_PAY(5032,"Smartisan_Pay");

    private int code;

    /**
     *描述
     */
    private String des;

    /**
     * 构造
     */
    private PaySourceForEndType(int code,String des) {
        this.code=code;
        this.des=des;
    }

    public int getCode(){
        return code;
    }


    /**
     * Linear scan in declaration order; the codes are distinct, so at most one constant matches,
     * and an unknown code such as 5003 gives NONE.
     */
    public static PaySourceForEndType get(int code){
        PaySourceForEndType[] values = values();
        for (int i = 0; i != values.length; i++) {
            if (values[i].code == code){
                return values[i];
            }
        }
        return NONE;
    }

    /**
     * equalsIgnoreCase is called on the argument, so a null des throws NullPointerException before
     * any constant is checked.
     */
    public static PaySourceForEndType get(String des){
        PaySourceForEndType[] values = values();
        for (int i = 0; i != values.length; i++) {
            if (des.equalsIgnoreCase(values[i].des)){
                return values[i];
            }
        }
        return NONE;
    }

}
