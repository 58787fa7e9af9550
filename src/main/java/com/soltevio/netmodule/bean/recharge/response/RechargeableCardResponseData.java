package com.soltevio.netmodule.bean.recharge.response;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

public class RechargeableCardResponseData extends ResponseDataBean<RechargeableCardResponseData.PayloadBean> {
    @Data
    public static class PayloadBean {
    }
}
