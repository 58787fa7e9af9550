package com.soltevio.netmodule.bean.order;

import lombok.Data;

@Data
public class ReservationDoorParam {
    private com.soltevio.netmodule.bean.Probes.P377 command;
    private com.soltevio.netmodule.bean.Probes.P378 orderId;
    private com.soltevio.netmodule.bean.Probes.P379 businessType;
}
