/*
 * Loads a Tencent unified banner into a container supplied by the caller and tells the listener
 * when the banner goes away. A shared handler tracks the most recently created banner in
 * bannerView. Each banner's own callbacks destroy it when no ad arrives or when it is closed, and
 * destroyBanner releases whatever is still tracked.
 */
package com.rental.popularize.handler;

import android.app.Activity;
import android.view.ViewGroup;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.rental.popularize.manager.listener.OnBannerListener;

public class TencentBannerAdHandler {
  private final String TAG = TencentBannerAdHandler.class.getSimpleName();
  private static TencentBannerAdHandler mHandler;
  private UnifiedBannerView bannerView;

  private TencentBannerAdHandler() {
  }

  public static TencentBannerAdHandler build() {
    if (mHandler == null) {
      synchronized (TencentBannerAdHandler.class) {
        if (mHandler == null) {
          mHandler = new TencentBannerAdHandler();
        }
      }
    }
    return mHandler;
  }

  public void handle(Activity activity, String adUnitId, ViewGroup adContainer,OnBannerListener listener) {
    // Holds this call's banner so its callbacks destroy their own view even after a later handle
    // call has replaced bannerView.
    final UnifiedBannerView[] self = new UnifiedBannerView[1];
    bannerView = self[0] = new UnifiedBannerView(activity, adUnitId, new UnifiedBannerADListener() {
      @Override
      public void onNoAD(AdError adError) {
        // A missing ad is reported the same way as a close, so the listener learns only that no
        // banner is showing.
        if (listener != null) listener.onBannerClose();
        self[0].destroy();
        // Clears the field only if no newer banner has taken it over.
        if (bannerView == self[0]) bannerView = null;
      }

      @Override
      public void onADReceive() {

      }

      @Override
      public void onADExposure() {

      }

      @Override
      public void onADClosed() {
        if (listener != null) listener.onBannerClose();
        self[0].destroy();
        if (bannerView == self[0]) bannerView = null;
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
    // The view is added to the container before loadAD starts the request.
    adContainer.addView(bannerView);
    bannerView.loadAD();
  }

  public void destroyBanner() {
    if (bannerView != null) {
      bannerView.destroy();
      bannerView =null;
    }
  }
}
