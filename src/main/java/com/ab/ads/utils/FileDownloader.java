/*
 * Streams a url over HttpURLConnection into a file in the public Pictures directory, named by
 * fileName, and shows a toast with either the saved path or a failure notice. It returns the file,
 * or null when any step throws.
 */
package com.ab.ads.utils;

import android.content.Context;
import android.os.Environment;

import com.bellalor.commonlib.utils.LogUtils;
import com.bellalor.commonlib.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Saves an image of a landing page into the Pictures folder. Blocks: call it off the main thread.
 */
public class FileDownloader {

    public static File download(String url, Context context) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(8000);
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            dir.mkdirs();
            String name = fileName(url);
            File file = new File(dir, name);
            InputStream in = null;
            FileOutputStream out = null;
            // out is set to null only after every byte is written and the stream closed, so the
            // finally block deletes the file exactly when the copy stopped part way.
            try {
                in = conn.getInputStream();
                out = new FileOutputStream(file);
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
                out.close();
                out = null;
                in.close();
            } finally {
                if (in != null) try { in.close(); } catch (Exception ignored) { }
                if (out != null) {
                    try { out.close(); } catch (Exception ignored) { }
                    file.delete();
                }
            }
            ToastUtils.getInstance().show("图片已保存：" + file.getAbsolutePath());
            return file;
        } catch (Exception e) {
            LogUtils.w("FileDownloader", e.getMessage(), true);
            ToastUtils.getInstance().show("图片保存失败");
            return null;
        } finally {
            // The connection is released on both the success and the failure path.
            if (conn != null) conn.disconnect();
        }
    }

    private static String fileName(String url) {
        // Takes the last path segment and cuts off the query: a url ending in "/a/b.png?w=1" gives
        // "b.png". A url ending in "/" gives an empty name, and so the current time in
        // milliseconds plus ".jpg".
        String last = url.substring(url.lastIndexOf('/') + 1);
        int query = last.indexOf('?');
        if (query >= 0) last = last.substring(0, query);
        return last.isEmpty() ? System.currentTimeMillis() + ".jpg" : last;
    }
}
