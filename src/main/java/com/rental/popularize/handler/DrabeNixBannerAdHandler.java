/*
 * Loads one DrabeNix banner straight into the caller's container on each handle call. The
 * requested size is the given pixel width converted to dp with a height derived from mRatioHW. A
 * load is reported as onBannerLoadSuccess, while both a failed load and a close are reported as
 * onBannerClose.
 */
package com.rental.popularize.handler;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.drabenix.ads.BannerAd;
import com.drabenix.ads.BannerAdListener;
import com.rental.theme.utils.ScreenUtil;
import com.rental.popularize.manager.listener.OnBannerListener;

/**
 * Stateless singleton for DrabeNix banners. Each call builds a new BannerAd that is not kept, so
 * there is nothing to destroy here.
 */
public class DrabeNixBannerAdHandler {

    private final String TAG = DrabeNixBannerAdHandler.class.getSimpleName();

    @SuppressLint("StaticFieldLeak")
    private static DrabeNixBannerAdHandler mHandler;

    private DrabeNixBannerAdHandler(){
    }

    public static DrabeNixBannerAdHandler build(){
        if (mHandler == null){
            synchronized (DrabeNixBannerAdHandler.class){
                if (mHandler == null){
                    mHandler = new DrabeNixBannerAdHandler();
                }
            }
        }

        return mHandler;
    }

    public void handle(Activity activity,
                       String mPlatformId,
                       ViewGroup adsView,
                       int width,
                       float mRatioHW,
                       final OnBannerListener listener){

        // Listener, placement id and 5000L all go into the constructor; the load itself starts
        // only at loadAd below.
        BannerAd bannerAd = new BannerAd(activity, mPlatformId, new BannerAdListener() {
            @Override
            public void onAdLoaded() {
                Log.d(TAG, "onAdLoadSucceeded");
                if (listener != null) { listener.onBannerLoadSuccess(); }
            }

            @Override
            public void onAdFailed(int i) {
                Log.d(TAG, "onAdLoadFailed：code:" + i);
                // A failed load produces the same onBannerClose as a user close, so the caller
                // cannot tell them apart.
                if (listener != null) { listener.onBannerClose(); }
            }

            @Override
            public void onAdShown() {
                Log.d(TAG, "onAdShow");
            }

            @Override
            public void onAdClosed() {
                Log.d(TAG, "onClose");
                if (listener != null) { listener.onBannerClose(); }
            }

            @Override
            public void onAdClick() {
                Log.d(TAG, "onAdClicked");
            }
        }, 5000L);

        //单位 dp
        float adsWidth = ScreenUtil.px2dp(activity, width);
        // Height in dp is the width in dp times the ratio, rounded to an int. Example: a width of
        // 320 dp and a ratio of 0.15625 give 50.
        int adsHeight = Math.round(mRatioHW * adsWidth);
        // The width is passed as a float and the height as the rounded int.
        bannerAd.loadAd(adsWidth, adsHeight, adsView);
    }

}
