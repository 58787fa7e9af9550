package com.rental.theme.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Phone calls.
 */
public class CallUtil {

    /**
     * Opens the dialer with the number (the user places the call).
     */
    public static void callPhone(Context context, String phoneNo) {
        if (context == null || TextUtils.isEmpty(phoneNo)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNo));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
