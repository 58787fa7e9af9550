package com.soltevio.netmodule.bean.order;

import lombok.Data;

@Data
public class BookVehiclePramerer {
    private com.soltevio.netmodule.bean.Probes.P182 cardVehicleId;
    private com.soltevio.netmodule.bean.Probes.P183 bookingStartTime;
    private com.soltevio.netmodule.bean.Probes.P184 bookingEndTime;
    private com.soltevio.netmodule.bean.Probes.P185 aerUserFlag;
    private com.soltevio.netmodule.bean.Probes.P186 source;
}
