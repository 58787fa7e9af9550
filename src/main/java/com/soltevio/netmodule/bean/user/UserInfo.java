package com.soltevio.netmodule.bean.user;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

public class UserInfo extends ResponseDataBean<UserInfo.PayloadBean> {
    @Data
    public static class PayloadBean {
        private com.soltevio.netmodule.bean.Probes.P584 userId;
        private com.soltevio.netmodule.bean.Probes.P585 auditFlag;
        private com.soltevio.netmodule.bean.Probes.P586 accountBalance;
        private com.soltevio.netmodule.bean.Probes.P587 deposit;
        private com.soltevio.netmodule.bean.Probes.P588 hkcoin;
        private com.soltevio.netmodule.bean.Probes.P589 refundStatus;
        private com.soltevio.netmodule.bean.Probes.P590 idCardNumber;
        private com.soltevio.netmodule.bean.Probes.P591 zhimaAuthStatus;
    }
}
