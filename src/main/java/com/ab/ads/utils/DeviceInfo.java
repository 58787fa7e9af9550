/*
 * Reads the IMEI and IMSI through the TelephonyManager of the shared Utils context, plus the OS
 * release and a user agent; each reader returns a string, and the phone readers turn any exception
 * into "".
 */
package com.ab.ads.utils;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.bellalor.commonlib.utils.Utils;

/**
 * Device values sent with ad requests; "" when the permission or the service is missing.
 */
public class DeviceInfo {

    private static TelephonyManager telephony() {
        Context context = Utils.getContext();
        // null when Utils has no context yet, which the callers turn into "".
        return context == null ? null : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    @SuppressWarnings({"MissingPermission", "deprecation", "HardwareIds"})
    public static String getImei() {
        try {
            TelephonyManager tm = telephony();
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressWarnings({"MissingPermission", "HardwareIds"})
    public static String getImsi() {
        try {
            TelephonyManager tm = telephony();
            String imsi = tm == null ? null : tm.getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * The system's http agent, which names the Android version.
     */
    public static String getUserAgent() {
        String agent = System.getProperty("http.agent");
        // Some runtimes leave http.agent unset; the fallback is then built from the OS release and
        // the device model in the same Dalvik form.
        if (agent == null || agent.isEmpty()) {
            agent = "Dalvik (Linux; U; Android " + getOsVersion() + "; " + Build.MODEL + ")";
        }
        return agent;
    }
}
