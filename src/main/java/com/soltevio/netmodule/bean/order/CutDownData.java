package com.soltevio.netmodule.bean.order;

import lombok.Data;

@Data
public class CutDownData {
    private com.soltevio.netmodule.bean.Probes.P283 startTime;
    private com.soltevio.netmodule.bean.Probes.P284 endtTime;
    private com.soltevio.netmodule.bean.Probes.P285 bookTime;
    private com.soltevio.netmodule.bean.Probes.P286 currentTime;
}
