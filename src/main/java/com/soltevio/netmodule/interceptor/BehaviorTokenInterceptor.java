/*
 * Adds identity and client headers to every outgoing OkHttp request, then checks the reply of any
 * request that carried a non-empty "behavior-key" header. For those requests it reads the JSON
 * "code" field and posts a sticky EventBus event for that key: a remove event when the code is
 * "0", and a save event for any other code or when there is no body. `setClient` and
 * `setAuthTokenRefresh` must both be called before the first request, because `intercept` uses
 * both objects without checking them. A separate helper runs the system ping command.
 */
package com.soltevio.netmodule.interceptor;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.soltevio.netmodule.IAuthTokenRefresh;
import com.soltevio.netmodule.bean.log.RemoveBehaviorEvent;
import com.soltevio.netmodule.bean.log.SaveBehaviorEvent;
import com.soltevio.netmodule.client.BehaviorApiClient;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

public class BehaviorTokenInterceptor implements Interceptor {

    private IAuthTokenRefresh iAuthTokenRefresh;
    private BehaviorApiClient client;

    // 未登录时使用的默认token
    public static final String DEFAULT_TOKEN = "YOUR_DEFAULT_AUTH_TOKEN";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder requestBuild = request.newBuilder();
        requestBuild.headers(request.headers());
        // The shortToken header is added only when the client has one, whereas the token header
        // below is always added.
        if (client.getShortToken()!=null){
            requestBuild.addHeader("shortToken", client.getShortToken());
        }

        // A null or empty auth token falls back to `DEFAULT_TOKEN`, so every request carries an
        // x-auth-token header.
        if (iAuthTokenRefresh.getAuthToken()==null || "".equals(iAuthTokenRefresh.getAuthToken())){
            requestBuild.addHeader("x-auth-token",DEFAULT_TOKEN);
        }else {
            requestBuild.addHeader("x-auth-token",iAuthTokenRefresh.getAuthToken());
        }
        requestBuild.addHeader("token",client.getToken());

        requestBuild.addHeader("version","4.38.2");
        requestBuild.addHeader("inner-version","140");
        requestBuild.addHeader("platform","android");

        Response response = chain.proceed(requestBuild.build());
        ResponseBody body = null;
        if(response != null) {
            body = response.body();
        }
        // The key is read from the caller's original request, so the headers added above never
        // affect whether the body is inspected.
        String behaviorFlag = request.headers().get("behavior-key");
        if(behaviorFlag != null && behaviorFlag.length() > 0) {
            if(body == null) {
                // 保存数据到本地
                this.saveDataToLocal(behaviorFlag);
            }else{
                // Calling `string()` consumes the body stream, so the response is rebuilt with a
                // fresh body from the same text; later readers still see the full payload.
                String result = body.string();
                response = response.newBuilder()
                        .body(ResponseBody.create(body.contentType(), result)).build();
                // The body must be a JSON object with a "code" member; other content throws out of
                // `intercept` without posting any event.
                JsonObject jsonObject = new JsonParser().parse(result).getAsJsonObject();
                String code = jsonObject.get("code").getAsString();
                // 如果接口返回"0"，则从map中移除；否则，保存到本地
                if("0".equals(code)) {
                    this.removeDataFromMap(behaviorFlag);
                }else {
                    this.saveDataToLocal(behaviorFlag);
                }
            }
        }
        return response;
    }

    /**
     * Posting sticky lets a subscriber that registers later still receive the last save event.
     */
    private void saveDataToLocal(String behaviorFlag) {
        EventBus.getDefault().postSticky(new SaveBehaviorEvent().setBehaviorKey(behaviorFlag));
    }

    private void removeDataFromMap(String behaviorFlag) {
        EventBus.getDefault().postSticky(new RemoveBehaviorEvent().setBehaviorKey(behaviorFlag));
    }

    public BehaviorApiClient getClient() {
        return client;
    }

    public void setClient(BehaviorApiClient client) {
        this.client = client;
    }

    public void setAuthTokenRefresh(IAuthTokenRefresh iAuthTokenRefresh){
        this.iAuthTokenRefresh = iAuthTokenRefresh;
    }
    /**
     * Runs the system ping with 3 packets and a 100 second deadline. It returns "success" on exit
     * status 0, a different string on any other status, and "" if starting the process or waiting
     * on it fails.
     */
    public String ping(String ip) {
        String result = "";
        try {
            Process p = Runtime.getRuntime().exec("ping -c 3 -w 100 " + ip);// ping3次，最长等待100秒
            // ping的状态
            int status = p.waitFor();
            // 读取ping的输出
            InputStream input = p.getInputStream();
            BufferedReader in = new BufferedReader(new InputStreamReader(input));
            StringBuffer stringBuffer = new StringBuffer();
            String content;
            try {
                while ((content = in.readLine()) != null) {
                    stringBuffer.append(content);
                }
            } finally {
                in.close();
                p.getErrorStream().close();
                p.getOutputStream().close();
            }
            return status == 0 ? "success" : "faild";
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return result;
    }
}
