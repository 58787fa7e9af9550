package com.soltevio.netmodule.bean.order;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

/**
 * Response type whose payload holds an int error status, which defaults to 0, and an error
 * message.
 */
public class RentalPaymentStatusData extends ResponseDataBean<RentalPaymentStatusData.PayloadBean> {
    @Data
    public static class PayloadBean {
        private int errorStatus;
        private String errorMsg;
    }
}
