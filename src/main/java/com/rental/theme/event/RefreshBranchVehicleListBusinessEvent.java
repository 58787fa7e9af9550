/*
 * A field-less event; its type alone is the signal.
 */
package com.rental.theme.event;

/**
 * 类描述：刷新网点车辆列表
 */

public class RefreshBranchVehicleListBusinessEvent {

    public RefreshBranchVehicleListBusinessEvent(){

    }
}
