/*
 * Static helpers that the AB platform's splash, banner and interstitial units share to build their
 * views. image loads the ad's picture through Glide into a center-cropped ImageView. addMark and
 * corner lay small overlays on a FrameLayout. bind registers the image with the ad's unit as its
 * ITEM click area.
 */
package com.ab.ads.adapter.adbrightadapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.ads.abadinterface.enums.ClickType;
import com.ab.ads.abadinterface.listener.ABAdInteractionListener;
import com.ab.ads.abnativead.ABAdNative;
import com.ab.ads.adapter.AdMarkReporter;
import com.ab.ads.entity.ABAdData;
import com.bellalor.commonlib.utils.glide.GlideUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The views the AB platform's splash, banner and interstitial are drawn with: the ad's first
 * image (its icon when it has none), the ad mark and a corner text such as the close mark.
 */
final class AdViews {

    private AdViews() {
    }

    /**
     * data must be non-null. The first entry of a non-empty image list wins; otherwise the icon
     * url is returned, even when it is null.
     */
    static String imageUrl(ABAdData data) {
        if (data.getImages() != null && !data.getImages().isEmpty()) {
            return data.getImages().get(0).getUrl();
        }
        return data.getIconUrl();
    }

    static ImageView image(Context context, ABAdData data) {
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        GlideUtils.getInstance().load(context, imageUrl(data), image);
        return image;
    }

    static void addMark(FrameLayout frame) {
        Context context = frame.getContext();
        ImageView mark = new ImageView(context);
        GlideUtils.getInstance().load(context, AdMarkReporter.getUrl(), mark);
        // The mark is 24 dp wide and half as tall. At density 2.0 that is 48 by 24 pixels, placed
        // at the bottom start corner.
        int size = (int) (24 * context.getResources().getDisplayMetrics().density);
        frame.addView(mark, new FrameLayout.LayoutParams(size, size / 2, Gravity.BOTTOM | Gravity.START));
    }

    static TextView corner(FrameLayout frame, String text) {
        Context context = frame.getContext();
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        // ARGB 0x66000000 is black at alpha 0x66, about 40 percent opaque, behind the white text.
        view.setBackgroundColor(0x66000000);
        int pad = (int) (6 * context.getResources().getDisplayMetrics().density);
        // Horizontal padding is twice the vertical. At density 3.0, pad is 18 px, giving 36 px
        // left and right and 18 px top and bottom.
        view.setPadding(pad * 2, pad, pad * 2, pad);
        frame.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return view;
    }

    /**
     * Makes the image the ad's click area; the unit then reports the show.
     */
    static void bind(ABAdNative nativeAd, ViewGroup container, View image, ABAdInteractionListener listener) {
        // Only the image goes under ITEM. The mark and the corner text are not in the map, so taps
        // on them are not bound as ad clicks here.
        Map<ClickType, View> clicks = new HashMap<>();
        clicks.put(ClickType.ITEM, image);
        nativeAd.bindInteraction(container, clicks, listener);
    }
}
