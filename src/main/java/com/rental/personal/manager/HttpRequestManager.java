/*
 * Posts a signed, multipart face-check request with an OkHttp client and delivers the answer to a
 * callback on the main thread. A lazily created singleton shares one client and one main-thread
 * handler across all calls. A network failure is reported as status -1 with an empty body. A reply
 * with status 200 is passed on as a string, and any other status is passed on with its raw bytes.
 */
package com.rental.personal.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends the face check's live-detection result to the face check service for verification and
 * answers on the main thread.
 */
public class HttpRequestManager {
    private static HttpRequestManager instance;
    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Synchronised so that two threads calling at the same time can't both create an instance.
     */
    public static synchronized HttpRequestManager getInstance() {
        if (instance == null) {
            instance = new HttpRequestManager();
        }
        return instance;
    }

    public void verify(Context context, String url, String sign, String signVersion, String bizToken, byte[] megliveData,
                       final HttpRequestCallBack callBack) {
        // Null text fields are sent as empty strings so the form always has all four parts; the
        // detection data goes as a binary file part.
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("sign", sign == null ? "" : sign)
                .addFormDataPart("sign_version", signVersion == null ? "" : signVersion)
                .addFormDataPart("biz_token", bizToken == null ? "" : bizToken)
                .addFormDataPart("meglive_data", "meglive_data",
                        RequestBody.create(MediaType.parse("application/octet-stream"), megliveData))
                .build();
        client.newCall(new okhttp3.Request.Builder().url(url).post(body).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Status -1 with an empty array tells a network failure apart from an HTTP error
                // reply.
                mainHandler.post(() -> callBack.onFailure(-1, new byte[0]));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int code = response.code();
                // The body is read here on OkHttp's worker thread, before posting, so no network
                // reads happen on the main thread; a missing body becomes an empty array.
                final byte[] bytes = response.body() == null ? new byte[0] : response.body().bytes();
                mainHandler.post(() -> {
                    // Only exactly 200 counts as success; a 201 or 204 reply goes to onFailure
                    // with its status and body.
                    if (code == 200) {
                        callBack.onSuccess(new String(bytes));
                    } else {
                        callBack.onFailure(code, bytes);
                    }
                });
            }
        });
    }
}
