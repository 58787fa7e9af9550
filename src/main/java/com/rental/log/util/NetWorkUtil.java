/*
 * Maps the device's active connection to a label (no network, WIFI, 2G, 3G, 4G) for log records.
 * getAPNType picks a numeric code from ConnectivityManager and TelephonyManager data, and
 * NetType.get turns that code into its description.
 */
package com.rental.log.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetWorkUtil {

    private enum NetType {
        NET_TYPE_NO_NET(0, "无网络"),
        NET_TYPE_WIFI(1, "WIFI"),
        NET_TYPE_2G(2, "2G"),
        NET_TYPE_3G(3, "3G"),
        NET_TYPE_4G(4, "4G");

        private int type;
        private String typeDes;

        NetType(int type, String typeDes) {
            this.type = type;
            this.typeDes = typeDes;
        }

        /**
         * Linear scan by code. An unknown code falls back to the no-network label.
         */
        public static String get(int type) {
            NetType[] values = NetType.values();
            for (int i = 0; i != values.length; i++) {
                if (values[i].type == type) {
                    return values[i].typeDes;
                }
            }
            return NET_TYPE_NO_NET.typeDes;
        }
    }

    public static String getAPNType(Context context) {
        // Returns "Unknown", not a NetType label, when no context is given.
        if (context == null)
            return "Unknown";
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        //检查网络连接
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo == null)
            return NetType.get(0);
        // Stays 0 for active connections that are neither WIFI nor mobile, so those report no
        // network.
        int netType = 0;
        if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            netType = 1;
        } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            int nSubType = networkInfo.getSubtype();
            TelephonyManager mTelephony = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // Roaming lowers the result: LTE while roaming fails this test and reaches the final
            // else as 2G.
            if (nSubType == TelephonyManager.NETWORK_TYPE_LTE
                    && !mTelephony.isNetworkRoaming()) {
                netType = 4;
            } else if (nSubType == TelephonyManager.NETWORK_TYPE_UMTS
                    || nSubType == TelephonyManager.NETWORK_TYPE_HSDPA
                    || (nSubType == TelephonyManager.NETWORK_TYPE_EVDO_0 && !mTelephony
                    .isNetworkRoaming())) {
                netType = 3;
            } else if (nSubType == TelephonyManager.NETWORK_TYPE_GPRS
                    || nSubType == 2
                    || nSubType == TelephonyManager.NETWORK_TYPE_CDMA
                    && !mTelephony.isNetworkRoaming()) {
                // This branch and the else both give 2, so any mobile subtype not matched above
                // counts as 2G.
                netType = 2;
            } else {
                netType = 2;
            }
        }
        return NetType.get(netType);
    }
}
