/*
 * Response bean for deposit details whose payload is a list of PayloadBean rows, each with ids, an
 * amount, trade numbers, a status, a type and a trade date. The classes only store and return
 * values; nothing is parsed or checked.
 */
package com.soltevio.netmodule.bean.user;

import com.soltevio.netmodule.bean.ResponseDataBean;

import java.util.List;

/**
 * The type argument makes the inherited payload a List, unlike beans whose payload is one object.
 */
public class DepositDetailData extends ResponseDataBean<List<DepositDetailData.PayloadBean>>{
    public static class PayloadBean {

        private String id;
        /**
         * Amount and trade date are kept as strings, so any numeric or date handling falls to the
         * caller.
         */
        private String amount;
        private String tradeNo;
        private String outTradeNo;
        /**
         * Status and type are boxed Integers, so they are null when absent and need a null check
         * before unboxing.
         */
        private Integer tradeStatus;
        private Integer type;
        private String tradeDate;

        public void setId(String id) {
            this.id = id;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setTradeNo(String tradeNo) {
            this.tradeNo = tradeNo;
        }

        public void setOutTradeNo(String outTradeNo) {
            this.outTradeNo = outTradeNo;
        }

        public void setTradeStatus(Integer tradeStatus) {
            this.tradeStatus = tradeStatus;
        }

        public void setType(Integer type) {
            this.type = type;
        }

        public void setTradeDate(String tradeDate) {
            this.tradeDate = tradeDate;
        }

        public String getId() {
            return id;
        }

        public String getAmount() {
            return amount;
        }

        public String getTradeNo() {
            return tradeNo;
        }

        public String getOutTradeNo() {
            return outTradeNo;
        }

        public Integer getTradeStatus() {
            return tradeStatus;
        }

        public Integer getType() {
            return type;
        }

        public String getTradeDate() {
            return tradeDate;
        }
    }
}
