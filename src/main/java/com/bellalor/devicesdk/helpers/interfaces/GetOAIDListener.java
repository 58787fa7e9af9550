package com.bellalor.devicesdk.helpers.interfaces;

public interface GetOAIDListener {
    /**
     * The device OAID, or null when the device offers none.
     */
    void onOAIDCallback(String oaid);
}
