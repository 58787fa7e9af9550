/*
 * Shows a Baidu splash ad in a given container and passes its lifecycle events to an
 * OnSplashListener. The single shared handler holds at most one SplashAd. handle releases the
 * previous ad before building the next, and destroySplash is the release path used by both callers
 * and callbacks.
 */
package com.rental.popularize.handler;

import android.app.Activity;
import android.view.ViewGroup;

import com.baidu.mobads.SplashAd;
import com.baidu.mobads.SplashAdListener;
import com.rental.popularize.manager.listener.OnSplashListener;

public class BaiduSplashAdHandler  {

  private final String TAG = BaiduSplashAdHandler.class.getSimpleName();
  private static BaiduSplashAdHandler mHandler;
  private SplashAd splashAd;

  private BaiduSplashAdHandler() {
  }

  public static BaiduSplashAdHandler build( ) {
    if (mHandler == null) {
      synchronized (BaiduSplashAdHandler.class) {
        if (mHandler == null) {
          mHandler = new BaiduSplashAdHandler ();
        }
      }
    }
    return mHandler;
  }

  /**
   * Each call destroys and replaces splashAd; the listener gets "BaiDu" as the platform name with
   * an empty first argument.
   */
  public void handle(Activity activity, String adUnitId, ViewGroup adContainer, final OnSplashListener listener) {
    destroySplash();
    // The one-element array lets the anonymous listener refer to the ad it belongs to, because
    // that ad exists only after the listener has been built.
    final SplashAd[] current = new SplashAd[1];
    splashAd = current[0] = new SplashAd(activity, adContainer, new SplashAdListener() {
      @Override
      public void onAdFailed(String s) {
        if (listener != null) listener.onAdLoadFailed("","BaiDu");
        // The identity check keeps a late callback from an older ad from destroying a newer one
        // started by a later handle call.
        if (splashAd == current[0]) destroySplash();
      }

      @Override
      public void onADLoaded() {
        if (listener != null) listener.onAdLoadSucceeded("","BaiDu");
      }

      @Override
      public void onAdPresent() {
        if (listener != null) listener.onAdExposure("","BaiDu");
      }

      @Override
      public void onAdDismissed() {
        if (listener != null) listener.onAdDismiss("","BaiDu");
        if (splashAd == current[0]) destroySplash();
      }

      @Override
      public void onAdClick() {
        if (listener != null) listener.onAdClicked("","BaiDu");
      }
    }, adUnitId, true);
  }

  public void destroySplash() {
    // The null check makes repeated calls harmless, and nulling the field lets later checks see
    // that nothing is held.
    if (splashAd != null){
      splashAd.destroy();
      splashAd = null;
    }
  }
}
