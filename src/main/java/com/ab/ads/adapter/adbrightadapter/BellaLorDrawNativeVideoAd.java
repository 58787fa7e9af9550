/*
 * Exposes an AB platform ad's title, description, icon and video view to an app that lays out the
 * draw video itself. registerViewForInteraction assigns the app's views to click types in enum
 * order, binds them through the unit, and forwards click and show to the app's listener with this
 * object as the ad.
 */
package com.ab.ads.adapter.adbrightadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ab.ads.abadinterface.ABDrawNativeVideoAd;
import com.ab.ads.abadinterface.ABNativeAd;
import com.ab.ads.abadinterface.configs.ABAdNativeVideoPolicy;
import com.ab.ads.abadinterface.enums.AdPlatform;
import com.ab.ads.abadinterface.enums.ClickType;
import com.ab.ads.abadinterface.listener.ABAdInteractionListener;
import com.ab.ads.abadinterface.listener.adlistener.ABDrawNativeAdInteractionListener;
import com.ab.ads.abnativead.ABAdNative;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An AB platform video-feed ad that the app lays out itself.
 */
public class BellaLorDrawNativeVideoAd implements ABDrawNativeVideoAd {

    private final ABAdNative nativeAd;

    public BellaLorDrawNativeVideoAd(ABAdNative nativeAd) {
        this.nativeAd = nativeAd;
    }

    @Override
    public String getTitle() {
        // The getters read the unit's ad data on every call; nothing is cached here.
        return nativeAd.getAbAdData().getTitle();
    }

    @Override
    public String getDesc() {
        return nativeAd.getAbAdData().getDescription();
    }

    @Override
    public String getIconUrl() {
        return nativeAd.getAbAdData().getIconUrl();
    }

    @Override
    public View getVideoView(Context context) {
        // Each call makes a new video view with a default policy. No reference to it is kept, so
        // every call yields a separate view.
        return nativeAd.createVideoView(context, new ABAdNativeVideoPolicy());
    }

    /**
     * The n-th view reports as the n-th ClickType (views past the last type are not bound).
     */
    @Override
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, final ABDrawNativeAdInteractionListener listener) {
        Map<ClickType, View> clicks = new HashMap<>();
        ClickType[] types = ClickType.values();
        // With three views and at least three ClickType constants, views 0, 1 and 2 take the first
        // three constants in declaration order. A null or empty list binds an empty map.
        for (int i = 0; clickViews != null && i < clickViews.size() && i < types.length; i++) {
            clicks.put(types[i], clickViews.get(i));
        }
        nativeAd.bindInteraction(container, clicks, new ABAdInteractionListener() {
            @Override
            public void onAdClicked(View view, ABNativeAd nativeView) {
                // A null listener is allowed; clicks and shows are then not forwarded from here.
                if (listener != null) listener.onAdClicked(view, BellaLorDrawNativeVideoAd.this);
            }

            @Override
            public void onAdShow(ABNativeAd nativeView) {
                if (listener != null) listener.onAdShow(BellaLorDrawNativeVideoAd.this);
            }

            @Override
            public void onAdDismiss() {
            }

            @Override
            public void onAdExposure() {
            }
        });
    }

    @Override
    public AdPlatform getAdSourcePlatform() {
        return AdPlatform.kABPlatform;
    }
}
