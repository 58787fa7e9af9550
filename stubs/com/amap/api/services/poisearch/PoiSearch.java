// Stand-in for the AMap search SDK's place search (com.amap.api:search, PoiSearch), an online
// service that can't be had here: only the members the app calls; the SDK's result and item classes
// (PoiResult, PoiItem, LatLonPoint) are the served library's. It asks the app's backend (the base
// URL of the app's API client, which the hkr.api.base_url setting gives) for the places it holds
// that match the text, the query's city first, a page at a time, and answers the listener on the
// main thread with the SDK's codes: 1000 found (maybe nothing), 1901 no text, 1806 not reachable.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rental.theme.enu.EnvironmentTypeStatus;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.client.ApiClient;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class PoiSearch {
    private static final OkHttpClient HTTP = new OkHttpClient();

    private final Context context;
    private Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.context = context.getApplicationContext();
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        final Query asked = query;
        final OnPoiSearchListener answerTo = listener;
        final Handler main = new Handler(Looper.getMainLooper());
        final String baseUrl = baseUrl();
        new Thread(new Runnable() {
            @Override
            public void run() {
                PoiResult result = null;
                int code;
                if (asked.getQueryString() == null || asked.getQueryString().trim().isEmpty()) {
                    code = AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER;
                } else {
                    try {
                        result = search(baseUrl, asked);
                        code = AMapException.CODE_AMAP_SUCCESS;
                    } catch (IOException | RuntimeException e) {
                        code = AMapException.CODE_AMAP_CLIENT_NETWORK_EXCEPTION;
                    }
                }
                final PoiResult found = result;
                final int answer = code;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (answerTo != null) answerTo.onPoiSearched(found, answer);
                    }
                });
            }
        }, "PoiSearch").start();
    }

    /** The base URL of the client that the app's models use for the environment set in the app. */
    private String baseUrl() {
        int environment = (int) SharePreferencesUtil.get(context, "net_environment_flag", EnvironmentTypeStatus.RELEASE_ENVIRONMENT.getCode());
        if (environment == EnvironmentTypeStatus.TEST_ENVIRONMENT.getCode()) return ApiClient.INSTANCE_TEST.getCurrentUrl();
        if (environment == EnvironmentTypeStatus.RC_ENVIRONMENT.getCode()) return ApiClient.INSTANCE_RC.getCurrentUrl();
        return ApiClient.INSTANCE_RELEASE.getCurrentUrl();
    }

    private static PoiResult search(String baseUrl, Query q) throws IOException {
        int page = Math.max(1, q.getPageNum());
        HttpUrl url = HttpUrl.get(baseUrl).newBuilder().addPathSegment("places")
                .addQueryParameter("keywords", q.getQueryString().trim())
                .addQueryParameter("city", q.getCity() == null ? "" : q.getCity())
                .addQueryParameter("page", String.valueOf(page))
                .addQueryParameter("pageSize", String.valueOf(q.getPageSize()))
                .build();
        try (Response response = HTTP.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) throw new IOException("HTTP " + response.code());
            JsonObject payload = new JsonParser().parse(response.body().string()).getAsJsonObject().getAsJsonObject("payload");
            ArrayList<PoiItem> items = new ArrayList<>();
            for (JsonElement e : payload.getAsJsonArray("places")) {
                JsonObject p = e.getAsJsonObject();
                PoiItem item = new PoiItem(p.get("id").getAsString(), new LatLonPoint(p.get("lat").getAsDouble(), p.get("lng").getAsDouble()),
                        p.get("name").getAsString(), p.get("address").getAsString());
                item.setCityName(p.get("city").getAsString());
                items.add(item);
            }
            return PoiResult.createPagedResult(q, null, null, null, q.getPageSize(), payload.get("count").getAsInt(), items);
        }
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    /** What to search: the text, a category (not used by the places held) and the city to look in first. */
    public static class Query {
        private final String queryString;
        private final String category;
        private final String city;
        private int pageNum = 1;
        private int pageSize = 20;

        public Query(String queryString, String category, String city) {
            this.queryString = queryString;
            this.category = category;
            this.city = city;
        }

        public String getQueryString() {
            return queryString;
        }

        public String getCategory() {
            return category;
        }

        public String getCity() {
            return city;
        }

        public int getPageNum() {
            return pageNum;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }
    }

    /** The SDK's search area; the app sets none. */
    public static class SearchBound {
    }
}
