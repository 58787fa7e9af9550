package com.rental.theme.utils;

import android.content.Context;

import com.rental.theme.component.GlideRoundTransform;

/**
 * Glide transformation giving the image round corners; the radius is in dp.
 */
public class CornersTransform extends GlideRoundTransform {

    public CornersTransform(Context context, int radiusDp) {
        super(context, radiusDp);
    }
}
