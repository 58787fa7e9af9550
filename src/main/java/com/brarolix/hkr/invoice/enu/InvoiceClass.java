/*
 * Enumerates invoice classes, each with a display name and an integer code. get finds a constant
 * by a linear scan for an exact code match and returns COMMON when none matches, so an unknown or
 * zero code never yields null.
 */
package com.brarolix.hkr.invoice.enu;

public enum  InvoiceClass {
    COMMON("普通发票(纸质)",1),
    SPECIAL("增值税专用发票(纸质)",2),
    ELECTRON("普通发票(电子) ",4);

    private String name;
    private int code;
    InvoiceClass(String name,int code){
        this.name = name;
        this.code = code;
    }

    public int getCode(){
        return code;
    }

    public static InvoiceClass get(int code){
        InvoiceClass[] temp = InvoiceClass.values();
        for (int i = 0; i != temp.length; i++) {
            if(temp[i].code==code){
                return temp[i];
            }
        }
        return COMMON;
    }

    public String getName(){
        return name;
    }
}
