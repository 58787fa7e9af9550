package com.soltevio.netmodule.bean.user;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

public class CheckDepositData extends ResponseDataBean<CheckDepositData.PayloadBean> {
    @Data
    public static class PayloadBean {
        private com.soltevio.netmodule.bean.Probes.P525 deposit;
        private com.soltevio.netmodule.bean.Probes.P526 refundStatus;
    }
}
