/*
 * Models a response with one PayloadBean of protocol and phone texts plus a list of vehicle model
 * entries, each carrying its own selection flag.
 */
package com.soltevio.netmodule.bean.deeptrydrive;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

import java.util.List;

public class SubscribeInitData extends ResponseDataBean<SubscribeInitData.PayloadBean> {

    @Data
    public static class PayloadBean {
        private String protocolUrl;
        private String protocolDes;
        private String telPhone;
        private String telDes;
        /**
         * No default is assigned, so this stays null until it is set.
         */
        private List<ListBean> list;

        @Data
        public static class ListBean {
            private int id;
            private String vehicleModel;
            private String price;
            private String des;
            // 是否选择的车型条目，默认false
            private boolean checked = false;
        }
    }
}
