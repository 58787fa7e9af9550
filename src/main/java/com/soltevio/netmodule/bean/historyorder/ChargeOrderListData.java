package com.soltevio.netmodule.bean.historyorder;

import com.soltevio.netmodule.bean.ResponseDataBean;

import java.util.List;

import lombok.Data;

public class ChargeOrderListData extends ResponseDataBean<ChargeOrderListData.PayloadBean> {
    @Data
    public static class PayloadBean {
        private List<ChargeOrderListData.PayloadBean.ListBean> list;
        private com.soltevio.netmodule.bean.Probes.P87 totalPages;
        @Data
        public static class ListBean {
            private com.soltevio.netmodule.bean.Probes.P88 id;
            private com.soltevio.netmodule.bean.Probes.P89 orderStartTime;
            private com.soltevio.netmodule.bean.Probes.P90 status;
            private RentalShopBean rentalShop;
            private ElePileBean elePile;
            private com.soltevio.netmodule.bean.Probes.P91 disbursements;
            @Data
            public static class RentalShopBean {
                private com.soltevio.netmodule.bean.Probes.P92 name;
            }
            @Data
            public static class ElePileBean {
                private com.soltevio.netmodule.bean.Probes.P93 anchorName;
            }
        }
    }
}
