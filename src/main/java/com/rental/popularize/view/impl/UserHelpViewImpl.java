/*
 * Shows a help page by loading the address held in a StringData payload into the given progress
 * web view; a null result, like a showNetError call, pops a notice with the net_error string.
 */
package com.rental.popularize.view.impl;

import android.content.Context;

import com.soltevio.netmodule.bean.mall.StringData;
import com.rental.theme.component.JMessageNotice;
import com.rental.theme.component.webview.IProgressWebView;
import com.rental.popularize.R;
import com.rental.popularize.view.IUserHelpView;

/**
 * 用户帮助页面
 */
public class UserHelpViewImpl implements IUserHelpView {

    private Context context;
    private IProgressWebView webView;

    public UserHelpViewImpl(Context context, IProgressWebView webView) {
        this.context = context;
        this.webView = webView;
    }

    @Override
    public void showNetError() {
        new JMessageNotice(context, context.getResources().getString(R.string.net_error)).show();
    }

    @Override
    public void showContent(StringData result) {
        if (result != null) {
            // The payload string is used directly as the URL to load.
            webView.loadUrl(result.getPayload());
        } else {
            new JMessageNotice(context, context.getResources().getString(R.string.net_error)).show();
        }
    }

}
