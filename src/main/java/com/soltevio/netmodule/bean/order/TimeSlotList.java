package com.soltevio.netmodule.bean.order;

import lombok.Data;

@Data
public class TimeSlotList {
    private com.soltevio.netmodule.bean.Probes.P387 beginTime;
    private com.soltevio.netmodule.bean.Probes.P388 endTime;
    private com.soltevio.netmodule.bean.Probes.P389 cost;
    private com.soltevio.netmodule.bean.Probes.P390 name;
}
