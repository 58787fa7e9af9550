/*
 * Runs a waterfall over ad platforms for every ad type the app can request. start reads the
 * platform order for the type from AbAdConfigManager and builds one adapter factory per usable
 * platform into a deque. It packs that deque with the slot and a Step into an ABLogicConfig, and
 * next then polls the deque, handing each factory to Step.load until one reports a fill. The load
 * methods differ only in the factory call and the listener type, and every platform failure routes
 * back into next with the same config. Banner and interstitial loads remember the factory that
 * filled, so the matching destroy call reaches it.
 */
package com.ab.ads.core;

import android.content.Context;

import com.ab.ads.AdErrorCode;
import com.ab.ads.abadinterface.ABAdFactory;
import com.ab.ads.abadinterface.ABBannerAd;
import com.ab.ads.abadinterface.ABDrawExpressVideoAd;
import com.ab.ads.abadinterface.ABDrawNativeVideoAd;
import com.ab.ads.abadinterface.ABFullScreenVideoAd;
import com.ab.ads.abadinterface.ABInterstitialAd;
import com.ab.ads.abadinterface.ABLogicConfig;
import com.ab.ads.abadinterface.ABLogicReturnDataCallback;
import com.ab.ads.abadinterface.ABNativeAd;
import com.ab.ads.abadinterface.ABNativeExpressAd;
import com.ab.ads.abadinterface.ABRewardVideoAd;
import com.ab.ads.abadinterface.ABSplashAd;
import com.ab.ads.abadinterface.AbAdConfigManager;
import com.ab.ads.abadinterface.AdapterMakerInterface;
import com.ab.ads.abadinterface.BannerDestroyInterface;
import com.ab.ads.abadinterface.entity.ABAdSlot;
import com.ab.ads.abadinterface.enums.AdPlatform;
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
import com.ab.ads.platform.FlowAdType;
import com.bellalor.commonlib.utils.StringUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * The factory the app gets: each load tries the platforms in the funnel order of its ad type (the
 * AB platform alone when no order is known) and reports the first fill, or the last failure once
 * every platform has failed. A platform needs a placement id in the slot and a registered adapter
 * maker, else it is skipped.
 */
public class ABAdFactoryImpl implements ABAdFactory, BannerDestroyInterface {

    /**
     * Weak, so this factory does not keep the context alive; it is used only when a slot carries
     * no context of its own.
     */
    private final WeakReference<Context> contextRef;
    /**
     * The platform factory whose banner filled last; destroyBannerAd and onBannerDestroy clear it.
     */
    private ABAdFactory bannerFactory;
    /**
     * The platform factory whose interstitial filled last, so destroyInterstitialAd reaches the
     * right platform.
     */
    private ABAdFactory interstitialFactory;

    public ABAdFactoryImpl(Context context) {
        contextRef = new WeakReference<>(context);
    }

    /**
     * Loads from one platform's factory; its failure must call next.
     */
    private abstract class Step<T> implements ABLogicReturnDataCallback<T> {
        /**
         * Calls this ad type's method on the given factory with the config's slot; success goes to
         * onReturnData and failure to next.
         */
        abstract void load(ABAdFactory factory, ABLogicConfig config);
    }

    /**
     * Turns the platform order into factories, keeping the order. An index is dropped when it is
     * null or outside AdPlatform's ordinals, when the slot has no placement id for that platform,
     * or when no registered maker reports that platform type. The AB platform's id comes from
     * getAbPlatformId and the others come from the union placement map. Example: for order [-1, 1,
     * 2], where only index 1 has an id and a maker, -1 is out of range and 2 has no id, so the
     * deque holds one factory.
     */
    private Deque<ABAdFactory> buildFactories(ABAdSlot slot, List<Integer> order) {
        Deque<ABAdFactory> deque = new ArrayDeque<>();
        // The slot's context wins; if neither it nor the weak reference gives a context, the deque
        // stays empty and the load ends in NO_AD.
        Context context = slot.getContext() != null ? slot.getContext() : contextRef.get();
        if (context == null) {
            return deque;
        }
        List<AdapterMakerInterface> makers = AbAdConfigManager.getInstance().getAdapterMakerInterfaceList();
        for (Integer index : order) {
            if (index == null || index < 0 || index >= AdPlatform.values().length) {
                continue;
            }
            AdPlatform platform = AdPlatform.values()[index];
            String placementId = platform == AdPlatform.kABPlatform ? slot.getAbPlatformId() : slot.getUnionPlacementMap().get(platform);
            if (StringUtils.isEmpty(placementId)) {
                continue;
            }
            for (AdapterMakerInterface maker : makers) {
                // The index is an AdPlatform ordinal but is compared with the maker's AdPlatform2
                // platform type, so a maker is found only where both number the platform alike;
                // the first match wins.
                if (maker.getPlatform().getPlatformType() == index) {
                    // Each factory gets this object as its banner destroy hook and the slot as its
                    // extra object.
                    deque.add(maker.createAdatper(context, placementId, this, slot));
                    break;
                }
            }
        }
        return deque;
    }

    /**
     * A null slot fails at once with PARAM_ERROR and builds nothing.
     */
    private <T> void start(FlowAdType type, ABAdSlot slot, Step<T> step) {
        if (slot == null) {
            step.onReturnFail(AdErrorCode.PARAM_ERROR_CODE, AdErrorCode.PARAM_ERROR_MESSAGE);
            return;
        }
        AbAdConfigManager configManager = AbAdConfigManager.getInstance();
        List<Integer> order = configManager.getListByAdIdx(type.getAdType());
        // With no configured order for this ad type, the AB platform is tried alone, but only if
        // it is among the configured platforms; otherwise the empty order goes straight to NO_AD.
        if (order.isEmpty() && configManager.isPlatformContain(AdPlatform.kABPlatform)) {
            order = new ArrayList<>();
            order.add(AdPlatform.kABPlatform.ordinal());
        }
        // The config carries the whole run's state: the Step as callback, the slot, and the deque
        // that each next call shrinks. isLinkage tells loadNativeList which factory method to
        // call.
        ABLogicConfig config = new ABLogicConfig.Builder()
                .setMCallBack(step)
                .setAdSlot(slot)
                .setAdCount(slot.getAdCount())
                .setAdType(type.getAdType())
                .setMSortLists(order)
                .setIsLinkage(type == FlowAdType.LINKAGE_AD)
                .setMABAdFactoryDeque(buildFactories(slot, order))
                .build();
        // Starts the first platform; NO_AD is what the listener gets if the deque is already
        // empty.
        next(config, AdErrorCode.NO_AD_CODE, AdErrorCode.NO_AD_MESSAGE);
    }

    /**
     * Moves the waterfall on by one platform. Once the deque is empty, the listener gets the code
     * and message passed in, which are those of the last failure. E.g. with factories A then B, A
     * fails with (3, x) and B with (5, y), so the app sees (5, y).
     */
    @SuppressWarnings("unchecked")
    private void next(ABLogicConfig config, int code, String message) {
        Step step = (Step) config.getCallBack();
        // poll removes the factory, so each platform is tried at most once per load, and factories
        // left after a fill stay unused.
        ABAdFactory factory = config.getABAdFactoryDeque().poll();
        if (factory == null) {
            step.onReturnFail(code, message);
        } else {
            step.load(factory, config);
        }
    }

    /**
     * Splash waterfall: a platform's success ends the chain with its ad, and a failure moves on to
     * the next platform.
     */
    @Override
    public void loadSplashAd(ABAdSlot adSlot, final ABSplashAdListener listener) {
        start(FlowAdType.SPLASH_AD, adSlot, new Step<ABSplashAd>() {
            @Override
            void load(ABAdFactory factory, final ABLogicConfig config) {
                factory.loadSplashAd(config.getAdSlot(), new ABSplashAdListener() {
                    @Override
                    public void onAdLoadSucceeded(ABSplashAd ad) {
                        onReturnData(ad);
                    }

                    @Override
                    public void onAdLoadFailed(int code, String message) {
                        next(config, code, message);
                    }
                });
            }

            @Override
            public void onReturnData(ABSplashAd data) {
                // The app's listener may be null, in which case the result is dropped.
                if (listener != null) listener.onAdLoadSucceeded(data);
            }

            @Override
            public void onReturnFail(int code, String message) {
                if (listener != null) listener.onAdLoadFailed(code, message);
            }
        });
    }

    /**
     * Same as the splash load, except that the factory which filled is kept in bannerFactory
     * before the app hears of the ad.
     */
    @Override
    public void loadBannerAd(ABAdSlot adSlot, final ABBannerAdListener listener) {
        start(FlowAdType.BANNER_AD, adSlot, new Step<ABBannerAd>() {
            @Override
            void load(final ABAdFactory factory, final ABLogicConfig config) {
                factory.loadBannerAd(config.getAdSlot(), new ABBannerAdListener() {
                    @Override
                    public void onAdLoadSucceeded(ABBannerAd ad) {
                        // Set before onReturnData, so a destroyBannerAd called from inside the
                        // app's success callback already reaches this platform.
                        bannerFactory = factory;
                        onReturnData(ad);
                    }

                    @Override
                    public void onAdLoadFailed(int code, String message) {
                        next(config, code, message);
                    }
                });
            }

            @Override
            public void onReturnData(ABBannerAd data) {
                if (listener != null) listener.onAdLoadSucceeded(data);
            }

            @Override
            public void onReturnFail(int code, String message) {
                if (listener != null) listener.onAdLoadFailed(code, message);
            }
        });
    }

    /**
     * Destroys through the platform that filled the last banner and then forgets it; with no
     * filled banner it does nothing.
     */
    @Override
    public void destroyBannerAd() {
        if (bannerFactory != null) {
            bannerFactory.destroyBannerAd();
            bannerFactory = null;
        }
    }

    /**
     * Called by a platform factory, which got this object in buildFactories, once it has torn its
     * own banner down, e.g. on close. Only the reference is dropped, so the factory is not asked
     * to destroy twice.
     */
    @Override
    public void onBannerDestroy() {
        bannerFactory = null;
    }

    /**
     * Same waterfall; the factory that filled is stored in interstitialFactory for
     * destroyInterstitialAd.
     */
    @Override
    public void loadInterstitialAd(ABAdSlot adSlot, final ABInterstitialAdListener listener) {
        start(FlowAdType.INTERSTITIAL_AD, adSlot, new Step<ABInterstitialAd>() {
            @Override
            void load(final ABAdFactory factory, final ABLogicConfig config) {
                factory.loadInterstitialAd(config.getAdSlot(), new ABInterstitialAdListener() {
                    @Override
                    public void onAdLoadSucceeded(ABInterstitialAd ad) {
                        interstitialFactory = factory;
                        onReturnData(ad);
                    }

                    @Override
                    public void onAdLoadFailed(int code, String message) {
                        next(config, code, message);
                    }
                });
            }

            @Override
            public void onReturnData(ABInterstitialAd data) {
                if (listener != null) listener.onAdLoadSucceeded(data);
            }

            @Override
            public void onReturnFail(int code, String message) {
                if (listener != null) listener.onAdLoadFailed(code, message);
            }
        });
    }

    /**
     * Passes the destroy to the platform whose interstitial filled last, then forgets it.
     */
    @Override
    public void destroyInterstitialAd() {
        if (interstitialFactory != null) {
            interstitialFactory.destroyInterstitialAd();
            interstitialFactory = null;
        }
    }

    /**
     * Full screen video waterfall; no factory is kept after the fill, so this class has no destroy
     * for this type.
     */
    @Override
    public void loadFullScreenVideoAd(ABAdSlot adSlot, final ABFullScreenVideoListener listener) {
        start(FlowAdType.FULLSCREEN_VIDEO_AD, adSlot, new Step<ABFullScreenVideoAd>() {
            @Override
            void load(ABAdFactory factory, final ABLogicConfig config) {
                factory.loadFullScreenVideoAd(config.getAdSlot(), new ABFullScreenVideoListener() {
                    @Override
                    public void onAdLoadSucceeded(ABFullScreenVideoAd ad) {
                        onReturnData(ad);
                    }

                    @Override
                    public void onAdLoadFailed(int code, String message) {
                        next(config, code, message);
                    }
                });
            }

            @Override
            public void onReturnData(ABFullScreenVideoAd data) {
                if (listener != null) listener.onAdLoadSucceeded(data);
            }

            @Override
            public void onReturnFail(int code, String message) {
                if (listener != null) listener.onAdLoadFailed(code, message);
            }
        });
    }

    /**
     * Reward video waterfall; besides load results, it also passes on cache notices.
     */
    @Override
    public void loadRewardVideoAd(ABAdSlot adSlot, final ABRewardVideoAdListener listener) {
        start(FlowAdType.REWARD_VIDEO_AD, adSlot, new Step<ABRewardVideoAd>() {
            @Override
            void load(ABAdFactory factory, final ABLogicConfig config) {
                factory.loadRewardVideoAd(config.getAdSlot(), new ABRewardVideoAdListener() {
                    @Override
                    public void onAdLoadSucceeded(ABRewardVideoAd ad) {
                        onReturnData(ad);
                    }

                    @Override
                    public void onAdLoadFailed(int code, String message) {
                        next(config, code, message);
                    }

                    // Cache notices go straight to the app from whichever platform is loading,
                    // outside the success and failure chain.
                    @Override
                    public void onAdRewardVideoCached() {
                        if (listener != null) listener.onAdRewardVideoCached();
                    }
                });
            }

            @Override
            public void onReturnData(ABRewardVideoAd data) {
                if (listener != null) listener.onAdLoadSucceeded(data);
            }

            @Override
            public void onReturnFail(int code, String message) {
                if (listener != null) listener.onAdLoadFailed(code, message);
            }
        });
    }

    /**
     * Native ads go through the shared list waterfall with no strategy.
     */
    @Override
    public void loadNativeAd(ABAdSlot adSlot, ABNativeAdListener listener) {
        loadNativeList(FlowAdType.NATIVE_AD, null, adSlot, listener);
    }

    /**
     * Linkage loads use the LINKAGE_AD platform order and pass the strategy to every platform
     * tried.
     */
    @Override
    public void loadLinkageAd(List<String> strategy, ABAdSlot adSlot, ABNativeAdListener listener) {
        loadNativeList(FlowAdType.LINKAGE_AD, strategy, adSlot, listener);
    }

    /**
     * Native and linkage loads share the listener type; linkage passes its strategy on.
     */
    private void loadNativeList(FlowAdType type, final List<String> strategy, ABAdSlot adSlot, final ABNativeAdListener listener) {
        start(type, adSlot, new Step<List<ABNativeAd>>() {
            @Override
            void load(ABAdFactory factory, final ABLogicConfig config) {
                ABNativeAdListener stepListener = new ABNativeAdListener() {
                    @Override
                    public void onAdLoadSucceeded(List<ABNativeAd> ads) {
                        onReturnData(ads);
                    }

                    @Override
                    public void onAdLoadFailed(int code, String message) {
                        next(config, code, message);
                    }
                };
                // isLinkage is set in start from the ad type, so one Step serves both native and
                // linkage loads.
                if (config.isLinkage()) {
                    factory.loadLinkageAd(strategy, config.getAdSlot(), stepListener);
                } else {
                    factory.loadNativeAd(config.getAdSlot(), stepListener);
                }
            }

            @Override
            public void onReturnData(List<ABNativeAd> data) {
                if (listener != null) listener.onAdLoadSucceeded(data);
            }

            @Override
            public void onReturnFail(int code, String message) {
                if (listener != null) listener.onAdLoadFailed(code, message);
            }
        });
    }

    /**
     * Template ad waterfall; the filling platform's whole list goes to the app unchanged.
     */
    @Override
    public void loadNativeExpressAd(ABAdSlot adSlot, final ABNativeExpressAdListener listener) {
        start(FlowAdType.NATIVE_EXPRESS_AD, adSlot, new Step<List<ABNativeExpressAd>>() {
            @Override
            void load(ABAdFactory factory, final ABLogicConfig config) {
                factory.loadNativeExpressAd(config.getAdSlot(), new ABNativeExpressAdListener() {
                    @Override
                    public void onAdLoadSucceeded(List<ABNativeExpressAd> ads) {
                        onReturnData(ads);
                    }

                    @Override
                    public void onAdLoadFailed(int code, String message) {
                        next(config, code, message);
                    }
                });
            }

            @Override
            public void onReturnData(List<ABNativeExpressAd> data) {
                if (listener != null) listener.onAdLoadSucceeded(data);
            }

            @Override
            public void onReturnFail(int code, String message) {
                if (listener != null) listener.onAdLoadFailed(code, message);
            }
        });
    }

    /**
     * Audio loads deliver a single ABNativeAd, so this Step is typed on that rather than on a
     * list.
     */
    @Override
    public void loadAudioAd(ABAdSlot adSlot, final ABAudioAdListener listener) {
        start(FlowAdType.AUDIO_AD, adSlot, new Step<ABNativeAd>() {
            @Override
            void load(ABAdFactory factory, final ABLogicConfig config) {
                factory.loadAudioAd(config.getAdSlot(), new ABAudioAdListener() {
                    @Override
                    public void onAdLoadSucceeded(ABNativeAd ad) {
                        onReturnData(ad);
                    }

                    @Override
                    public void onAdLoadFailed(int code, String message) {
                        next(config, code, message);
                    }
                });
            }

            @Override
            public void onReturnData(ABNativeAd data) {
                if (listener != null) listener.onAdLoadSucceeded(data);
            }

            @Override
            public void onReturnFail(int code, String message) {
                if (listener != null) listener.onAdLoadFailed(code, message);
            }
        });
    }

    /**
     * Draw native video waterfall with a list result and no factory kept after the fill.
     */
    @Override
    public void loadDrawNativeAd(ABAdSlot adSlot, final ABDrawNativeVideoListener listener) {
        start(FlowAdType.DRAW_NATIVE_AD, adSlot, new Step<List<ABDrawNativeVideoAd>>() {
            @Override
            void load(ABAdFactory factory, final ABLogicConfig config) {
                factory.loadDrawNativeAd(config.getAdSlot(), new ABDrawNativeVideoListener() {
                    @Override
                    public void onAdLoadSucceeded(List<ABDrawNativeVideoAd> ads) {
                        onReturnData(ads);
                    }

                    @Override
                    public void onAdLoadFailed(int code, String message) {
                        next(config, code, message);
                    }
                });
            }

            @Override
            public void onReturnData(List<ABDrawNativeVideoAd> data) {
                if (listener != null) listener.onAdLoadSucceeded(data);
            }

            @Override
            public void onReturnFail(int code, String message) {
                if (listener != null) listener.onAdLoadFailed(code, message);
            }
        });
    }

    /**
     * Draw express video waterfall; like the other list types, it keeps no factory once a platform
     * fills.
     */
    @Override
    public void loadDrawExpressAd(ABAdSlot adSlot, final ABDrawExpressVideoListener listener) {
        start(FlowAdType.DRAW_EXPRESS_AD, adSlot, new Step<List<ABDrawExpressVideoAd>>() {
            @Override
            void load(ABAdFactory factory, final ABLogicConfig config) {
                factory.loadDrawExpressAd(config.getAdSlot(), new ABDrawExpressVideoListener() {
                    @Override
                    public void onAdLoadSucceeded(List<ABDrawExpressVideoAd> ads) {
                        onReturnData(ads);
                    }

                    @Override
                    public void onAdLoadFailed(int code, String message) {
                        next(config, code, message);
                    }
                });
            }

            @Override
            public void onReturnData(List<ABDrawExpressVideoAd> data) {
                if (listener != null) listener.onAdLoadSucceeded(data);
            }

            @Override
            public void onReturnFail(int code, String message) {
                if (listener != null) listener.onAdLoadFailed(code, message);
            }
        });
    }
}
