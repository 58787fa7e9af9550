/*
 * Hosts a web page in an IProgressWebView, loading the URL from the host MallActivity's
 * Intent_Request_Url extra. Page scripts reach the app through a JSHook object registered as
 * "android". One call asks for auth data, which is answered by running a page function with the
 * saved token and city id; the other opens the login route. Downloads and overridden URLs go to
 * the system as ACTION_VIEW intents, and close and title events are forwarded to the activity.
 */
package com.rental.popularize.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;

import com.chenenyu.router.Router;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.rental.popularize.R;
import com.rental.popularize.activity.MallActivity;
import com.rental.theme.component.webview.IProgressWebView;
import com.rental.theme.component.webview.OnIWebViewListener;
import com.rental.theme.fragment.AbstractBaseFragment;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;

public class MallFragment extends AbstractBaseFragment {

    private View view;
    private IProgressWebView webView;
    private MallActivity activity;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.web_progress, null);
        // Kept because initData and the listeners use it. The host must be a MallActivity.
        activity = (MallActivity) getActivity();
        return view;
    }

    @Override
    protected void initView() {
        webView = view.findViewById(R.id.webview);
        // The interface is registered in initView, and the URL is only loaded later in initData.
        webView.addJavascriptInterface(new JSHook(), "android");
    }

    @Override
    protected void initData() {
        String uri = activity.getIntent().getStringExtra("Intent_Request_Url");
        webView.loadUrl(uri);
    }

    @Override
    protected void initEvent() {
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String s, String s1, String s2, String s3, long l) {
                // Only the download URL is used, and it is opened outside the web view.
                handleEspeciallyUrl(s);
            }
        });

        webView.setIWebViewListener(new OnIWebViewListener() {
            @Override
            public void onRefreshCloseView() {
                activity.refreshView();
            }

            @Override
            public void onRefreshTitleView(String title) {
                // An empty page title falls back to the mall string.
                activity.setTitle(TextUtils.isEmpty(title) ? getResources().getString(R.string.mall):title);
            }

            @Override
            public void onOverrideUrl(String url) {
                handleEspeciallyUrl(url);
            }
        });
    }

    private class JSHook {
        /**
         * 获取H5请求授权信息
         */
        @JavascriptInterface
        public void getAuthenticationInformation(String description) {
            Log.i("mall-get", description);
            // JavascriptInterface methods run off the main thread, so the reply is posted to the
            // web view before evaluateJavascript is called.
            webView.post(new Runnable() {
                @Override
                public void run() {
                    authenticationInformationCallback();
                }
            });
        }

        /**
         * token已过期失效通知
         */
        @JavascriptInterface
        public void authTokenInvalid(String description) {
            // 去登录
            Router.build("loginAction").go(activity);
        }
    }

    /**
     * 授权信息 , H5回调，
     */
    private void authenticationInformationCallback() {

        String token = (String) SharePreferencesUtil.get(activity, "authToken", "");

        // An empty stored token is replaced by a fixed string, so the page always gets a token
        // argument.
        if ("".equals(token) || token == null) {
            token = "YOUR_ANONYMOUS_AUTH_TOKEN";
        }
        String scriptCityId = SharePreferencesUtil.get(activity, "switch_city_id", "").toString();
        // The city id comes from switch_city_id, then from local_city_id, and defaults to "1".
        if (TextUtils.isEmpty(scriptCityId)) {
            scriptCityId = SharePreferencesUtil.get(activity, "local_city_id", "1").toString();
        }
        // For a token abc and city 5 this builds authenticationInformationCallback('abc','5').
        String script = "authenticationInformationCallback(" + "'" + token + "'" + "," + "'" + scriptCityId + "'" + ")";

        // The log masks the token with asterisks and shows only the city id.
        Log.i("mall-script", "authenticationInformationCallback('***','" + scriptCityId + "')");
        webView.evaluateJavascript(script, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String json) {
                // Logs whatever the page function returns.
                Log.i("mall-value", json);
            }
        });
    }

    /**
     * Opens the URL in whichever app handles ACTION_VIEW. If none is installed, the exception is
     * caught and printed and nothing opens.
     */
    private void handleEspeciallyUrl(String url) {

        Uri uri_url = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri_url);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }

    }

    public IProgressWebView getWebView() {
        return webView;
    }
}
