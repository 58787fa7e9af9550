package com.soltevio.netmodule.bean.user;

import com.soltevio.netmodule.bean.ResponseDataBean;

import java.util.List;

import lombok.Data;

public class MessageData extends ResponseDataBean<MessageData.PayloadBean> {
    @Data
    public static class PayloadBean {
        private List<MessageData.PayloadBean.MessageList> list;
        private com.soltevio.netmodule.bean.Probes.P549 totalPages;
        @Data
        public static class MessageList {
            private com.soltevio.netmodule.bean.Probes.P550 msgDate;
            private com.soltevio.netmodule.bean.Probes.P551 content;
            private com.soltevio.netmodule.bean.Probes.P552 forward;
            private com.soltevio.netmodule.bean.Probes.P553 description;
        }
    }
}
