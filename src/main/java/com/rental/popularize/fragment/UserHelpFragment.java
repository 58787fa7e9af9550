/*
 * Shows a web page in the layout's progress web view. initData starts a model request whose
 * listener passes the answer to a view impl that holds the web view. initEvent then links the web
 * view's callbacks to the host activity. A title change sets the activity's title and refreshes
 * it, and a close-view change only refreshes it.
 */
package com.rental.popularize.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rental.popularize.R;
import com.rental.popularize.activity.UserHelpActivity;
import com.rental.popularize.model.UserHelpModel;
import com.rental.popularize.presenter.listener.UserHelpListener;
import com.rental.popularize.view.impl.UserHelpViewImpl;
import com.rental.theme.component.webview.IProgressWebView;
import com.rental.theme.component.webview.OnIWebViewListener;
import com.rental.theme.fragment.AbstractBaseFragment;

/**
 * 使用帮助: the help page, whose address the server gives, in a web view. The host's title follows
 * the page's title and its close button shows while the page has history.
 */
public class UserHelpFragment extends AbstractBaseFragment {

    private View view;
    private IProgressWebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frag_user_help, null);
        return view;
    }

    @Override
    protected void initView() {
        webView = (IProgressWebView) view.findViewById(R.id.help_webview);
    }

    @Override
    protected void initData() {
        // The chain runs from model to listener to view impl, and the answer reaches the web view
        // only through the view impl.
        new UserHelpModel(getActivity()).request(new UserHelpListener(new UserHelpViewImpl(getActivity(), webView)));
    }

    @Override
    protected void initEvent() {
        // The activity is cast once and kept final so the anonymous listener can use it. Any host
        // other than UserHelpActivity fails here with ClassCastException.
        final UserHelpActivity activity = (UserHelpActivity) getActivity();
        webView.setIWebViewListener(new OnIWebViewListener() {
            @Override
            public void onRefreshTitleView(String title) {
                // The title is set before refreshView, so the refresh runs with the page's new
                // title.
                activity.setTitle(title);
                activity.refreshView();
            }

            @Override
            public void onRefreshCloseView() {
                activity.refreshView();
            }

            // URL overrides need no action here.
            @Override
            public void onOverrideUrl(String url) {
            }
        });
    }

    /**
     * This returns null if initView has not run yet.
     */
    public IProgressWebView getWebView() {
        return webView;
    }
}
