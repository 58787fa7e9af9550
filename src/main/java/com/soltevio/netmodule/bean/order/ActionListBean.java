package com.soltevio.netmodule.bean.order;

import lombok.Data;

@Data
public class ActionListBean {
    private com.soltevio.netmodule.bean.Probes.P140 time;
    private com.soltevio.netmodule.bean.Probes.P141 actionName;
}
