/*
 * Shows a fixed rental-and-sale agreement page in a progress web view inside a clause activity.
 * onCreateView inflates the layout and captures the host activity, initView wires the web view,
 * initData loads the page, and initEvent sends downloads to outside apps and pins the title. Link
 * taps stay inside the same web view.
 */
package com.brarolix.incrementmodule.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.prilanex.theme.component.webview.IProgressWebView;
import com.prilanex.theme.component.webview.OnIWebViewListener;
import com.prilanex.theme.enu.EnvironmentTypeStatus;
import com.prilanex.theme.fragment.AbstractBaseFragment;
import com.brarolix.incrementmodule.R;
import com.brarolix.incrementmodule.activity.RentalAndSaleApplyClauseActivity;

public class RentalAndSaleApplyClauseFragment  extends AbstractBaseFragment {

    private RentalAndSaleApplyClauseActivity activity;

    private IProgressWebView webView;
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.web_progress, null);
        // The cast throws ClassCastException if this fragment is attached to any other activity
        // type; the title listener depends on this field.
        activity = (RentalAndSaleApplyClauseActivity) getActivity();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void initView() {
        // Uses the view inflated in onCreateView, so the view is null here if that method has not
        // run yet.
        webView = (IProgressWebView) view.findViewById(R.id.webview);
        webView.setWebViewClient(new MyWebViewClient());
    }

    @Override
    protected void initData() {
        if(getContext() != null){
            // The (int) cast unboxes the stored Object as an Integer; the release code is the
            // default when the key is absent.
            int environment = (int) SharePreferencesUtil.get(getContext(), "net_environment_flag",EnvironmentTypeStatus.RELEASE_ENVIRONMENT.getCode());
            if(EnvironmentTypeStatus.TEST_ENVIRONMENT.getCode() != environment){
                SharePreferencesUtil.get(getContext(), "net_environment_flag",EnvironmentTypeStatus.RELEASE_ENVIRONMENT.getCode());
            }
        }
        // every environment shows the same agreement page
        webView.loadUrl("https://agreements.example/help_center/carSalesAgreement.html");

    }

    @Override
    protected void initEvent() {
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Each download URL is handed to whichever app handles ACTION_VIEW for it;
                // startActivity throws ActivityNotFoundException when no app can.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });

        webView.setIWebViewListener(new OnIWebViewListener() {
            @Override
            public void onRefreshCloseView() {

            }

            @Override
            public void onOverrideUrl(String url) {

            }

            @Override
            public void onRefreshTitleView(String title) {
                // The page's own title is ignored, so every title refresh sets the same fixed
                // string.
                activity.setTitle(getResources().getString(R.string.title_rental_and_sale));
            }
        });
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL here and returning true keeps each navigation in this web view
            // instead of an external browser, and the analytics agent is told of each load.
            view.loadUrl(url);
            VdsAgent.loadUrl((View) view, url);
            return true;
        }
    }
}
