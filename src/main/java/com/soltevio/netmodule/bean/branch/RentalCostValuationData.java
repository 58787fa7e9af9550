package com.soltevio.netmodule.bean.branch;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

public class RentalCostValuationData extends ResponseDataBean<RentalCostValuationData.PayloadBean> {
    @Data
    public static class PayloadBean {
    }
}
