/*
 * Models a branch-detail response: ResponseDataBean is parameterized with the nested PayloadBean,
 * which holds one shop's location, status flags, scene pictures, rails and booking and return tip
 * content, with Lombok generating accessors, equals, hashCode and toString.
 */
package com.soltevio.netmodule.bean.branch;

import com.soltevio.netmodule.bean.BaseSlideListItemData;
import com.soltevio.netmodule.bean.ResponseDataBean;
import com.soltevio.netmodule.tools.FieldMeta;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

public class BranchDetail extends ResponseDataBean<BranchDetail.PayloadBean> {

    /**
     * callSuper = true makes the generated equals and hashCode also compare the fields inherited
     * from BaseSlideListItemData, not only those declared here.
     */
    @EqualsAndHashCode(callSuper = true)
    @Data
    public static class PayloadBean extends BaseSlideListItemData{

        private String cityId;
        private String rentalShopId;
        private String name;
        private String address;
        /**
         * Coordinates are held as strings, so callers parse them before any numeric use.
         */
        private String longitude;
        private String latitude;
        @FieldMeta(defaultString = "1")
        private String status;
        @FieldMeta(defaultString = "1")
        private String onlineType;
        @FieldMeta(defaultString = "1")
        private String returnFlag;
        private String operateFlag;
        private String carportTotalCount;
        private String returnMode;
        private List<RentalShopScenePicture> rentalShopScenePictureList;
        /**
         * Reuses the rail type nested in RentalBranchData rather than declaring its own.
         */
        private List<RentalBranchData.PayLoad.Rail> railList;
        private String dispatchRuleFlag;
        private int redPacketsFlag;
        private int redPacketsSendPickUp;
        private int redPacketsSendReturn;
        private String bookPicUrl;
        private String returnPicUrl;
        private String bookTipBasePicUrl;
        private String bookTipDescription;
        private String bookTipName;
        private int bookTipType;
        private String returnTipBasePicUrl;
        private String returnTipDescription;
        private String returnTipName;
        private int returnTipType;
    }

    /**
     * Extends only Object, so callSuper = false leaves equality to url and sort alone.
     */
    @EqualsAndHashCode(callSuper = false)
    @Data
    public static class RentalShopScenePicture {

        private String url;
        private String sort;
    }
}
