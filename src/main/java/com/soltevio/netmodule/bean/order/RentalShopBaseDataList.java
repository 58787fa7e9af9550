/*
 * Describes the response for a list of rental shops. The generic type argument makes the wrapped
 * data a list of PayloadBean, one per shop. Each PayloadBean holds location, return rules, status
 * flags, tags and a list of coordinate points. Lombok generates its accessors, equals, hashCode
 * and toString. The nested tag and coordinate types are plain value holders used as PayloadBean's
 * list element types.
 */
package com.soltevio.netmodule.bean.order;

import com.soltevio.netmodule.bean.ResponseDataBean;

import java.util.List;

import lombok.Data;

/**
 * The payload type passed to ResponseDataBean is a List, so callers get zero or more shops rather
 * than a single object.
 */
public class RentalShopBaseDataList extends ResponseDataBean<List<RentalShopBaseDataList.PayloadBean>> {


    @Data
    public static class PayloadBean {
        private int railFlag;

        /**
         * Each element carries only a longitude and latitude pair, as declared in
         * RentalShopRailsResult below.
         */
        private List<RentalShopRailsResult>  railList;

        /**
         * 网点id
         */
        private String rentalShopId;
        /**
         * 网点名称
         */
        private String name;

        private String address;
        /**
         * 经度
         */
        private double longitude;
        /**
         * Stored as a double and paired with the longitude field above to place the shop on a map.
         */
        private double latitude;
        /**
         * 还车标识 0：不可返车 1：可返车
         */
        private int returnFlag;

        private int status;
        /**
         * 营业状态:0:营业，1：不营业
         */
        private int onlineType;

        private String rentalShopNo;

        /**
         * 网点还车方式 0：网点还车,1：任意还车，2：都可以
         */
        private int returnMode;

        private String cityId;
        /**
         * 车位总数
         */
        private int carportTotalCount;
        /**
         * 删除标识 0：否 1：是
         */
        private int delFlag;
        /**
         * 隐藏标识 0：否 1：是
         */
        private int hiddenFlag;
        /**
         * 取车图片
         */
        private String bookPicUrl;
        /**
         * 还车图片
         */
        private String returnPicUrl;

        /**
         * 网点标签
         */
        private List<RentalShopTagVo> rentalShopTagList;

        /**
         * 派车费提示  这是在取车页面使用
         */
        private String dispatchFeeTag;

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


    /**
     * 网点标签
     */
    @Data
    private class RentalShopTagVo {

        /**
         * 标签颜色
         */
        private String color;
        /**
         * 标签内容
         */
        private String content;
        /**
         * 标签icon
         */
        private String iconCode;

    }
    /**
     * Coordinate holder for railList entries; although it is a private inner class, Lombok still
     * generates its getters and setters.
     */
    @Data
    private class RentalShopRailsResult {

        /**
         * 经度
         */
        private double longitude;
        /**
         * 纬度
         */
        private double latitude;
    }


}
