package com.soltevio.netmodule.bean.branch;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

public class PreAuthResultData extends ResponseDataBean<PreAuthResultData.PayloadBean> {
    @Data
    public static class PayloadBean {
        /** The pre-authorisation to confirm once paid. */
        private String preOrderId;
        /** The signed order string handed to the pay SDK. */
        private String payInfo;
        private String amount;
    }
}
