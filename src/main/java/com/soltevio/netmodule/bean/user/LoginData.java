package com.soltevio.netmodule.bean.user;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

public class LoginData extends ResponseDataBean<LoginData.PayloadBean> {
    @Data
    public static class PayloadBean {
        private com.soltevio.netmodule.bean.Probes.P533 fafaToken;
        private com.soltevio.netmodule.bean.Probes.P534 auditFlag;
        private com.soltevio.netmodule.bean.Probes.P535 expires;
        private com.soltevio.netmodule.bean.Probes.P536 longToken;
        private com.soltevio.netmodule.bean.Probes.P537 shortToken;
        private com.soltevio.netmodule.bean.Probes.P538 authToken;
        private com.soltevio.netmodule.bean.Probes.P539 newUser;
    }
}
