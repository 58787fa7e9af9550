/*
 * Wraps a single position reading in ResponseDataBean. PayloadEntity holds latitude, longitude and
 * direction, each set and read independently, and Lombok generates equality and text output from
 * these fields.
 */
package com.soltevio.netmodule.bean.order;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 车辆定位 Object
 * <pre>
 *     payloadEntity:车辆当前位置信息
 * </pre>
 *
 */
public class VehicleLocationData extends ResponseDataBean<VehicleLocationData.PayloadEntity> {

    @EqualsAndHashCode(callSuper = false)
    @ToString
    public static class PayloadEntity {
        private Double latitude;
        /**
         * As a primitive int, direction reads as 0 when never set, while the Double coordinates
         * read as null.
         */
        private int direction;
        private Double longitude;

        public void setLatitude(Double latitude) {
            this.latitude = latitude;
        }

        public void setDirection(int direction) {
            this.direction = direction;
        }

        public void setLongitude(Double longitude) {
            this.longitude = longitude;
        }
        public Double getLatitude() {
            return latitude;
        }

        public int getDirection() {
            return direction;
        }

        public Double getLongitude() {
            return longitude;
        }
    }
}
