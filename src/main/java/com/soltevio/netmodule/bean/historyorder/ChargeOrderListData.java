/*
 * Response payload for a page of charge orders: the entries plus totalPages kept as a string. Each
 * entry carries an id, a start time as a long, an int status, a disbursements string, and nested
 * shop and pile objects that each hold a single name.
 */
package com.soltevio.netmodule.bean.historyorder;

import com.soltevio.netmodule.bean.ResponseDataBean;

import java.util.List;

import lombok.Data;

public class ChargeOrderListData extends ResponseDataBean<ChargeOrderListData.PayloadBean> {
    @Data
    public static class PayloadBean {
        private List<ChargeOrderListData.PayloadBean.ListBean> list;
        /**
         * A string, so paging code must parse it before comparing it with a page number.
         */
        private String totalPages;

        @Data
        public static class ListBean {
            private String id;
            /**
             * A primitive long, so an absent time reads as 0.
             */
            private long orderStartTime;
            private int status;
            private RentalShopBean rentalShop;
            private ElePileBean elePile;
            private String disbursements;

            @Data
            public static class RentalShopBean {
                private String name;
            }

            @Data
            public static class ElePileBean {
                private String anchorName;
            }
        }
    }
}
