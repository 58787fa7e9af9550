/*
 * Response type whose payload holds three counts, vehicle, pile and spaceCount, exposed through
 * hand-written getters and setters.
 */
package com.soltevio.netmodule.bean.branch;

import com.soltevio.netmodule.bean.ResponseDataBean;

public class VehicleAndPileCount extends ResponseDataBean<VehicleAndPileCount.PayloadBean> {
    /**
     * Static nested class, so it can be created without an enclosing instance.
     */
    public static class PayloadBean {
        /**
         * Boxed Integers keep a missing count as null, and unboxing that into an int throws a
         * NullPointerException.
         */
        private Integer vehicle;
        private Integer pile;
        private Integer spaceCount;

        public Integer getVehicle() {
            return vehicle;
        }

        public void setVehicle(Integer vehicle) {
            this.vehicle = vehicle;
        }

        public Integer getPile() {
            return pile;
        }

        public void setPile(Integer pile) {
            this.pile = pile;
        }

        public Integer getSpaceCount() {
            return spaceCount;
        }

        public void setSpaceCount(Integer spaceCount) {
            this.spaceCount = spaceCount;
        }
    }
}
