/*
 * Plays an AB platform full-screen video. The ad, its info and the listener are handed to
 * ABFullscreenVideoAdActivity through its static bindAd, and then that activity is started.
 * hasShown turns true after the first start and stays true.
 */
package com.ab.ads.adapter.adbrightadapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ab.ads.abadinterface.ABFullScreenVideoAd;
import com.ab.ads.abadinterface.entity.ABFullScreenInfo;
import com.ab.ads.abadinterface.enums.AdPlatform;
import com.ab.ads.abadinterface.listener.adlistener.ABFullScreenVideoInteractionListener;
import com.ab.ads.abnativead.ABAdNative;
import com.ab.ads.abnativead.ABFullscreenVideoAdActivity;

/**
 * An AB platform full-screen video, played by ABFullscreenVideoAdActivity.
 */
public class BellaLorFullScreenVideoAd implements ABFullScreenVideoAd {

    private final Context context;
    private final ABAdNative nativeAd;
    private final ABFullScreenInfo info;
    private ABFullScreenVideoInteractionListener listener;
    private boolean shown;

    public BellaLorFullScreenVideoAd(Context context, ABAdNative nativeAd, ABFullScreenInfo info) {
        this.context = context;
        this.nativeAd = nativeAd;
        this.info = info;
    }

    @Override
    public boolean isAdValid() {
        Long expiry = nativeAd.getAbAdData().getExpiryTime();
        // Valid requires a non-null context and an unexpired ad. A null expiry means the ad does
        // not expire.
        return context != null && (expiry == null || expiry > System.currentTimeMillis());
    }

    @Override
    public void showFullScreenVideoAd() {
        if (context == null) {
            return;
        }
        // The listener passed is whatever is set at this moment, so setInteractionListener has to
        // come before this call for its callbacks to be passed on.
        ABFullscreenVideoAdActivity.bindAd(nativeAd, info, listener);
        Intent intent = new Intent(context, ABFullscreenVideoAdActivity.class);
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        // Set once the start has been requested; it does not depend on how playback goes.
        shown = true;
    }

    @Override
    public boolean hasShown() {
        return shown;
    }

    @Override
    public void setInteractionListener(ABFullScreenVideoInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public AdPlatform getAdSourcePlatform() {
        return AdPlatform.kABPlatform;
    }
}
