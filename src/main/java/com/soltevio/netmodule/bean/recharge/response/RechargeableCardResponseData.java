package com.soltevio.netmodule.bean.recharge.response;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

public class RechargeableCardResponseData extends ResponseDataBean<RechargeableCardResponseData.PayloadBean> {
    /** The recharged amount; on a refused card (code 701) the hint's title and content. */
    @Data
    public static class PayloadBean {
        private String amount;
        private String title;
        private String content;
    }
}
