/*
 * Bridge object exposed to web pages through DSBridge. getRequestHeader builds a map from four
 * tokens read from shared preferences. Two methods are callable from JavaScript: one opens a
 * camera screen, the other posts an event asking the web view to close. For the camera path the
 * reply is asynchronous, because the page's completion handler travels by EventBus rather than as
 * a return value.
 */
package com.rental.theme.js;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.soltevio.framework.utils.SharePreferencesUtil;
import com.rental.theme.activity.JsCallCameraActivity;
import com.rental.theme.event.FinishDriveScoreEvent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import wendu.dsbridge.CompletionHandler;

public class JsApi {
    private static final String TAG = JsApi.class.getSimpleName();

    private Map<String, String> mHeader = new HashMap<>();
    private Context context;

    public JsApi(Context context) {
        this.context = context;
    }

    /**
     * The same map instance is reused and overwritten on each call, so any earlier returned
     * reference sees the new values. A missing preference key becomes an empty string.
     */
    public Map<String, String> getRequestHeader() {
        String token = SharePreferencesUtil.get(context,"token", "").toString();
        String shortToken = SharePreferencesUtil.get(context,"short_token", "").toString();
        String longToken = SharePreferencesUtil.get(context,"long_token", "").toString();
        String authToken = SharePreferencesUtil.get(context,"authToken", "").toString();
        mHeader.put("token", token);
        mHeader.put("shortToken", shortToken);
        mHeader.put("longToken", longToken);
        mHeader.put("authToken", authToken);
        return mHeader;
    }

    //打开拍照页面，回调句柄通过粘性事件传递
    @JavascriptInterface
    public void openCameraAndAlbum(Object msg, CompletionHandler<String> handler) {
        // Posting before startActivity means the sticky event is already stored when the new
        // activity subscribes.
        EventBus.getDefault().postSticky(handler);
        Intent intent = new Intent();
        intent.setClass(context, JsCallCameraActivity.class);
        context.startActivity(intent);
    }

    @JavascriptInterface
    public void dismissWebView(Object msg, CompletionHandler<String> handler) {
        // The handler is left uncompleted; only the event is posted.
        EventBus.getDefault().post(new FinishDriveScoreEvent());
    }

}
