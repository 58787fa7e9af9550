/*
 * Response payload for a page of coin records: the entries plus totalPages as a string. Each entry
 * gives a creation time, source type, coin count and balance, all strings.
 */
package com.soltevio.netmodule.bean.order;

import com.soltevio.netmodule.bean.ResponseDataBean;

import java.util.List;

import lombok.Data;

public class CoinData extends ResponseDataBean<CoinData.PayloadBean> {
    @Data
    public static class PayloadBean {
        private List<CoinData.PayloadBean.ListEntity> list;
        private String totalPages;

        @Data
        public static class ListEntity {
            private String createdAt;
            private String sourceType;
            private String coinCount;
            private String balance;
        }
    }
}
