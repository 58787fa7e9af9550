/*
 * Response for a paged list of shared-ride history records: the inherited wrapper carries a
 * PayloadBean, whose three counters describe the paging and whose list holds one ListBean per
 * order.
 */
package com.soltevio.netmodule.bean.historyorder;

import com.soltevio.netmodule.bean.ResponseDataBean;

import java.util.List;

import lombok.Data;

/**
 * @Detail: 历史记录中分享搭乘列表
 */
public class HistoryShareCarListData extends ResponseDataBean<HistoryShareCarListData.PayloadBean> {

    @Data
    public static class PayloadBean {

        /**
         * totalCount : 1
         * totalPages : 1
         * currentPage : 0
         * list : [{"peOrderId":"1604555","startPosName":"世纪香z","status":20,"endPosName":"默认位置","rideAmount":"2.00","createTime":1525082010000}]
         */

        private int currentPage;
        private int totalCount;
        private int totalPages;
        /**
         * Records for the current page only; each element is one ListBean row.
         */
        private List<ListBean> list;
    }

    @Data
    public static class ListBean {
        /**
         * peOrderId : 1604555
         * startPosName : 世纪香z
         * status : 20
         * endPosName : 默认位置
         * rideAmount : 2.00
         * createTime : 1525082010000
         */

        private String peOrderId;
        /**
         * A numeric status code; this class does not define what each value means.
         */
        private int status;
        /**
         * Held as a String, so the amount keeps its text form, such as two decimal places, unless
         * a caller parses it.
         */
        private String rideAmount;
        private long createTime;
        private String startPosName;
        private String endPosName;
    }
}
