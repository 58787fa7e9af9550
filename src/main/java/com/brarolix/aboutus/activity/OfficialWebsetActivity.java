/*
 * Loads the URL from the "ad_url" extra into a WebView with JavaScript enabled and takes the title
 * from the "ad_title" extra. A cover hides the content until the page reports full progress. Links
 * followed inside the page load in the same WebView.
 */
package com.brarolix.aboutus.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.prilanex.theme.activity.PrilaNexBase;
import com.brarolix.aboutus.R;

public class OfficialWebsetActivity extends PrilaNexBase {

	/**
	 * WebChromeClient reports progress from 0 to 100, so 100 marks a finished load.
	 */
	private static final int FINISH = 100;
	public static final String AD_URL = "ad_url";
	public static final String AD_TITLE = "ad_title";
	
	@Override
	protected void init() {
		View.inflate(this, R.layout.activity_official_webset, (FrameLayout)findViewById(R.id.container));
		WebView webView = (WebView)findViewById(R.id.webview);
		addCover();

		//设置选项
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setBlockNetworkImage(false);
		//标题
		String adTitle = getIntent().getStringExtra(AD_TITLE);
		title.setText(adTitle);
		
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
                VdsAgent.loadUrl((View) view, url);
                return true;
			}
		});
		
		WebChromeClient webChromeClient = new WebChromeClient() {

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
                VdsAgent.onProgressChangedStart(view, newProgress);

                // The cover added in init is removed only here, so it stays up until a load
                // reaches 100.
                if (newProgress == FINISH) {
					removeCover();
				}
                VdsAgent.onProgressChangedEnd(view, newProgress);
			}
		};
		webView.setWebChromeClient(webChromeClient);
        VdsAgent.setWebChromeClient(webView, webChromeClient);

		String adUrl = getIntent().getStringExtra(AD_URL);
		
		// If the extra is absent, adUrl is null and is passed to loadUrl unchanged.
		webView.loadUrl(adUrl);
		VdsAgent.loadUrl((View) webView, adUrl);
	}


}
