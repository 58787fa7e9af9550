package com.soltevio.netmodule.bean.user;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

public class DepositRefundStatusData extends ResponseDataBean<DepositRefundStatusData.PayloadBean> {
    @Data
    public static class PayloadBean {
        private com.soltevio.netmodule.bean.Probes.P527 errorStatus;
        private com.soltevio.netmodule.bean.Probes.P528 errorMsg;
        private com.soltevio.netmodule.bean.Probes.P529 daysRemained;
    }
}
