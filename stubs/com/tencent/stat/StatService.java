// Stand-in for the Tencent MTA analytics SDK (not served here): only the members this app calls.
// Plain: nothing is recorded or sent.
package com.tencent.stat;

import android.content.Context;

public class StatService {
    private StatService() {
    }

    public static boolean startStatService(Context context, String appKey, String sdkVersion) throws MtaSDkException {
        return false;
    }
}
