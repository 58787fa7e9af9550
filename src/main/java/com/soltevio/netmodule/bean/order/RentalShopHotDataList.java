/*
 * Response bean whose payload lists one entry per rental shop, each holding vehicle counts and
 * service flags; Lombok generates the accessors used to read them.
 */
package com.soltevio.netmodule.bean.order;

import com.soltevio.netmodule.bean.ResponseDataBean;

import java.util.List;

import lombok.Data;

/**
 * Binds the inherited payload type to a list, so one response describes several shops.
 */
public class RentalShopHotDataList extends ResponseDataBean<List<RentalShopHotDataList.PayloadBean>> {

    /**
     * 门店信息
     */
    @Data
    public static class PayloadBean {
        /**
         * Ties the counts and flags in this entry to one shop.
         */
        private String rentalShopId;
        /**
         * 可租车数
         */
        private int availableVehicles;
        /**
         * 是否适配调度规则
         */
        private int dispatchRuleFlag;
        /**
         * 取车是否发红包
         */
        private int redPacketsSendPickUp;
        /**
         * 还车是否发红包
         */
        private int redPacketsSendReturn;
        /**
         * 附近车辆推荐标志
         */
        private int vehicleRemindFlag;
        /**
         * 是否支持预约出租
         */
        private boolean supportRentalReservation;
        /**
         * 是否支持立即试驾
         */
        private boolean supportTestDriveImmediately;
        /**
         * 是否支持预约试驾
         */
        private boolean supportTestDriveReservation;
        /**
         * 门店可用试乘试驾车
         */
        private int availableTestDriveVehicles;
    }
}
