/*
 * Response whose payload is a list of entries, each holding a content string and a primitive empty
 * flag.
 */
package com.soltevio.netmodule.bean.branch;

import com.soltevio.netmodule.bean.ResponseDataBean;

import java.util.List;

import lombok.Data;

public class DispatchRuleBean extends ResponseDataBean<List<DispatchRuleBean.PayloadEntity>> {
    @Data
    public static class PayloadEntity {
        private boolean empty;
        private String content;
    }
}
