package com.soltevio.netmodule.bean.order;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

public class UserBalance extends ResponseDataBean<UserBalance.PayloadBean> {
    @Data
    public static class PayloadBean {
        private com.soltevio.netmodule.bean.Probes.P391 amount;
        private com.soltevio.netmodule.bean.Probes.P392 userId;
    }
}
