package com.soltevio.netmodule.bean.order;

import lombok.Data;

@Data
public class CommandCarParam {
    private com.soltevio.netmodule.bean.Probes.P194 phoneNo;
    private com.soltevio.netmodule.bean.Probes.P195 orderId;
}
