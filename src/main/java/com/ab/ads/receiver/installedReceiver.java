/*
 * Logs the package name of each newly added app and does nothing else.
 */
package com.ab.ads.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bellalor.commonlib.utils.LogUtils;

/**
 * Notes the install of a downloaded app.
 */
public class installedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction()) && intent.getData() != null) {
            // For a package broadcast the data is a "package:" uri, so its scheme-specific part is
            // the bare package name.
            LogUtils.d("installedReceiver", "installed: " + intent.getData().getSchemeSpecificPart(), true);
        }
    }
}
