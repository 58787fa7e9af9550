/*
 * Response wrapper whose payload class declares no fields of its own.
 */
package com.soltevio.netmodule.bean.order;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

public class BookTakeOrder extends ResponseDataBean<BookTakeOrder.PayloadBean> {
    @Data
    public static class PayloadBean {
    }
}
