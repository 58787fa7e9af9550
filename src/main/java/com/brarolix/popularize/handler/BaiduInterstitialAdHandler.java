/*
 * Loads one Baidu interstitial through a process-wide singleton and shows it as soon as the SDK
 * reports it ready. build sets the activity the ad is created for and shown in, and handle stores
 * the caller's listener and starts a create-or-load. A second create-or-load runs 5 s later on the
 * calling thread's looper. The SDK calls back into this object: ready triggers showAd, dismissal
 * destroys and clears the ad so the next create builds a fresh one, and a failure is passed on to
 * the caller's listener.
 */
package com.brarolix.popularize.handler;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.baidu.mobads.InterstitialAd;
import com.baidu.mobads.InterstitialAdListener;
import com.brarolix.popularize.manager.listener.OnInterstitialListener;

public class BaiduInterstitialAdHandler implements InterstitialAdListener {

    private final String TAG = BaiduInterstitialAdHandler.class.getSimpleName();

    /**
     * A single instance is shared by every caller, so activity, ad and listener are whatever the
     * most recent build and handle calls left behind.
     */
    @SuppressLint("StaticFieldLeak")
    private static BaiduInterstitialAdHandler mHandler;

    private Activity activity;

    // InterstitialAd 插屏广告
    private InterstitialAd mInterAd;

    /**
     * Replaced on each handle call; the SDK callbacks on this object report to whichever listener
     * was set last.
     */
    private OnInterstitialListener listener;

    private BaiduInterstitialAdHandler(Activity activity){
        this.activity = activity;
    }

    /**
     * The latest call's activity is kept. A new activity replaces the old one and drops the ad
     * created for it.
     */
    public static BaiduInterstitialAdHandler build(Activity activity){
        if (mHandler == null){
            synchronized (BaiduInterstitialAdHandler.class){
                if (mHandler == null){
                    mHandler = new BaiduInterstitialAdHandler(activity);
                }
            }
        }
        if (mHandler.activity != activity) {
            if (mHandler.mInterAd != null) { mHandler.mInterAd.destroy(); mHandler.mInterAd = null; }
            mHandler.activity = activity;
        }

        return mHandler;
    }

    public InterstitialAd handle(String mInterstitialId,
                       final OnInterstitialListener listener){
        // Must be set before the load starts, because onAdFailed may need it.
        this.listener = listener;
        createInterstitialAd(mInterstitialId);
        // 5秒后再次加载
        new Handler().postDelayed(() -> createInterstitialAd(mInterstitialId), 5000);
        return mInterAd;
    }

    /**
     * 创建插屏广告
     */
    private void createInterstitialAd(String adPlaceId) {
        // The ad is created when none exists. While it exists, later placement ids are ignored and
        // only a new load is started.
        if (mInterAd == null) {
            mInterAd = new InterstitialAd(activity, adPlaceId);
            mInterAd.setListener(this);
        }
        loadAd();
    }

    private void loadAd() {
        // Both loadAd and showAd use mInterAd directly, so they rely on createInterstitialAd
        // having set it first.
        mInterAd.loadAd();
    }

    private void showAd() {
        mInterAd.showAd(activity);
    }

    @Override
    public void onAdDismissed() {
        Log.i(TAG, "onAdDismissed");
        // Clearing the field is what lets a later createInterstitialAd build a new InterstitialAd
        // instead of reloading a dismissed one.
        if (mInterAd != null) { mInterAd.destroy(); mInterAd = null; }
    }

    @Override
    public void onAdFailed(String s) {
        Log.i(TAG, "onAdFailed");
        if (listener != null) { listener.onInterstitialFailed(); }
    }

    @Override
    public void onAdPresent() {
        Log.i("InterstitialAd", "onAdPresent");
    }

    @Override
    public void onAdClick(InterstitialAd interstitialAd) {
        Log.i(TAG, "onAdClick");
    }

    @Override
    public void onAdReady() {
        Log.i(TAG, "onAdReady");
        // The ad is shown on every ready event, including the one from the delayed reload, in the
        // activity held at that moment.
        showAd();
    }

}
