package com.soltevio.netmodule.bean.branch;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

public class BranchDetailData extends ResponseDataBean<BranchDetailData.PayloadBean> {
    @Data
    public static class PayloadBean {
    }
}
