/*
 * Enumerates the business an invoice covers: RENTAL (1), CHARGE (2) or BOOK (3). get returns the
 * matching constant and falls back to RENTAL for any other code.
 */
package com.brarolix.hkr.invoice.enu;

public enum InvoiceType {

    RENTAL("租车",1),
    CHARGE("充电",2),
    BOOK("预约",3);

    private String name;
    private int code;
    InvoiceType(String name,int code){
        this.name = name;
        this.code = code;
    }

    public int getCode(){
        return code;
    }

    public static InvoiceType get(int code){
        InvoiceType[] temp = InvoiceType.values();
        for (int i = 0; i != temp.length; i++) {
            if(temp[i].code==code){
                return temp[i];
            }
        }
        return RENTAL;
    }
}
