/*
 * Sends JSON POST requests and file GETs to the ad server with HttpURLConnection, each on a newly
 * started thread, and hands the results to one DownloadListener2 on the main thread.
 * requestInitConfig and requestAd build a body from baseParams, whose ids are read from
 * SharePreferUtil, and both go through post, which fails at once if ABConstants.BASE_URL is empty.
 * download writes a URL to a file. Every outcome comes back through deliver or deliverFail, tagged
 * with a HOW_ code so that one listener can tell the requests apart.
 */
package com.ab.ads;

import android.os.Handler;
import android.os.Looper;

import com.ab.ads.net.callback.DownloadListener2;
import com.bellalor.commonlib.utils.ABConstants;
import com.bellalor.commonlib.utils.LogUtils;
import com.bellalor.commonlib.utils.SharePreferUtil;
import com.bellalor.commonlib.utils.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * Talks to the ad server at ABConstants.BASE_URL: the init config, ad requests and file downloads.
 * Each request runs on its own thread; its result reaches the listener on the main thread.
 */
public class AdPresenter {
    /**
     * These are the how values passed back to the listener, so it can tell which request a
     * response or failure belongs to.
     */
    public static final int HOW_INIT = 100;
    public static final int HOW_DOWNLOAD = 101;
    public static final int HOW_AD = 102;

    private static final String PATH_INIT = "/sdk/init";
    private static final String PATH_AD = "/sdk/ad";

    private final DownloadListener2 listener;
    /**
     * Bound to the main looper, so listener callbacks run on the UI thread whichever worker thread
     * finished the request.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public AdPresenter(DownloadListener2 listener) {
        this.listener = listener;
    }

    /**
     * The answer (a JSONObject) carries logo_url, report_domain, auto_ecpm and flow_funnel.
     */
    public void requestInitConfig() {
        post(HOW_INIT, PATH_INIT, baseParams());
    }

    /**
     * The answer (a JSONObject) lists the ads under "ads".
     */
    public void requestAd(List<String> placementIds, boolean isLinkage) {
        JSONObject body = baseParams();
        try {
            body.put("placement_ids", new JSONArray(placementIds));
            body.put("linkage", isLinkage);
        } catch (JSONException e) {
            LogUtils.w("ABSdk", e.getMessage(), true);
        }
        post(HOW_AD, PATH_AD, body);
    }

    /**
     * Saves url as dir/fileName; the answer is the File.
     */
    public void download(final String url, final String dir, final String fileName) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    conn = open(url, "GET");
                    int code = conn.getResponseCode();
                    // Any status other than 200 is a failure, with the status as the code; the
                    // body is not read, and no folder or file is made.
                    if (code != HttpURLConnection.HTTP_OK) {
                        deliverFail(HOW_DOWNLOAD, "HTTP " + code, code, new Exception("HTTP " + code));
                        return;
                    }
                    File folder = new File(dir);
                    // The mkdirs result is ignored; if the folder cannot be made, the
                    // FileOutputStream below throws and the outer catch reports the failure.
                    folder.mkdirs();
                    File file = new File(folder, fileName);
                    InputStream in = conn.getInputStream();
                    OutputStream out = new FileOutputStream(file);
                    // copied stays false if copy throws, so the finally deletes the partial file
                    // and the exception goes on to the outer catch.
                    boolean copied = false;
                    try {
                        copy(in, out);
                        copied = true;
                    } finally {
                        out.close();
                        in.close();
                        if (!copied) file.delete();
                    }
                    // The url is passed with the file so that the listener can match each file to
                    // its request.
                    deliver(HOW_DOWNLOAD, file, url);
                } catch (Exception e) {
                    // Code -1 marks a failure that has no HTTP status, such as a timeout or an I/O
                    // error.
                    deliverFail(HOW_DOWNLOAD, "download failed: " + url, -1, e);
                } finally {
                    if (conn != null) conn.disconnect();
                }
            }
        }).start();
    }

    /**
     * Fields common to every request; the values are whatever SharePreferUtil holds under these
     * keys at call time.
     */
    private JSONObject baseParams() {
        JSONObject body = new JSONObject();
        try {
            body.put("api_version", ABConstants.API_VERSION);
            body.put("app_id", SharePreferUtil.getString("APP_ID_S"));
            body.put("app_version", SharePreferUtil.getString("APP_VERSION"));
            body.put("uuid", SharePreferUtil.getString("UUID_S"));
            body.put("user_agent", SharePreferUtil.getString("USER_AGENT"));
            body.put("os", "android");
        } catch (JSONException e) {
            LogUtils.w("ABSdk", e.getMessage(), true);
        }
        return body;
    }

    private void post(final int how, String path, final JSONObject body) {
        // Even this early failure is posted through the main handler, so callers get their answer
        // asynchronously and never inside the call.
        if (StringUtils.isEmpty(ABConstants.BASE_URL)) {
            deliverFail(how, "no ad server: SDK not initialised", -1, new IllegalStateException("BASE_URL is empty"));
            return;
        }
        // The url is built on the calling thread, so a later change to BASE_URL does not affect
        // this request.
        final String url = ABConstants.BASE_URL + path;
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    conn = open(url, "POST");
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/json;charset=utf-8");
                    OutputStream out = conn.getOutputStream();
                    // Encoded as UTF-8 to match the charset declared in Content-Type.
                    out.write(body.toString().getBytes("UTF-8"));
                    // The body must be written and closed before getResponseCode, which sends the
                    // request and waits for the answer.
                    out.close();
                    int code = conn.getResponseCode();
                    if (code != HttpURLConnection.HTTP_OK) {
                        deliverFail(how, "HTTP " + code, code, new Exception("HTTP " + code));
                        return;
                    }
                    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                    copy(conn.getInputStream(), buffer);
                    // A body that is not a JSON object throws JSONException, which the catch below
                    // reports as a failure with code -1.
                    deliver(how, new JSONObject(buffer.toString("UTF-8")), url);
                } catch (Exception e) {
                    deliverFail(how, "request failed: " + url, -1, e);
                } finally {
                    if (conn != null) conn.disconnect();
                }
            }
        }).start();
    }

    private static HttpURLConnection open(String url, String method) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // Both timeouts come from ABConstants; an expired timeout throws and surfaces as a -1
        // failure.
        conn.setConnectTimeout(ABConstants.connectTimeout);
        conn.setReadTimeout(ABConstants.readTimeout);
        conn.setRequestMethod(method);
        return conn;
    }

    /**
     * Copies in 8 KB chunks until read reports end of stream; neither stream is closed here, so
     * callers close them.
     */
    private static void copy(InputStream in, OutputStream out) throws Exception {
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
    }

    private void deliver(final int how, final Object response, final String url) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // With a null listener the result is dropped; the fourth argument is always null.
                if (listener != null) listener.response(how, response, url, null);
            }
        });
    }

    private void deliverFail(final int how, final String error, final int code, final Exception e) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The exception travels with the failure, so the listener sees the cause and not
                // just the message.
                if (listener != null) listener.fail(how, error, code, null, e);
            }
        });
    }
}
