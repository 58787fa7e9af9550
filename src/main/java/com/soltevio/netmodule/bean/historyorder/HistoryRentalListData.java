package com.soltevio.netmodule.bean.historyorder;

import com.soltevio.netmodule.bean.ResponseDataBean;

import java.util.List;

import lombok.Data;

public class HistoryRentalListData extends ResponseDataBean<HistoryRentalListData.PayloadBean> {
    @Data
    public static class PayloadBean {
        private List<HistoryRentalListData.PayloadBean.ListBean> list;
        private com.soltevio.netmodule.bean.Probes.P94 totalPages;
        @Data
        public static class ListBean {
            private com.soltevio.netmodule.bean.Probes.P95 bookTime;
            private com.soltevio.netmodule.bean.Probes.P96 id;
            private com.soltevio.netmodule.bean.Probes.P97 orderStatus;
            private com.soltevio.netmodule.bean.Probes.P98 vehicleModelName;
            private com.soltevio.netmodule.bean.Probes.P99 vno;
            private com.soltevio.netmodule.bean.Probes.P100 actualPayment;
            private com.soltevio.netmodule.bean.Probes.P101 paymentInfo;
            private boolean commented;
            private boolean commentedAgain;
        }
    }
}
