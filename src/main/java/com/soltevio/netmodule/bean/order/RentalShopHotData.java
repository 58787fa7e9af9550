/*
 * Models the response for a single shop's hot data, whose payload is one PayloadBean rather than a
 * list. That payload carries red-packet counts and rules, the plate-remember settings, and the
 * rental and test-drive support switches. Red-packet rule entries reuse the nested rule type from
 * RentalShopInfoData.
 */
package com.soltevio.netmodule.bean.order;

import com.soltevio.netmodule.bean.ResponseDataBean;
import com.soltevio.netmodule.bean.branch.RentalShopInfoData;

import java.util.List;

import lombok.Data;

public class RentalShopHotData extends ResponseDataBean<RentalShopHotData.PayloadBean> {

    /**
     * Lombok generates accessors, equals, hashCode and toString for every field, so the boolean
     * switches are read through getters such as isSupportRentalReservation.
     */
    @Data
    public static class PayloadBean {
        /**
         * 网点id
         */
        private String rentalShopId;
        /**
         * 派车抽奖标识  0:默认关闭 1:开启
         */
        private int dispatchRuleFlag;
        /**
         * 取车红包发放数量
         */
        private int redPacketsSendPickUp;
        /**
         * 还车红包发放数量
         */
        private int redPacketsSendReturn;
        /**
         * 红包活动内容
         */
        private List<RentalShopInfoData.RentalShopRedPacketsRuleVo> redPacketsContent;
        /**
         * 车牌记住标识 :0:默认  1:开启
         */
        private int vehicleRemindFlag;
        /**
         * 车牌记录的时长 时分秒
         */
        private long vehicleRemindTime;
        /**
         * 车牌记录的车牌号id
         */
        private String vehicleRemindId;
        /**
         * 为true时显示周边先租后验标志/显示预约租车
         */
        private boolean supportRentalReservation;
        /**
         * 为true时显示周边试驾tab/选择车型显示"即时试驾"标致
         */
        private boolean supportTestDriveImmediately;
        /**
         * 为true时显示周边预约试驾tab/选择车型显示"预约试驾"标致
         */
        private boolean supportTestDriveReservation;

    }


}
