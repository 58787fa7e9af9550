package com.soltevio.netmodule.bean.branch;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

public class DispatchRuleBean extends ResponseDataBean<DispatchRuleBean.PayloadEntity> {
    @Data
    public static class PayloadEntity {
        private boolean empty;
        private com.soltevio.netmodule.bean.Probes.P20 content;
    }
}
