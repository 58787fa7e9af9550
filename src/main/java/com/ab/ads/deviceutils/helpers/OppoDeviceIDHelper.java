/*
 * Fetches an open ID from the com.heytap.openid identify service over a bound AIDL connection.
 * getID must run off the main thread. It binds, then sleeps three seconds so serviceConnection can
 * set oppoIDInterface. It then queries three ID types through realoGetIds and returns only the
 * OUID, and unbinds and clears the interface afterwards. realoGetIds computes the SHA1 fingerprint
 * of the app's signing certificate once, caches it in sign, and sends it with each query.
 */
package com.ab.ads.deviceutils.helpers;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;

import com.ab.ads.deviceutils.aidl.OppoIDInterface;
import com.bellalor.commonlib.utils.LogUtils;

import java.security.MessageDigest;

public class OppoDeviceIDHelper {
    public String oaid = "OUID";
    private Context mContext;

    public OppoDeviceIDHelper(Context context) {
        this.mContext = context;
    }

    public String getID(ABDevicesIDsHelper.AppIdsUpdater appIdsUpdater) {
        // The three-second sleep below would freeze the UI thread, so the method throws instead.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Cannot run on MainThread");
        } else {
            Intent intent = new Intent();
            String ouid;
            intent.setComponent(new ComponentName("com.heytap.openid", "com.heytap.openid.IdentifyService"));
            intent.setAction("action.com.heytap.openid.OPEN_ID_SERVICE");
            // If binding fails, nothing needs unbinding and the method falls through to return
            // null.
            if (mContext.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)) {
                try {
                    try {
                        // Give the service time to connect
                        SystemClock.sleep(3000L);
                    } catch (Exception e) {
                        LogUtils.w("ABSdk", e.getMessage(), true);
                    }
                    // The field is still null when the service did not connect within the wait;
                    // null is then returned after the finally block unbinds.
                    if (oppoIDInterface != null) {
                        // The DUID and AUID values are requested but not kept; only the OUID
                        // reaches the updater and the caller.
                        ouid = realoGetIds("OUID");
                        realoGetIds("DUID");
                        realoGetIds("AUID");
                        if (appIdsUpdater != null) {
                            appIdsUpdater.OnIdsAvalid(ouid);
                        }
                        return ouid;
                    }
                } finally {
                    // This runs on every path after a successful bind, including the early return.
                    // Clearing the field means the next call must wait for a fresh connection.
                    mContext.unbindService(serviceConnection);
                    oppoIDInterface = null;
                }
            }
            return null;
        }
    }

    private String realoGetIds(String idType) {
        Signature[] signatures = null;
        String packageName = mContext.getPackageName();
        // The fingerprint is computed once per helper instance; if the signatures could not be
        // read, sign stays null and the next call tries again.
        if (sign == null) {
            try {
                signatures = mContext.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
            } catch (Exception e) {
                LogUtils.w("ABSdk", e.getMessage(), true);
            }
            if (signatures != null && signatures.length > 0) {
                final byte[] certificate = signatures[0].toByteArray();
                String sign = null;
                try {
                    // SHA1 fingerprint of the signing certificate as lowercase hex
                    MessageDigest messageDigest = MessageDigest.getInstance("SHA1");
                    if (messageDigest != null) {
                        byte[] digest = messageDigest.digest(certificate);
                        final StringBuilder hexString = new StringBuilder();
                        for (final byte element : digest) {
                            // OR-ing with 0x100 always yields three hex digits, so substring(1, 3)
                            // keeps two digits with any leading zero: byte 0x0A gives "10a" and
                            // appends "0a".
                            final String shaHex = Integer.toHexString(element & 0xFF | 0x100);
                            hexString.append(shaHex.substring(1, 3));
                        }
                        sign = hexString.toString();
                    }
                } catch (Exception e) {
                    LogUtils.w("ABSdk", e.getMessage(), true);
                }
                this.sign = sign;
            }
        }
        // The package name, the cached fingerprint and the requested ID type all go to the
        // service's getId call through the generated proxy.
        return ((OppoIDInterface.Stub.Proxy) this.oppoIDInterface).getId(packageName, this.sign, idType);
    }

    OppoIDInterface oppoIDInterface;
    private String sign;
    /**
     * The binder callbacks set and clear this field on the main thread, while getID reads it from
     * a worker thread after its sleep.
     */
    ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            oppoIDInterface = OppoIDInterface.Stub.asInterface(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            oppoIDInterface = null;
        }
    };

    /**
     * Reports no support when the service package has no info or its version code is below 1; on
     * API 28 and later the long version code is read.
     */
    private boolean isSupportOppo() {
        try {
            PackageInfo packageInfo = mContext.getPackageManager().getPackageInfo("com.heytap.openid", 0);
            long versionCode;
            if (packageInfo == null) {
                return false;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                versionCode = packageInfo.getLongVersionCode();
            } else {
                versionCode = packageInfo.versionCode;
            }
            if (versionCode < 1L) {
                return false;
            }
        } catch (Exception e) {
            LogUtils.w("ABSdk", e.getMessage(), true);
        }
        return true;
    }
}
