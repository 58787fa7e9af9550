package com.soltevio.netmodule.bean.order;

import com.soltevio.netmodule.bean.ResponseDataBean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 更换还车方式
 */
public class SwitchWayReturnCarResult extends ResponseDataBean<SwitchWayReturnCarResult.PayloadBean> implements Serializable {

    /**
     * Static nested, so a JSON mapper can build it without a SwitchWayReturnCarResult instance.
     */
    @Data
    public static class PayloadBean {
        /**
         * returnVerification : [
         {
         "id": 123,
         "title": "图一",
         "content": "更换描述"
         },
         {
         "id": 124,
         "title": "图二",
         "content": "更换描述"
         },
         {
         "id": 125,
         "title": "图三",
         "content": "更换描述"
         },
         {
         "id": 126,
         "title": "图四",
         "content": "更换描述"
         },
         {
         "id": 129,
         "title": "内容",
         "content": "更换描述"
         }
         ]
         * canAppeal : 1
         */
        private int canAppeal;
        /**
         * Stays null unless the response sets it, so check before iterating.
         */
        private List<ReturnVerificationBean> returnVerification;

        /**
         * Also static, so it is created without an enclosing PayloadBean.
         */
        @Data
        public static class ReturnVerificationBean {
            /**
             * id : 123
             * title : 图一
             * content : 更换描述
             */
            private int id;
            private String title;
            private String content;
        }
    }
}
