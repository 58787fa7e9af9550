package com.ab.ads.utils;

import com.tencent.smtt.sdk.WebView;

/**
 * Asks the page for what to share: the page answers through the "android" JavaScript interface
 * of ABAdX5WebActivity (setUrlInfo with its url, description and first image).
 */
public class ShareLinkHelper {

    public static void share(WebView webView) {
        webView.loadUrl("javascript:window.android.setUrlInfo(location.href,"
                + "((document.querySelector('meta[name=description]')||{}).content||''),"
                + "((document.images[0]||{}).src||''))");
    }
}
