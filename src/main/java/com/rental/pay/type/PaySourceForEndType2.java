/*
 * Same lookup as PaySourceForEndType, but the wallet constants carry codes in the 6000 range
 * instead of 5000. For example, get(5002) returns NONE here while PaySourceForEndType.get(5002)
 * returns SAMSUNG_PAY, so the same wallet name maps to a different code depending on which enum is
 * used. get(String) again ignores case, and a null argument throws NullPointerException.
 */
package com.rental.pay.type;

/**
 * Samsung_Pay----->6002
 * Huawei_Pay ----->6004
 * Meizu_Pay ------> 6027
 * Le_Pay ----->6030
 * Mi_Pay  ------>6025
 * OPPO_Pay  ---->6029
 * vivo_Pay --->6033
 * Smartisan_Pay  -->6032
 */

public enum PaySourceForEndType2 {
    ALI(2,""),WECHAT(4,""),
    GONGZHONG(8,""),YWT(128,""),
    UNION(4096,""),
    NONE(0,""),
    SAMSUNG_PAY(6002,"Samsung_Pay"),
    HUAWEI_PAY(6004,"Huawei_Pay"),
    MEIZU_PAY(6027,"Meizu_Pay"),
    LE_PAY(6030,"Le_Pay"),
    MI_PAY(6025,"Mi_Pay"),
    OPPO_PAY(6029,"OPPO_Pay"),
    VIVO_PAY(6033,"vivo_Pay"),
    SMARTISAN_PAY(6032,"Smartisan_Pay");

    private int code;

    /**
     *描述
     */
    private String des;

    /**
     * 构造
     */
    private PaySourceForEndType2(int code, String des) {
        this.code=code;
        this.des=des;
    }

    public int getCode(){
        return code;
    }


    /**
     * Unknown codes, including 0 and any 5000-range wallet code, return NONE.
     */
    public static PaySourceForEndType2 get(int code){
        PaySourceForEndType2[] values = values();
        for (int i = 0; i != values.length; i++) {
            if (values[i].code == code){
                return values[i];
            }
        }
        return NONE;
    }

    public static PaySourceForEndType2 get(String des){
        PaySourceForEndType2[] values = values();
        for (int i = 0; i != values.length; i++) {
            if (des.equalsIgnoreCase(values[i].des)){
                return values[i];
            }
        }
        return NONE;
    }

}
