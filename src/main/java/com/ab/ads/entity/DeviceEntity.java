package com.ab.ads.entity;

/**
 * The device ids the SDK settled on at init (stored row or current value).
 */
public class DeviceEntity {

    private static final DeviceEntity INSTANCE = new DeviceEntity();
    private String imei;
    private String oaid;

    public static DeviceEntity getInstance() {
        return INSTANCE;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getOaid() {
        return oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }
}
