/*
 * Typed response wrapper: ResponseDataBean's payload is a single PayloadBean holding string order
 * fields and an int flag.
 */
package com.soltevio.netmodule.bean.branch;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

public class BookPayOrderData extends ResponseDataBean<BookPayOrderData.PayloadBean>{

    @Data
    public static class PayloadBean{

        private String shortMoney;
        private String orderId;
        private String prelicensingSupport;
        private int refundApplied;
    }
}
