/*
 * Typed response wrapper whose payload, filled through Lombok-generated accessors, pairs the
 * cancel permission and deduction amount with a nested list of reason entries.
 */
package com.soltevio.netmodule.bean.order.reservation;

import com.soltevio.netmodule.bean.ResponseDataBean;

import java.util.List;

import lombok.Data;

/**
 * 取消预约单前获取取消信息（取消原因列表、扣费提示）
 */
public class ReservationCancelOrderInfo extends ResponseDataBean<ReservationCancelOrderInfo.PayloadBean> {

    @Data
    public static class PayloadBean {
        private boolean canCancel;
        private String cancelCnt;
        private double deductAmount;
        private List<ReasonBean> reasonList;
        private String cancelDescUrl;
    }

    @Data
    public static class ReasonBean {
        /**
         * id :
         * reasonContext :
         * isCheck :
         */
        private String id;
        private String reasonContext;
        /**
         * Lombok drops the "is" prefix from a boolean field's name, so the accessors are isCheck()
         * and setCheck(), not getIsCheck().
         */
        private boolean isCheck;
    }
}
