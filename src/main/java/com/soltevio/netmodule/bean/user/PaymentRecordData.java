/*
 * Payload of a list of ListBean entries and a totalPages string. Each entry keeps updatedAt,
 * amount, remarks and refundAmount as strings, so amounts arrive unparsed.
 */
package com.soltevio.netmodule.bean.user;

import com.soltevio.netmodule.bean.ResponseDataBean;

import java.util.List;

import lombok.Data;

public class PaymentRecordData extends ResponseDataBean<PaymentRecordData.PayloadBean> {
    @Data
    public static class PayloadBean {
        private List<PaymentRecordData.PayloadBean.ListBean> list;
        private String totalPages;

        @Data
        public static class ListBean {
            private String updatedAt;
            private String amount;
            private String remarks;
            private String refundAmount;
        }
    }
}
