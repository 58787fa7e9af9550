/*
 * Response payload placing one vehicle marker: latitude and longitude as doubles, a float
 * direction, and the rental shop id.
 */
package com.soltevio.netmodule.bean.branch;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

public class VehicleMarkersData extends ResponseDataBean<VehicleMarkersData.PayloadBean> {
    @Data
    public static class PayloadBean {
        private float direction;
        private double latitude;
        private double longitude;
        private String rentalShopId;
    }
}
