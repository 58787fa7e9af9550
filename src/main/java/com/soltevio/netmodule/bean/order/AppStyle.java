package com.soltevio.netmodule.bean.order;

import lombok.Data;

@Data
public class AppStyle {
    private com.soltevio.netmodule.bean.Probes.P142 color;
    private com.soltevio.netmodule.bean.Probes.P143 title;
    private com.soltevio.netmodule.bean.Probes.P144 content;
}
