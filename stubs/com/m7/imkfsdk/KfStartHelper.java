// Stand-in for the online customer-service SDK (not served here): only the members this app calls.
// Plain: no service is reached and no chat opens.
package com.m7.imkfsdk;

import android.app.Activity;
import android.util.Log;

public class KfStartHelper {
    private final Activity activity;

    public KfStartHelper(Activity activity) {
        this.activity = activity;
    }

    public void initSdkChat(String accessId, String userName, String userId) {
        Log.w("KfStartHelper", "Online customer service is not available here");
    }
}
