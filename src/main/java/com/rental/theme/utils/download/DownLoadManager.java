/*
 * Downloads one file at a time with OkHttp. load cancels any earlier call, enqueues the new
 * request, and lets the ProgressCallBack write the body to disk on OkHttp's thread. Results are
 * posted to the main thread and are dropped if that call was cancelled meanwhile, so a replaced or
 * cancelled download never reports.
 */
package com.rental.theme.utils.download;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a file by url into the place its ProgressCallBack names, one download at a time: a
 * new load or cancelDownload stops the running one, whose callback then hears nothing more.
 */
public class DownLoadManager {

    private static final DownLoadManager INSTANCE = new DownLoadManager();

    /**
     * A single client shared by every download, with a 15 s connect timeout and a 30 s read
     * timeout.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * Holds only the latest call; each load captures its own call as `current` for the checks
     * below.
     */
    private Call call;

    public static DownLoadManager getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public synchronized void load(String url, final ProgressCallBack callBack) {
        // The old call is cancelled first, so its pending posts see isCanceled() and drop their
        // results.
        cancelDownload();
        callBack.onStart();
        Request request;
        try {
            // A malformed or null url makes the builder throw; onError is then called on the
            // caller's thread, and no call is stored.
            request = new Request.Builder().url(url).build();
        } catch (RuntimeException e) {
            callBack.onError(e);
            return;
        }
        final Call current = client.newCall(request);
        call = current;
        current.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                deliverError(current, callBack, e);
            }

            @Override
            public void onResponse(Call c, Response response) {
                final ResponseBody body = response.body();
                try {
                    // A non-2xx status or a missing body goes down the same error path as a
                    // network failure.
                    if (!response.isSuccessful() || body == null) {
                        throw new IOException("download failed: HTTP " + response.code());
                    }
                    callBack.saveFile(body);
                } catch (IOException e) {
                    deliverError(current, callBack, e);
                    return;
                } finally {
                    // The response is closed whether saving succeeded or failed. After an error,
                    // the return in catch skips the success post.
                    response.close();
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // Checked on the main thread, so a cancel that arrives after the file is
                        // written still suppresses onSuccess and onCompleted.
                        if (!current.isCanceled()) {
                            callBack.onSuccess(body);
                            callBack.onCompleted();
                        }
                    }
                });
            }
        });
    }

    private void deliverError(final Call current, final ProgressCallBack callBack, final Throwable e) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!current.isCanceled()) {
                    callBack.onError(e);
                }
            }
        });
    }

    public synchronized void cancelDownload() {
        if (call != null) {
            call.cancel();
            call = null;
        }
    }
}
