/*
 * Paged response wrapper: the payload holds a list of entries, each with an account, type, amount
 * and date, plus paging counters.
 */
package com.soltevio.netmodule.bean.personal;

import com.soltevio.netmodule.bean.ResponseDataBean;

import java.util.List;

import lombok.Data;

public class ExpiringSoonBalanceData extends ResponseDataBean<ExpiringSoonBalanceData.PayloadBean> {

    @Data
    public static class DataBean {

        private String accountName;
        private String expireAmount;
        private String expireAmountStr;
        private String expireDate;
        private String expireDateStr;
        private String typeName;

    }

    @Data
    public static class PayloadBean {

        private List<DataBean> list;
        private int currentPage;
        private int totalCount;
        private int totalPages;
        /**
         * For this boolean, Lombok drops the is prefix in the setter, giving setCanLoadMore, while
         * the getter stays isCanLoadMore.
         */
        private boolean isCanLoadMore;

    }
}
