// Stand-in for the Baidu ad SDK (not served here): loads no ad; only the members this app calls.
package com.baidu.mobads;

import org.json.JSONObject;

public interface AdViewListener {
    void onAdReady(AdView adView);

    void onAdShow(JSONObject json);

    void onAdClick(JSONObject json);

    void onAdFailed(String reason);

    void onAdClose(JSONObject json);

    void onAdSwitch();
}
