package com.rental.popularize.manager;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.rental.popularize.customize.AdSplash;
import com.rental.popularize.customize.OnCustomizeAdListener;
import com.rental.popularize.manager.listener.OnBannerListener;
import com.rental.popularize.manager.listener.OnInterstitialListener;
import com.rental.popularize.manager.listener.OnSplashListener;

import java.util.Map;

/**
 * 广告控制管理：闪屏、插屏及banner广告
*/
public class AdsControllerManager {
    private static final String TAG = AdsControllerManager.class.getSimpleName();

    private static AdsControllerManager instance = null;

    /**
     * 保证同一个app中只有一个实例-单例模式
     * @return 单一实例
     */
    public static AdsControllerManager getInstance() {
        // Double-checked creation: the outer test skips the lock once the instance exists, and the
        // inner test stops two threads that both saw null from each building one.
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
     * The context is not read. This returns the same instance so it can be chained after
     * getInstance().
     */
    public AdsControllerManager init(Context context){
        return this;
    }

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
            // adNetworkId, adNetworkCustomId and param are not read. A new AdSplash is built for
            // the given activity on every call, and a null listener is allowed because each
            // callback checks it.
            AdSplash adSplash = new AdSplash().build(activity);
            adSplash.show(viewGroup, new OnCustomizeAdListener() {
                @Override
                public void onAdShow() {
                    if(splashListener!=null) {
                        // Each splash event is forwarded with an empty first argument and the
                        // fixed tag "kor".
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

    /**
     * 显示广告
     *
     * @param activity         当前activity
     * @param viewGroup        存放广告的布局
     * @param interstitialListener    广告监听器
     */
    public void showInterstitialAd(int adNetworkId, Activity activity, ViewGroup viewGroup, String adNetworkCustomId, Map<Integer, String> param, final OnInterstitialListener interstitialListener) {
            // This only logs. The listener is never called, so callers get no callback for
            // interstitials.
            Log.e(TAG, "自营 showInterstitialAd");

    }

    /**
     * 显示广告
     *
     * @param activity     当前activity
     * @param bannerListener 广告监听器
     */
    public void showBannerAd(int adNetworkId, Activity activity, String adNetworkCustomId, ViewGroup mContainer, int width, float rate, Map<Integer, String> param, final OnBannerListener bannerListener) {
            // This only logs. The container and listener are not touched.
            Log.e(TAG, "自营 showBannerAd");
    }

    /**
     * 销毁bannerView
     */
    public void destroyBanner() {
    }


}
