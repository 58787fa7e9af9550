/*
 * Event object that carries only whether a Bluetooth unlock or lock attempt succeeded, defaulting
 * to false.
 */
package com.brarolix.currentorder.event;

public class BLEUnLockResponseEvent {
    //蓝牙开(锁)车的结果
    public boolean isSuccess = false;
}
