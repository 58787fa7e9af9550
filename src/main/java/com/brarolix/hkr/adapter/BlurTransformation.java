/*
 * Blurs a Picasso-loaded bitmap through BlurTool.blur, passing the source through unchanged when
 * the radius is not positive or blurring throws.
 */
package com.brarolix.hkr.adapter;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

/**
 * 图片模糊
 */

public class BlurTransformation implements Transformation {

    private int mRadius;

    public BlurTransformation(int radius) {
        mRadius = radius;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        if (mRadius <= 0) {
            return source;
        }
        Bitmap blurred;
        try {
            blurred = BlurTool.blur(source, mRadius);
        } catch (Exception e) {
            blurred = source;
        }
        // Picasso expects the input recycled once a different bitmap is returned; the check keeps
        // the returned bitmap itself from being recycled.
        if (blurred != source) {
            source.recycle();
        }
        return blurred;
    }

    @Override
    public String key() {
        return "BlurTransformation(radius=" + mRadius + ")";
    }
}
