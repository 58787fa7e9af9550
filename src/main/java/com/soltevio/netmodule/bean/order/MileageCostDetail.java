package com.soltevio.netmodule.bean.order;

import lombok.Data;

@Data
public class MileageCostDetail {
    private com.soltevio.netmodule.bean.Probes.P340 mileage;
    private com.soltevio.netmodule.bean.Probes.P341 cost;
    private com.soltevio.netmodule.bean.Probes.P342 name;
}
