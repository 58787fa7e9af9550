package com.soltevio.netmodule.bean.branch;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

public class RentalBranchData extends ResponseDataBean<RentalBranchData.PayLoad> {
    @Data
    public static class PayLoad {
        @Data
        public static class Rail {
            private String latitude;
            private String longitude;
        }
    }
}
