/*
 * Typed response for a single hot rental shop, carrying its id, the count of vehicles at its
 * parking spot, the dispatch flag, the red-packet rules for pickup and return, and rule entries
 * from RentalShopInfoData.
 */
package com.soltevio.netmodule.bean.order;

import com.soltevio.netmodule.bean.ResponseDataBean;
import com.soltevio.netmodule.bean.branch.RentalShopInfoData;

import java.util.List;

import lombok.Data;

/** 热门商户信息
 */
public class RentalOrderShopHotData extends ResponseDataBean<RentalOrderShopHotData.PayloadBean>{

    @Data
    public static class PayloadBean {
        /** 租车商id */
        private String rentalShopId;
        /** 停车点可领取 */
        private int parkingVehiclesNum;
        /** 是否调度，0=非调度点，1=调度点 */
        private int dispatchRuleFlag;
        /** 取车领红包规则  */
        private int redPacketsSendPickUp;
        /** 还车领红包规则  */
        private int redPacketsSendReturn;
        /**
         * 红包内容
         */
        private List<RentalShopInfoData.RentalShopRedPacketsRuleVo> redPacketsContent;


    }
}
