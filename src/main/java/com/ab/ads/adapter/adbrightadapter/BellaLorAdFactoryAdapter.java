/*
 * Implements the ABAdFactory load calls on top of AdNativeUnit. Each load method builds a list of
 * ad unit ids from the slot, stores a new AdNativeUnit with an anonymous AdLoadListener in the
 * shared adUnit field, and then calls requestAd, which loads whatever adUnit holds at that moment.
 * On success, the callback fetches the loaded items and either wraps all of them with one of the
 * private converters or wraps only the first one into a single splash, banner, interstitial,
 * reward, audio or full-screen ad. Unit failures are forwarded unchanged, while a cleared context,
 * a wrong slot context or missing slot data are reported before any unit is built.
 */
package com.ab.ads.adapter.adbrightadapter;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ab.ads.AdErrorCode;
import com.ab.ads.abadinterface.ABAdFactory;
import com.ab.ads.abadinterface.ABDrawExpressVideoAd;
import com.ab.ads.abadinterface.ABDrawNativeVideoAd;
import com.ab.ads.abadinterface.ABFactoryPlatformInterface;
import com.ab.ads.abadinterface.ABFullScreenVideoAd;
import com.ab.ads.abadinterface.ABNativeAd;
import com.ab.ads.abadinterface.ABNativeExpressAd;
import com.ab.ads.abadinterface.BannerDestroyInterface;
import com.ab.ads.abadinterface.entity.ABAdSize;
import com.ab.ads.abadinterface.entity.ABAdSlot;
import com.ab.ads.abadinterface.entity.ABFullScreenInfo;
import com.ab.ads.abadinterface.entity.ABRewardInfo;
import com.ab.ads.abadinterface.listener.ABAudioAdListener;
import com.ab.ads.abadinterface.listener.ABBannerAdListener;
import com.ab.ads.abadinterface.listener.ABDrawExpressVideoListener;
import com.ab.ads.abadinterface.listener.ABDrawNativeVideoListener;
import com.ab.ads.abadinterface.listener.ABFullScreenVideoListener;
import com.ab.ads.abadinterface.listener.ABInterstitialAdListener;
import com.ab.ads.abadinterface.listener.ABNativeAdListener;
import com.ab.ads.abadinterface.listener.ABNativeExpressAdListener;
import com.ab.ads.abadinterface.listener.ABRewardVideoAdListener;
import com.ab.ads.abadinterface.listener.ABSplashAdListener;
import com.ab.ads.abnativead.ABAdNative;
import com.ab.ads.abnativead.AdNativeUnit;
import com.ab.ads.abnativead.NativeExpressAdData;
import com.ab.ads.callback.AdLoadListener;
import com.ab.ads.platform.AdPlatform2;
import com.bellalor.commonlib.utils.LogUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Adapter that turns each ABAdFactory load call into an AdNativeUnit request and wraps the results
 * in BellaLor ad types. It reports itself as the BELLALOR platform.
 */
public class BellaLorAdFactoryAdapter implements ABAdFactory, ABFactoryPlatformInterface {

    /**
     * Unit of the most recent load. Every load method overwrites it, and requestAd and most
     * success callbacks read it, so a callback sees whatever the latest load stored.
     */
    protected AdNativeUnit adUnit;
    /**
     * Held weakly so the adapter does not keep the context alive. get() returns null once the
     * context has been collected, and the loads that use this reference report that case as
     * CONTEXT_DESTROYED.
     */
    private WeakReference<Context> contextRef;
    /**
     * Only handed on to each BellaLorBannerAd built by loadBannerAd; this class never calls it
     * itself.
     */
    private BannerDestroyInterface bannerDestroy;

    /**
     * Only stores its arguments; no ad is requested until a load method runs.
     */
    public BellaLorAdFactoryAdapter(Context context, BannerDestroyInterface bannerDestroy) {
        contextRef = new WeakReference<>(context);
        this.bannerDestroy = bannerDestroy;
    }


    /**
     * Wraps each ABAdNative in a BellaLorNativeAd, keeping list order. A null source yields null,
     * while an empty source yields an empty list, so listeners may receive either.
     */
    private List<ABNativeAd> toNativeAds(List<ABAdNative> src) {
        if (src == null) return null;

        List<ABNativeAd> abNativeUnitList = new ArrayList<>();
        for (ABAdNative nativeUnit : src) {
            abNativeUnitList.add(new BellaLorNativeAd(nativeUnit));
        }
        return abNativeUnitList;
    }


    /**
     * Same mapping for full-screen video. The context is read from contextRef at call time, so it
     * is null if it has been collected by then, and every wrapped ad shares the same
     * ABFullScreenInfo.
     */
    private List<ABFullScreenVideoAd> toFullScreenVideoAds(List<ABAdNative> src, ABFullScreenInfo videoInfo) {
        Context context = this.contextRef.get();
        if (src == null) return null;
        List<ABFullScreenVideoAd> abNativeUnitList = new ArrayList<>();
        for (ABAdNative nativeUnit : src) {
            abNativeUnitList.add(new BellaLorFullScreenVideoAd(context, nativeUnit, videoInfo));
        }
        return abNativeUnitList;
    }

    /**
     * Wraps each NativeExpressAdData with the size computed when the load started; a null source
     * gives null.
     */
    private List<ABNativeExpressAd> toNativeExpressAds(List<NativeExpressAdData> src, ABAdSize adSize) {
        if (src == null) return null;
        List<ABNativeExpressAd> abNativeExpressUnitList = new ArrayList<>();
        for (NativeExpressAdData data : src) {
            abNativeExpressUnitList.add(new BellaLorNativeExpressAd(data, adSize));
        }
        return abNativeExpressUnitList;
    }

    /**
     * Wraps each ABAdNative as a draw native video ad in list order; a null source gives null.
     */
    private List<ABDrawNativeVideoAd> toDrawNativeVideoAds(List<ABAdNative> src) {
        if (src == null) return null;

        List<ABDrawNativeVideoAd> abDrawADList = new ArrayList<>();
        for (ABAdNative nativeUnit : src) {
            abDrawADList.add(new BellaLorDrawNativeVideoAd(nativeUnit));
        }
        return abDrawADList;
    }


    /**
     * Like toFullScreenVideoAds, takes the context from contextRef at call time and shares one
     * ABAdSize across all wrapped ads; a null source gives null.
     */
    private List<ABDrawExpressVideoAd> toDrawExpressVideoAds(List<ABAdNative> src, ABAdSize adSize) {
        Context context = this.contextRef.get();

        if (src == null) return null;

        List<ABDrawExpressVideoAd> abDrawADList = new ArrayList<>();
        for (ABAdNative nativeUnit : src) {
            abDrawADList.add(new BellaLorDrawExpressVideoAd(nativeUnit, context, adSize));
        }
        return abDrawADList;
    }


    /**
     * Requests the slot's single platform id and hands the listener the whole wrapped list, which
     * may be null or empty.
     */
    @Override
    public void loadNativeAd(final ABAdSlot slot, final ABNativeAdListener listener) {
        ArrayList<String> adUnitIds;
        adUnitIds = new ArrayList<>();
        adUnitIds.add(slot.getAbPlatformId());
        // Checked before any unit is built, so a collected context fails through the listener and
        // no request is made.
        final Context context = this.contextRef.get();
        if (context == null) {
            LogUtils.e("[adsdk][ABAdFactoryAdapter]", "Context Destroyed!", true);
            listener.onAdLoadFailed(AdErrorCode.CONTEXT_DESTROYED_CODE, AdErrorCode.CONTEXT_DESTROYED_MESSAGE);
            return;
        }
        // One-element array so the anonymous listener, which can only capture effectively final
        // locals, can reach the unit that this call creates.
        final AdNativeUnit[] requestedUnit = new AdNativeUnit[1];
        adUnit = requestedUnit[0] = new AdNativeUnit(context, adUnitIds, false, new AdLoadListener() {
            @Override
            public void onLoadFailed(int errorCode, String msg) {
                // Error code and message pass through unchanged; with a null listener they are
                // dropped.
                if (listener != null)
                    listener.onAdLoadFailed(errorCode, msg);
            }

            @Override
            public void onLoadSucceeded() {

                LogUtils.w("[adsdk][ABAdFactoryAdapter]", "loadAd succeed ", true);

                // The list is read from the unit this load created, captured in a local, not from
                // the adUnit field, which a later load may have replaced.
                List<ABAdNative> unitList = requestedUnit[0].getNativeAds();

                if (listener != null)
                    listener.onAdLoadSucceeded(toNativeAds(unitList));
            }
        });
        // Must follow the assignment above, since requestAd loads the unit currently stored in
        // adUnit.
        requestAd();
    }

    /**
     * Requests one express ad unit and passes every loaded item, wrapped with the slot's width and
     * height.
     */
    @Override
    public void loadNativeExpressAd(final ABAdSlot slot, final ABNativeExpressAdListener listener) {
        ArrayList<String> adUnitIds;
        adUnitIds = new ArrayList<>();
        adUnitIds.add(slot.getAbPlatformId());
        final Context context = this.contextRef.get();
        if (context == null) {
            LogUtils.e("[adsdk][ABAdFactoryAdapter]", "Activity Destroyed!", true);
            listener.onAdLoadFailed(AdErrorCode.CONTEXT_DESTROYED_CODE, AdErrorCode.CONTEXT_DESTROYED_MESSAGE);
            return;
        }

        // The size is fixed here, before loading, so each wrapped ad gets this request's slot
        // dimensions; for example, a 640 by 360 slot yields ABAdSize(640, 360) for every item.
        final ABAdSize size = new ABAdSize(slot.getWidth(), slot.getHeight());
        adUnit = new AdNativeUnit(context, adUnitIds, false, new AdLoadListener() {
            @Override
            public void onLoadFailed(int errorCode, String msg) {
                if (listener != null)
                    listener.onAdLoadFailed(errorCode, msg);
            }

            @Override
            public void onLoadSucceeded() {

                LogUtils.w("[adsdk][ABAdFactoryAdapter]", "ABExpress loadAd succeed 2", true);

                // Read from the adUnit field when the callback runs, not from a captured local.
                List<NativeExpressAdData> unitList = adUnit.getNativeExpressAds();

                if (listener != null)
                    listener.onAdLoadSucceeded(toNativeExpressAds(unitList, size));
            }
        });
        requestAd();
    }

    /**
     * Requests up to three linkage ids in one unit and returns every loaded native ad wrapped as a
     * BellaLorNativeAd; the slot argument is not read.
     */
    @Override
    public void loadLinkageAd(List<String> linkageIds, ABAdSlot slot, final ABNativeAdListener listener) {
        ArrayList<String> adUnitIds = new ArrayList<>();
        final Context context = this.contextRef.get();
        if (context == null) {
            LogUtils.e("[adsdk][ABAdFactoryAdapter]", "Activity Destroyed!", true);
            listener.onAdLoadFailed(AdErrorCode.CONTEXT_DESTROYED_CODE, AdErrorCode.CONTEXT_DESTROYED_MESSAGE);
            return;
        }

        // Only the first three linkage ids are requested
        if (linkageIds.size() > 3) {
            // For example, five ids keep only indices 0, 1 and 2, while two ids are all copied by
            // the else branch; id order is kept either way.
            for (int i = 0; i < 3; i++) {
                adUnitIds.add(linkageIds.get(i));
            }
        } else {
            adUnitIds.addAll(linkageIds);
        }

        // This is the only load that passes true as the third AdNativeUnit argument; every other
        // load passes false.
        adUnit = new AdNativeUnit(context, adUnitIds, true, new AdLoadListener() {
            @Override
            public void onLoadFailed(int errorCode, String msg) {
                if (listener != null)
                    listener.onAdLoadFailed(errorCode, msg);
            }

            @Override
            public void onLoadSucceeded() {

                LogUtils.w("[adsdk][ABAdFactoryAdapter]", "loadAd succeed ", true);

                List<ABAdNative> unitList = adUnit.getNativeAds();
                if (listener != null)
                    listener.onAdLoadSucceeded(toNativeAds(unitList));
            }
        });
        requestAd();
    }

    /**
     * Builds a single splash ad from the first loaded native item, shown either in the slot's
     * container or in a new full-size FrameLayout.
     */
    @Override
    public void loadSplashAd(ABAdSlot slot, final ABSplashAdListener listener) {
        String adUnitId = slot.getAbPlatformId();

        final Context context = slot.getContext();
        ViewGroup adContainer = null;

        // Without a slot container, a FrameLayout with MATCH_PARENT width and height is created
        // from the slot context. This runs before the context check below, so the layout is
        // created even when the load then fails.
        if (slot.getContainer() == null) {
            adContainer = new FrameLayout(context);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            adContainer.setLayoutParams(params);
        } else {
            adContainer = slot.getContainer();
        }

        ArrayList<String> adUnitIds = new ArrayList<>();
        adUnitIds.add(adUnitId);

        // Two contexts are in play: the unit is built from the weakly held adapter context, while
        // the splash ad and any created container use the slot's context.
        final Context adContext = this.contextRef.get();
        if (adContext == null) {
            LogUtils.e("[adsdk][ABAdFactoryAdapter]", "Activity Destroyed!", true);
            listener.onAdLoadFailed(AdErrorCode.CONTEXT_DESTROYED_CODE, AdErrorCode.CONTEXT_DESTROYED_MESSAGE);
            return;
        }

        final ViewGroup finalAdContainer = adContainer;
        adUnit = new AdNativeUnit(adContext, adUnitIds, false, new AdLoadListener() {
            @Override
            public void onLoadFailed(int errorCode, String msg) {
                if (listener != null)
                    listener.onAdLoadFailed(errorCode, msg);
            }

            @Override
            public void onLoadSucceeded() {

                LogUtils.w("[adsdk][ABAdFactoryAdapter]", "loadAd splash succeed ", true);

                List<ABAdNative> unitList = adUnit.getNativeAds();
                // An empty result becomes NO_AD; only the first item is used even if more arrived.
                if (unitList.size() > 0) {
                    if (listener != null) {
                        BellaLorSplashAd adSplashAd = new BellaLorSplashAd(unitList.get(0), context, finalAdContainer);
                        listener.onAdLoadSucceeded(adSplashAd);
                    }
                } else {
                    listener.onAdLoadFailed(AdErrorCode.NO_AD_CODE, AdErrorCode.NO_AD_MESSAGE);
                }
            }
        });
        requestAd();
    }

    /**
     * Requires the slot context to be an Activity, because BellaLorBannerAd takes one. Any other
     * context, including null, fails with PARAM_ERROR before a unit is made.
     */
    @Override
    public void loadBannerAd(final ABAdSlot slot, final ABBannerAdListener listener) {
        Context context = slot.getContext();
        if (!(context instanceof Activity)) {
            listener.onAdLoadFailed(AdErrorCode.PARAM_ERROR_CODE, AdErrorCode.PARAM_ERROR_MESSAGE);
            return;
        }
        final Context finalContext = context;
        final ViewGroup container = slot.getContainer();
        ArrayList<String> adUnitIds = new ArrayList<>();
        adUnitIds.add(slot.getAbPlatformId());
        adUnit = new AdNativeUnit(context, adUnitIds, false, new AdLoadListener() {
            @Override
            public void onLoadFailed(int errorCode, String msg) {
                if (listener != null)
                    listener.onAdLoadFailed(errorCode, msg);
            }

            @Override
            public void onLoadSucceeded() {
                List<ABAdNative> unitList = adUnit.getNativeAds();
                if (unitList.size() > 0) {
                    // The size is built from the slot at callback time, and the constructor's
                    // BannerDestroyInterface is passed along with the first item.
                    BellaLorBannerAd bannerAd = new BellaLorBannerAd(unitList.get(0), (Activity) finalContext, container, new ABAdSize(slot.getWidth(), slot.getHeight()), bannerDestroy);
                    if (listener != null) {
                        listener.onAdLoadSucceeded(bannerAd);
                    }
                } else {
                    listener.onAdLoadFailed(AdErrorCode.NO_AD_CODE, AdErrorCode.NO_AD_MESSAGE);
                }
            }
        });
        requestAd();
    }

    /**
     * Needs both an Activity slot context and a non-null slot container; if either is missing, the
     * call fails with PARAM_ERROR and no request is made.
     */
    @Override
    public void loadInterstitialAd(final ABAdSlot slot, final ABInterstitialAdListener listener) {
        Context context = slot.getContext();
        if (!(context instanceof Activity)) {
            listener.onAdLoadFailed(AdErrorCode.PARAM_ERROR_CODE, AdErrorCode.PARAM_ERROR_MESSAGE);
            return;
        }
        final Context finalContext = context;
        final ViewGroup container = slot.getContainer();
        if (container == null) {
            listener.onAdLoadFailed(AdErrorCode.PARAM_ERROR_CODE, AdErrorCode.PARAM_ERROR_MESSAGE);
            return;
        }
        ArrayList<String> adUnitIds = new ArrayList<>();
        adUnitIds.add(slot.getAbPlatformId());
        // The cast cannot fail, because the instanceof check above has already returned for any
        // non-Activity context.
        adUnit = new AdNativeUnit((Activity) context, adUnitIds, false, new AdLoadListener() {
            @Override
            public void onLoadFailed(int errorCode, String msg) {
                if (listener != null)
                    listener.onAdLoadFailed(errorCode, msg);
            }

            @Override
            public void onLoadSucceeded() {
                List<ABAdNative> unitList = adUnit.getNativeAds();
                if (unitList.size() > 0) {
                    BellaLorInterstitialAd interstitialAd = new BellaLorInterstitialAd(unitList.get(0), (Activity) finalContext, container);
                    if (listener != null) {
                        listener.onAdLoadSucceeded(interstitialAd);
                    }
                } else {
                    listener.onAdLoadFailed(AdErrorCode.NO_AD_CODE, AdErrorCode.NO_AD_MESSAGE);
                }
            }
        });
        requestAd();
    }

    /**
     * Builds one reward video ad from the first loaded item, using the slot's Activity and reward
     * info.
     */
    @Override
    public void loadRewardVideoAd(ABAdSlot slot, final ABRewardVideoAdListener listener) {
        Context context = slot.getContext();
        if (!(context instanceof Activity)) {
            listener.onAdLoadFailed(AdErrorCode.PARAM_ERROR_CODE, AdErrorCode.PARAM_ERROR_MESSAGE);
            return;
        }
        final Context finalContext = context;
        // Reward info is captured before loading; a null value fails with PARAM_ERROR, since the
        // ad is constructed with it.
        final ABRewardInfo rewardInfo = slot.getRewardInfo();
        if (rewardInfo == null) {
            listener.onAdLoadFailed(AdErrorCode.PARAM_ERROR_CODE, AdErrorCode.PARAM_ERROR_MESSAGE);
            return;
        }
        ArrayList<String> adUnitIds = new ArrayList<>();
        adUnitIds.add(slot.getAbPlatformId());
        adUnit = new AdNativeUnit((Activity) context, adUnitIds, false, new AdLoadListener() {
            @Override
            public void onLoadFailed(int errorCode, String msg) {
                if (listener != null)
                    listener.onAdLoadFailed(errorCode, msg);
            }

            @Override
            public void onLoadSucceeded() {

                LogUtils.w("[adsdk][ABAdFactoryAdapter]", "loadAd Reward succeed ", true);

                List<ABAdNative> unitList = adUnit.getNativeAds();
                if (unitList.size() > 0) {
                    BellaLorRewardVideoAd videoAd = new BellaLorRewardVideoAd(unitList.get(0), (Activity) finalContext, rewardInfo);
                    if (listener != null) {
                        // Success is reported first and the cached callback second, both right
                        // after the ad object is built.
                        listener.onAdLoadSucceeded(videoAd);
                        listener.onAdRewardVideoCached();
                    }
                } else {
                    listener.onAdLoadFailed(AdErrorCode.NO_AD_CODE, AdErrorCode.NO_AD_MESSAGE);
                }
            }
        });
        requestAd();
    }

    /**
     * Uses the weak adapter context rather than the slot's, and returns all loaded items as draw
     * native video ads.
     */
    @Override
    public void loadDrawNativeAd(final ABAdSlot slot, final ABDrawNativeVideoListener listener) {
        String adUnitId = slot.getAbPlatformId();

        ArrayList<String> adUnitIds = new ArrayList<>();
        adUnitIds.add(adUnitId);

        Context context = this.contextRef.get();
        if (context == null) {
            LogUtils.e("[adsdk][ABAdFactoryAdapter]", "Activity Destroyed!", true);
            listener.onAdLoadFailed(AdErrorCode.CONTEXT_DESTROYED_CODE, AdErrorCode.CONTEXT_DESTROYED_MESSAGE);
            return;
        }

        adUnit = new AdNativeUnit(context, adUnitIds, false, new AdLoadListener() {
            @Override
            public void onLoadFailed(int errorCode, String msg) {
                if (listener != null)
                    listener.onAdLoadFailed(errorCode, msg);
            }

            @Override
            public void onLoadSucceeded() {
                List<ABAdNative> unitList = adUnit.getNativeAds();
                if (listener != null)
                    listener.onAdLoadSucceeded(toDrawNativeVideoAds(unitList));
            }
        });
        requestAd();
    }

    /**
     * The size is computed before the context check and reused for every draw express ad the
     * callback wraps.
     */
    @Override
    public void loadDrawExpressAd(final ABAdSlot slot, final ABDrawExpressVideoListener listener) {
        ArrayList<String> adUnitIds = new ArrayList<>();
        adUnitIds.add(slot.getAbPlatformId());
        final ABAdSize size = new ABAdSize(slot.getWidth(), slot.getHeight());

        final Context context = this.contextRef.get();
        if (context == null) {
            LogUtils.e("[adsdk][ABAdFactoryAdapter]", "Activity Destroyed!", true);
            listener.onAdLoadFailed(AdErrorCode.CONTEXT_DESTROYED_CODE, AdErrorCode.CONTEXT_DESTROYED_MESSAGE);
            return;
        }

        adUnit = new AdNativeUnit(context, adUnitIds, false, new AdLoadListener() {
            @Override
            public void onLoadFailed(int errorCode, String msg) {
                if (listener != null)
                    listener.onAdLoadFailed(errorCode, msg);
            }

            @Override
            public void onLoadSucceeded() {
                List<ABAdNative> unitList = adUnit.getNativeAds();
                if (listener != null)
                    listener.onAdLoadSucceeded(toDrawExpressVideoAds(unitList, size));
            }
        });
        requestAd();

    }


    /**
     * Loads an audio ad and hands back only the first item, wrapped as a plain BellaLorNativeAd.
     */
    @Override
    public void loadAudioAd(ABAdSlot slot, final ABAudioAdListener listener) {
        ArrayList<String> adUnitIds = new ArrayList<>();
        adUnitIds.add(slot.getAbPlatformId());
        final Context context = contextRef.get();
        if (context == null) {
            LogUtils.e("[adsdk][ABAdFactoryAdapter]", "Activity Destroyed!", true);
            listener.onAdLoadFailed(AdErrorCode.CONTEXT_DESTROYED_CODE, AdErrorCode.CONTEXT_DESTROYED_MESSAGE);
            return;
        }

        adUnit = new AdNativeUnit(context, adUnitIds, false, new AdLoadListener() {
            @Override
            public void onLoadFailed(int errorCode, String msg) {
                if (listener != null)
                    listener.onAdLoadFailed(errorCode, msg);
            }

            @Override
            public void onLoadSucceeded() {
                List<ABAdNative> unitList = adUnit.getNativeAds();
                // With a listener, an empty list becomes NO_AD; with no listener, nothing is
                // reported either way.
                if (listener != null && unitList.size() > 0) {
                    BellaLorNativeAd ad = new BellaLorNativeAd(unitList.get(0));
                    listener.onAdLoadSucceeded(ad);
                } else if (listener != null) {
                    listener.onAdLoadFailed(AdErrorCode.NO_AD_CODE, AdErrorCode.NO_AD_MESSAGE);
                }
            }
        });
        requestAd();


    }

    /**
     * Builds one full-screen video ad from the first loaded item, carrying the slot's width,
     * height and orientation in an ABFullScreenInfo.
     */
    @Override
    public void loadFullScreenVideoAd(ABAdSlot slot, final ABFullScreenVideoListener listener) {
        ArrayList<String> adUnitIds = new ArrayList<>();
        adUnitIds.add(slot.getAbPlatformId());
        final ABFullScreenInfo fullScreenInfo = new ABFullScreenInfo();
        fullScreenInfo.setHeight(slot.getHeight());
        fullScreenInfo.setWidth(slot.getWidth());
        fullScreenInfo.setOrientation(slot.getOrientation());

        // A zero width or height fails before the context check, with a hint asking for width and
        // height appended to the message; for example, width 1080 with height 0 stops here.
        if (slot.getWidth() == 0 || slot.getHeight() == 0) {
            listener.onAdLoadFailed(AdErrorCode.PARAM_ERROR_CODE, AdErrorCode.PARAM_ERROR_MESSAGE + "，传入宽高");
            return;
        }

        final Context context = this.contextRef.get();
        if (context == null) {
            LogUtils.e("[adsdk][ABAdFactoryAdapter]", "Activity Destroyed!", true);
            listener.onAdLoadFailed(AdErrorCode.CONTEXT_DESTROYED_CODE, AdErrorCode.CONTEXT_DESTROYED_MESSAGE);
            return;
        }

        adUnit = new AdNativeUnit(context, adUnitIds, false, new AdLoadListener() {
            @Override
            public void onLoadFailed(int errorCode, String msg) {
                if (listener != null)
                    listener.onAdLoadFailed(errorCode, msg);
            }

            @Override
            public void onLoadSucceeded() {

                LogUtils.w("[adsdk][ABAdFactoryAdapter]", "loadAd succeed ", true);

                List<ABAdNative> unitList = adUnit.getNativeAds();
                if (listener != null) {
                    // A null conversion, which happens only when the unit returned no list, falls
                    // through to NO_AD, as does an empty list; otherwise the first wrapped ad is
                    // delivered and the method returns.
                    List<ABFullScreenVideoAd> abFullScreenVideoAds = toFullScreenVideoAds(unitList, fullScreenInfo);
                    if (abFullScreenVideoAds != null) {
                        List<ABFullScreenVideoAd> bellaLorFullScreenVideoAds = toFullScreenVideoAds(unitList, fullScreenInfo);
                        if (bellaLorFullScreenVideoAds != null && bellaLorFullScreenVideoAds.size() > 0) {
                            listener.onAdLoadSucceeded(bellaLorFullScreenVideoAds.get(0));
                            return;
                        }
                    }
                    listener.onAdLoadFailed(AdErrorCode.NO_AD_CODE, AdErrorCode.NO_AD_MESSAGE);
                }
            }
        });
        requestAd();

    }


    /**
     * Has no body here; the only banner teardown hook this class touches is the
     * BannerDestroyInterface passed to each BellaLorBannerAd.
     */
    @Override
    public void destroyBannerAd() {

    }

    /**
     * Starts loading the unit most recently stored in adUnit, passing that unit to its own load
     * call; a null field is only logged.
     */
    private final void requestAd() {
        try {
            if (adUnit != null) {
                adUnit.load(adUnit);
            } else {
                LogUtils.e("ABAdSDKManager", "mNativeAdUnit is null", true);
            }
        } catch (Exception e) {
            // Any exception from load is logged under three tags and swallowed; no listener is
            // called from here.
            LogUtils.w("ABSdk", e.getMessage(), true);
            LogUtils.e("ABAdSDKManager", "Could not load ad; SDK encountered an unexpected error", false);
            LogUtils.e("[adsdk][ABAdFactoryAdapter]", "SDK encountered unexpected error in loading ad; " + e.getMessage(), true);
        }
    }

    @Override
    public AdPlatform2 getPlatform() {
        // Identifies this adapter as serving the BELLALOR platform.
        return AdPlatform2.BELLALOR;
    }

    /**
     * Has no body, so calling it has no effect on ads built by loadInterstitialAd.
     */
    @Override
    public void destroyInterstitialAd() {

    }
}
