/*
 * Serializable data holder for a Bluetooth lock command, carrying device name, key, type and an
 * operation taken from the two codes below.
 */
package com.rental.ble.event;

import java.io.Serializable;

public class SucanBLELockControlEvent implements Serializable {
    public int type; //1-讯锐蓝牙锁 2-sitech蓝牙锁 3-APS蓝牙锁
	
    public String bluetoothName;
    public String bluetoothKey; //key
    public int operation; //option type
    public static final int OPERATION_LOCK = 1;
    public static final int OPERATION_UNLOCK = 2;
	
}
