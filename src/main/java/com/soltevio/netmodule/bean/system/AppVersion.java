package com.soltevio.netmodule.bean.system;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

public class AppVersion extends ResponseDataBean<AppVersion.PayloadBean> {
    @Data
    public static class PayloadBean {
        private com.soltevio.netmodule.bean.Probes.P482 url;
        private com.soltevio.netmodule.bean.Probes.P483 title;
        private com.soltevio.netmodule.bean.Probes.P484 description;
        private com.soltevio.netmodule.bean.Probes.P485 constraint;
    }
}
