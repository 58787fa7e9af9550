package com.brarolix.hkr.weex.activity.rentalandsale;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.chenenyu.router.annotation.Route;
import com.brarolix.hkr.R;
import com.rental.theme.activity.JStructsBase;
import com.rental.theme.component.webview.IProgressWebView;
import com.rental.theme.component.webview.OnIWebViewListener;
import com.rental.theme.js.JsApi;

/**
 * The rental-and-sale web page, reached under "RentalAndSaleWebView": the page at the "url" extra,
 * sent with the user's tokens, its scripts answered by the app's JsApi. The title is the "title"
 * extra, else the page's own title. Back goes back in the page's history first.
 */
@Route("RentalAndSaleWebView")
public class RentalAndSaleWebViewActivity extends JStructsBase {

    private IProgressWebView webView;
    private String fixedTitle;

    @Override
    protected void init() {
        View.inflate(this, R.layout.web_progress, (ViewGroup) findViewById(R.id.container));
        webView = (IProgressWebView) findViewById(R.id.webview);
        fixedTitle = getIntent().getStringExtra("title");
        title.setText(TextUtils.isEmpty(fixedTitle) ? getString(R.string.rental_and_sale_web_title) : fixedTitle);
        JsApi jsApi = new JsApi(this);
        webView.addJavascriptObject(jsApi, null);
        webView.setIWebViewListener(new OnIWebViewListener() {
            @Override
            public void onRefreshTitleView(String pageTitle) {
                if (TextUtils.isEmpty(fixedTitle) && !TextUtils.isEmpty(pageTitle)) {
                    title.setText(pageTitle);
                }
            }

            @Override
            public void onOverrideUrl(String url) {
            }

            @Override
            public void onRefreshCloseView() {
            }
        });
        String url = getIntent().getStringExtra("url");
        // Without a page there is nothing to show.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        webView.loadUrl(url, jsApi.getRequestHeader());
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }
}
