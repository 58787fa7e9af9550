package com.ab.ads.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ab.ads.abnativead.ABAdX5WebActivity;
import com.ab.ads.entity.AdClickInfo;

/**
 * Opens the landing page of a clicked ad: in the SDK's X5 page when the X5 core is present, else
 * in the system browser.
 */
public class AdActivityLauncher {

    public static void openWithQbSdk(Context context, AdClickInfo clickInfo) {
        Intent intent = new Intent(context, ABAdX5WebActivity.class);
        intent.putExtra("intent_data", clickInfo);
        start(context, intent);
    }

    public static void openWithWebView(Context context, AdClickInfo clickInfo) {
        if (clickInfo.GetLandingUrl() == null) {
            return;
        }
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(clickInfo.GetLandingUrl().trim())));
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            AdLinkOpener.open(context, intent.getDataString());
        }
    }
}
