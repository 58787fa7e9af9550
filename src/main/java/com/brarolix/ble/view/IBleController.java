package com.brarolix.ble.view;

/**
 * Receives the end of every BLE lock or unlock.
 */
public interface IBleController {

    /**
     * @param moduleType     the lock module: 4 EVCC, 128 Sitech, 512 SuCan
     * @param callBackResult 1 failed, 2 succeeded
     * @param failCode       null on success
     * @param failReason     "" on success
     * @param command        1 unlock, 2 lock
     */
    void controllerResult(int moduleType, int callBackResult, String failCode, String failReason, int command);
}
