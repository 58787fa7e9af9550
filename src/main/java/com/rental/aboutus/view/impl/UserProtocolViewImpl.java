/*
 * Carries out the user protocol screen's display actions. showWebView loads the URL into the
 * WebView and notifies VdsAgent. fail removes the cover that the fragment adds while loading, then
 * shows the net_error string in a JMessageNotice. complete changes nothing on screen.
 */
package com.rental.aboutus.view.impl;

import android.view.View;
import android.webkit.WebView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.rental.aboutus.R;
import com.rental.aboutus.activity.UserProtocolActivity;
import com.rental.aboutus.view.IUserProtocolView;
import com.rental.theme.component.JMessageNotice;

public class UserProtocolViewImpl implements IUserProtocolView {

    private UserProtocolActivity userProtocolActivity;
    private WebView userProtocolWebView;


    public UserProtocolViewImpl(UserProtocolActivity activity, WebView webView) {
        this.userProtocolActivity = activity;
        this.userProtocolWebView = webView;
    }

    @Override
    public void showWebView(String url) {
        userProtocolWebView.loadUrl(url);
        VdsAgent.loadUrl     ( (View) userProtocolWebView,url);
    }

    @Override
    public void complete() {

    }

    @Override
    public void fail() {
        userProtocolActivity.removeCover();
        new JMessageNotice(userProtocolActivity,userProtocolActivity.getResources().getString(R.string.net_error)).show();
    }
}
