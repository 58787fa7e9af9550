package com.bellalor.commonlib.utils.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bellalor.commonlib.utils.LogUtils;
import com.bellalor.commonlib.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Images kept as PNG files in ABImageCache under the app's cache dir, one file per url (named by
 * its hash). Without Utils.init there is no dir and nothing is kept.
 */
public class ABLocalCache {

    private File getFile(String url) {
        Context context = Utils.getContext();
        if (context == null || url == null) {
            return null;
        }
        File dir = new File(context.getCacheDir(), "ABImageCache");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, Integer.toHexString(url.hashCode()));
    }

    public Bitmap getBitmap(String url) {
        File file = getFile(url);
        if (file == null || !file.exists()) {
            return null;
        }
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    public void saveBitmap(String url, Bitmap bitmap) {
        File file = getFile(url);
        if (file == null) {
            return;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            LogUtils.w("ABSdk", e.getMessage(), true);
        } finally {
            try {
                if (out != null) out.close();
            } catch (Exception ignored) {
            }
        }
    }
}
