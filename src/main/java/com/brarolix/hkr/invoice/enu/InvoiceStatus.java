/*
 * Enumerates invoice statuses with display names and power-of-two codes from 1 to 128. get needs
 * an exact match, so a combined value such as 3 (1 + 2) matches no constant.
 */
package com.brarolix.hkr.invoice.enu;

public enum InvoiceStatus {

    WAIT_INVOICE("待开票",1),
    WAIT_PAY("待支付",2),
    FINISH("已发出",4),
    CANCEL("已取消",8),
    REJECT("已驳回",16),
    AUDITING("待审核",32),
    FAILURE("已失败",64),
    ABANDON("已作废",128);

    private String name;
    private int code;
    InvoiceStatus(String name,int code){
        this.name = name;
        this.code = code;
    }

    public int getCode(){
        return code;
    }

    public String getName(){
        return name;
    }

    /**
     * Unmatched codes fall back to CANCEL, which the history adapter shows as a gray cancelled
     * badge.
     */
    public static InvoiceStatus get(int code){
        InvoiceStatus[] temp = InvoiceStatus.values();
        for (int i = 0; i != temp.length; i++) {
            if(temp[i].code==code){
                return temp[i];
            }
        }
        return CANCEL;
    }
}
