/*
 * Wraps a web view with a progress bar, link routing and a small script bridge. The constructor
 * wires a chrome client that drives the bar and forwards titles. It also wires a view client that
 * routes every link itself and reports page completion; both clients go through the single
 * listener field, which may be null. addJavascriptObject fills a namespace map that the bridge
 * reads on each call, and replies travel back by posting a script that calls the page's callback
 * function.
 */
package com.rental.theme.component.webview;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.ProgressBar;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import wendu.dsbridge.CompletionHandler;

/**
 * A web view with a thin loading bar on top. It tells its OnIWebViewListener the page title, each
 * link the page opens (web links load in place, others go to the app that handles them) and when a
 * page has finished. Objects added with addJavascriptObject answer page scripts that call
 * _dsbridge.call(method, json): the method (namespace.method) gets the json's "data" and a handler
 * whose result goes back to the script function named by "_dscbstub".
 */
public class IProgressWebView extends WebView {

    private final ProgressBar progressBar;
    private OnIWebViewListener listener;
    /**
     * Maps each namespace to its handler object. The empty string is the no-namespace key, and a
     * later object under the same namespace replaces the earlier one.
     */
    private final Map<String, Object> javascriptObjects = new HashMap<>();

    public IProgressWebView(Context context) {
        this(context, null);
    }

    public IProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        // 2 dp rounded to whole pixels: density 3 gives 6.5, which is cast to 6.
        int height = (int) (2 * getResources().getDisplayMetrics().density + 0.5f);
        addView(progressBar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        WebSettings settings = getSettings();
        if (settings != null) {
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
        }
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // The bar stays visible while loading and is hidden once progress reaches 100.
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (listener != null) {
                    listener.onRefreshTitleView(title);
                }
            }
        });
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The listener hears of every link before it is routed, whether or not the link
                // loads in place.
                if (listener != null) {
                    listener.onOverrideUrl(url);
                }
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    view.loadUrl(url);
                } else {
                    try {
                        getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        // No app on the device handles this kind of link.
                    }
                }
                // Returning true keeps the view from loading the link on its own; http and https
                // links were already loaded explicitly above.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (listener != null) {
                    listener.onRefreshCloseView();
                }
            }
        });
    }

    public void setIWebViewListener(OnIWebViewListener listener) {
        this.listener = listener;
    }

    /**
     * Offers the object's @JavascriptInterface methods to page scripts, under namespace (null or
     * empty: no namespace).
     */
    public void addJavascriptObject(Object object, String namespace) {
        // The bridge object is registered once, when the first handler is added; later handlers
        // share it through the map.
        if (javascriptObjects.isEmpty()) {
            addJavascriptInterface(new Bridge(), "_dsbridge");
        }
        javascriptObjects.put(namespace == null ? "" : namespace, object);
    }

    private class Bridge {
        @JavascriptInterface
        public String call(String methodName, String argStr) {
            String namespace = "";
            // The last dot splits the namespace from the method: user.getInfo gives user and
            // getInfo, a.b.c gives a.b and c, and a name with no dot uses the empty namespace.
            int dot = methodName.lastIndexOf('.');
            if (dot >= 0) {
                namespace = methodName.substring(0, dot);
                methodName = methodName.substring(dot + 1);
            }
            Object target = javascriptObjects.get(namespace);
            if (target == null) {
                // An unknown namespace answers an empty string, the same value every other path
                // returns; real results come back only through the callback.
                return "";
            }
            try {
                // A null or empty argument string is read as an empty object, so both data and the
                // callback name are absent.
                JSONObject args = new JSONObject(argStr == null || argStr.isEmpty() ? "{}" : argStr);
                Object data = args.opt("data");
                final String callback = args.optString("_dscbstub", null);
                // The lookup is by name and exact parameter types, so a handler method must be
                // public and take (Object, CompletionHandler).
                Method method = target.getClass().getMethod(methodName, Object.class, CompletionHandler.class);
                method.invoke(target, data, new CompletionHandler<String>() {
                    @Override
                    public void complete(String result) {
                        send(result, true);
                    }

                    @Override
                    public void complete() {
                        send(null, true);
                    }

                    @Override
                    public void setProgressData(String data) {
                        send(data, false);
                    }

                    private void send(final String result, boolean done) {
                        // Without a callback name from the page there is nowhere to send a result,
                        // so the result is dropped.
                        if (callback == null) {
                            return;
                        }
                        // With callback cb1, result ok and done true, this builds
                        // try{cb1("ok");delete window.cb1;}catch(e){}; progress updates keep the
                        // function so it can be called again.
                        final String script = "try{" + callback + "(" + JSONObject.quote(result == null ? "" : result)
                                + ");" + (done ? "delete window." + callback + ";" : "") + "}catch(e){}";
                        // post moves the evaluation onto the view's UI thread, whatever thread the
                        // handler completes on.
                        post(new Runnable() {
                            @Override
                            public void run() {
                                evaluateJavascript(script, null);
                            }
                        });
                    }
                });
            } catch (Exception e) {
                // An unknown method or a bad call answers nothing.
            }
            return "";
        }
    }
}
