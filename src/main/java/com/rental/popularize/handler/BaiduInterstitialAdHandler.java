/*
 * Shows a Baidu interstitial ad as soon as it has loaded, through one handler shared across calls.
 * build records the current activity and releases any ad made for an earlier one. handle stores
 * the listener, creates the ad if none exists, and loads it. The SDK then calls back into this
 * object: onAdReady shows the ad, onAdDismissed destroys it so the next load builds a fresh one,
 * and onAdFailed passes the failure to the listener.
 */
package com.rental.popularize.handler;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.baidu.mobads.InterstitialAd;
import com.baidu.mobads.InterstitialAdListener;
import com.rental.popularize.manager.listener.OnInterstitialListener;

public class BaiduInterstitialAdHandler implements InterstitialAdListener {

  private final String TAG = BaiduInterstitialAdHandler.class.getSimpleName();
  /**
   * Single shared instance; each build or handle call overwrites its activity, ad and listener
   * fields.
   */
  private static BaiduInterstitialAdHandler mHandler;
  private Activity activity;
  private InterstitialAd mInterAd;
  private OnInterstitialListener listener;

  private BaiduInterstitialAdHandler(Activity activity) {
    this.activity = activity;
  }

  /**
   * The latest call's activity is kept; a new activity replaces the old one and drops the ad
   * created for it.
   */
  public static BaiduInterstitialAdHandler build(Activity activity) {
    // Double-checked creation: only the first call's activity reaches the constructor, and later
    // calls go through the swap below.
    if (mHandler == null) {
      synchronized (BaiduInterstitialAdHandler.class) {
        if (mHandler == null) {
          mHandler = new BaiduInterstitialAdHandler(activity);
        }
      }
    }
    if (mHandler.activity != activity) {
      if (mHandler.mInterAd != null) {
        mHandler.mInterAd.destroy();
        mHandler.mInterAd = null;
      }
      mHandler.activity = activity;
    }
    return mHandler;
  }

  public InterstitialAd handle (final String adUnitId, OnInterstitialListener listener){
    // Only the latest listener is kept, so a failure from a still-pending earlier load is reported
    // to this one.
    this.listener = listener;
    createInterstitialAd(adUnitId);
    // Loads now and again after 5000 ms on the calling thread's Looper; the second pass reuses
    // mInterAd, unless it was dismissed, and only reloads.
    new Handler().postDelayed(() -> createInterstitialAd(adUnitId),5000);
    // Returns the ad that the first pass created or reused; the delayed pass may build a new one
    // if a dismiss nulled the field in between.
    return mInterAd;
  }

  /**
   * 创建插屏对象
   */
  private void createInterstitialAd(final String adUnitId) {
    // A null field, after first use, a dismiss, or an activity swap in build, is rebuilt for the
    // current activity with this object as its listener.
    if (mInterAd == null) {
      mInterAd = new InterstitialAd(activity, adUnitId);
      mInterAd.setListener(this);
    }
    loadAd();
  }

  /**
   * 加载广告
   */
  private void loadAd() {
    // 加载广告，调用该方法后，SDK会对广告进行缓冲，缓冲后通过onAdReady回调来展示广告
    mInterAd.loadAd();
  }

  /**
   * 展现广告
   */
  private void showAd() {
    mInterAd.showAd(activity);
  }

  /***************************************百度 View 回调*******************************************/

  @Override
  public void onAdClick(InterstitialAd interstitialAd) {
    Log.i(TAG, "onAdClick");
  }

  @Override
  public void onAdDismissed() {
    Log.i(TAG, "onAdDismissed");
    if (mInterAd != null) {
      mInterAd.destroy();
      // Nulling makes the next createInterstitialAd build a new ad instead of reloading the
      // destroyed one.
      mInterAd = null;
    }
  }

  @Override
  public void onAdFailed(String arg0) {
    Log.i(TAG, "onAdFailed");
    if (listener != null) listener.onInterstitialFailed();
  }

  @Override
  public void onAdPresent() {
    Log.i("InterstitialAd", "onAdPresent");
  }

  @Override
  public void onAdReady() {
    Log.i(TAG, "onAdReady");
    // The ad is shown as soon as it is loaded, so callers never call show themselves.
    showAd();
  }

}
