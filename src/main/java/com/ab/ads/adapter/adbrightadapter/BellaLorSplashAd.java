/*
 * Shows one AB platform ad as a splash inside the caller's container and runs its countdown on the
 * main thread. showAd replaces the container's content with a frame holding the image, the mark
 * and a corner label, binds it for events, then starts a Runnable that relabels the corner once a
 * second. Skip, an ad dismiss event and the end of the countdown all lead to dismiss. The
 * dismissed flag lets dismiss run only once; it stops the countdown, removes the frame and tells
 * the listener.
 */
package com.ab.ads.adapter.adbrightadapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ab.ads.abadinterface.ABNativeAd;
import com.ab.ads.abadinterface.ABSplashAd;
import com.ab.ads.abadinterface.enums.AdPlatform;
import com.ab.ads.abadinterface.listener.ABAdInteractionListener;
import com.ab.ads.abadinterface.listener.adlistener.ABSplashInteractionListener;
import com.ab.ads.abnativead.ABAdNative;
import com.ab.ads.entity.ABAdData;

/**
 * An AB platform splash: the ad's image fills the container with a skip countdown of the ad's
 * countdown seconds (5 when it gives none). Skip or the end of the countdown dismisses it.
 */
public class BellaLorSplashAd implements ABSplashAd {

    private final ABAdNative nativeAd;
    private final Context context;
    private final ViewGroup container;
    /**
     * A main-looper handler, so the countdown runs on the UI thread whichever thread calls showAd.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ABSplashInteractionListener listener;
    private FrameLayout frame;
    /**
     * Seconds still to show on the label; the Runnable counts it down by one per tick.
     */
    private int secondsLeft;
    /**
     * Keeps dismiss and the countdown from running again after the first dismissal.
     */
    private boolean dismissed;

    public BellaLorSplashAd(ABAdNative nativeAd, Context context, ViewGroup container) {
        this.nativeAd = nativeAd;
        this.context = context;
        this.container = container;
    }

    @Override
    public void setInteractionListener(ABSplashInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void showAd() {
        ABAdData data = nativeAd.getAbAdData();
        frame = new FrameLayout(context);
        View image = AdViews.image(context, data);
        frame.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        AdViews.addMark(frame);
        final TextView skip = AdViews.corner(frame, "");
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Any earlier content of the container is dropped before the splash goes in.
        container.removeAllViews();
        container.addView(frame, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The container is the bound view and the image is the clickable one.
        AdViews.bind(nativeAd, container, image, new ABAdInteractionListener() {
            @Override
            public void onAdClicked(View view, ABNativeAd nativeView) {
                if (listener != null) listener.onAdClicked(view);
            }

            @Override
            public void onAdShow(ABNativeAd nativeView) {
                // A single show event from the ad reaches the listener as both a show and an
                // exposure.
                if (listener != null) {
                    listener.onAdShow();
                    listener.onAdExposure();
                }
            }

            @Override
            public void onAdDismiss() {
                dismiss();
            }

            @Override
            public void onAdExposure() {
            }
        });
        // Example: a countdown of 3 labels 3, 2 and 1 one second apart, and one second after that
        // the tick finds 0 and dismisses, so the splash lasts about three seconds; a countdown of
        // 0 or less falls back to 5.
        secondsLeft = data.getCountdown() > 0 ? data.getCountdown() : 5;
        handler.post(new Runnable() {
            @Override
            public void run() {
                // A tick that was already queued when dismiss ran stops here.
                if (dismissed) return;
                if (secondsLeft <= 0) {
                    dismiss();
                    return;
                }
                // The label is the fixed text followed by the seconds left, and the count drops
                // only after it is shown.
                skip.setText("跳过 " + secondsLeft);
                secondsLeft--;
                handler.postDelayed(this, 1000);
            }
        });
    }

    private void dismiss() {
        if (dismissed) return;
        dismissed = true;
        // Removes every pending countdown post of this handler.
        handler.removeCallbacksAndMessages(null);
        if (frame != null) container.removeView(frame);
        if (listener != null) listener.onAdDismiss();
    }

    @Override
    public AdPlatform getAdSourcePlatform() {
        return AdPlatform.kABPlatform;
    }
}
