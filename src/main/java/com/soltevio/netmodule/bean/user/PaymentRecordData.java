package com.soltevio.netmodule.bean.user;

import com.soltevio.netmodule.bean.ResponseDataBean;

import java.util.List;

import lombok.Data;

public class PaymentRecordData extends ResponseDataBean<PaymentRecordData.PayloadBean> {
    @Data
    public static class PayloadBean {
        private List<PaymentRecordData.PayloadBean.ListBean> list;
        private com.soltevio.netmodule.bean.Probes.P561 totalPages;
        @Data
        public static class ListBean {
            private com.soltevio.netmodule.bean.Probes.P562 updatedAt;
            private com.soltevio.netmodule.bean.Probes.P563 amount;
            private com.soltevio.netmodule.bean.Probes.P564 remarks;
            private com.soltevio.netmodule.bean.Probes.P565 refundAmount;
        }
    }
}
