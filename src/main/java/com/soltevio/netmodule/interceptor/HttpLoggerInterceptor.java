/*
 * Each call passes through intercept. The request proceeds, and a failure is logged and optionally
 * saved before it is rethrown. A completed response is checked for an environment switch, logged
 * with its elapsed time, and saved when unsuccessful. A saved event captures the request URL,
 * headers and body, the current HeaderContext offset, and for responses their headers and at most
 * 64 KiB of body, then goes out on the default EventBus. The level can change between calls, and
 * the environment check runs at every level.
 */
package com.soltevio.netmodule.interceptor;

import android.util.Log;

import com.soltevio.netmodule.bean.log.SaveLogEvent;
import com.soltevio.netmodule.constant.HeaderContext;
import com.soltevio.netmodule.tools.IOnEnvironmentChanaged;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

import org.greenrobot.eventbus.EventBus;

/**
 * Logs each request and its outcome. BASIC writes one line per call to the Android log; SAVE also
 * posts a SaveLogEvent for every call that fails or is answered with an HTTP error. A response's
 * "environment" header, when it differs from the last one seen, is reported to the listener.
 */
public class HttpLoggerInterceptor implements Interceptor {

    private static final String TAG = "HttpLogger";
    /**
     * Cap of 65536 bytes on a request body copied, and on response bytes peeked, for a saved
     * event.
     */
    private static final long MAX_BODY = 64 * 1024;

    public enum Level {
        NONE,
        BASIC,
        SAVE
    }

    /**
     * Volatile because setLevel may run on a different thread than the OkHttp threads that read
     * the level.
     */
    private volatile Level level = Level.NONE;
    private IOnEnvironmentChanaged onEnvironmentChanaged;
    /**
     * Starts null, so the first non-null environment header is always reported.
     */
    private String lastEnvironment;

    public HttpLoggerInterceptor setLevel(Level level) {
        // Null is stored as NONE so the level checks in intercept never see null.
        this.level = level == null ? Level.NONE : level;
        return this;
    }

    public HttpLoggerInterceptor setOnEnvironmentChanaged(IOnEnvironmentChanaged onEnvironmentChanaged) {
        this.onEnvironmentChanaged = onEnvironmentChanaged;
        return this;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long start = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            if (level != Level.NONE) {
                Log.d(TAG, "--> " + request.method() + " " + request.url() + " failed: " + e);
            }
            if (level == Level.SAVE) {
                save(request, null, e.toString());
            }
            // Rethrown so the caller still sees the failure after it has been logged and saved.
            throw e;
        }
        checkEnvironment(response.header("environment"));
        if (level != Level.NONE) {
            // Integer division truncates, so 1,999,999 ns is logged as 1ms.
            long ms = (System.nanoTime() - start) / 1000000L;
            Log.d(TAG, "--> " + request.method() + " " + request.url() + " <-- " + response.code() + " (" + ms + "ms)");
        }
        // isSuccessful is false for any code outside 200 to 299, so a 404 saves its code followed
        // by the status message.
        if (level == Level.SAVE && !response.isSuccessful()) {
            save(request, response, response.code() + " " + response.message());
        }
        return response;
    }

    /**
     * Synchronized because calls on different threads share lastEnvironment. For example, headers
     * test, test, rc notify the listener twice: first with test, then with rc.
     */
    private synchronized void checkEnvironment(String environment) {
        if (environment == null || environment.equals(lastEnvironment)) {
            return;
        }
        lastEnvironment = environment;
        if (onEnvironmentChanaged != null) {
            onEnvironmentChanaged.onEnvironmentChanged(environment);
        }
    }

    private void save(Request request, Response response, String message) {
        SaveLogEvent event = new SaveLogEvent();
        event.setUrl(request.url().toString());
        event.setHeaders(request.headers().toString());
        event.setBody(bodyOf(request));
        event.setHeaderOffset(String.valueOf(HeaderContext.headerOffset));
        event.setErrorMessage(message);
        if (response != null) {
            event.setResponseHeaders(response.headers().toString());
            try {
                // peekBody copies up to MAX_BODY bytes without consuming the body, so the caller
                // can still read the whole response.
                event.setResponse(response.peekBody(MAX_BODY).string());
            } catch (IOException e) {
                event.setResponse("");
            }
        }
        EventBus.getDefault().post(event);
    }

    private static String bodyOf(Request request) {
        try {
            // A body declared longer than MAX_BODY is recorded as empty instead of being copied.
            if (request.body() == null || request.body().contentLength() > MAX_BODY) {
                return "";
            }
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            // Decoded as UTF-8 whatever charset the request declares.
            return buffer.readUtf8();
        } catch (IOException e) {
            return "";
        }
    }
}
