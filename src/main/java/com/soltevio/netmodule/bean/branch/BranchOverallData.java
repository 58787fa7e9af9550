package com.soltevio.netmodule.bean.branch;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

public class BranchOverallData extends ResponseDataBean<BranchOverallData.PayLoad> {
    @Data
    public static class PayLoad {
        private com.soltevio.netmodule.bean.Probes.P19 url;
    }
}
