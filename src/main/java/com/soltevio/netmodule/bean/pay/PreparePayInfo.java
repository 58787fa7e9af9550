package com.soltevio.netmodule.bean.pay;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

public class PreparePayInfo extends ResponseDataBean<PreparePayInfo.PayloadBean> {
    @Data
    public static class PayloadBean {
        private com.soltevio.netmodule.bean.Probes.P399 actualPayment;
        private com.soltevio.netmodule.bean.Probes.P400 amount;
        private com.soltevio.netmodule.bean.Probes.P401 paymentId;
        private com.soltevio.netmodule.bean.Probes.P402 signedStr;
        private com.soltevio.netmodule.bean.Probes.P403 appid;
        private com.soltevio.netmodule.bean.Probes.P404 mchId;
        private com.soltevio.netmodule.bean.Probes.P405 nonceStr;
        private com.soltevio.netmodule.bean.Probes.P406 notifyUrl;
        private com.soltevio.netmodule.bean.Probes.P407 prepayId;
        private com.soltevio.netmodule.bean.Probes.P408 responseSign;
        private com.soltevio.netmodule.bean.Probes.P409 timestamp;
        private com.soltevio.netmodule.bean.Probes.P410 signedOrderInfo;
    }
}
