package com.rental.ble.event;

import java.io.Serializable;

public class SitechBLELockControlEvent implements Serializable {
    public int type; //1-讯锐蓝牙锁 2-sitech蓝牙锁 3-APS蓝牙锁

    //type =2 sitech 蓝牙锁
    public String bluetoothKey; //key 蓝牙锁的mac地址
    public String password; //sitech蓝牙锁密码
    public int operation;
    public static final int OPERATION_LOCK = 1;
    public static final int OPERATION_UNLOCK = 2;

    public String bluetoothName; //device name
}
