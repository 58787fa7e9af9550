/*
 * Shared static fields hold the latest vehicle's identifiers and stay null until assigned.
 */
package com.rental.log.holder;

public class VehicleControlRecordHolder {
    //存放最近一次车辆vin，plateNumber
    public static String vin;
    public static String plateNumber;
}
