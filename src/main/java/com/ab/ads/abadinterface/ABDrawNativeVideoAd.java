package com.ab.ads.abadinterface;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ab.ads.abadinterface.listener.adlistener.ABDrawNativeAdInteractionListener;

import java.util.List;

/**
 * A full-page video ad of a video feed, rendered by the app from its parts.
 */
public interface ABDrawNativeVideoAd extends BaseAttributeInterface {

    String getTitle();

    String getDesc();

    String getIconUrl();

    View getVideoView(Context context);

    void registerViewForInteraction(ViewGroup container, List<View> clickViews, ABDrawNativeAdInteractionListener listener);
}
