/*
 * Starts a VIEW intent for a link and reports whether an app took it; separately, it reads whether
 * the active network is Wi-Fi.
 */
package com.ab.ads.utils;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.bellalor.commonlib.utils.LogUtils;

/**
 * Opens links that are not web pages (app deep links, market links) in the app that handles them.
 */
public class AdLinkOpener {

    /**
     * False when no installed app handles the link.
     */
    public static boolean open(Context context, String url) {
        if (context == null || url == null) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url.trim()));
            // Starting an activity from a context that is not an Activity, such as the application
            // context, needs a new task.
            if (!(context instanceof android.app.Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            LogUtils.w("AdLinkOpener", "no app opens " + url, true);
            return false;
        }
    }

    @SuppressWarnings("deprecation")
    public static boolean isWifiConnected(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
            return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
        } catch (Exception e) {
            return false;
        }
    }
}
