package com.soltevio.netmodule.bean.user;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

public class CheckDeposiData extends ResponseDataBean<CheckDeposiData.PayloadBean> {
    @Data
    public static class PayloadBean {
        private com.soltevio.netmodule.bean.Probes.P523 deposit;
        private com.soltevio.netmodule.bean.Probes.P524 refundStatus;
    }
}
