package com.rental.theme.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Cache directory paths and copies of bundled files.
 */
public class FileUtil {

    /**
     * The external cache directory when there is one, else the internal one; no trailing
     * separator.
     */
    public static String getCachePath(Context context) {
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir.getAbsolutePath();
    }

    /**
     * The last path segment of a URL or path, without any query.
     */
    public static String getFileName(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String name = url;
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        return name.substring(name.lastIndexOf('/') + 1);
    }

    public static boolean removeLocalFile(String path) {
        File file = new File(path);
        return file.exists() && file.delete();
    }

    /**
     * Copies the asset assetFolder/fileName to filesDir/targetFolder/fileName, where the map
     * screens read their custom style. A missing asset is printed and leaves no file.
     */
    public static void writeMapStyleToFolder(Context context, String fileName, String assetFolder, String targetFolder) {
        File dir = new File(context.getFilesDir(), targetFolder);
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        try (InputStream in = context.getAssets().open(assetFolder + "/" + fileName);
             OutputStream out = new FileOutputStream(new File(dir, fileName))) {
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The setting hkr.files.base_url, when given, names the file server to read the same path from.
     */
    public static String onFilesHost(String url) {
        String base = System.getProperty("hkr.files.base_url", "");
        if (base.isEmpty()) {
            return url;
        }
        return base.replaceAll("/+$", "") + url.substring(url.indexOf('/', url.indexOf("//") + 2));
    }
}
