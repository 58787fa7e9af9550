/*
 * Writes a Bitmap to a file with Bitmap.compress, and turns a raw camera preview frame into a
 * Bitmap by way of an in-memory JPEG. The three shorter save overloads turn a path into a File
 * through FileUtils.getFileByPath or set recycle to false, and all of them end in the
 * four-argument save.
 */
package com.rental.commonlib.camera.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.YuvImage;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {

    //保存原图
    public static boolean save(final Bitmap src,
                               final String filePath,
                               final Bitmap.CompressFormat format) {
        return save(src, FileUtils.getFileByPath(filePath), format, false);
    }

    //保存原图
    public static boolean save(final Bitmap src,
                               final File file,
                               final Bitmap.CompressFormat format) {
        return save(src, file, format, false);
    }

    //保存原图
    public static boolean save(final Bitmap src,
                               final String filePath,
                               final Bitmap.CompressFormat format,
                               final boolean recycle) {
        return save(src, FileUtils.getFileByPath(filePath), format, recycle);
    }

    //保存原图
    public static boolean save(final Bitmap src,
                               final File file,
                               final Bitmap.CompressFormat format,
                               final boolean recycle) {
        // Returns false with nothing written when the bitmap is null or has a zero width or
        // height, or when FileUtils cannot create or find the file.
        if (isEmptyBitmap(src) || !FileUtils.createOrExistsFile(file)) return false;
        System.out.println(src.getWidth() + ", " + src.getHeight());
        BufferedOutputStream os = null;
        boolean ret = false;
        try {
            os = new BufferedOutputStream(new FileOutputStream(file));
            // Quality 100 asks lossy formats for their best output. The method returns whatever
            // compress returns, so it also gives false when encoding fails without an exception.
            ret = src.compress(format, 100, os);
            // Recycling runs only after compress has returned; if opening the stream throws, the
            // bitmap is left alive.
            if (recycle && !src.isRecycled()) src.recycle();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            FileUtils.closeIO(os);
        }
        return ret;
    }

    private static boolean isEmptyBitmap(final Bitmap src) {
        return src == null || src.getWidth() == 0 || src.getHeight() == 0;
    }

    //try to get bitmap from camera (17 = NV21 preview format)
    public static Bitmap getBitmapFromByte(byte[] data, int width, int height) {
        YuvImage yuvImage = new YuvImage(data, 17, width, height, null);

        ByteArrayOutputStream baos = new ByteArrayOutputStream(data.length);
        // Encodes the whole frame, from (0,0) to (width,height), at full quality, reading data as
        // a frame of exactly these dimensions.
        boolean result = yuvImage.compressToJpeg(new Rect(0, 0, width, height), 100, baos);
        if (!result) return null;

        byte[] by = baos.toByteArray();
        return BitmapFactory.decodeByteArray(by, 0, by.length);

    }
}
