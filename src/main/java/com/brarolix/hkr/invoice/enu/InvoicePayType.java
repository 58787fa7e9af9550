/*
 * Enumerates payment methods with display names and codes 1, 2 and 4. get scans for an exact code
 * match and falls back to DELIVERY, so an unknown code reads as that method and never as null.
 */
package com.brarolix.hkr.invoice.enu;

public enum InvoicePayType {

    ALI("支付宝",1),
    WECHAT("微信",2),
    DELIVERY("货到付款",4);

    private String name;
    private int code;
    InvoicePayType(String name,int code){
        this.name = name;
        this.code = code;
    }

    public int getCode(){
        return code;
    }

    public static InvoicePayType get(int code){
        InvoicePayType[] temp = InvoicePayType.values();
        for (int i = 0; i != temp.length; i++) {
            if(temp[i].code==code){
                return temp[i];
            }
        }
        return DELIVERY;
    }

    public String getName(){
        return name;
    }
}
