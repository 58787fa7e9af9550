/*
 * Routes splash, interstitial and banner ad requests to a per-network handler, chosen by comparing
 * an integer network code with the AdSourceType codes. A code that matches no network falls back
 * to the in-app splash for splash ads, and only writes a log entry for interstitials and banners.
 * The lazily created singleton keeps no state of its own. Each show method gets its handler
 * through a static build() and passes on the activity, placement id, optional param map, container
 * and listener. destroyBanner asks three banner handlers to release their views.
 */
package com.rental.popularize.manager;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.rental.popularize.customize.AdSplash;
import com.rental.popularize.customize.OnCustomizeAdListener;
import com.rental.popularize.enu.AdSourceType;
import com.rental.popularize.handler.BaiduBannerAdHandler;
import com.rental.popularize.handler.BaiduInterstitialAdHandler;
import com.rental.popularize.handler.BaiduSplashAdHandler;
import com.rental.popularize.handler.BellaLorBannerAdHandler;
import com.rental.popularize.handler.BellaLorInterstitialAdHandler;
import com.rental.popularize.handler.BellaLorSplashAdHandler;
import com.rental.popularize.handler.DrabeNixBannerAdHandler;
import com.rental.popularize.handler.DrabeNixSplashAdHandler;
import com.rental.popularize.handler.TencentBannerAdHandler;
import com.rental.popularize.handler.TencentInterstitialAdHandler;
import com.rental.popularize.handler.TencentSplashAdHandler;
import com.rental.popularize.manager.listener.OnBannerListener;
import com.rental.popularize.manager.listener.OnInterstitialListener;
import com.rental.popularize.manager.listener.OnSplashListener;

import java.util.Map;

/**
 * 广告控制管理：闪屏、插屏及banner广告
*/
public class AdsControllerManager {
    /**
     * Tag for the fallback log entries written when no network code matches.
     */
    private static final String TAG = AdsControllerManager.class.getSimpleName();

    /**
     * Created once by getInstance and never reset.
     */
    private static AdsControllerManager instance = null;

    /**
     * 保证同一个app中只有一个实例-单例模式
     * @return 单一实例
     */
    public static AdsControllerManager getInstance() {
        // The outer check skips locking once the instance exists. The inner check, inside the
        // lock, stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (AdsControllerManager.class) {
                if (instance == null) {
                    instance = new AdsControllerManager();
                }
            }
        }
        return instance;
    }

    /**
     * Ignores the context and returns the same instance, so it can be chained after getInstance().
     */
    public AdsControllerManager init(Context context){
        return this;
    }

    /**
     * Private, so getInstance is the only way to get an instance.
     */
    private AdsControllerManager() {
    }

    /**
     * 显示广告
     *
     * @param activity         当前activity
     * @param viewGroup        存放广告的布局
     * @param splashListener    广告监听器
     */
    public void showSplashAd(int adNetworkId, Activity activity, ViewGroup viewGroup, String adNetworkCustomId, Map<Integer, String> param, final OnSplashListener splashListener) {
        // adNetworkId picks the ad network's handler; any other code shows the in-app splash.
        if (adNetworkId == AdSourceType.SOURCE_DRABENIX.getCode()) {
            // Of the splash handlers, only the BellaLor one receives the param map; this one gets
            // just the activity, id, container and listener.
            DrabeNixSplashAdHandler.build().handle(activity, adNetworkCustomId, viewGroup, splashListener);
        } else if (adNetworkId == AdSourceType.SOURCE_BELLALOR.getCode()) {
            BellaLorSplashAdHandler.build().handle(activity, adNetworkCustomId, param, viewGroup, splashListener);
        } else if (adNetworkId == AdSourceType.SOURCE_BAIDU.getCode()) {
            BaiduSplashAdHandler.build().handle(activity, adNetworkCustomId, viewGroup, splashListener);
        } else if (adNetworkId == AdSourceType.SOURCE_TENCENT.getCode()) {
            TencentSplashAdHandler.build().handle(activity, adNetworkCustomId, viewGroup, splashListener);
        } else {
            // A new AdSplash is built for the given activity on every call, and a null listener is
            // allowed because each callback checks it.
            AdSplash adSplash = new AdSplash().build(activity);
            // Each customize callback is forwarded to the matching splash listener method, with an
            // empty first argument and the fixed string "kor" as the second.
            adSplash.show(viewGroup, new OnCustomizeAdListener() {
                @Override
                public void onAdShow() {
                    if(splashListener!=null) {
                        splashListener.onAdExposure("","kor");
                    }
                }

                @Override
                public void onAdDismissed() {
                    if(splashListener!=null) {
                        splashListener.onAdDismiss("","kor");
                    }
                }

                @Override
                public void onAdClick() {
                    if(splashListener!=null) {
                        splashListener.onAdClicked("","kor");
                    }
                }

                @Override
                public void onAdLoadFailed() {
                    if(splashListener!=null) {
                        splashListener.onAdLoadFailed("","kor");
                    }
                }
            });
        }
    }

    /**
     * 显示广告
     *
     * @param activity         当前activity
     * @param viewGroup        存放广告的布局
     * @param interstitialListener    广告监听器
     */
    public void showInterstitialAd(int adNetworkId, Activity activity, ViewGroup viewGroup, String adNetworkCustomId, Map<Integer, String> param, final OnInterstitialListener interstitialListener) {
        // There is no DrabeNix branch here, so a DrabeNix code takes the logging-only fallback
        // below.
        if (adNetworkId == AdSourceType.SOURCE_BELLALOR.getCode()) {
            BellaLorInterstitialAdHandler.build().handle(activity, adNetworkCustomId, param, viewGroup, interstitialListener);
        } else if (adNetworkId == AdSourceType.SOURCE_BAIDU.getCode()) {
            // Unlike the other handlers, this one takes the activity in build() rather than in
            // handle().
            BaiduInterstitialAdHandler.build(activity).handle(adNetworkCustomId, interstitialListener);
        } else if (adNetworkId == AdSourceType.SOURCE_TENCENT.getCode()) {
            TencentInterstitialAdHandler.build().handle(activity, adNetworkCustomId, interstitialListener);
        } else {
            // The in-app source has no interstitial: this only logs and the listener is never
            // called.
            Log.e(TAG, "自营 showInterstitialAd");
        }

    }

    /**
     * 显示广告
     *
     * @param activity     当前activity
     * @param bannerListener 广告监听器
     */
    public void showBannerAd(int adNetworkId, Activity activity, String adNetworkCustomId, ViewGroup mContainer, int width, float rate, Map<Integer, String> param, final OnBannerListener bannerListener) {
        // Width and rate reach only the DrabeNix and BellaLor banner handlers; the other two get
        // just the container and listener.
        if (adNetworkId == AdSourceType.SOURCE_DRABENIX.getCode()) {
            DrabeNixBannerAdHandler.build().handle(activity, adNetworkCustomId, mContainer, width, rate, bannerListener);
        } else if (adNetworkId == AdSourceType.SOURCE_BELLALOR.getCode()) {
            BellaLorBannerAdHandler.build().handle(activity, adNetworkCustomId, param, mContainer, width, rate, bannerListener);
        } else if (adNetworkId == AdSourceType.SOURCE_BAIDU.getCode()) {
            BaiduBannerAdHandler.build().handle(activity, adNetworkCustomId, mContainer, bannerListener);
        } else if (adNetworkId == AdSourceType.SOURCE_TENCENT.getCode()) {
            TencentBannerAdHandler.build().handle(activity, adNetworkCustomId, mContainer, bannerListener);
        } else {
            // The in-app source has no banner: this only logs. The container and listener are
            // not touched.
            Log.e(TAG, "自营 showBannerAd");
        }
    }

    /**
     * 销毁bannerView
     */
    public void destroyBanner() {
        // Calls destroyBanner on three banner handlers in turn, each fetched through build(),
        // whichever network actually showed the banner.
        BaiduBannerAdHandler.build().destroyBanner();
        TencentBannerAdHandler.build().destroyBanner();
        BellaLorBannerAdHandler.build().destroyBanner();
    }


}
