/*
 * Carries the response of the deep test drive detail page: extending ResponseDataBean with
 * PayloadBean as its type argument ties the payload type to this response, and Lombok generates
 * the payload's accessors.
 */
package com.soltevio.netmodule.bean.deeptrydrive;

import com.soltevio.netmodule.bean.ResponseDataBean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 深度试驾详情页数据
 */
public class DeepTryDriveDetailData extends ResponseDataBean<DeepTryDriveDetailData.PayloadBean> {
    /**
     * Lombok generates getters, setters, equals, hashCode and toString from the fields below,
     * including the nested lists.
     */
    @Data
    public static class PayloadBean implements Serializable {
        private String id;
        private String vehicleSeriesId;
        private String vehicleName;
        private String firstImage;
        private double average;
        private int commentDetailNum;
        private String commentDetailNum1;
        private String commentDetailNum2;
        private String salePrice;
        private String lowestTestDrivePrice;
        private String lowestSaleMonthlySupply;
        private boolean leasingBoolean;
        /**
         * Boxed Integer, unlike the primitive fields, so this field and leasingId can hold null
         * when no value is set.
         */
        private Integer testDriveJumpDetailId;
        private Integer leasingId;
        private List<CommentStatisticsBean> commentStatistics;
        private List<CommentResultBean> commentResult;
        private String compareCommentNum;
        private List<CommentResultBean> compareCommentResult;
        private String actionTip;

        @Data
        public static class CommentStatisticsBean implements Serializable {
            private String name;
            private int percentage;
        }
    }
}
