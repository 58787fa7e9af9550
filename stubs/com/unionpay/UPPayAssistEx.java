// Stand-in for the UnionPay payment SDK (not served here): only the members this app calls.
// Billing is not available here: no device pay is found and no payment is started, so nothing
// is ever paid.
package com.unionpay;

import android.content.Context;
import android.util.Log;

public class UPPayAssistEx {
    private static final String TAG = "UPPayAssistEx";

    private UPPayAssistEx() {
    }

    public static void getSEPayInfo(Context context, UPQuerySEPayInfoCallback callback) {
        if (callback != null) {
            callback.onError(null, "unavailable", null, null);
        }
    }

    public static void startPay(Context context, String spId, String sysProvider, String orderInfo, String mode) {
        Log.w(TAG, "UnionPay is not available: not paid");
    }

    public static void startSEPay(Context context, String spId, String sysProvider, String orderInfo, String mode, String seType) {
        Log.w(TAG, "UnionPay device pay is not available: not paid");
    }
}
