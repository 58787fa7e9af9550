/*
 * Models a server response whose payload is a list of credit score change records, each holding a
 * change, a description and a time as plain strings.
 */
package com.soltevio.netmodule.bean.user;

import com.soltevio.netmodule.bean.ResponseDataBean;

import java.util.List;

/**
 * 信用分变更信息
 */
public class CreditRecord extends ResponseDataBean<List<CreditRecord.PayloadBean>> {


    /**
     * One credit change entry, with every field kept as raw text.
     */
    public static class PayloadBean {
        /**
         * change : -2.0
         * description : 24小时未开始使用自动结束服务
         * time : 2020-05-20 15:39:41.0
         */

        private String change;
        private String description;
        private String time;

        public void setChange(String change) {
            this.change = change;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setTime(String time) {
            this.time = time;
        }

        /**
         * Returns the signed change text as received, e.g. "-2.0", so a caller must parse it
         * before comparing or summing.
         */
        public String getChange() {
            return change;
        }

        public String getDescription() {
            return description;
        }

        public String getTime() {
            return time;
        }
    }
}
