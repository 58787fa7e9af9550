/*
 * Typed response whose payload is a list of hot rental shops; each entry has the same id, vehicle
 * count, dispatch and red-packet rule fields as RentalOrderShopHotData, without red-packet
 * content.
 */
package com.soltevio.netmodule.bean.order;

import com.soltevio.netmodule.bean.ResponseDataBean;

import java.util.List;

import lombok.Data;

public class RentalOrderShopHotDataList extends ResponseDataBean<List<RentalOrderShopHotDataList.PayloadBean>>{


    @Data
    public static class PayloadBean {
        /** 租车商id */
        private String rentalShopId;
        private int parkingVehiclesNum;
        /** 是否调度，0=非调度点，1=调度点 */
        private int dispatchRuleFlag;
        private int redPacketsSendPickUp;
        private int redPacketsSendReturn;

    }
}
