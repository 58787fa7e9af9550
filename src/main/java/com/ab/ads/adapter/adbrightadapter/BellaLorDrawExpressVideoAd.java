/*
 * Wraps an AB platform ad as a draw express video. getExpressAdView creates one ADVideoView on
 * first call, sizes it, gives it the current listener and binds it as the ITEM click area; later
 * calls return the same view. setInteractionListener may come before or after the view exists: the
 * field is read when the view is built and on each click, and an existing view receives a new
 * listener at once.
 */
package com.ab.ads.adapter.adbrightadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ab.ads.abadinterface.ABDrawExpressVideoAd;
import com.ab.ads.abadinterface.ABNativeAd;
import com.ab.ads.abadinterface.configs.ABAdNativeVideoPolicy;
import com.ab.ads.abadinterface.entity.ABAdSize;
import com.ab.ads.abadinterface.enums.AdPlatform;
import com.ab.ads.abadinterface.enums.ClickType;
import com.ab.ads.abadinterface.listener.ABAdInteractionListener;
import com.ab.ads.abadinterface.listener.adlistener.ABDrawExpressAdInteractionListener;
import com.ab.ads.abnativead.ABAdNative;
import com.ab.ads.view.ADVideoView;

import java.util.HashMap;
import java.util.Map;

/**
 * An AB platform video-feed ad drawn by the SDK: an ADVideoView of the slot's width (dp); the
 * video reports the show when it starts, a tap on it the click.
 */
public class BellaLorDrawExpressVideoAd implements ABDrawExpressVideoAd {

    private final ABAdNative nativeAd;
    private final Context context;
    private final ABAdSize size;
    private ABDrawExpressAdInteractionListener listener;
    private ADVideoView videoView;

    public BellaLorDrawExpressVideoAd(ABAdNative nativeAd, Context context, ABAdSize size) {
        this.nativeAd = nativeAd;
        this.context = context;
        this.size = size;
    }

    @Override
    public View getExpressAdView() {
        // Without a context it returns null and binds nothing. With one, the view is built only on
        // the first call.
        if (videoView == null && context != null) {
            videoView = new ADVideoView(context, nativeAd.getAbAdData(), new ABAdNativeVideoPolicy());
            // A slot width of 0 or less fills the parent. A width of 360 at density 2 gives 720
            // px. The height follows the content.
            int width = size.getWidth() > 0 ? (int) (size.getWidth() * context.getResources().getDisplayMetrics().density)
                    : ViewGroup.LayoutParams.MATCH_PARENT;
            videoView.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
            // The video view receives the listener itself. Show events come from it, because the
            // bind callback's onAdShow below is empty.
            videoView.setAdInteractionListener(listener, this);
            Map<ClickType, View> clicks = new HashMap<>();
            clicks.put(ClickType.ITEM, videoView);
            nativeAd.bindInteraction(videoView, clicks, new ABAdInteractionListener() {
                @Override
                public void onAdClicked(View view, ABNativeAd nativeView) {
                    // listener is read at click time, so one set after the view was built still
                    // receives the click.
                    if (listener != null) listener.onADClicked(view, BellaLorDrawExpressVideoAd.this);
                }

                @Override
                public void onAdShow(ABNativeAd nativeView) {
                }

                @Override
                public void onAdDismiss() {
                }

                @Override
                public void onAdExposure() {
                }
            });
        }
        return videoView;
    }

    @Override
    public void setInteractionListener(ABDrawExpressAdInteractionListener listener) {
        this.listener = listener;
        if (videoView != null) {
            // Without this, the existing video view would keep the listener it was given when it
            // was built.
            videoView.setAdInteractionListener(listener, this);
        }
    }

    @Override
    public AdPlatform getAdSourcePlatform() {
        return AdPlatform.kABPlatform;
    }
}
