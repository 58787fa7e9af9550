/*
 * Loads Baidu splash, banner and interstitial ads for one placement id and wraps each as a UnionAd
 * whose listeners the app sets after the load succeeds. Each load checks the slot first and fails
 * with PARAM_ERROR when its context or container is missing; interstitials need an Activity
 * context instead. The banner view and the interstitial are kept in fields so that a new load or a
 * destroy call can tear the previous one down, while the splash is kept nowhere. Events that
 * arrive before the app has set a listener on the UnionAd are dropped.
 */
package com.ab.ads.bd;

import android.app.Activity;
import android.view.ViewGroup;

import com.ab.ads.AdErrorCode;
import com.ab.ads.abadinterface.BannerDestroyInterface;
import com.ab.ads.abadinterface.entity.ABAdSlot;
import com.ab.ads.abadinterface.enums.AdInteractType;
import com.ab.ads.abadinterface.enums.AdPlatform;
import com.ab.ads.abadinterface.listener.ABBannerAdListener;
import com.ab.ads.abadinterface.listener.ABInterstitialAdListener;
import com.ab.ads.abadinterface.listener.ABSplashAdListener;
import com.ab.ads.adapter.UnionAd;
import com.ab.ads.adapter.UnionAdFactoryAdapter;
import com.ab.ads.platform.AdPlatform2;
import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.baidu.mobads.InterstitialAd;
import com.baidu.mobads.InterstitialAdListener;
import com.baidu.mobads.SplashAd;
import com.baidu.mobads.SplashAdListener;

import org.json.JSONObject;

/**
 * Baidu's splash, banner and interstitial for one Baidu placement. Baidu reports failures by
 * reason text only, so they reach the listener as NO_AD with that reason.
 */
public class BDAdFactoryAdapter extends UnionAdFactoryAdapter {

    private final String placementId;
    /**
     * Told when a banner closes itself, so the owner can drop its reference to this adapter.
     */
    private final BannerDestroyInterface bannerDestroy;
    /**
     * At most one banner per adapter; each new load destroys the previous one first.
     */
    private AdView bannerView;
    private InterstitialAd interstitialAd;

    public BDAdFactoryAdapter(String placementId, BannerDestroyInterface bannerDestroy) {
        super(AdPlatform2.BD);
        this.placementId = placementId;
        this.bannerDestroy = bannerDestroy;
    }

    @Override
    public void loadSplashAd(ABAdSlot slot, final ABSplashAdListener listener) {
        if (slot.getContext() == null || slot.getContainer() == null) {
            listener.onAdLoadFailed(AdErrorCode.PARAM_ERROR_CODE, AdErrorCode.PARAM_ERROR_MESSAGE);
            return;
        }
        final ViewGroup container = slot.getContainer();
        // Baidu loads and shows the splash as soon as it is created.
        final UnionAd ad = new UnionAd(AdPlatform.kBDPlatform, null);
        // The SplashAd is not stored in a field, so this adapter has no destroy path for it.
        new SplashAd(slot.getContext(), container, new SplashAdListener() {
            @Override
            public void onADLoaded() {
                listener.onAdLoadSucceeded(ad);
            }

            @Override
            public void onAdPresent() {
                if (ad.splashListener != null) {
                    ad.splashListener.onAdShow();
                    ad.splashListener.onAdExposure();
                }
            }

            @Override
            public void onAdDismissed() {
                if (ad.splashListener != null) ad.splashListener.onAdDismiss();
            }

            @Override
            public void onAdFailed(String reason) {
                listener.onAdLoadFailed(AdErrorCode.NO_AD_CODE, reason);
            }

            @Override
            public void onAdClick() {
                // The container is reported as the clicked view.
                if (ad.splashListener != null) ad.splashListener.onAdClicked(container);
            }
        }, placementId, true);
    }

    @Override
    public void loadBannerAd(ABAdSlot slot, final ABBannerAdListener listener) {
        if (slot.getContext() == null || slot.getContainer() == null) {
            listener.onAdLoadFailed(AdErrorCode.PARAM_ERROR_CODE, AdErrorCode.PARAM_ERROR_MESSAGE);
            return;
        }
        // Any earlier banner is detached and destroyed before the new one is created.
        destroyBannerAd();
        final UnionAd ad = new UnionAd(AdPlatform.kBDPlatform, null);
        bannerView = new AdView(slot.getContext(), placementId);
        bannerView.setListener(new AdViewListener() {
            @Override
            public void onAdReady(AdView adView) {
                listener.onAdLoadSucceeded(ad);
            }

            @Override
            public void onAdShow(JSONObject json) {
                // Banner events report the banner view itself with a landing page interaction
                // type.
                if (ad.bannerListener != null) ad.bannerListener.onAdShow(bannerView, AdInteractType.kLandingPage);
            }

            @Override
            public void onAdClick(JSONObject json) {
                if (ad.bannerListener != null) ad.bannerListener.onAdClicked(bannerView, AdInteractType.kLandingPage);
            }

            @Override
            public void onAdFailed(String reason) {
                listener.onAdLoadFailed(AdErrorCode.NO_AD_CODE, reason);
            }

            @Override
            public void onAdClose(JSONObject json) {
                // A closed banner is reported, destroyed here, and then announced through
                // bannerDestroy, so the owner drops its reference without asking for a second
                // destroy.
                if (ad.bannerListener != null) ad.bannerListener.onClose();
                destroyBannerAd();
                if (bannerDestroy != null) bannerDestroy.onBannerDestroy();
            }

            @Override
            public void onAdSwitch() {
            }
        });
        // The banner view replaces the container's content at once; the load result arrives later
        // through onAdReady or onAdFailed.
        slot.getContainer().removeAllViews();
        slot.getContainer().addView(bannerView);
    }

    @Override
    public void destroyBannerAd() {
        if (bannerView != null) {
            if (bannerView.getParent() instanceof ViewGroup) {
                ((ViewGroup) bannerView.getParent()).removeView(bannerView);
            }
            bannerView.destroy();
            bannerView = null;
        }
    }

    @Override
    public void loadInterstitialAd(ABAdSlot slot, final ABInterstitialAdListener listener) {
        // Interstitials need an Activity to show from; any other context, or null, fails with
        // PARAM_ERROR.
        if (!(slot.getContext() instanceof Activity)) {
            listener.onAdLoadFailed(AdErrorCode.PARAM_ERROR_CODE, AdErrorCode.PARAM_ERROR_MESSAGE);
            return;
        }
        final Activity activity = (Activity) slot.getContext();
        destroyInterstitialAd();
        // Kept as a final local so the show Runnable and the callbacks keep using this instance
        // even after a later load replaces the field.
        final InterstitialAd current = new InterstitialAd(activity, placementId);
        interstitialAd = current;
        // Showing the UnionAd runs this Runnable, which calls Baidu's showAd with the same
        // Activity.
        final UnionAd ad = new UnionAd(AdPlatform.kBDPlatform, new Runnable() {
            @Override
            public void run() {
                current.showAd(activity);
            }
        });
        current.setListener(new InterstitialAdListener() {
            @Override
            public void onAdReady() {
                listener.onAdLoadSucceeded(ad);
            }

            @Override
            public void onAdPresent() {
                if (ad.interstitialListener != null) ad.interstitialListener.onAdShow(null, AdInteractType.kLandingPage);
            }

            @Override
            public void onAdClick(InterstitialAd interstitialAd) {
                if (ad.interstitialListener != null) ad.interstitialListener.onAdClicked(null, AdInteractType.kLandingPage);
            }

            @Override
            public void onAdDismissed() {
                // The UnionAd is invalidated before the close event goes out.
                ad.invalidate();
                if (ad.interstitialListener != null) ad.interstitialListener.onAdClose();
            }

            @Override
            public void onAdFailed(String reason) {
                listener.onAdLoadFailed(AdErrorCode.NO_AD_CODE, reason);
            }
        });
        // The listener is set before loadAd, so every load callback has somewhere to go.
        current.loadAd();
    }

    @Override
    public void destroyInterstitialAd() {
        // Destroys only the latest interstitial, and nulling the field makes a second destroy call
        // do nothing.
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
    }
}
