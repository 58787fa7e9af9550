package com.soltevio.netmodule.bean.user;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

public class AppProtocolData extends ResponseDataBean<AppProtocolData.PayloadBean> {
    @Data
    public static class PayloadBean {
    }
}
