/*
 * Hosts a progress web view inside DriveScoreActivity. It loads the URL passed in the activity
 * intent's "Intent_Request_Url" extra and exposes a JsApi bound to that activity to page scripts.
 * Downloads and overridden URLs are handed to any app that can view them. The fragment subscribes
 * to EventBus in initView so that a FinishDriveScoreEvent closes the host activity, and it
 * unsubscribes in onDestroy.
 */
package com.rental.userinfo.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarolix.userinfo.R;
import com.rental.theme.component.webview.IProgressWebView;
import com.rental.theme.component.webview.OnIWebViewListener;
import com.rental.theme.event.FinishDriveScoreEvent;
import com.rental.theme.fragment.AbstractBaseFragment;
import com.rental.theme.js.JsApi;
import com.rental.userinfo.activity.DriveScoreActivity;
import com.tencent.smtt.sdk.DownloadListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DriveScoreFragment extends AbstractBaseFragment {

    private View view;
    private IProgressWebView webView;
    private DriveScoreActivity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.web_progress, null);
        // The cast fails with ClassCastException if this fragment is placed in any other activity.
        activity = (DriveScoreActivity) getActivity();
        return view;
    }

    @Override
    protected void initView() {
        // EventBus throws if the same subscriber registers twice, so the check lets initView run
        // again safely.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        webView = (IProgressWebView) view.findViewById(R.id.webview);
        webView.addJavascriptObject(new JsApi(activity), null);
    }

    @Override
    protected void initData() {
        String url = activity.getIntent().getStringExtra("Intent_Request_Url");
        webView.loadUrl(url);
    }

    @Override
    protected void initEvent() {
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                handleEspeciallyUrl(url);
            }
        });
        webView.setIWebViewListener(new OnIWebViewListener() {
            @Override
            public void onRefreshCloseView() {
                activity.refreshView();
            }

            @Override
            public void onRefreshTitleView(String title) {
                // An empty or null page title falls back to the fixed "驾驶评分" title.
                activity.setTitle(TextUtils.isEmpty(title) ? "驾驶评分" : title);
            }

            @Override
            public void onOverrideUrl(String url) {
                handleEspeciallyUrl(url);
            }
        });
    }

    /**
     * Opens the URL with ACTION_VIEW. If no installed app can handle it, the exception is only
     * logged and the user sees nothing.
     */
    private void handleEspeciallyUrl(String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public IProgressWebView getWebView() {
        return webView;
    }

    /**
     * With no threadMode set, EventBus calls this on the posting thread, so finish() runs on
     * whichever thread posted the event.
     */
    @Subscribe
    public void closeDriveScore(FinishDriveScoreEvent event) {
        activity.finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered after super.onDestroy so no more events reach a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }
}
