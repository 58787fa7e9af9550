package com.rental.pay.view.impl;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.soltevio.netmodule.bean.app.AdInfoData;
import com.rental.pay.activity.PaySuccessActivity;
import com.rental.pay.view.IFinishPayView;
import com.rental.pay.view.ViewHolder;
import com.rental.popularize.manager.AdsControllerManager;
import com.rental.popularize.manager.listener.OnBannerListener;

/**
 * The ad below the pay result: the first ad the backend names for the page is shown as a banner
 * through the ad SDKs; a banner that closes or fails to load is taken away again.
 */
public class PayCompleteAdsViewImpl implements IFinishPayView<AdInfoData> {

    /**
     * Banner height as a share of its width.
     */
    private static final float BANNER_RATE = 200f / 750f;

    private PaySuccessActivity activity;
    private ViewHolder viewHolder;

    public PayCompleteAdsViewImpl(PaySuccessActivity activity, ViewHolder viewHolder) {
        this.activity = activity;
        this.viewHolder = viewHolder;
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void showNetError(String message) {
    }

    @Override
    public void showContent(AdInfoData data) {
        if (data == null || data.getPayload() == null || data.getPayload().isEmpty() || activity.isFinishing()) {
            return;
        }
        AdInfoData.PayloadBean ad = data.getPayload().get(0);
        final FrameLayout banner = new FrameLayout(activity);
        viewHolder.getActionScrollView().addView(banner, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        AdsControllerManager.getInstance().showBannerAd(ad.getPlatformId(), activity, ad.getAdId(), banner,
                width, BANNER_RATE, ad.getSubAdIds(), new OnBannerListener() {
                    @Override
                    public void onBannerClose() {
                        viewHolder.getActionScrollView().removeView(banner);
                    }

                    @Override
                    public void onBannerLoadSuccess() {
                    }
                });
    }
}
