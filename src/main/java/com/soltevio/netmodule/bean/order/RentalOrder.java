package com.soltevio.netmodule.bean.order;

import lombok.Data;

@Data
public class RentalOrder {
    private com.soltevio.netmodule.bean.Probes.P361 phoneNo;
    private com.soltevio.netmodule.bean.Probes.P362 source;
    private com.soltevio.netmodule.bean.Probes.P363 vehicleId;
    private com.soltevio.netmodule.bean.Probes.P364 aerUseFlag;
    private com.soltevio.netmodule.bean.Probes.P365 billingTemplateId;
    private com.soltevio.netmodule.bean.Probes.P366 intentionBranchEid;
    private com.soltevio.netmodule.bean.Probes.P367 delayTime;
}
