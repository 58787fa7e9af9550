package com.soltevio.netmodule.bean.order;

import lombok.Data;

@Data
public class SharedDeductCostVo {
    private com.soltevio.netmodule.bean.Probes.P380 beginTime;
    private com.soltevio.netmodule.bean.Probes.P381 cost;
    private com.soltevio.netmodule.bean.Probes.P382 useTimeDesc;
    private com.soltevio.netmodule.bean.Probes.P383 mileageDesc;
}
