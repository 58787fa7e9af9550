package com.soltevio.netmodule.bean.branch;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

public class RedPacketRuleBean extends ResponseDataBean<RedPacketRuleBean.PayloadEntity> {
    @Data
    public static class PayloadEntity {
        private com.soltevio.netmodule.bean.Probes.P38 content;
        private boolean empty;
    }
}
