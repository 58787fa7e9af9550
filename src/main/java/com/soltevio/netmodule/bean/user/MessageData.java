/*
 * Payload of a list of MessageList entries plus totalPages, which is kept as a string. Each entry
 * holds msgDate, content, forward and description, all strings, with Lombok-generated accessors.
 */
package com.soltevio.netmodule.bean.user;

import com.soltevio.netmodule.bean.ResponseDataBean;

import java.util.List;

import lombok.Data;

public class MessageData extends ResponseDataBean<MessageData.PayloadBean> {
    @Data
    public static class PayloadBean {
        private List<MessageData.PayloadBean.MessageList> list;
        private String totalPages;

        @Data
        public static class MessageList {
            private String msgDate;
            private String content;
            private String forward;
            private String description;
        }
    }
}
