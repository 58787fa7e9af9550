/*
 * Event that carries a name string and an optional payload object. The constants are the names
 * used for starting a Bluetooth operation, key download success, reset success, errors, list
 * refresh, and the car-control password, start and result steps.
 */
package com.zalvolio.sitechblelibrary.bean;

public class BleEvent extends BaseEvent {
    //发起蓝牙操作
    public static final String EV_SITECH_BLE_MESSAGE =
            "com.zalvolio.sitech.ble";

    //蓝牙下载密钥成功
    public static final String EV_SITECH_BLE_DOWNLOAD_SUCCESS_MESSAGE =
            "com.zalvolio.sitech.ble.download.success";

    //蓝牙重置成功
    public static final String EV_SITECH_BLE_RESET_SUCCESS_MESSAGE =
            "com.zalvolio.sitech.ble.reset.success";

    //蓝牙操作失败
    public static final String EV_SITECH_BLE_ERROR_MESSAGE =
            "com.zalvolio.sitech.ble.error";

    //刷新列表
    public static final String EV_SITECH_BLE_VIEW_REFRESH_MESSAGE =
            "com.zalvolio.sitech.ble.view.refresh";

    // 流程中请求车控密码
    public static final String EV_SITECH_BLE_CARCONTROL_REQUEST_PASSWORD_MESSAGE =
            "com.zalvolio.sitech.ble.car.control.password";

    // 车控开始控车
    public static final String EV_SITECH_BLE_CARCONTROL_START_MESSAGE =
            "com.zalvolio.sitech.ble.car.control.start";

    // 车控控车结果
    public static final String EV_SITECH_BLE_CARCONTROL_RESULT_MESSAGE =
            "com.zalvolio.sitech.ble.car.control.result";

    /**
     * Starts as "", but both constructors overwrite it, and a null name is stored as given.
     */
    private String eventName = "";
    //事件参数
    private Object eventObj = null;

    /**
     * Leaves the payload null; use the two-argument form to attach one.
     */
    public BleEvent(String eventName) {
        this.eventName=eventName;
    }

    //带参
    public BleEvent(String eventName, Object eventObj) {
        this.eventName = eventName;
        this.eventObj = eventObj;
    }

    public String getEventName() {
        return eventName;
    }

    /**
     * Name and payload can be changed after construction, so one event object can be reused.
     */
    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public Object getEventObj() {
        return eventObj;
    }

    public void setEventObj(Object eventObj) {
        this.eventObj = eventObj;
    }
}
