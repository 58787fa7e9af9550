package com.soltevio.netmodule.bean.user;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

public class MyGarageData extends ResponseDataBean<MyGarageData.PayloadBean> {
    @Data
    public static class PayloadBean {
        private com.soltevio.netmodule.bean.Probes.P554 image;
        private com.soltevio.netmodule.bean.Probes.P555 deviceId;
    }
}
