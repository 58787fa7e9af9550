package com.soltevio.netmodule.bean.branch;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

public class ValuationRulePackageData extends ResponseDataBean<ValuationRulePackageData.PayloadBean> {
    @Data
    public static class PayloadBean {
    }
}
