/*
 * Report payload for one shop found in a nearby parking-space search: its id, vehicle count and
 * distance. The setters return this for chaining, and there are no getters.
 */
package com.rental.log.data.behavior;

/**
 * @description 抢车位搜索附近车位上报信息
 */

public class GrabNearShopData {
    private String shopId;
    private int vehicleNum;
    private String distance;

    public GrabNearShopData setShopId(String shopId) {
        this.shopId = shopId;
        return this;
    }

    public GrabNearShopData setVehicleNum(int vehicleNum) {
        this.vehicleNum = vehicleNum;
        return this;
    }

    public GrabNearShopData setDistance(String distance) {
        this.distance = distance;
        return this;
    }
}
