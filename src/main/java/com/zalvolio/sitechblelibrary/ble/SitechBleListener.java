package com.zalvolio.sitechblelibrary.ble;

import com.zalvolio.sitechblelibrary.bean.SitechBleMsg;

/**
 * Results of a door command. Each command ends with exactly one onSuccess or
 * onFail, or with an ending status in onBleStatus (6202, 6207).
 */
public interface SitechBleListener {
    //指令执行成功
    void onSuccess(SitechBleMsg sitechBleMsg);

    //蓝牙配对或指令执行失败
    void onFail(SitechBleMsg sitechBleMsg);

    //蓝牙调用中的动作
    void onBleStatus(SitechBleMsg sitechBleMsg);
}
