/*
 * Hosts a web-based vehicle evaluation page inside CarReportActivity and sends the user's
 * submitted report to the server. initData reads reportInfo, orderId and fromPage from the
 * activity intent, picks the page URL from a stored environment flag, and loads it. When a page
 * finishes loading, the report info is passed to the page's getlove function, and only then is the
 * web view attached to the container. The page calls sendlove through the "android" bridge, which
 * logs an event, shows a cover, and submits through the presenter. On success it shows a notice
 * and finishes the activity via the handler.
 */
package com.rental.pay.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;

import com.soltevio.framework.utils.SharePreferencesUtil;
import com.rental.pay.R;
import com.rental.pay.activity.CarReportActivity;
import com.rental.pay.presenter.PaySuccessPresenter;
import com.rental.pay.view.impl.CarReportSubmitViewImpl;
import com.rental.theme.component.JMessageNotice;
import com.rental.theme.component.webview.IProgressWebView;
import com.rental.theme.component.webview.OnIWebViewListener;
import com.rental.theme.enu.EnvironmentTypeStatus;
import com.rental.theme.fragment.AbstractBaseFragment;
import com.rental.theme.utils.FileUtil;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.json.JSONObject;

/**
 * @des 车辆报告
 */

public class CarReportFragment extends AbstractBaseFragment {

    private View view;
    private CarReportActivity activity;
    private PaySuccessPresenter presenter;
    private String reportInfo;
    private String orderId;
    private int fromPage;
    private FrameLayout container;
    private View webParent;
    private IProgressWebView webView;

    /**
     * Every message, whatever its content, finishes the activity; close posts here so finish runs
     * on the thread the handler was created on rather than the caller's thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            activity.finish();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_car_report, null);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * The web view is inflated without a parent and is only added to the container after the first
     * page load's script callback, so it stays hidden until content is ready.
     */
    @Override
    protected void initView() {
        container = (FrameLayout) view.findViewById(R.id.car_report_container);
        webParent = LayoutInflater.from(getContext()).inflate(R.layout.web_progress, null);
        webView = (IProgressWebView) webParent.findViewById(R.id.webview);
        webView.setWebViewClient(new MyWebViewClient());
        // Exposes JSHook's annotated method to page scripts under the name "android".
        webView.addJavascriptInterface(new JSHook(), "android");
    }

    @Override
    protected void initData() {
        // The host must be a CarReportActivity or the cast fails. Missing extras leave reportInfo
        // and orderId null and fromPage 0.
        activity = (CarReportActivity) getActivity();
        if (activity != null && activity.getIntent() != null && activity.getIntent().getExtras() != null) {
            reportInfo = activity.getIntent().getExtras().getString("reportInfo");
            orderId = activity.getIntent().getExtras().getString("orderId");
            fromPage = activity.getIntent().getExtras().getInt("fromPage");
        }
        presenter = new PaySuccessPresenter(getContext());

        String evaluationUrl;
        if (getContext() != null) {
            // Reads the environment flag from preferences, defaulting to the release code when
            // unset. Test and RC flags pick their own hosts; any other value uses the release
            // page.
            int flag = (Integer) SharePreferencesUtil.get(getContext(), "net_environment_flag", Integer.valueOf(EnvironmentTypeStatus.RELEASE_ENVIRONMENT.getCode()));
            if (EnvironmentTypeStatus.TEST_ENVIRONMENT.getCode() == flag) {
                evaluationUrl = FileUtil.onFilesHost("https://platform-te.carshare.example/popularize/evaluation.html");
            } else if (EnvironmentTypeStatus.RC_ENVIRONMENT.getCode() == flag) {
                evaluationUrl = FileUtil.onFilesHost("https://platform-rc.carshare.example/popularize/evaluation.html");
            } else {
                evaluationUrl = FileUtil.onFilesHost("https://platform.carshare.example/popularize/evaluation.html");
            }
        } else {
            // Without a Context the preferences can't be read, so the release URL is used.
            evaluationUrl = FileUtil.onFilesHost("https://platform.carshare.example/popularize/evaluation.html");
        }
        // webView is created in initView, so initView must have run before this point.
        webView.loadUrl(evaluationUrl);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only fromPage 1 logs the "report shown" event, and it does so on every resume.
        if (fromPage == 1) {
            //报告呈现
            uploadNativeBehavior("1015007000", "1015007010", 4, "", getArg(new String[]{"orderId"},new String[]{orderId}));
        }
    }

    @Override
    protected void initEvent() {
        // All three listener callbacks are deliberately left empty.
        webView.setIWebViewListener(new OnIWebViewListener() {
            @Override
            public void onRefreshTitleView(String title) {

            }

            @Override
            public void onOverrideUrl(String url) {

            }

            @Override
            public void onRefreshCloseView() {

            }
        });
    }

    private class JSHook {
        @JavascriptInterface
        public void sendlove(String reportSubmitInfo) {

            // Logs the submit action before the cover appears and the request starts.
            uploadNativeBehavior("1015007000", "1015007011", 8, "", "");

            // The cover is removed again only by hideLoading, which closeActivity or showNetError
            // calls.
            showLoading();
            // The page's payload is passed to the presenter unchanged. On success the listener
            // hides the cover, shows "评价成功" and closes the activity.
            presenter.submitCarReport(new CarReportSubmitViewImpl(getContext(), CarReportFragment.this, new CarReportSubmitViewImpl.OnCloseActivityListener() {
                @Override
                public void closeActivity() {
                    hideLoading();
                    new JMessageNotice(getContext(), "评价成功").show();

                    close();
                }
            }), reportSubmitInfo);
        }
    }

    public void showNetError() {
        hideLoading();
        // getContext must be non-null here, so the fragment must still be attached.
        new JMessageNotice(getContext(), getContext().getResources().getString(R.string.net_error)).show();
    }

    public void close() {
        handler.sendEmptyMessage(0);
    }

    public void showLoading() {
        // activity is assigned in initData, so calls before then would hit a null reference.
        activity.addCover();
    }

    public void hideLoading() {
        activity.hideCover();
    }

//-----------------------------------------------------------------------------------------------------------------以下为webView初始化

    public class MyWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // pass the report info as a properly escaped JS string literal
            String sendlove = "getlove(" + JSONObject.quote(String.valueOf(reportInfo)) + ")";
            // A null reportInfo becomes the text "null", which quote wraps as the string literal
            // "null". The page therefore receives a string, not a JavaScript null.
            webView.evaluateJavascript(sendlove, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {

                    // The parent check keeps repeated page loads from adding the same view to the
                    // container twice.
                    if (webParent.getParent() == null) {
                        container.addView(webParent);
                    }
                }
            });
        }
    }
}
