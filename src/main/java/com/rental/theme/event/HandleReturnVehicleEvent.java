/*
 * A field-less event; its type alone is the signal.
 */
package com.rental.theme.event;

/**
 * 类描述：还车主线业务
 */

public class HandleReturnVehicleEvent {

    public HandleReturnVehicleEvent(){

    }
}
