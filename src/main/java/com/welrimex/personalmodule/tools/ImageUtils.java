/*
 * Builds a thumbnail of exact width and height from an image file by first decoding at a reduced
 * sample size, then centre-cropping and scaling.
 */
package com.welrimex.personalmodule.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;

public final class ImageUtils {

    /**
     * Public but always throws, so only the static method is usable.
     */
    public ImageUtils() {
        throw new IllegalAccessError("Utility class");
    }

    /**
     * Width and height must be positive; zero makes the divisions below throw ArithmeticException.
     */
    public static Bitmap getImageThumbnail(String imagePath, int width, int height) {
        Bitmap bitmap;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // only reads the image size into options, returns no bitmap
        BitmapFactory.decodeFile(imagePath, options);
        options.inJustDecodeBounds = false;

        int be = 1;
        int h = options.outHeight;
        int w = options.outWidth;
        int beWidth = w / width;
        int beHeight = h / height;
        // The smaller ratio is chosen so neither side is sampled below the target: for 4000x3000
        // into 200x200, beWidth 20 and beHeight 15 give 15.
        if(beWidth < beHeight) {
            be = beWidth;
        } else{
            be = beHeight;
        }
        // An image smaller than the target gives ratio 0, raised to 1 for a full-size decode.
        if(be <= 0) {
            be = 1;
        }
        options.inSampleSize = be;
        bitmap = BitmapFactory.decodeFile(imagePath,options);
        // OPTIONS_RECYCLE_INPUT recycles the decoded bitmap, so only the returned thumbnail stays
        // valid.
        bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        return bitmap;
    }

}
