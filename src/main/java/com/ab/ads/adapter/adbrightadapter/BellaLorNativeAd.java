/*
 * Adapts an AB platform unit to ABNativeAd. Text, images, creative uid and interact type come from
 * the ad data taken at construction. registerViewForInteraction binds the app's views through the
 * unit and forwards click and show to the app's listener with this object as the ad. The video
 * view made by getVideoView is held weakly, so resume and destroyNativeAd can reach it while it is
 * alive.
 */
package com.ab.ads.adapter.adbrightadapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.ab.ads.abadinterface.ABNativeAd;
import com.ab.ads.abadinterface.configs.ABAdNativeVideoPolicy;
import com.ab.ads.abadinterface.entity.Image;
import com.ab.ads.abadinterface.enums.AdCreativeType;
import com.ab.ads.abadinterface.enums.AdInteractType;
import com.ab.ads.abadinterface.enums.AdPlatform;
import com.ab.ads.abadinterface.enums.ClickType;
import com.ab.ads.abadinterface.listener.ABAdInteractionListener;
import com.ab.ads.abadinterface.listener.ABAdNativeListener;
import com.ab.ads.abnativead.ABAdNative;
import com.ab.ads.entity.ABAdData;
import com.ab.ads.view.ADVideoView;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

/**
 * An AB platform native ad: its parts come from the ad data, clicks and the show go through the
 * ad's unit.
 */
public class BellaLorNativeAd implements ABNativeAd {

    private final ABAdNative nativeAd;
    /**
     * Taken once in the constructor. If the unit later returns a different data object, these
     * getters keep using the first one.
     */
    private final ABAdData data;
    /**
     * Held weakly so this ad does not keep the view alive; get may return null once the view is
     * collected.
     */
    private WeakReference<View> videoView;

    public BellaLorNativeAd(ABAdNative nativeAd) {
        this.nativeAd = nativeAd;
        this.data = nativeAd.getAbAdData();
    }

    @Override
    public String getTitle() {
        return data.getTitle();
    }

    @Override
    public String getDesc() {
        return data.getDescription();
    }

    @Override
    public String getIconUrl() {
        return data.getIconUrl();
    }

    @Override
    public List<Image> getImageList() {
        return data.getImages();
    }

    @Override
    public AdCreativeType getCreativeType() {
        // Maps the data's creative type onto the enum by name; a name with no matching constant
        // makes valueOf throw IllegalArgumentException.
        return AdCreativeType.valueOf(data.getCreativeType());
    }

    @Override
    public AdInteractType getInteractType() {
        return interactType(data);
    }

    static AdInteractType interactType(ABAdData data) {
        int type = data.getInteractType();
        // The data's interact type is used as an ordinal. Out-of-range values fall back to
        // kLandingPage: -1, or the number of constants, gives kLandingPage, while 0 gives the
        // first constant.
        return type >= 0 && type < AdInteractType.values().length ? AdInteractType.values()[type] : AdInteractType.kLandingPage;
    }

    @Override
    public String getAudioUrl() {
        return data.getVideoUrl();
    }

    @Override
    public void resume() {
        // Nothing happens if no video view was made, it has been collected, or it is not an
        // ADVideoView.
        View view = videoView == null ? null : videoView.get();
        if (view instanceof ADVideoView) {
            ((ADVideoView) view).onHostResume();
        }
    }

    @Override
    public View getVideoView(Activity activity, ABAdNativeVideoPolicy config) {
        View view = nativeAd.createVideoView(activity, config);
        // Only the latest view is tracked. An earlier one is no longer reached by resume or
        // destroyNativeAd.
        videoView = new WeakReference<>(view);
        return view;
    }

    @Override
    public void registerViewForInteraction(ViewGroup container, Map<ClickType, View> clickView, final ABAdNativeListener adNative, ViewGroup clickContainer) {
        // clickContainer is not read; the clicks are bound on container using the caller's map as
        // given.
        nativeAd.bindInteraction(container, clickView, new ABAdInteractionListener() {
            @Override
            public void onAdClicked(View view, ABNativeAd nativeView) {
                if (adNative != null) adNative.onAdClicked(view, BellaLorNativeAd.this);
            }

            @Override
            public void onAdShow(ABNativeAd nativeView) {
                if (adNative != null) adNative.onAdShow(BellaLorNativeAd.this);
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
    public String getCreativeUid() {
        return data.getCreativeUid();
    }

    @Override
    public String getPlacementId() {
        return nativeAd.getPlacementId();
    }

    /**
     * Pauses the video, if one was made, and lets it go.
     */
    @Override
    public void destroyNativeAd() {
        View view = videoView == null ? null : videoView.get();
        if (view instanceof ADVideoView) {
            ((ADVideoView) view).onHostPause();
        }
        // After the reference is dropped, resume does nothing until getVideoView is called again.
        videoView = null;
    }

    @Override
    public AdPlatform getAdSourcePlatform() {
        return AdPlatform.kABPlatform;
    }
}
