/*
 * Draws the AB platform interstitial into the app's container on the first setInteractionListener
 * call. show builds a clickable dimmed FrameLayout over the container, centres a square card
 * holding the image, mark and close text, and binds the image through AdViews.bind. Click and show
 * reach the listener with the interact type from the ad data. The close text and onAdDismiss both
 * end in close, which removes the layer and notifies the listener once.
 */
package com.ab.ads.adapter.adbrightadapter;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ab.ads.abadinterface.ABInterstitialAd;
import com.ab.ads.abadinterface.ABNativeAd;
import com.ab.ads.abadinterface.enums.AdPlatform;
import com.ab.ads.abadinterface.listener.ABAdInteractionListener;
import com.ab.ads.abadinterface.listener.adlistener.ABInterstitialInteractionListener;
import com.ab.ads.abnativead.ABAdNative;

/**
 * An AB platform interstitial: the ad's image, two thirds of the screen wide and square, over a
 * dimmed layer that covers the container. It shows when the interaction listener is set; the close
 * mark takes it away.
 */
public class BellaLorInterstitialAd implements ABInterstitialAd {

    private final ABAdNative nativeAd;
    private final Activity activity;
    private final ViewGroup container;
    private ABInterstitialInteractionListener listener;
    private FrameLayout layer;
    /**
     * Once set, isAdValid returns false and close returns early.
     */
    private boolean closed;

    public BellaLorInterstitialAd(ABAdNative nativeAd, Activity activity, ViewGroup container) {
        this.nativeAd = nativeAd;
        this.activity = activity;
        this.container = container;
    }

    @Override
    public boolean isAdValid() {
        Long expiry = nativeAd.getAbAdData().getExpiryTime();
        return !closed && (expiry == null || expiry > System.currentTimeMillis());
    }

    @Override
    public void setInteractionListener(ABInterstitialInteractionListener listener) {
        this.listener = listener;
        // layer is set only by show, so a later listener replaces the callback target without
        // drawing a second layer.
        if (layer == null) {
            show();
        }
    }

    private void show() {
        layer = new FrameLayout(activity);
        layer.setBackgroundColor(0x99000000);
        // Being clickable, the layer consumes taps on the dimmed area, so they do not reach the
        // views beneath it.
        layer.setClickable(true);
        // The side is two thirds of the screen width in pixels, using integer division. A width of
        // 1080 gives a 720 by 720 card.
        int side = activity.getResources().getDisplayMetrics().widthPixels * 2 / 3;
        FrameLayout card = new FrameLayout(activity);
        final View image = AdViews.image(activity, nativeAd.getAbAdData());
        card.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        AdViews.addMark(card);
        AdViews.corner(card, "×").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        layer.addView(card, new FrameLayout.LayoutParams(side, side, Gravity.CENTER));
        // Added on top of the container's children rather than replacing them, so the app's
        // content stays beneath the dim layer.
        container.addView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        AdViews.bind(nativeAd, container, image, new ABAdInteractionListener() {
            @Override
            public void onAdClicked(View view, ABNativeAd nativeView) {
                if (listener != null) listener.onAdClicked(view, BellaLorNativeAd.interactType(nativeAd.getAbAdData()));
            }

            @Override
            public void onAdShow(ABNativeAd nativeView) {
                if (listener != null) listener.onAdShow(image, BellaLorNativeAd.interactType(nativeAd.getAbAdData()));
            }

            @Override
            public void onAdDismiss() {
                close();
            }

            @Override
            public void onAdExposure() {
            }
        });
    }

    private void close() {
        if (closed) return;
        closed = true;
        container.removeView(layer);
        // Only the listener is told. Unlike the banner, there is no factory callback on close.
        if (listener != null) listener.onAdClose();
    }

    @Override
    public AdPlatform getAdSourcePlatform() {
        return AdPlatform.kABPlatform;
    }
}
