/*
 * Response type whose payload carries two lists of ShopData records, emptyData and data. Lombok
 * generates the accessors and no-argument constructors.
 */
package com.soltevio.netmodule.bean.branch;

import com.soltevio.netmodule.bean.ResponseDataBean;

import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;

public class RentalShopsData extends ResponseDataBean<RentalShopsData.PayloadBean> {
    @NoArgsConstructor
    @Data
    public static class PayloadBean {
        /**
         * Both lists stay null until set, and nothing here fills or merges them.
         */
        private List<ShopData> emptyData;
        private List<ShopData> data;
    }

    @NoArgsConstructor
    @Data
    public static class ShopData {
        private int railFlag;
        private String rentalShopId;
        private String rentalShopNo;
        private String name;
        private String address;
        /**
         * Coordinates are primitive doubles, so an absent value reads as 0.0 rather than null.
         */
        private double longitude;
        private double latitude;
        private int status;
        private int onlineType;
        private int availableVehicles;
        private int dispatchRuleFlag;
        private int redPacketsSendPickUp;
        private int redPacketsSendReturn;
        private int returnFlag;
        private int returnMode;
        private int operateFlag;
        /**
         * The element type is reused from RentalBranchData.PayLoad.Rail.
         */
        private List<RentalBranchData.PayLoad.Rail> railList;
        /**
         * distance is a String, and nothing here computes it from the coordinates.
         */
        private String distance;
        private int kind;
    }
}
