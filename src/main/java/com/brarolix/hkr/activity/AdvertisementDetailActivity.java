/*
 * Shows an advertisement page in a WebView, reading the ad id, title, URL and share data from the
 * launching Intent under the keys defined here. A cover is shown before loading and removed when
 * progress reaches 100 or when loading throws UnsatisfiedLinkError. The right title button opens
 * the share popup with the ad id and share data, and the left one closes the screen. Each click,
 * page browse and resume is reported to DataGrabHandler.
 */
package com.brarolix.hkr.activity;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.brarolix.hkr.R;
import com.rental.log.handler.DataGrabHandler;
import com.rental.popularize.activity.BottomPopupWindow;
import com.rental.popularize.data.ShareConvertData;
import com.rental.theme.activity.JStructsBase;

public class AdvertisementDetailActivity extends JStructsBase implements View.OnClickListener {

    private String mAdvertisementID = null;
    private ShareConvertData shareConvertData = null;
    public static final String AD_ID = "ad_id";
    public static final String AD_TITLE = "ad_title";
    public static final String AD_URL = "ad_url";
    public static final String AD_SHARE_DATA = "AD_SHARE_DATA";
    private static final int FINISH = 100;

    @Override
    protected void init() {
        rightBtnText.setText("分享");
        rightBtnText.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility((View) rightBtnText, View.VISIBLE);
        rightBtnText.setOnClickListener(this);
        leftBtn.setOnClickListener(this);
        // The detail layout is inflated into the base container first, so the findViewById call
        // for the webview can find it.
        View.inflate(this, R.layout.activity_ad_detail, (ViewGroup) findViewById(R.id.container));


        WebView webView = (WebView) findViewById(R.id.webview);

        addCover();
        //支持javascript
        webView.getSettings().setJavaScriptEnabled(true);

        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setBlockNetworkImage(false);


        // Page-content debugging is enabled only for debuggable builds on API 19 or later, where
        // this static method exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        // mAdvertisementID stays null when the Intent has no ad_id, and onResume still reports it
        // as the activityId.
        mAdvertisementID = getIntent().getStringExtra(AD_ID);
        title.setText(getIntent().getStringExtra(AD_TITLE));

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 返回false，由WebView自行加载链接
                return false;
            }
        });

        WebChromeClient webChromeClient = new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                VdsAgent.onProgressChangedStart(view, newProgress);
                // Reaching 100 is the only normal point where the cover is removed, so a page that
                // never finishes leaves the cover in place.
                if (newProgress == 100) {
                    removeCover();
                }
                VdsAgent.onProgressChangedEnd(view, newProgress);
            }
        };
        webView.setWebChromeClient(webChromeClient);
        VdsAgent.setWebChromeClient(webView,webChromeClient);

        String url = getIntent().getStringExtra(AD_URL);

        // If loading throws UnsatisfiedLinkError, the cover is removed so the screen is not left
        // covered.
        try {
            webView.loadUrl(url);
            VdsAgent.loadUrl((View) webView,url);
        } catch (UnsatisfiedLinkError e) {
            this.removeCover();
        }

        //设置分享数据
        shareConvertData = (ShareConvertData) getIntent().getSerializableExtra(AD_SHARE_DATA);

        // The share data extra is null when absent, and that null is passed on unchanged to the
        // share popup.
        DataGrabHandler.getInstance().uploadGrowing(this,"promotion_detail_browse","");

    }

    @Override
    protected void onResume() {
        super.onResume();

        // This runs on every resume, not only the first open, so coming back from the share popup
        // records another page view.
        String data = getArg(new String[]{"activityId"}, new String[]{mAdvertisementID});
        DataGrabHandler.getInstance().browseAdvertisementDetailsPageDataGrab(AdvertisementDetailActivity.this, data);
    }


    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Clicks from views other than the two title buttons are ignored.
        switch (v.getId()){
            case R.id.leftButton:
                DataGrabHandler.getInstance().clickCloseAdvertisementDetailsPageActionDataGrab(AdvertisementDetailActivity.this);
                finish();
                break;
            case R.id.rightBtnText:
                openBottomShareLayout();
                DataGrabHandler.getInstance().clickShareForAdvertisementDetailsPageActionDataGrab(AdvertisementDetailActivity.this);
                break;
        }
    }


    /**
     * 打开底部分享列表
     */
    private void openBottomShareLayout(){
        Intent intent = new Intent(this, BottomPopupWindow.class);
        intent.putExtra("AD_SHARE_ID", mAdvertisementID);
        intent.putExtra("order_share_content", shareConvertData);
        startActivity(intent);
    }

}
