package com.soltevio.netmodule.bean.pay;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

public class SesameCreditData extends ResponseDataBean<SesameCreditData.PayloadBean> {
    @Data
    public static class PayloadBean {
        private com.soltevio.netmodule.bean.Probes.P411 sign;
        private com.soltevio.netmodule.bean.Probes.P412 params;
    }
}
