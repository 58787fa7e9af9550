/*
 * Collects device and app details once, in the constructor. IMSI and line number come from
 * TelephonyManager, but only when READ_PHONE_STATE is granted. The app's version name comes from
 * PackageManager, and model, ABI, device, brand and SDK level come from Build. Most getters turn a
 * null field into an empty string. getImei is the exception: it reads afresh on each call through
 * SystemUtil and falls back to ANDROID_ID.
 */
package com.rental.theme.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class HkrDevice {
    /**
     * Kept only so getImei can query the device on each call after construction.
     */
    private Context context;
    private String phoneNo;
    private String imsi;
    private String deviceModel;
    private String cpu;
    private String device;
    private String manufacturer;
    private String aversion;
    private String hkrVersion;

    public HkrDevice(Context context) {
        this.context = context;
        getHardwareIds(context);
        getHkrInfo(context);
        getHardwareInfo();
    }
    @SuppressLint("MissingPermission")
    private void getHardwareIds(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Without the telephony service or the permission, imsi and phoneNo stay null and their
        // getters return "".
        if (tm != null
                && ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            imsi = tm.getSubscriberId();
            phoneNo = tm.getLine1Number();
        }
    }

    /**
     * 版本号
     * @param context
     */
    private void getHkrInfo(Context context) {
        PackageManager manager = context.getPackageManager();
        String versionName = "";
        try {
            // Any failure while looking up this app's own package info leaves the version as an
            // empty string.
            versionName = manager.getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            versionName = "";
        }
        hkrVersion = versionName;
    }

    /**
     * 手机硬件信息
     */
    private void getHardwareInfo() {
        deviceModel = Build.MODEL;
        // CPU_ABI gives only the primary ABI, for example "arm64-v8a".
        cpu = Build.CPU_ABI;
        device = Build.DEVICE;
        // The manufacturer field holds Build.BRAND, not Build.MANUFACTURER.
        manufacturer = Build.BRAND;
        // The SDK level is stored as text, so API level 28 becomes "28".
        aversion = String.valueOf(Build.VERSION.SDK_INT);
    }

    public String getImsi() {
        return imsi == null ? "" : imsi;
    }

    public String getImei() {
        String imei = "";
        try {
            imei = SystemUtil.getIMEI(context);
        } catch (Exception e) {
            e.printStackTrace();
            imei = "";
        }
        // An IMEI lookup that fails or comes back empty falls through to ANDROID_ID.
        if (TextUtils.isEmpty(imei)) {
            imei = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        // A null ANDROID_ID is also turned into "", so callers never get null here.
        return (imei != null) ? imei : "";
    }

    public String getDeviceModel() {
        return deviceModel == null ? "" : deviceModel;
    }

    public String getPhoneNo() {
        return phoneNo == null ? "" : phoneNo;
    }

    public String getCpu() {
        return cpu == null ? "" : cpu;
    }

    public String getDevice() {
        return device == null ? "" : device;
    }

    public String getManufacturer() {
        return manufacturer == null ? "" : manufacturer;
    }

    public String getAversion() {
        return aversion == null ? "" : aversion;
    }

    public String getHkrVersion() {
        return hkrVersion;
    }
}
