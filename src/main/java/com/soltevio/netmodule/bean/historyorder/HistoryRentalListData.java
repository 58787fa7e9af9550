/*
 * Response payload for a page of rental history: the entries plus totalPages as a string. Each
 * entry has a bookTime long, an id, an int order status, the model name, vno, actual payment, a
 * list of PaymentInfoBean records and two comment flags.
 */
package com.soltevio.netmodule.bean.historyorder;

import com.soltevio.netmodule.bean.ResponseDataBean;

import java.util.List;

import lombok.Data;

public class HistoryRentalListData extends ResponseDataBean<HistoryRentalListData.PayloadBean> {
    @Data
    public static class PayloadBean {
        private List<HistoryRentalListData.PayloadBean.ListBean> list;
        private String totalPages;

        @Data
        public static class ListBean {
            private long bookTime;
            private String id;
            private int orderStatus;
            private String vehicleModelName;
            private String vno;
            private String actualPayment;
            private List<PaymentInfoBean> paymentInfo;
            /**
             * Primitive booleans, so an absent flag reads as false.
             */
            private boolean commented;
            private boolean commentedAgain;
        }
    }
}
