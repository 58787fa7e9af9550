package com.rental.theme.component.webview;

/**
 * What a web page asks of the screen around it.
 */
public interface OnIWebViewListener {
    void onRefreshTitleView(String title);

    void onRefreshCloseView();

    void onOverrideUrl(String url);
}
