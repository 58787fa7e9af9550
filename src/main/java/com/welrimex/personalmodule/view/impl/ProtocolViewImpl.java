/*
 * Shows an agreement page in a WebView. showProtocolPage enables JavaScript and network images,
 * loads the URL from the view data and reports the load to the GrowingIO agent. It then installs a
 * client that keeps link navigation inside the WebView, while showNetError only shows a notice.
 */
package com.welrimex.personalmodule.view.impl;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.welrimex.personalmodule.R;
import com.welrimex.personalmodule.view.IProtocolView;
import com.welrimex.personalmodule.view.data.ProtocolViewData;
import com.prilanex.theme.component.JMessageNotice;

/**
 * 描述 : 协议页View实现
 */
public class ProtocolViewImpl implements IProtocolView {

    private WebView mWebView;
    private Context mContext;

    public ProtocolViewImpl(Context context, WebView webView) {
        this.mContext = context;
        this.mWebView = webView;
    }

    @Override
    public void showProtocolPage(ProtocolViewData data) {
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setBlockNetworkImage(false);
        mWebView.loadUrl(data.getUrl());
        VdsAgent.loadUrl((View) mWebView, data.getUrl());
        //不调用第三方浏览器
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load each clicked link itself instead of
                // passing it to an outside browser.
                return false;
            }
        });
    }

    @Override
    public void showNetError() {
        new JMessageNotice(mContext, mContext.getResources().getString(R.string.net_error)).show();
    }
}
