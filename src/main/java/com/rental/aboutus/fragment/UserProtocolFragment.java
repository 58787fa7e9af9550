/*
 * Shows the user protocol page in a WebView, with a cover over it while the page loads. initView
 * finds the WebView. initData wraps it and the host UserProtocolActivity in a UserProtocolViewImpl
 * and gives that to a UserProtocolPresenter. initEvent installs the WebView clients, calls the
 * presenter's request and adds the activity's cover. The cover is removed when page progress
 * reaches FINISH, or by UserProtocolViewImpl.fail. The hooks share fields, so they must run in the
 * order initView, initData, initEvent.
 */
package com.rental.aboutus.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.rental.aboutus.R;
import com.rental.aboutus.activity.UserProtocolActivity;
import com.rental.aboutus.presenter.UserProtocolPresenter;
import com.rental.aboutus.view.impl.UserProtocolViewImpl;
import com.rental.theme.fragment.AbstractBaseFragment;

public class UserProtocolFragment extends AbstractBaseFragment {

    private View view;
    private WebView userProtocolWebView;
    private UserProtocolActivity userProtocolActivity;
    private UserProtocolPresenter userProtocolPresenter;
    /**
     * WebChromeClient reports progress from 0 to 100, so 100 means the page has fully loaded.
     */
    private static final int FINISH = 100;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.view=inflater.inflate(R.layout.frag_user_protocol,null);
        return view;
    }

    @Override
    protected void initView() {
        userProtocolWebView=(WebView) view.findViewById(R.id.webview);

    }

    @Override
    protected void initData() {
        userProtocolActivity=(UserProtocolActivity) getActivity();
        UserProtocolViewImpl userProtocolViewImpl=new UserProtocolViewImpl(userProtocolActivity,userProtocolWebView);
        userProtocolPresenter=new UserProtocolPresenter(userProtocolActivity,userProtocolViewImpl);
    }

    @Override
    protected void initEvent() {
        userProtocolWebView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Each followed link loads in this same WebView, and returning true stops the URL
                // from being passed to another app.
                view.loadUrl(url);
                VdsAgent.loadUrl     ( (View) view,url);
                return true;
            }

        });
        WebChromeClient webChromeClient = new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                VdsAgent.onProgressChangedStart(view, newProgress);
                // The test is an exact match, so the cover stays up through every partial-progress
                // callback.
                if(newProgress==FINISH){
                    userProtocolActivity.removeCover();
                }
                VdsAgent.onProgressChangedEnd(view, newProgress);
            }
        };
        userProtocolWebView.setWebChromeClient(webChromeClient);
        VdsAgent.setWebChromeClient     ( userProtocolWebView,   webChromeClient);
        // The clients are installed before the request so that the progress callback is in place
        // when loading starts.
        userProtocolPresenter.request();
        userProtocolActivity.addCover();
    }
}
