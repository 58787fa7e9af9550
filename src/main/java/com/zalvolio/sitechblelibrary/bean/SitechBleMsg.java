package com.zalvolio.sitechblelibrary.bean;

/**
 * A result or status of a Bluetooth operation: code names it (see SitechBleManager), msg says it.
 */
public class SitechBleMsg {
    public int code;
    public String msg;

    public SitechBleMsg(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
