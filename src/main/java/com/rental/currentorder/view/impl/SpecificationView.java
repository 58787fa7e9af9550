/*
 * Builds its child views in code: a full-size image with a vertical text block anchored to the
 * bottom, filled later through the three setters.
 */
package com.rental.currentorder.view.impl;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * One page of the use-specification pager: the picture from its URL, with the tip's name and
 * description over its lower part when given.
 */
public class SpecificationView extends FrameLayout {
    private final ImageView imageView;
    private final TextView tipName;
    private final TextView tipDescription;

    public SpecificationView(Context context) {
        super(context);
        imageView = new ImageView(context);
        // FIT_CENTER scales the whole picture to fit inside the page and keeps its aspect ratio,
        // so nothing is cropped.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        LinearLayout tip = new LinearLayout(context);
        tip.setOrientation(LinearLayout.VERTICAL);
        tipName = new TextView(context);
        tipName.setTextSize(16);
        tipDescription = new TextView(context);
        tipDescription.setTextSize(13);
        tip.addView(tipName);
        tip.addView(tipDescription);
        // The text block is added after the image, so the FrameLayout draws it over the picture.
        addView(tip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public void setImageResource(String url) {
        // Glide loads the picture asynchronously and sets it on the image view when it is ready,
        // tied to this view's context.
        Glide.with(getContext()).load(url).into(imageView);
    }

    public void setTipName(String name) {
        tipName.setText(name);
    }

    public void setTipDescription(String description) {
        tipDescription.setText(description);
    }
}
