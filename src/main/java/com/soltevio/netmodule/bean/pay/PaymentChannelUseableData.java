package com.soltevio.netmodule.bean.pay;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

public class PaymentChannelUseableData extends ResponseDataBean<PaymentChannelUseableData.PayloadBean> {
    @Data
    public static class PayloadBean {
    }
}
