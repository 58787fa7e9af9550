/*
 * Plain event holding one operation value, taken from the three codes below.
 */
package com.rental.ble.event;

public class BLECallBackEvent {

    public static final int OPERATION_LOCK = 1;
    public static final int OPERATION_UNLOCK = 2;
    public static final int RETURN_VEHICLE_OPERATION_LOCK = 3;

    public int operation;
}
