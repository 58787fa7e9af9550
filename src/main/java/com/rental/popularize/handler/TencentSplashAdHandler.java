/*
 * Fetches a Tencent splash ad into a container and passes each SDK event to an OnSplashListener
 * under the platform name. The shared handler keeps a reference only to the latest SplashAD. Its
 * callbacks clear that field when the ad is dismissed or when none arrives.
 */
package com.rental.popularize.handler;

import android.app.Activity;
import android.view.ViewGroup;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.rental.popularize.manager.listener.OnSplashListener;

public class TencentSplashAdHandler {
  private final String TAG = TencentSplashAdHandler.class.getSimpleName();
  private static TencentSplashAdHandler mHandler;
  private SplashAD splashAd;

  private TencentSplashAdHandler() {
  }

  public static TencentSplashAdHandler build() {
    if (mHandler == null) {
      synchronized (TencentSplashAdHandler.class) {
        if (mHandler == null) {
          mHandler = new TencentSplashAdHandler();
        }
      }
    }
    return mHandler;
  }

  /**
   * Each call replaces splashAd, and a dismiss or no-ad drops it; the listener gets "Tencent" as
   * the platform name with an empty first argument.
   */
  public void handle(Activity activity, String adUnitId, ViewGroup adContainer,final OnSplashListener listener) {
    splashAd = new SplashAD(activity, adContainer, adUnitId, new SplashADListener() {
      @Override
      public void onADDismissed() {
        if (listener != null) listener.onAdDismiss("","Tencent");
        // With no identity check, this clears whichever splash is tracked now, which is a newer
        // one if handle ran again before this dismiss.
        splashAd = null;
      }

      @Override
      public void onNoAD(AdError adError) {
        if (listener != null) listener.onAdLoadFailed("","Tencent");
        splashAd = null;
      }

      @Override
      public void onADPresent() {
        // Presentation maps to onAdShow, while exposure below maps to onAdExposure, so listeners
        // receive both events.
        if (listener != null) listener.onAdShow("","Tencent");
      }

      @Override
      public void onADClicked() {
        if (listener != null) listener.onAdClicked("","Tencent");
      }

      @Override
      public void onADTick(long millisUntilFinished) {

      }

      @Override
      public void onADExposure() {
        if (listener != null) listener.onAdExposure("","Tencent");
      }

      @Override
      public void onADLoaded(long expireTime) {
        if (listener != null) listener.onAdLoadSucceeded("","Tencent");
      }
    }, 3000);
    // The same container given to the constructor is passed again here for fetching and display.
    splashAd.fetchAndShowIn(adContainer);
  }
}
