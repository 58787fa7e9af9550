/*
 * Response whose payload is a list of entries with a content string and an empty flag, the same
 * shape as DispatchRuleBean's entries.
 */
package com.soltevio.netmodule.bean.branch;

import com.soltevio.netmodule.bean.ResponseDataBean;

import java.util.List;

import lombok.Data;

public class RedPacketRuleBean extends ResponseDataBean<List<RedPacketRuleBean.PayloadEntity>> {
    @Data
    public static class PayloadEntity {
        private String content;
        private boolean empty;
    }
}
