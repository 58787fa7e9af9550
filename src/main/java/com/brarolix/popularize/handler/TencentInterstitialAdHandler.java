/*
 * Loads a Tencent unified interstitial and shows it as soon as it is received, through a lazily
 * created shared instance that holds at most one interstitial. Each handle() call first closes and
 * destroys the previous ad, then loads a new one. The receive, no-ad and close callbacks act only
 * while their ad is still mInterstitialAd, so a stale callback from a replaced ad is ignored. A
 * failed load also clears AppContext.outOfAppAdPage and reports onInterstitialFailed to the
 * listener. A successful show or a close reports nothing to the listener.
 */
package com.brarolix.popularize.handler;

import android.annotation.SuppressLint;
import android.app.Activity;

import com.prilanex.theme.setting.AppContext;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.brarolix.popularize.manager.listener.OnInterstitialListener;

public class TencentInterstitialAdHandler {

    @SuppressLint("StaticFieldLeak")
    private static TencentInterstitialAdHandler mHandler;

    private UnifiedInterstitialAD mInterstitialAd;


    private final String TAG = TencentInterstitialAdHandler.class.getSimpleName();

    private TencentInterstitialAdHandler() {
    }

    public static TencentInterstitialAdHandler build(){
        if(mHandler == null){
            synchronized (TencentInterstitialAdHandler.class){
                if(mHandler == null){
                    mHandler = new TencentInterstitialAdHandler();
                }
            }
        }
        return mHandler;
    }

    public void handle(Activity activity, String posId, final OnInterstitialListener listener){
        destroyInterstitial();
        // Holds the ad this call created so that its callbacks can compare it with the field,
        // which a later call may have replaced or cleared.
        final UnifiedInterstitialAD[] ownAd = new UnifiedInterstitialAD[1];
        mInterstitialAd = ownAd[0] = new UnifiedInterstitialAD(activity, posId, new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                // This shows only the ad created by this call, while it is still the tracked one.
                if (ownAd[0] == mInterstitialAd) {
                    mInterstitialAd.show(activity);
                }
            }

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onNoAD(AdError adError) {
                if (ownAd[0] == mInterstitialAd) {
                    destroyInterstitial();
                }
                // The flag reset and the listener call happen even when this ad has already been
                // replaced, unlike the destroy step above them.
                AppContext.outOfAppAdPage = false;
                if(listener != null){
                    listener.onInterstitialFailed();//插屏渲染失败回调
                }
            }

            @Override
            public void onADExposure() {

            }

            @Override
            public void onADClicked() {

            }

            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onADOpened() {

            }

            @Override
            public void onADClosed() {
                if (ownAd[0] == mInterstitialAd) {
                    destroyInterstitial();
                }
            }
        });
        mInterstitialAd.loadAD();
    }

    /**
     * Close runs before destroy, and then the field is cleared, so a second call finds null and
     * does nothing.
     */
    public void destroyInterstitial(){
        if(mInterstitialAd != null){
            mInterstitialAd.close();//关闭插屏
            mInterstitialAd.destroy();//销毁广告
            mInterstitialAd = null;
        }
    }
}
