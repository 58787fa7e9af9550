package com.soltevio.netmodule.bean.user;

import com.soltevio.netmodule.bean.ResponseDataBean;
import com.soltevio.netmodule.bean.user.PeccancyDetailData;

import java.util.List;

import lombok.Data;

public class PeccancyDetailData extends ResponseDataBean<PeccancyDetailData.PayloadBean> {
    @Data
    public static class PayloadBean {
        private com.soltevio.netmodule.bean.Probes.P566 handleStatusDescription;
        private com.soltevio.netmodule.bean.Probes.P567 handleStatus;
        private com.soltevio.netmodule.bean.Probes.P568 rejectReason;
        private com.soltevio.netmodule.bean.Probes.P569 vno;
        private com.soltevio.netmodule.bean.Probes.P570 orderId;
        private com.soltevio.netmodule.bean.Probes.P571 violationTime;
        private com.soltevio.netmodule.bean.Probes.P572 violationDeduction;
        private com.soltevio.netmodule.bean.Probes.P573 violationFine;
        private com.soltevio.netmodule.bean.Probes.P574 violationLocation;
        private com.soltevio.netmodule.bean.Probes.P575 violationDescription;
        private List<PeccancyDetailData.PayloadBean.HandleCertificateBean> handleCertificate;
        private com.soltevio.netmodule.bean.Probes.P576 orderType;
        private com.soltevio.netmodule.bean.Probes.P577 orderStatus;
        @Data
        public static class HandleCertificateBean {
            private com.soltevio.netmodule.bean.Probes.P578 imageUrl;
        }
    }
}
