/*
 * A field-less event; the explicit super() call only invokes Object's constructor.
 */
package com.rental.theme.event;

/**
 * 类描述：关闭网点车辆列表
 */
public class HideBranchVehicleCardEvent {

    public HideBranchVehicleCardEvent() {
        super();
    }


}
