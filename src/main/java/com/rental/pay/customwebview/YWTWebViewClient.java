package com.rental.pay.customwebview;

import com.rental.pay.type.YWTPayParamKeyName;
import com.rental.pay.view.IYWTPage;
import com.rental.theme.component.webview.OnIWebViewListener;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * The web view client of the YWT (web) payment page. Each link the page opens is told to the
 * listener; the payment's success callback (a link carrying the success callback key name) tells
 * the page that the payment is done, other links load in place. A finished page lets the screen
 * refresh its close button.
 */
public class YWTWebViewClient extends WebViewClient {

    private final IYWTPage page;
    private final OnIWebViewListener listener;

    public YWTWebViewClient(IYWTPage page, OnIWebViewListener listener) {
        this.page = page;
        this.listener = listener;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (listener != null) {
            listener.onOverrideUrl(url);
        }
        if (url != null && url.contains(YWTPayParamKeyName.SUCCESSFUL_CALLBACK_URL.getCodeName())) {
            page.ywtPaySuccessful();
            return true;
        }
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (listener != null) {
            listener.onRefreshCloseView();
        }
    }
}
