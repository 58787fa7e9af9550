/*
 * Shows the rental agreement page in a supplied WebView with JavaScript enabled, and shows a
 * toast-style notice when the network fails.
 */
package com.rental.personal.view.impl;

import android.content.Context;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.rental.personal.R;
import com.rental.personal.view.IProtocolView;
import com.rental.personal.view.data.ProtocolViewData;
import com.rental.theme.component.JMessageNotice;

/**
 * @Descrip 车辆租赁协议
 */

public class ProtocolViewImpl implements IProtocolView{
    private WebView mWebView;
    private Context mContext;

    public ProtocolViewImpl(Context context, WebView webView) {
        this.mContext = context;
        mWebView = webView;

    }

    @Override
    public void showProtocolPage(ProtocolViewData protocolViewData) {
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setBlockNetworkImage(false);
        String url = protocolViewData.getUrl();
        mWebView.loadUrl(url);
        VdsAgent.loadUrl((View) mWebView, url);
        // The client is installed after loadUrl, and each call installs a new one. Returning false
        // keeps link navigation inside this WebView instead of handing it to another app.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });
    }

    @Override
    public void showNetError() {
        new JMessageNotice(mContext, mContext.getResources().getString(R.string.net_error)).show();
    }

}
