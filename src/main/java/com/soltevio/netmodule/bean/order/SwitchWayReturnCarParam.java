package com.soltevio.netmodule.bean.order;

import lombok.Data;

@Data
public class SwitchWayReturnCarParam {
    private com.soltevio.netmodule.bean.Probes.P384 orderId;
    private com.soltevio.netmodule.bean.Probes.P385 rentalShopNo;
    private com.soltevio.netmodule.bean.Probes.P386 blueToothMajor;
}
