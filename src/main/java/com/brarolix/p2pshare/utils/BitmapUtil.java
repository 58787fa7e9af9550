package com.brarolix.p2pshare.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * Share thumbnails: the picture is drawn on white, so its transparent parts don't turn black in
 * the JPEG thumbnail WeChat shows.
 */
public class BitmapUtil {

    public static Bitmap changeColor(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bitmap, 0, 0, new Paint());
        if (result != bitmap && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return result;
    }
}
