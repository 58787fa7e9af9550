/*
 * Shows a Tencent unified banner inside a caller-supplied container, through a lazily created
 * shared instance that tracks the latest banner view. handle() builds the view, adds it to the
 * container and starts loading. If no ad arrives, or the user closes the banner, the listener's
 * onBannerClose fires and that view is destroyed. The field is cleared only when it still points
 * at that view, so destroyBanner() then has nothing to release, while a newer banner stays
 * tracked.
 */
package com.brarolix.popularize.handler;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.ViewGroup;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.brarolix.popularize.manager.listener.OnBannerListener;

public class TencentBannerAdHandler {

    @SuppressLint("StaticFieldLeak")
    private static TencentBannerAdHandler mHandler;

    private UnifiedBannerView bannerView;

    private final String TAG = TencentBannerAdHandler.class.getSimpleName();

    private TencentBannerAdHandler() {
    }

    public static TencentBannerAdHandler build(){
        if(mHandler == null){
            synchronized (TencentBannerAdHandler.class){
                if(mHandler == null){
                    mHandler = new TencentBannerAdHandler();
                }
            }
        }
        return mHandler;
    }

    public void handle(Activity activity, String posId, ViewGroup container, OnBannerListener listener){
        // The holder gives the callbacks the exact view they belong to, which may differ from
        // bannerView once another handle() call has replaced the field.
        final UnifiedBannerView[] self = new UnifiedBannerView[1];
        bannerView = self[0] = new UnifiedBannerView(activity, posId, new UnifiedBannerADListener() {
            @Override
            public void onNoAD(AdError adError) {
                if(listener != null){
                    listener.onBannerClose();
                }
                self[0].destroy();
                if(bannerView == self[0]){
                    bannerView = null;
                }
            }

            @Override
            public void onADReceive() {

            }

            @Override
            public void onADExposure() {

            }

            @Override
            public void onADClosed() {
                if(listener != null){
                    listener.onBannerClose();
                }
                self[0].destroy();
                if(bannerView == self[0]){
                    bannerView = null;
                }
            }

            @Override
            public void onADClicked() {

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
        // The view is attached to the container first, and then loadAD() is called on that same
        // view.
        container.addView(bannerView);
        bannerView.loadAD();
    }

    /**
     * Calling this again, or after a no-ad or close callback has already cleared the field, does
     * nothing.
     */
    public void destroyBanner(){
        if(bannerView != null){
            bannerView.destroy();
            bannerView = null;
        }
    }

}
