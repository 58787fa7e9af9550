/*
 * Shows a progress web view inside H5Activity and loads the page URL passed in its arguments under
 * Intent_Request_Url. When the page starts a download, the link is handed to any installed app
 * that can view it. Page title changes update the activity title. URL-override and close callbacks
 * are left empty.
 */
package com.rental.theme.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rental.theme.R;
import com.rental.theme.activity.H5Activity;
import com.rental.theme.component.webview.IProgressWebView;
import com.rental.theme.component.webview.OnIWebViewListener;
import com.tencent.smtt.sdk.DownloadListener;

public class H5Fragment extends AbstractBaseFragment {
    public static final String Intent_Request_Url="Intent_Request_Url";
    private View view;
    private String url;

    private IProgressWebView webView;

    private H5Activity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.web_progress, null);
        // The cast throws ClassCastException if the fragment is hosted by any other activity.
        activity = (H5Activity) getActivity();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void initView() {
        webView= (IProgressWebView) view.findViewById(R.id.webview);
    }

    @Override
    protected void initData() {
        // getArguments must be non-null here. A missing key yields the null default.
        url =getArguments().getString(Intent_Request_Url,null);

        // With a null or empty URL, the activity is finished and loading is skipped. If activity
        // is null, execution falls through to loadUrl with that value.
        if(TextUtils.isEmpty(url)){
            if(activity !=null){
                activity.finish();
                return;
            }
        }
        webView.loadUrl(url);

    }

    @Override
    protected void initEvent(){
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                // The link is opened with ACTION_VIEW, so another app handles the file instead of
                // the web view.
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
            public void onRefreshTitleView(String title) {
                if(activity !=null){
                    // A null or empty title becomes an empty string.
                    activity.setTitle(TextUtils.isEmpty(title) ? "" : title);
                }

            }

            @Override
            public void onOverrideUrl(String url) {
            }

            @Override
            public void onRefreshCloseView() {

            }
        });
    }
}
