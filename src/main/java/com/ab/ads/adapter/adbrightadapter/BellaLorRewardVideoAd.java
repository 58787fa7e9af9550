/*
 * Wraps a loaded AB platform ad as a reward video. Validity comes from the ad's expiry time, and
 * showing hands the listener, reward info and unit to ABRewardAdVideoActivity before starting it
 * with the ad in the intent.
 */
package com.ab.ads.adapter.adbrightadapter;

import android.app.Activity;
import android.content.Intent;

import com.ab.ads.abadinterface.ABRewardVideoAd;
import com.ab.ads.abadinterface.entity.ABRewardInfo;
import com.ab.ads.abadinterface.enums.AdPlatform;
import com.ab.ads.abadinterface.listener.adlistener.ABRewardVideoInteractionListener;
import com.ab.ads.abnativead.ABAdNative;
import com.ab.ads.abnativead.ABRewardAdVideoActivity;

/**
 * An AB platform reward video, played by ABRewardAdVideoActivity.
 */
public class BellaLorRewardVideoAd implements ABRewardVideoAd {

    private final ABAdNative nativeAd;
    private final Activity activity;
    private final ABRewardInfo rewardInfo;
    /**
     * Read only when showRewardVideoAd runs, so a listener set after that call does not reach the
     * player.
     */
    private ABRewardVideoInteractionListener listener;
    /**
     * Set once show has started the activity; nothing here resets it.
     */
    private boolean shown;

    public BellaLorRewardVideoAd(ABAdNative nativeAd, Activity activity, ABRewardInfo rewardInfo) {
        this.nativeAd = nativeAd;
        this.activity = activity;
        this.rewardInfo = rewardInfo;
    }

    @Override
    public boolean isAdValid() {
        Long expiry = nativeAd.getAbAdData().getExpiryTime();
        // A missing expiry means the ad is valid; otherwise it is valid while now is before that
        // millisecond, e.g. expiry 1000 at now 999 is valid, and at now 1000 it is not.
        return expiry == null || expiry > System.currentTimeMillis();
    }

    /**
     * The player reads the listener, reward info and unit from static fields, so only the last
     * shown reward video is live.
     */
    @Override
    public void showRewardVideoAd() {
        // The callbacks are in place before the activity is started.
        ABRewardAdVideoActivity.setCallbacks(listener, rewardInfo, nativeAd.getAbNativeUnit());
        Intent intent = new Intent(activity, ABRewardAdVideoActivity.class);
        // This putExtra call needs ABAdNative to be Serializable or Parcelable, since those are
        // the object types Intent extras accept.
        intent.putExtra("adnative", nativeAd);
        activity.startActivity(intent);
        shown = true;
    }

    @Override
    public boolean hasShown() {
        return shown;
    }

    @Override
    public void setInteractionListener(ABRewardVideoInteractionListener interactionListener) {
        this.listener = interactionListener;
    }

    @Override
    public AdPlatform getAdSourcePlatform() {
        return AdPlatform.kABPlatform;
    }
}
