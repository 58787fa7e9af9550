/*
 * Requests ads for a list of placement ids through AdPresenter, turns the server's "ads" array
 * into ABAdNative objects, and keeps each ad's click and show tracking URLs for later reports.
 * load checks its preconditions first and sends those failures straight to failLoad. It then
 * parses the response into owner, the unit whose lists receive the ads, and tells this unit's
 * AdLoadListener whether any ads came back. Tracking lives in two maps keyed by placement id and
 * creative uid. reportShow removes its entry, so show URLs go out at most once per key, while a
 * click URL can be reported on every click.
 */
package com.ab.ads.abnativead;

import android.content.Context;
import android.view.ViewGroup;

import com.ab.ads.AdErrorCode;
import com.ab.ads.AdPresenter;
import com.ab.ads.abadinterface.entity.Image;
import com.ab.ads.adapter.ReportHelper;
import com.ab.ads.callback.AdLoadListener;
import com.ab.ads.entity.ABAdData;
import com.ab.ads.entity.express.ExpressAdBean;
import com.ab.ads.net.callback.DownloadListener2;
import com.bellalor.commonlib.utils.ABConstants;
import com.bellalor.commonlib.utils.LogUtils;
import com.bellalor.commonlib.utils.StringUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One ad request to the AB ad server for a set of placements, and the ads it brought, with their
 * show and click tracking. Before SDK init (no server) a load fails with NOT_INIT.
 */
public class AdNativeUnit {

    private static final String TAG = "AdNativeUnit";

    private final Context context;
    private final List<String> adUnitIds;
    private final boolean isLinkage;
    private final AdLoadListener listener;
    /**
     * Filled by parse, which clears it first, so a later response replaces the ads instead of
     * adding to them.
     */
    private final List<ABAdNative> nativeAds = new ArrayList<>();
    /**
     * Maps each tracking key to its click URL; a missing click_url is stored as null, which
     * reportClick treats as nothing to send.
     */
    private final Map<String, String> clickUrls = new HashMap<>();
    /**
     * Maps each tracking key to its show URLs; the entry is removed once reported.
     */
    private final Map<String, List<String>> showUrls = new HashMap<>();

    public AdNativeUnit(Context context, List<String> adUnitIds, boolean isLinkage, AdLoadListener listener) {
        this.context = context;
        this.adUnitIds = adUnitIds;
        this.isLinkage = isLinkage;
        this.listener = listener;
    }

    /**
     * Requests the ads; those that come back belong to owner, whose tracking they use.
     */
    public void load(final AdNativeUnit owner) {
        // Checked here so the listener hears NOT_INIT directly and synchronously, rather than
        // AdPresenter's generic network failure.
        if (StringUtils.isEmpty(ABConstants.BASE_URL)) {
            failLoad(AdErrorCode.NOT_INIT_CODE, AdErrorCode.NOT_INIT_MESSAGE);
            return;
        }
        // Only the first id is checked for emptiness, because parse falls back to it as the
        // default placement.
        if (adUnitIds == null || adUnitIds.isEmpty() || StringUtils.isEmpty(adUnitIds.get(0))) {
            failLoad(AdErrorCode.PARAM_ERROR_CODE, AdErrorCode.PARAM_ERROR_MESSAGE);
            return;
        }
        // A new AdPresenter is made for each load; its callbacks arrive on the main thread.
        new AdPresenter(new DownloadListener2() {
            @Override
            public void response(int how, Object response, String requestUrl, Object obj) {
                try {
                    // The response is parsed into owner, not this unit, and owner's first id is
                    // the default placement. A cast or parse error is only logged, and any ads
                    // parsed before it are kept.
                    owner.parse((JSONObject) response);
                } catch (Exception e) {
                    LogUtils.w(TAG, "bad ad response: " + e.getMessage(), true);
                }
                // The outcome depends only on owner's list: no ads, even after a bad response,
                // means NO_AD, while the listener and failLoad used are this unit's own.
                if (owner.nativeAds.isEmpty()) {
                    failLoad(AdErrorCode.NO_AD_CODE, AdErrorCode.NO_AD_MESSAGE);
                } else if (listener != null) {
                    listener.onLoadSucceeded();
                }
            }

            @Override
            public void fail(int how, String error, int responseCode, Object response, Exception exception) {
                // The presenter's error is appended to the message, so an HTTP 500, for example,
                // ends the message with ": HTTP 500".
                AdNativeUnit.this.failLoad(AdErrorCode.NETWORK_ERROR_CODE, AdErrorCode.NETWORK_ERROR_MESSAGE + ": " + error);
            }
        }).requestAd(adUnitIds, isLinkage);
    }

    private void failLoad(int code, String message) {
        if (listener != null) listener.onLoadFailed(code, message);
    }

    /**
     * Rebuilds nativeAds from the "ads" array and records each ad's tracking URLs; the maps are
     * added to, never cleared.
     */
    private void parse(JSONObject json) {
        nativeAds.clear();
        JSONArray ads = json.optJSONArray("ads");
        // A response without an "ads" array leaves the list empty, which load reports as NO_AD.
        if (ads == null) {
            return;
        }
        for (int i = 0; i < ads.length(); i++) {
            JSONObject item = ads.optJSONObject(i);
            // Entries that are not JSON objects are skipped silently.
            if (item == null) continue;
            ABAdData data = new ABAdData();
            // An ad without placement_id is filed under the first requested placement.
            String placementId = item.optString("placement_id", adUnitIds.get(0));
            data.setPlacementId(placementId);
            data.setTitle(item.optString("title"));
            data.setDescription(item.optString("description"));
            data.setIconUrl(item.optString("icon_url"));
            data.setInteractType(item.optInt("interact_type"));
            data.setCreativeType(item.optInt("creative_type"));
            data.setCreativeUid(item.optString("creative_uid"));
            // The null fallbacks make absent optional fields null, whereas title, description and
            // similar fields become empty strings when absent.
            data.setVideoUrl(item.optString("video_url", null));
            data.setVideoMd5(item.optString("video_md5", null));
            data.setLandingUrl(item.optString("landing_url"));
            data.setAppDownloadUrl(item.optString("download_url", null));
            data.setAppName(item.optString("app_name"));
            // The countdown is 5 when the server gives none.
            data.setCountdown(item.optInt("countdown", 5));
            data.setAudioUrl(item.optString("audio_url", null));
            data.setTmpUrl(item.optString("tmp_url", null));
            // The expiry is set only when present, so ABAdData keeps its own default otherwise.
            if (item.has("expiry_time")) {
                data.setExpiryTime(item.optLong("expiry_time"));
            }
            List<Image> images = new ArrayList<>();
            JSONArray imageArray = item.optJSONArray("images");
            // The null check in the loop condition makes a missing "images" array give an empty
            // list.
            for (int j = 0; imageArray != null && j < imageArray.length(); j++) {
                JSONObject img = imageArray.optJSONObject(j);
                if (img != null) {
                    images.add(new Image(img.optString("url"), img.optInt("width"), img.optInt("height")));
                }
            }
            data.setImages(images);
            if (item.has("express_template")) {
                ExpressAdBean bean = new ExpressAdBean();
                bean.setTemplate(item.optString("express_template"));
                data.setAdBean(bean);
            }
            // Two ads with the same placement and creative uid share one key, so the later one's
            // URLs overwrite the earlier one's.
            clickUrls.put(trackingKey(placementId, data), item.optString("click_url", null));
            List<String> shows = new ArrayList<>();
            JSONArray showArray = item.optJSONArray("show_urls");
            for (int j = 0; showArray != null && j < showArray.length(); j++) {
                shows.add(showArray.optString(j));
            }
            showUrls.put(trackingKey(placementId, data), shows);

            ABAdNative ad = new ABAdNative();
            ad.setPlacementId(placementId);
            ad.setAbAdData(data);
            // The back link lets the ad report its show and clicks through this unit's maps.
            ad.setAbNativeUnit(this);
            nativeAds.add(ad);
        }
    }

    public List<ABAdNative> getNativeAds() {
        return nativeAds;
    }

    /**
     * Each call wraps every ad in a new NativeExpressAdData, so repeated calls return new objects.
     */
    public List<NativeExpressAdData> getNativeExpressAds() {
        List<NativeExpressAdData> list = new ArrayList<>();
        for (ABAdNative ad : nativeAds) {
            list.add(new NativeExpressAdData(ad));
        }
        return list;
    }

    /**
     * Each ad's tracking is kept under its placement and creative, which a parcelled copy of the ad
     * keeps too, so several ads of one placement keep their own.
     */
    private static String trackingKey(String placementId, ABAdData data) {
        // For example, placement "p1" and creative uid "c9" give "p1/c9"; a null creative uid
        // gives "p1/null".
        return placementId + "/" + data.getCreativeUid();
    }

    public String getClickUrl(ABAdNative ad) {
        // Returns null for an ad whose key was never parsed here or that had no click_url.
        return clickUrls.get(trackingKey(ad.getPlacementId(), ad.getAbAdData()));
    }

    /**
     * Sends the show tracking of the ad once.
     */
    public void reportShow(ViewGroup container, ABAdNative ad) {
        // remove makes the report one-shot: a second call for the same key finds null and returns.
        List<String> urls = showUrls.remove(trackingKey(ad.getPlacementId(), ad.getAbAdData()));
        if (urls == null) return;
        for (String url : urls) {
            ReportHelper.getInstance().report(url);
        }
    }

    /**
     * Sends the click tracking, with the clicked part's flag.
     */
    public void reportClick(ABAdNative ad, int flag) {
        String url = clickUrls.get(trackingKey(ad.getPlacementId(), ad.getAbAdData()));
        if (StringUtils.isEmpty(url)) return;
        // The flag is appended with the right separator, so "t?id=1" with flag 5 becomes
        // "t?id=1&click_area=5", and "t" becomes "t?click_area=5".
        ReportHelper.getInstance().report(url + (url.contains("?") ? "&" : "?") + "click_area=" + flag);
    }

    public Context getContext() {
        return context;
    }
}
