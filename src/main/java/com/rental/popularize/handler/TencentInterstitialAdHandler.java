/*
 * Loads a Tencent unified interstitial ad and shows it as soon as it is received, keeping at most
 * one tracked ad in a shared handler. Each ad's callbacks compare their ad with mInterstitialAd,
 * so a stale ad neither shows itself nor releases the current one. A failed load also clears the
 * AppContext.outOfAppAdPage flag and reports to the listener.
 */
package com.rental.popularize.handler;

import android.app.Activity;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.rental.popularize.manager.listener.OnInterstitialListener;
import com.rental.theme.setting.AppContext;

public class TencentInterstitialAdHandler {

  private final String TAG = TencentInterstitialAdHandler.class.getSimpleName();
  private static TencentInterstitialAdHandler mHandler;
  private UnifiedInterstitialAD mInterstitialAd;

  private TencentInterstitialAdHandler() {
  }

  public static TencentInterstitialAdHandler build() {
    if (mHandler == null) {
      synchronized (TencentInterstitialAdHandler.class) {
        if (mHandler == null) {
          mHandler = new TencentInterstitialAdHandler();
        }
      }
    }
    return mHandler;
  }


  public void handle(final Activity activity, final String adUnitId, OnInterstitialListener listener) {
    // The earlier ad is released; the callbacks act only while their own ad is the tracked one.
    destroyInterstitial();
    // The single-element array gives the anonymous listener a reference to its own ad, which
    // exists only after the constructor returns.
    final UnifiedInterstitialAD[] ownAd = new UnifiedInterstitialAD[1];
    mInterstitialAd = ownAd[0] = new UnifiedInterstitialAD(activity, adUnitId, new UnifiedInterstitialADListener() {
      @Override
      public void onADReceive() {
        if (ownAd[0] == mInterstitialAd) mInterstitialAd.show(activity);
      }

      @Override
      public void onVideoCached() {

      }

      @Override
      public void onNoAD(AdError adError) {
        if (ownAd[0] == mInterstitialAd) destroyInterstitial();
        // The flag is cleared and the listener told on every no-ad, whether or not this ad is
        // still the tracked one.
        AppContext.outOfAppAdPage = false;
        if (listener != null) listener.onInterstitialFailed();
      }

      @Override
      public void onADOpened() {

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
      public void onADClosed() {
        if (ownAd[0] == mInterstitialAd) destroyInterstitial();
      }
    });
    // Loading starts only after the field is set, so the identity checks in the callbacks match
    // this ad.
    mInterstitialAd.loadAD();
  }

  public void destroyInterstitial() {
    if (mInterstitialAd != null) {
      // Closes, then destroys, then drops the reference; the null check makes a second call do
      // nothing.
      mInterstitialAd.close();
      mInterstitialAd.destroy();
      mInterstitialAd = null;
    }
  }
}
