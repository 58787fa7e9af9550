/*
 * Enumerates who an invoice is made out to: PERSON (1) or COMPANY (2). get defaults to COMPANY, so
 * any other code, including 0, counts as company.
 */
package com.brarolix.hkr.invoice.enu;

public enum InvoiceTitleType {

    PERSON("个人",1),
    COMPANY("公司",2);

    private String name;
    private int code;
    InvoiceTitleType(String name,int code){
        this.name = name;
        this.code = code;
    }

    public int getCode(){
        return code;
    }

    public static InvoiceTitleType get(int code){
        InvoiceTitleType[] temp = InvoiceTitleType.values();
        for (int i = 0; i != temp.length; i++) {
            if(temp[i].code==code){
                return temp[i];
            }
        }
        return COMPANY;
    }
}
