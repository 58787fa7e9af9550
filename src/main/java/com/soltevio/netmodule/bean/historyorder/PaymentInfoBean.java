package com.soltevio.netmodule.bean.historyorder;

import lombok.Data;

@Data
public class PaymentInfoBean {
    private com.soltevio.netmodule.bean.Probes.P102 id;
    private com.soltevio.netmodule.bean.Probes.P103 amount;
    private com.soltevio.netmodule.bean.Probes.P104 desc;
    private com.soltevio.netmodule.bean.Probes.P105 status;
}
