/*
 * Adds the same identity and client headers to each outgoing OkHttp request, then reads the
 * response headers to refresh the stored auth token. When the response carries a numeric "offset"
 * header and a non-empty "AccessToken" header, both are passed to `saveAuthToken`. Later requests
 * then pick up the new token through `getAuthToken`. `setClient` and `setAuthTokenRefresh` must
 * both be set before use.
 */
package com.soltevio.netmodule.interceptor;

import com.soltevio.netmodule.IAuthTokenRefresh;
import com.soltevio.netmodule.client.ApiFlutterClient;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class FlutterTokenInterceptor implements Interceptor {
    // 业务的刷新
    private IAuthTokenRefresh iAuthTokenRefresh;
    private ApiFlutterClient client;
    // 未登录时使用的默认token
    public static final String DEFAULT_TOKEN = "YOUR_DEFAULT_AUTH_TOKEN";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder requestBuild = request.newBuilder();
        requestBuild.headers(request.headers());
        if (client.getShortToken()!=null){
            requestBuild.addHeader("shortToken",client.getShortToken());
        }
        // A null or empty auth token falls back to `DEFAULT_TOKEN`.
        if (iAuthTokenRefresh.getAuthToken()==null || "".equals(iAuthTokenRefresh.getAuthToken())){
            requestBuild.addHeader("x-auth-token",DEFAULT_TOKEN);
        }else {
            requestBuild.addHeader("x-auth-token",iAuthTokenRefresh.getAuthToken());
        }
        requestBuild.addHeader("token",client.getToken());

        requestBuild.addHeader("version","4.38.2");
        requestBuild.addHeader("inner-version","140");
        requestBuild.addHeader("platform","android");

        Response response =chain.proceed(requestBuild.build());

        // The response is returned unchanged; only its headers are read.
        handleHeader(response);
        return response;
    }

    private void handleHeader(Response response) {
        if(response == null) {
            return;
        }
        Headers originalHeader = response.headers();
        if(originalHeader == null) {
            return;
        }
        try {
            // 服务器时间和本地时间的差值
            long offsetTime = Long.parseLong(originalHeader.get("offset"));
            String jwtToken = originalHeader.get("AccessToken");
            if(jwtToken != null && jwtToken.length() > 0) {
                iAuthTokenRefresh.saveAuthToken(jwtToken,offsetTime);
            }
        } catch(Exception e) {
        }
    }

    public ApiFlutterClient getClient() {
        return client;
    }

    public void setClient(ApiFlutterClient client) {
        this.client = client;
    }

    public void setAuthTokenRefresh(IAuthTokenRefresh iAuthTokenRefresh){
        this.iAuthTokenRefresh = iAuthTokenRefresh;
    }

    /**
     * Same ping as the behavior interceptor: "success" on exit status 0, "" when an exception
     * occurs. The finally block destroys the process on every path, including early returns.
     */
    public String ping(String ip) {
        String result = "";
        Process p = null;
        try {
            p = Runtime.getRuntime().exec("ping -c 3 -w 100 " + ip);// ping3次，最长等待100秒
            // ping的状态
            int status = p.waitFor();
            // 读取ping的输出
            InputStream input = p.getInputStream();
            BufferedReader in = new BufferedReader(new InputStreamReader(input));
            StringBuffer stringBuffer = new StringBuffer();
            String content;
            while ((content = in.readLine()) != null) {
                stringBuffer.append(content);
            }
            in.close();
            return status == 0 ? "success" : "faild";
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            if (p != null) {
                p.destroy();
            }
        }
        return result;
    }

}
