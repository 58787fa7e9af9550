/*
 * Response bean for recharge records. The payload is a single object holding userBalances, which
 * carries one page of ListEntity rows along with the current page and total page count. ListEntity
 * is nested directly in RechargeRecordData, not inside UserBalancesEntity, so it is referenced as
 * RechargeRecordData.ListEntity. The classes have only fields with getters and setters and do no
 * checking, so any field the response omits stays null for objects and zero for primitives.
 */
package com.soltevio.netmodule.bean.personal;

import com.soltevio.netmodule.bean.ResponseDataBean;

import java.util.List;

/**
 * The type argument makes the inherited payload a single PayloadBean rather than a list.
 */
public class RechargeRecordData extends ResponseDataBean<RechargeRecordData.PayloadBean>{

    public static class PayloadBean {

        private UserBalancesEntity userBalances;

        public void setUserBalances(UserBalancesEntity userBalances) {
            this.userBalances = userBalances;
        }

        public UserBalancesEntity getUserBalances() {
            return userBalances;
        }

        /**
         * Groups the rows with the paging values that describe them.
         */
        public static class UserBalancesEntity {

            /**
             * Stays null if the response has no list, so callers must check before iterating.
             */
            private List<ListEntity> list;
            /**
             * Primitive paging fields read as 0 when absent, which cannot be told apart from a
             * real 0.
             */
            private int currentPage;
            private int totalPages;

            public void setList(List<ListEntity> list) {
                this.list = list;
            }

            public void setCurrentPage(int currentPage) {
                this.currentPage = currentPage;
            }

            public void setTotalPages(int totalPages) {
                this.totalPages = totalPages;
            }

            public List<ListEntity> getList() {
                return list;
            }

            public int getCurrentPage() {
                return currentPage;
            }

            public int getTotalPages() {
                return totalPages;
            }
        }
    }
    /**
     * One record row; balance and change are floats, so amounts carry float rounding.
     */
    public static class ListEntity {

        /**
         * Kept as a long number as received, with no conversion here.
         */
        private long createdAt;
        private String sourceType;
        private String remarks;
        private String sourceId;
        private float balance;
        private float change;

        public void setCreatedAt(long createdAt) {
            this.createdAt = createdAt;
        }

        public void setSourceType(String sourceType) {
            this.sourceType = sourceType;
        }

        public void setBalance(float balance) {
            this.balance = balance;
        }

        public void setChange(float change) {
            this.change = change;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public void setSourceId(String sourceId) {
            this.sourceId = sourceId;
        }

        public long getCreatedAt() {
            return createdAt;
        }

        public String getSourceType() {
            return sourceType;
        }

        public float getBalance() {
            return balance;
        }

        public float getChange() {
            return change;
        }

        public String getRemarks() {
            return remarks;
        }

        public String getSourceId() {
            return sourceId;
        }
    }
}
