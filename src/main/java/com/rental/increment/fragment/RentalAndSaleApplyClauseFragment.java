/*
 * Shows the rental-and-sale agreement as a web page inside the app. onCreateView inflates the
 * layout and keeps the host activity; initView then finds the progress web view and gives it a
 * client that loads every tapped link in place. initData relies on that view being set and loads
 * the agreement address passed through FileUtil.onFilesHost. initEvent hands downloads to whatever
 * app can view the link and pins the screen title to a fixed string.
 */
package com.rental.increment.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.rental.increment.R;
import com.rental.increment.activity.RentalAndSaleApplyClauseActivity;
import com.rental.theme.component.webview.IProgressWebView;
import com.rental.theme.component.webview.OnIWebViewListener;
import com.rental.theme.fragment.AbstractBaseFragment;
import com.rental.theme.utils.FileUtil;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class RentalAndSaleApplyClauseFragment extends AbstractBaseFragment {
    private View view;
    private IProgressWebView webView;
    private RentalAndSaleApplyClauseActivity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.web_progress, null);
        // The cast fails with a ClassCastException if this fragment is hosted by any other
        // activity, so it must only be added to RentalAndSaleApplyClauseActivity.
        activity = (RentalAndSaleApplyClauseActivity) getActivity();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void initView() {
        // initData and initEvent both dereference webView, so they depend on this lookup having
        // run first.
        webView =  view.findViewById(R.id.webview);
        webView.setWebViewClient(new MyWebViewClient());
    }

    @Override
    protected void initData() {
        // The same agreement page is used in every environment
        webView.loadUrl(FileUtil.onFilesHost("https://help-files.example/help_center/carSalesAgreement.html"));
    }

    @Override
    protected void initEvent() {
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // The download is not saved here; its URL goes out as an ACTION_VIEW intent so the
                // system picks a browser or viewer.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // No installed app can view this link; the download is skipped.
                }
            }
        });
        webView.setIWebViewListener(new OnIWebViewListener() {
            @Override
            public void onRefreshTitleView(String mCallTitle) {
                // The page's own title in mCallTitle is ignored, so the bar always shows the fixed
                // rental-and-sale string whatever page is loaded.
                activity.setTitle(getResources().getString(R.string.title_rental_and_sale));
            }

            @Override
            public void onOverrideUrl(String url) {

            }

            @Override
            public void onRefreshCloseView() {

            }
        });
    }


    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true tells the web view the app has handled the link, and loading it here
            // keeps navigation inside this view instead of opening an outside browser;
            // VdsAgent.loadUrl is given the same view and URL.
            view.loadUrl(url);
            VdsAgent.loadUrl(view, url);
            return true;
        }
    }
}
