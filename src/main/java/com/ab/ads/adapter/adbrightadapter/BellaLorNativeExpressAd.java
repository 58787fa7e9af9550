/*
 * Builds the view of one AB platform template ad on first request and passes its interaction
 * events on to the app's listener. getExpressAdView draws the layout once, caches it in view and
 * binds it through AdViews.bind. The bound listener reads the listener field only when an event
 * arrives, so setInteractionListener may be called before or after the view is drawn. destroy
 * detaches and drops the cached view, so the next getExpressAdView draws a fresh one.
 */
package com.ab.ads.adapter.adbrightadapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.ads.abadinterface.ABNativeAd;
import com.ab.ads.abadinterface.ABNativeExpressAd;
import com.ab.ads.abadinterface.entity.ABAdSize;
import com.ab.ads.abadinterface.enums.AdPlatform;
import com.ab.ads.abadinterface.listener.ABAdInteractionListener;
import com.ab.ads.abnativead.ABAdNative;
import com.ab.ads.abnativead.NativeExpressAdData;
import com.ab.ads.entity.ABAdData;

/**
 * An AB platform template ad: image over title at the slot's width (dp), the image in a 16:9 box.
 * It is drawn the first time getExpressAdView is called, with the page's context taken from the
 * ad's unit.
 */
public class BellaLorNativeExpressAd implements ABNativeExpressAd {

    private final NativeExpressAdData data;
    private final ABAdSize size;
    private ABAdInteractionListener listener;
    /**
     * Cached layout: null until it is first drawn, and null again after destroy.
     */
    private LinearLayout view;

    public BellaLorNativeExpressAd(NativeExpressAdData data, ABAdSize size) {
        this.data = data;
        this.size = size;
    }

    @Override
    public View getExpressAdView() {
        final ABAdNative nativeAd = data.getNativeAd();
        // With no unit or no context there is nothing to build views with, so the method returns
        // the cached view, or null if none was drawn yet.
        Context context = nativeAd.getAbNativeUnit() == null ? null : nativeAd.getAbNativeUnit().getContext();
        if (view != null || context == null) {
            return view;
        }
        ABAdData ad = nativeAd.getAbAdData();
        float density = context.getResources().getDisplayMetrics().density;
        // The slot width in dp becomes pixels, e.g. 360 dp at density 3 gives 1080 px; a width of
        // 0 or less takes the full screen width in pixels instead.
        int width = size.getWidth() > 0 ? (int) (size.getWidth() * density) : context.getResources().getDisplayMetrics().widthPixels;
        view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        view.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        FrameLayout imageBox = new FrameLayout(context);
        imageBox.addView(AdViews.image(context, ad), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        AdViews.addMark(imageBox);
        // The image box height is 9/16 of the width in integer math, so a width of 1080 px gives
        // 9720 / 16 = 607 px after truncation.
        view.addView(imageBox, new LinearLayout.LayoutParams(width, width * 9 / 16));
        TextView title = new TextView(context);
        title.setText(ad.getTitle());
        title.setTextColor(Color.DKGRAY);
        view.addView(title);
        // The whole layout serves as both the bound container and the clickable view.
        AdViews.bind(nativeAd, view, view, new ABAdInteractionListener() {
            @Override
            public void onAdClicked(View v, ABNativeAd nativeView) {
                // Events reach the app with null in place of the ad object; onAdDismiss is not
                // passed on at all.
                if (listener != null) listener.onAdClicked(v, null);
            }

            @Override
            public void onAdShow(ABNativeAd nativeView) {
                if (listener != null) listener.onAdShow(null);
            }

            @Override
            public void onAdDismiss() {
            }

            @Override
            public void onAdExposure() {
                if (listener != null) listener.onAdExposure();
            }
        });
        return view;
    }

    @Override
    public void setInteractionListener(ABAdInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void destroy() {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // Cleared even when the view had no parent, so the next getExpressAdView builds the layout
        // again.
        view = null;
    }

    @Override
    public AdPlatform getAdSourcePlatform() {
        return AdPlatform.kABPlatform;
    }
}
