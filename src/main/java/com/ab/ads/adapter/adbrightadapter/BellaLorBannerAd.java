/*
 * Builds and manages the AB platform's banner view. The first setInteractionListener call runs
 * show, which sizes a FrameLayout from the slot, stacks the image, mark and close text, puts it
 * into the container and binds the image through AdViews.bind. The unit's click and show callbacks
 * are passed to the listener together with the interact type read from the ad data. Both the close
 * text and onAdDismiss end in close, which acts only once. isAdValid turns false after close or
 * once the expiry time has passed.
 */
package com.ab.ads.adapter.adbrightadapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ab.ads.abadinterface.ABBannerAd;
import com.ab.ads.abadinterface.ABNativeAd;
import com.ab.ads.abadinterface.BannerDestroyInterface;
import com.ab.ads.abadinterface.entity.ABAdSize;
import com.ab.ads.abadinterface.enums.AdPlatform;
import com.ab.ads.abadinterface.listener.ABAdInteractionListener;
import com.ab.ads.abadinterface.listener.adlistener.ABBannerInteractionListener;
import com.ab.ads.abnativead.ABAdNative;
import com.ab.ads.entity.ABAdData;

/**
 * An AB platform banner: the ad's image at the slot's size (dp; a height of 0 means a 6.4:1 strip)
 * with a close mark. It goes into the container when the interaction listener is set; close takes
 * it out and tells the listener and the factory.
 */
public class BellaLorBannerAd implements ABBannerAd {

    private final ABAdNative nativeAd;
    private final Activity activity;
    private final ViewGroup container;
    private final ABAdSize size;
    /**
     * Optional. It is called last in close, after the listener's onClose.
     */
    private final BannerDestroyInterface bannerDestroy;
    private ABBannerInteractionListener listener;
    private FrameLayout frame;
    /**
     * Set by the first close. Later calls return early, so onClose and onBannerDestroy each fire
     * at most once.
     */
    private boolean closed;

    public BellaLorBannerAd(ABAdNative nativeAd, Activity activity, ViewGroup container, ABAdSize size, BannerDestroyInterface bannerDestroy) {
        this.nativeAd = nativeAd;
        this.activity = activity;
        this.container = container;
        this.size = size;
        this.bannerDestroy = bannerDestroy;
    }

    @Override
    public boolean isAdValid() {
        // A null expiry means the ad does not expire. Otherwise it is compared as milliseconds
        // against currentTimeMillis.
        Long expiry = nativeAd.getAbAdData().getExpiryTime();
        return !closed && (expiry == null || expiry > System.currentTimeMillis());
    }

    @Override
    public void setInteractionListener(ABBannerInteractionListener listener) {
        this.listener = listener;
        // frame is set only by show, so a second listener replaces the callback target without
        // drawing again. With a null container nothing is drawn.
        if (frame == null && container != null) {
            show();
        }
    }

    private void show() {
        ABAdData data = nativeAd.getAbAdData();
        float density = activity.getResources().getDisplayMetrics().density;
        int width = size.getWidth() > 0 ? (int) (size.getWidth() * density) : ViewGroup.LayoutParams.MATCH_PARENT;
        // A width of 0 or less fills the parent. For a 320 by 0 slot at density 2, the width is
        // 640 px and the height 320*2/6.4 = 100 px. A width of 0 uses 360 dp for the ratio
        // instead, giving 112 px at density 2 (112.5 cast down).
        int height = size.getHeight() > 0 ? (int) (size.getHeight() * density)
                : (int) ((size.getWidth() > 0 ? size.getWidth() : 360) * density / 6.4f);
        frame = new FrameLayout(activity);
        final View image = AdViews.image(activity, data);
        frame.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        AdViews.addMark(frame);
        AdViews.corner(frame, "×").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        // Earlier children of the container are removed first, so the banner becomes its only
        // child.
        container.removeAllViews();
        container.addView(frame, new ViewGroup.LayoutParams(width, height));
        AdViews.bind(nativeAd, container, image, new ABAdInteractionListener() {
            @Override
            public void onAdClicked(View view, ABNativeAd nativeView) {
                // The listener field is read when the click happens, so a listener set after show
                // still receives it.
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
        // Only the banner's frame is removed; views added to the container afterwards stay.
        container.removeView(frame);
        if (listener != null) listener.onClose();
        if (bannerDestroy != null) bannerDestroy.onBannerDestroy();
    }

    @Override
    public AdPlatform getAdSourcePlatform() {
        return AdPlatform.kABPlatform;
    }
}
