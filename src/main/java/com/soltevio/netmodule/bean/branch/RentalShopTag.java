package com.soltevio.netmodule.bean.branch;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

public class RentalShopTag extends ResponseDataBean<RentalShopTag.PayLoad> {
    @Data
    public static class PayLoad {
        private com.soltevio.netmodule.bean.Probes.P41 iconCode;
        private com.soltevio.netmodule.bean.Probes.P42 color;
        private com.soltevio.netmodule.bean.Probes.P43 content;
        private boolean empty;
        private com.soltevio.netmodule.bean.Probes.P44 rentalShopId;
    }
}
