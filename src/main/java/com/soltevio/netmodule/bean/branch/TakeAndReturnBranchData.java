/*
 * Holds one slide-list item that pairs a pick-up branch and a return branch with an order's
 * status, return flag and id. Lombok generates the accessors, toString, equals and hashCode.
 */
package com.soltevio.netmodule.bean.branch;

import com.soltevio.netmodule.bean.BaseSlideListItemData;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Because callSuper is true, equals and hashCode also take in the state inherited from
 * BaseSlideListItemData.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class TakeAndReturnBranchData extends BaseSlideListItemData{
    /**
     * 取车门店信息
     */
    private BranchInfo takeBranchData;
    /**
     * 还车门店信息
     */
    private BranchInfo selectRturnBranchData;
    /**
     * 订单状态
     */
    private int orderStatus;
    /**
     * 还车门店标志
     */
    private int returnFlag;
    /**
     * 订单号
     */
    private String orderId;

    /**
     * Both the branch position and the vehicle position are kept as strings, so a caller must
     * parse them before any map or distance use.
     */
    @Data
    public static class BranchInfo{
        /**
         * 名称
         */
        private String name;
        /**
         * id
         */
        private String id;
        /**
         * 门店经度
         */
        private String longitude;
        /**
         * 门店纬度
         */
        private String latitude;
        /**
         * 车辆经度
         */
        private String vehicleLongitude;
        /**
         * 车辆纬度
         */
        private String vehicleLatitude;
    }
}
