package com.soltevio.netmodule.bean.branch;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

public class ChargeBranchData extends ResponseDataBean<ChargeBranchData.PayloadBean> {
    @Data
    public static class PayloadBean {
    }
}
