/*
 * Describes the payload of a payment-detail response as a nested bean passed as ResponseDataBean's
 * type argument. It holds the combined order ID, the ride amount, and vehicle and trip details,
 * all as strings, with Lombok supplying the accessors.
 */
package com.soltevio.netmodule.bean.sharecar;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

public class PayDetailData extends ResponseDataBean<PayDetailData.PayloadBean> {

    @Data
    public static class PayloadBean {
        /**
         * 合单ID
         */
        private String peOrderId;
        /**
         * 金额/元（有单位）
         */
        private String rideAmount;
        /**
         * 车牌号码
         */
        private String vno;
        /**
         * 车辆图片
         */
        private String vehicleImg;
        private String vehicleModelSeat;
        private String startPosName;
        private String endPosName;
        private String runTime;
        private String servicePhoneNo;
    }
}
