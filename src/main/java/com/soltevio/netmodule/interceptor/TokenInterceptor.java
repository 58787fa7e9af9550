package com.soltevio.netmodule.interceptor;

import com.soltevio.netmodule.IAuthTokenRefresh;
import com.soltevio.netmodule.client.ApiClient;
import com.soltevio.netmodule.constant.HeaderContext;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the client's tokens and app headers to every request of ApiClient, keeps the auth token
 * and time offset a response hands back, and tells the client when the server cannot be reached.
 */
public class TokenInterceptor implements Interceptor {

    // 未登录时使用的默认token
    public static final String DEFAULT_TOKEN = "YOUR_DEFAULT_AUTH_TOKEN";

    private IAuthTokenRefresh iAuthTokenRefresh;
    private ApiClient client;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder requestBuild = request.newBuilder();
        if (client.getShortToken() != null) {
            requestBuild.addHeader("shortToken", client.getShortToken());
        }
        String authToken = iAuthTokenRefresh == null ? null : iAuthTokenRefresh.getAuthToken();
        requestBuild.addHeader("x-auth-token", authToken == null || authToken.isEmpty() ? DEFAULT_TOKEN : authToken);
        if (client.getToken() != null) {
            requestBuild.addHeader("token", client.getToken());
        }
        requestBuild.addHeader("version", "4.38.2");
        requestBuild.addHeader("inner-version", "140");
        requestBuild.addHeader("platform", "android");

        Response response;
        try {
            response = chain.proceed(requestBuild.build());
        } catch (IOException e) {
            client.netError();
            throw e;
        }
        handleHeader(response.headers());
        return response;
    }

    /**
     * Saves a new token only when the response carries both a numeric "offset" and a non-empty
     * "AccessToken".
     */
    private void handleHeader(Headers headers) {
        String offset = headers.get("offset");
        if (offset == null) {
            return;
        }
        try {
            long offsetTime = Long.parseLong(offset);
            HeaderContext.headerOffset = offsetTime;
            String jwtToken = headers.get("AccessToken");
            if (jwtToken != null && jwtToken.length() > 0 && iAuthTokenRefresh != null) {
                iAuthTokenRefresh.saveAuthToken(jwtToken, offsetTime);
            }
        } catch (NumberFormatException e) {
            // not a number: nothing saved
        }
    }

    public ApiClient getClient() {
        return client;
    }

    public void setClient(ApiClient client) {
        this.client = client;
    }

    public void setAuthTokenRefresh(IAuthTokenRefresh iAuthTokenRefresh) {
        this.iAuthTokenRefresh = iAuthTokenRefresh;
    }
}
