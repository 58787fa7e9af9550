/*
 * Response bean carrying the reminder time returned when a reminder is turned off.
 */
package com.soltevio.netmodule.bean.branch;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

public class VehicleRemindTurnOffData extends ResponseDataBean<VehicleRemindTurnOffData.PayloadBean> {

    /**
     * This is a non-static inner class, so each instance needs an enclosing
     * VehicleRemindTurnOffData.
     */
    @Data
    public class PayloadBean {

        private long vehicleRemindTime;

    }
}
