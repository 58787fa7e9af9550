/*
 * Adapts the GDT SDK's splash, banner and interstitial ads to the host's load listeners and
 * UnionAd objects for one placement id. Each load first checks that the slot's context is an
 * Activity (and, for splash and banner, that a container exists), and otherwise reports
 * PARAM_ERROR at once. SDK callbacks pass load success or failure to the load listener, and later
 * show, click, exposure and close events to whatever listener has been set on the UnionAd by then.
 * At most one banner view and one interstitial object are kept; a new load destroys the previous
 * one first.
 */
package com.ab.ads.gdt;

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
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

/**
 * GDT's splash, banner and interstitial for one GDT placement; they need an Activity and a
 * container in the slot. The SDK's no-ad answer becomes the load failure.
 */
public class GDTAdFactoryAdapter extends UnionAdFactoryAdapter {

    /**
     * GDT placement id handed to every SDK object this adapter builds.
     */
    private final String placementId;
    /**
     * Told after a banner closes and has been destroyed; may be null, which is checked before use.
     */
    private final BannerDestroyInterface bannerDestroy;
    /**
     * The current banner; null before the first load and after destroyBannerAd.
     */
    private UnifiedBannerView bannerView;
    /**
     * The current interstitial; null before the first load and after destroyInterstitialAd.
     */
    private UnifiedInterstitialAD interstitialAD;

    public GDTAdFactoryAdapter(String placementId, BannerDestroyInterface bannerDestroy) {
        super(AdPlatform2.GDT);
        this.placementId = placementId;
        this.bannerDestroy = bannerDestroy;
    }

    @Override
    public void loadSplashAd(ABAdSlot slot, final ABSplashAdListener listener) {
        // The SDK constructor needs an Activity, and the splash needs a container to draw into; if
        // either is missing, the load fails synchronously and no SDK object is built.
        if (!(slot.getContext() instanceof Activity) || slot.getContainer() == null) {
            listener.onAdLoadFailed(AdErrorCode.PARAM_ERROR_CODE, AdErrorCode.PARAM_ERROR_MESSAGE);
            return;
        }
        final ViewGroup container = slot.getContainer();
        // The SDK shows the splash by itself once fetched, so showAd has nothing left to do.
        final UnionAd ad = new UnionAd(AdPlatform.kGDTPlatform, null);
        SplashAD splashAD = new SplashAD((Activity) slot.getContext(), null, placementId, new SplashADListener() {
            @Override
            public void onADDismissed() {
                // splashListener is read when the callback fires, so a listener set on the ad
                // after onAdLoadSucceeded still hears dismiss, show, click and exposure.
                if (ad.splashListener != null) ad.splashListener.onAdDismiss();
            }

            @Override
            public void onNoAD(AdError adError) {
                // The SDK error's code and message are passed on unchanged.
                listener.onAdLoadFailed(adError.getErrorCode(), adError.getErrorMsg());
            }

            @Override
            public void onADPresent() {
                if (ad.splashListener != null) ad.splashListener.onAdShow();
            }

            @Override
            public void onADClicked() {
                if (ad.splashListener != null) ad.splashListener.onAdClicked(container);
            }

            @Override
            public void onADTick(long millisUntilFinished) {
            }

            @Override
            public void onADExposure() {
                if (ad.splashListener != null) ad.splashListener.onAdExposure();
            }

            @Override
            public void onADLoaded(long expireTime) {
                // Success is reported once the SDK has loaded, and the expire time is dropped.
                listener.onAdLoadSucceeded(ad);
            }
        }, slot.getTimeout());
        // fetchAndShowIn both loads the splash and displays it in the container.
        splashAD.fetchAndShowIn(container);
    }

    @Override
    public void loadBannerAd(ABAdSlot slot, final ABBannerAdListener listener) {
        if (!(slot.getContext() instanceof Activity) || slot.getContainer() == null) {
            listener.onAdLoadFailed(AdErrorCode.PARAM_ERROR_CODE, AdErrorCode.PARAM_ERROR_MESSAGE);
            return;
        }
        final ViewGroup container = slot.getContainer();
        // Tears down any earlier banner so that only one UnifiedBannerView stays alive and
        // attached.
        destroyBannerAd();
        // A one-slot array lets the listener, which is built before the UnionAd, reach it later;
        // the slot is filled right after the view is created and before loadAD starts, so the
        // callbacks see it set.
        final UnionAd[] holder = new UnionAd[1];
        bannerView = new UnifiedBannerView((Activity) slot.getContext(), placementId, new UnifiedBannerADListener() {
            @Override
            public void onNoAD(AdError adError) {
                listener.onAdLoadFailed(adError.getErrorCode(), adError.getErrorMsg());
            }

            @Override
            public void onADReceive() {
                listener.onAdLoadSucceeded(holder[0]);
            }

            @Override
            public void onADExposure() {
                if (holder[0].bannerListener != null) holder[0].bannerListener.onAdShow(bannerView, AdInteractType.kLandingPage);
            }

            @Override
            public void onADClosed() {
                // On close the ad's listener hears first, then the view is detached and destroyed,
                // then the host is told through bannerDestroy.
                if (holder[0].bannerListener != null) holder[0].bannerListener.onClose();
                destroyBannerAd();
                if (bannerDestroy != null) bannerDestroy.onBannerDestroy();
            }

            @Override
            public void onADClicked() {
                if (holder[0].bannerListener != null) holder[0].bannerListener.onAdClicked(bannerView, AdInteractType.kLandingPage);
            }

            @Override
            public void onADLeftApplication() {
            }

            @Override
            public void onADOpenOverlay() {
            }

            @Override
            public void onADCloseOverlay() {
            }
        });
        holder[0] = new UnionAd(AdPlatform.kGDTPlatform, null);
        // The container is cleared so that the banner is its only child.
        container.removeAllViews();
        container.addView(bannerView);
        // Loading starts only after the view is attached and the holder is filled.
        bannerView.loadAD();
    }

    @Override
    public void destroyBannerAd() {
        if (bannerView != null) {
            // Detaches the view from whatever parent holds it before destroying it, leaving that
            // container empty.
            if (bannerView.getParent() instanceof ViewGroup) {
                ((ViewGroup) bannerView.getParent()).removeView(bannerView);
            }
            bannerView.destroy();
            // Nulling the field makes a repeated destroy call do nothing.
            bannerView = null;
        }
    }

    @Override
    public void loadInterstitialAd(ABAdSlot slot, final ABInterstitialAdListener listener) {
        // An interstitial draws in no container, so only an Activity is required.
        if (!(slot.getContext() instanceof Activity)) {
            listener.onAdLoadFailed(AdErrorCode.PARAM_ERROR_CODE, AdErrorCode.PARAM_ERROR_MESSAGE);
            return;
        }
        final Activity activity = (Activity) slot.getContext();
        // Closes and drops any earlier interstitial before building the next one.
        destroyInterstitialAd();
        final UnionAd[] holder = new UnionAd[1];
        interstitialAD = new UnifiedInterstitialAD(activity, placementId, new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                listener.onAdLoadSucceeded(holder[0]);
            }

            @Override
            public void onVideoCached() {
            }

            @Override
            public void onNoAD(AdError adError) {
                listener.onAdLoadFailed(adError.getErrorCode(), adError.getErrorMsg());
            }

            @Override
            public void onADOpened() {
            }

            @Override
            public void onADExposure() {
                if (holder[0].interstitialListener != null) holder[0].interstitialListener.onAdShow(null, AdInteractType.kLandingPage);
            }

            @Override
            public void onADClicked() {
                if (holder[0].interstitialListener != null) holder[0].interstitialListener.onAdClicked(null, AdInteractType.kLandingPage);
            }

            @Override
            public void onADLeftApplication() {
            }

            @Override
            public void onADClosed() {
                holder[0].invalidate();
                if (holder[0].interstitialListener != null) holder[0].interstitialListener.onAdClose();
            }
        });
        // Captured in a local so the show runnable keeps pointing at this load's object even after
        // a later load replaces the field or destroy nulls it.
        final UnifiedInterstitialAD current = interstitialAD;
        // The runnable given to UnionAd calls show on the captured interstitial with the Activity
        // of this load.
        holder[0] = new UnionAd(AdPlatform.kGDTPlatform, new Runnable() {
            @Override
            public void run() {
                current.show(activity);
            }
        });
        interstitialAD.loadAD();
    }

    @Override
    public void destroyInterstitialAd() {
        if (interstitialAD != null) {
            // Close, then destroy, then null the field, so a second call does nothing.
            interstitialAD.close();
            interstitialAD.destroy();
            interstitialAD = null;
        }
    }
}
