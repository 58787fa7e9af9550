package com.ab.ads.adapter;

import com.ab.ads.entity.ABReportData;
import com.bellalor.commonlib.utils.LogUtils;
import com.bellalor.commonlib.utils.SharePreferUtil;
import com.bellalor.commonlib.utils.StringUtils;
import com.google.gson.Gson;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends tracking hits (show and click urls of the ads) and event reports (to the report domain
 * the init response named). Each send runs on its own thread and its answer is ignored.
 */
public class ReportHelper {

    private static final ReportHelper INSTANCE = new ReportHelper();

    public static ReportHelper getInstance() {
        return INSTANCE;
    }

    /**
     * A GET of a tracking url; an empty url sends nothing.
     */
    public void report(final String url) {
        if (StringUtils.isEmpty(url)) {
            return;
        }
        send(url, "GET", null);
    }

    /**
     * Records the click of a download ad before its download starts.
     */
    public void recordClick(String clickUrl) {
        report(clickUrl);
    }

    /**
     * Posts the data as JSON to REPORT_DOMAIN/event; without a report domain nothing is sent.
     */
    public void reportEvent(String event, ABReportData data) {
        String domain = SharePreferUtil.getString("REPORT_DOMAIN");
        if (StringUtils.isEmpty(domain) || data == null) {
            return;
        }
        send(domain + "/" + event, "POST", new Gson().toJson(data));
    }

    private void send(final String url, final String method, final String body) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(5000);
                    conn.setReadTimeout(5000);
                    conn.setRequestMethod(method);
                    if (body != null) {
                        conn.setDoOutput(true);
                        conn.setRequestProperty("Content-Type", "application/json;charset=utf-8");
                        OutputStream out = conn.getOutputStream();
                        out.write(body.getBytes("UTF-8"));
                        out.close();
                    }
                    LogUtils.d("ReportHelper", url + " -> " + conn.getResponseCode(), true);
                } catch (Exception e) {
                    LogUtils.w("ReportHelper", "report failed: " + e.getMessage(), true);
                } finally {
                    if (conn != null) conn.disconnect();
                }
            }
        }).start();
    }
}
