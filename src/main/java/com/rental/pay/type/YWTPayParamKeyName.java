/*
 * Holds three key name strings, each paired with an int code, read through getCodeName. get(int)
 * finds a constant by its code and returns URL_KEYNAME for any code outside 1 to 3, so get(0) and
 * get(1) return the same constant.
 */
package com.rental.pay.type;

/**
 * 易微通 支付 keyName
 */

public enum YWTPayParamKeyName {

    /**
     * 请求支付的url
     */
    URL_KEYNAME(1,"payRequestUrl"),
    /**
     * 初始化 时传递的参数
     */
    DATA_KEYNAME(2,"jsonRequestData"),
    /**
     * 支付成功回调keyName
     */
    SUCCESSFUL_CALLBACK_URL(3,"successfulCallbackKeyname");

    private int code;

    private String codeName;



    YWTPayParamKeyName(int code,String codeName) {
        this.code = code;
        this.codeName=codeName;
    }

    public int getCode() {
        return code;
    }

    public String getCodeName() {
        return codeName;
    }

    public static YWTPayParamKeyName get(int code){
        YWTPayParamKeyName[] values = values();
        for(int i = 0, length = values.length; i != length; i++) {
            if(values[i].code == code) {
                return values[i];
            }
        }
        return URL_KEYNAME;
    }
}
