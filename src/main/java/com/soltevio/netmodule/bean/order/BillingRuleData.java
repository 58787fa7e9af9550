package com.soltevio.netmodule.bean.order;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

public class BillingRuleData extends ResponseDataBean<BillingRuleData.PayloadBean> {
    @Data
    public static class PayloadBean {
    }
}
