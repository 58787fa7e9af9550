/*
 * Static Android helpers that prepare images for storage or upload, with no state kept between
 * calls. compressImage drives the main path. getSmallBitmap decodes the file with a sample size
 * that calculateInSampleSize derives against a 480x800 target, readPictureDegree reads the EXIF
 * orientation, rotateBitmap turns the pixels upright, and the result is written as JPEG. The other
 * methods stand alone: they write raw bytes to the cache or to a folder, format a byte count for
 * display, and resolve a file or content Uri to a filesystem path.
 */
package com.rental.theme.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

/**
 * 压缩图片工具
 */
public final class ImageCompressUtil {

    private ImageCompressUtil() {
    }

    /**
     * 压缩图片
     *
     * @param urlPath     待压缩的图片路径
     * @param destPath    压缩图片路径
     * @param quality     0-100
     * @return 压缩图片路径 (null on failure)
     */
    public static String compressImage(String urlPath, String destPath,int quality){
        // 先按指定尺寸压缩图片
        Bitmap sampleBitmap = getSmallBitmap(urlPath);
        // 读取图片的旋转角度
        int degree = readPictureDegree(urlPath);
        // 旋转图片
        if (degree != 0) {
            // An angle of 0 keeps the decoded bitmap as it is. Any other angle replaces it with a
            // rotated copy before writing.
            sampleBitmap = rotateBitmap(sampleBitmap, degree);
        }

        File destFile = new File(destPath);
        try {
            // Any exception in this block, including a null bitmap or a missing parent, yields null.
            if(!destFile.exists()){//如果文件不存在，则创建父目录
                // The result of mkdirs is ignored. If the folder still can't be made, opening the
                // stream fails instead and lands in the catch.
                destFile.getParentFile().mkdirs();
            }
            FileOutputStream stream = new FileOutputStream(destFile);
            try {
                // Output is always JPEG, whatever the source format. A quality outside 0-100 makes
                // compress throw, and the catch turns that into null.
                sampleBitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
            } finally {
                // Closing in finally frees the file handle even when compress throws.
                stream.close();
            }
        } catch (Exception e) {
            Log.e("ImageCompressUtil", "compressImage failed", e);
            return null;
        }
        // The destination path is returned only when the write succeeded.
        return destFile.getPath();
    }


    /**
     * 获取压缩后的图片
     * @param imagePath 图片路径
     */
    public static Bitmap getSmallBitmap(String imagePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass only fills outWidth and outHeight and allocates no pixels, so the size
        // is known before the sample is chosen.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);

        // Calculate inSampleSize
        options.inSampleSize = (int)calculateInSampleSize(options, 480, 800);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        // The second pass decodes the pixels with the chosen sample, which the decoder may round
        // down to a power of two. An unreadable path gives null from both passes.
        return BitmapFactory.decodeFile(imagePath, options);
    }

    /**
     * 读取图片的旋转的角度
     *
     * @param path
     *            图片绝对路径
     * @return 图片的旋转角度
     */
    public static int readPictureDegree(String path) {
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            int orientation = exifInterface.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Only the three pure rotation tags map to angles. Mirrored or unknown orientations,
            // and a missing tag (read as ORIENTATION_NORMAL), all leave 0.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
                default:
                    break;
            }
        } catch (IOException e) {
            // A file without readable EXIF logs the trace and still returns 0, so the caller skips
            // rotation.
            e.printStackTrace();
        }
        return degree;
    }

    /**
     * 旋转图片
     * @param bitmap 原始图
     * @param degrees 旋转角度
     * @return 旋转后的图片
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        // A null bitmap passes straight back. Otherwise createBitmap builds a new, filtered
        // bitmap, and its width and height swap for 90 or 270 degrees.
        if (bitmap != null) {
            Matrix m = new Matrix();
            m.postRotate(degrees);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                    bitmap.getHeight(), m, true);
            return bitmap;
        }
        return bitmap;
    }

    /**
     * Takes the smaller of the rounded height and width ratios, so one side stays close to the
     * requested size. For a 3000x4000 photo against 480x800, the width ratio is round(6.25)=6 and
     * the height ratio is 5, so 5 is used. Images within both limits keep 1. So do failed bounds
     * decodes, whose sizes are -1.
     */
    public static long calculateInSampleSize(BitmapFactory.Options options, int reqWidth,
                                             int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        long inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            final long heightRatio = Math.round((double) height / (double) reqHeight);
            final long widthRatio = Math.round((double) width / (double) reqWidth);
            inSampleSize = heightRatio < widthRatio ? heightRatio: widthRatio;
        }
        return inSampleSize;
    }

    /**
     * 取得文件大小
     */
    public static String getFileSize(File f) throws Exception
    {
        long size = 0;
        if(f.exists()){
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(f);
                // For a file just opened, available() gives its length, but the int return caps it
                // near 2 GB. An unopenable path leaves the size at 0.
                size = fis.available();
            } catch (FileNotFoundException e){
                // nothing
            } finally {
                if (fis != null){
                    fis.close();
                }
            }
        }else{
            // A missing file is created empty as a side effect and reported as 0B.
            f.createNewFile();
            Log.e("获取文件大小","文件不存在!");
        }
        return formetFileSize(size);
    }

    /**
     * 转换文件大小
     */
    public static String formetFileSize(long fileS) {
        DecimalFormat df = new DecimalFormat("#.00");
        DecimalFormatSymbols dfs = new DecimalFormatSymbols();
        // Forcing '.' keeps the separator the same in locales that use a comma.
        dfs.setDecimalSeparator('.');
        df.setDecimalFormatSymbols(dfs);
        String fileSizeString = "";
        // The early return is needed because the pattern #.00 would print zero as .00.
        if(fileS == 0){return "0B";}

        // The limits are binary powers (1024, 1024², 1024³). So 512 prints as 512.00B and 1536
        // prints as 1.50KB.
        if (fileS < 1024) {
            fileSizeString = df.format((double) fileS) + "B";
        } else if (fileS < 1048576) {
            fileSizeString = df.format((double) fileS / 1024) + "KB";
        } else if (fileS < 1073741824) {
            fileSizeString = df.format((double) fileS / 1048576) + "MB";
        } else {
            fileSizeString = df.format((double) fileS / 1073741824) + "GB";
        }
        return fileSizeString;
    }

    /**
     * Compresses the image into a copy of the same name under destDir; returns the copy's path.
     */
    public static String compressImageForLocal(String urlPath, String destDir, int quality) {
        // The copy keeps the source's file name, so a second call with the same source and folder
        // overwrites the first. The result is null whenever compressImage fails.
        return compressImage(urlPath, new File(destDir, new File(urlPath).getName()).getPath(), quality);
    }

    /**
     * Writes the image bytes to a new file in the app's cache; returns its path (null on failure).
     */
    public static String saveImage(Context context, byte[] data) {
        // The name comes from the current millisecond, so two saves in the same millisecond share
        // one file, and the later write replaces the earlier one.
        File file = new File(context.getCacheDir(), "img_" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream stream = new FileOutputStream(file);
            stream.write(data);
            stream.close();
            return file.getPath();
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Writes the image bytes to dirPath + fileName (the folder made when missing); returns its
     * path (null on failure or without data).
     */
    public static String saveImage(byte[] data, String dirPath, String fileName) {
        if (data == null) {
            return null;
        }
        File dir = new File(dirPath);
        // exists is checked first so that a folder already present isn't treated as a mkdirs
        // failure. A folder that can't be made returns null.
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        // The path is plain string concatenation, so dirPath must end with a separator. For
        // example, "a/b" plus "x.jpg" would give "a/bx.jpg".
        File file = new File(dirPath + fileName);
        try {
            FileOutputStream stream = new FileOutputStream(file);
            stream.write(data);
            stream.close();
            return file.getPath();
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * The file path of a file or media content uri (null when it has none).
     */
    public static String getRealFilePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        // A Uri with no scheme, or with the file scheme, is taken as a direct path and returned
        // without a query.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        String path = null;
        // Other schemes, such as content, are queried for the DATA column. The path stays null
        // when the cursor is null, has no rows or lacks that column.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                if (index > -1) {
                    path = cursor.getString(index);
                }
            }
            // The cursor is closed whether or not a row was read.
            cursor.close();
        }
        return path;
    }
}
