/*
 * Response bean carrying the reminder time and id after a reminder is turned on.
 */
package com.soltevio.netmodule.bean.branch;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

public class VehicleRemindTurnOnData extends ResponseDataBean<VehicleRemindTurnOnData.PayloadBean> {

    /**
     * This is a non-static inner class, tied to an enclosing response instance.
     */
    @Data
    public class PayloadBean {

        private long vehicleRemindTime;
        private String vehicleRemindId;

    }
}
