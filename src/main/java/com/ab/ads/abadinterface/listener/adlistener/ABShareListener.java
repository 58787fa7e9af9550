package com.ab.ads.abadinterface.listener.adlistener;

import android.app.Activity;

import com.ab.ads.abadinterface.entity.ABAdShareData;

/**
 * Set by the app to share a landing page its own way; without it the page's url goes to the
 * system share sheet.
 */
public interface ABShareListener {
    void onShareResource(ABAdShareData shareData, Activity activity);
}
