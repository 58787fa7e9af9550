/*
 * Provides a per-environment client wired with BehaviorTokenInterceptor. Each enum constant keeps
 * its own token strings and callbacks and, after init, its own OkHttp client and Retrofit
 * instance. All three constants target the same URL, so they differ only in that separate state.
 * Callers register the refresher and environment callback, call init, and then create services.
 * Everything stored on a constant is shared by all its users.
 */
package com.soltevio.netmodule.client;

import com.soltevio.netmodule.IAuthKey;
import com.soltevio.netmodule.IAuthTokenRefresh;
import com.soltevio.netmodule.IGlobalManager;
import com.soltevio.netmodule.converter.GsonConverterFactory;
import com.soltevio.netmodule.interceptor.BehaviorTokenInterceptor;
import com.soltevio.netmodule.interceptor.HttpLoggerInterceptor;
import com.soltevio.netmodule.proxy.ProxyHandler;
import com.soltevio.netmodule.tools.IOnEnvironmentChanaged;
import com.soltevio.netmodule.tools.OnNetConnectError;

import java.lang.reflect.Proxy;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.internal.Util;
import okhttp3.internal.tls.OkHostnameVerifier;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public enum BehaviorApiClient {

    INSTANCE_RELEASE(1),
    INSTANCE_RC(2),
    INSTANCE_TEST(3)

    ;

    /**
     * The three URLs are identical, so picking a constant changes which state is used but not
     * where requests go.
     */
    private final String BASE_URL_RELEASE = "https://api.example:30158/";
    private final String BASE_URL_RC = "https://api.example:30158/";
    private final String BASE_URL_TEST = "https://api.example:30158/";

    private boolean allowLogger;
    private boolean allowSaveLog;

    private String longToken = "";
    private String shortToken = "";
    private String authToken = "";
    private String token = "";

    private Retrofit retrofit = null;
    private String base_url = BASE_URL_RELEASE;
    private IAuthKey authKey;

    private OkHttpClient delegateClient;
    private IAuthTokenRefresh iAuthTokenRefresh;
    private OnNetConnectError netError;
    private IGlobalManager globalManager;
    private IOnEnvironmentChanaged onEnvironmentChanaged;

    private int used = 0;

    // 1 = release, 2 = rc, 3 = test
    BehaviorApiClient(int environment){

        // Every case sets both logging flags, so each constant logs at SAVE level.
        switch(environment){

            case 1:

                base_url = BASE_URL_RELEASE;

                this.initLogHandle(true,true);
                break;

            case 2:

                base_url = BASE_URL_RC;

                this.initLogHandle(true,true);
                break;

            case 3:

                base_url = BASE_URL_TEST;

                this.initLogHandle(true,true);
                break;
        }
        // A set hkr.api.base_url system property overrides this URL for all three constants. An
        // override with a path needs a trailing '/' for Retrofit's builder to accept it in init.
        base_url = System.getProperty("hkr.api.base_url", base_url);

    }

    private void initLogHandle(boolean isAllowLogger,boolean allowSaveLog) {
        this.allowLogger = isAllowLogger;
        this.allowSaveLog = allowSaveLog;
    }

    public <T> T create(final Class<T> service, IGlobalManager globalManager) {

        // Every create sets used to 1, and nothing here clears it.
        this.used = 1;

        this.globalManager = globalManager;

        // Requires a prior init; before that retrofit is null and this line throws
        // NullPointerException.
        T delegate = retrofit.create(service);
        // The proxy implements only the service interface and hands each call to ProxyHandler with
        // the real implementation and the manager. Storing the manager in the shared field means
        // the last caller's value wins for getGlobalManager.
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, new ProxyHandler(delegate,globalManager));
    }

    public <T> T create(final Class<T> service) {

        this.used = 1;

        return retrofit.create(service);
    }

    public IGlobalManager getGlobalManager() {
        return globalManager;
    }

    public String getLongToken() {
        return longToken;
    }
    public void setLongToken(String longToken) {
        this.longToken = longToken;
    }

    public String getShortToken() {
        return shortToken;
    }
    public void setShortToken(String shortToken) {
        this.shortToken = shortToken;
    }

    public String getToken() {
        return token;
    }
    public void setToken(String token) {
        this.token = token;
    }

    public int isUsed() {
        return used;
    }

    public void setAuthKey(IAuthKey authKey) {
        this.authKey = authKey;
    }

    public void setAuthTokenRefresh(IAuthTokenRefresh iAuthTokenRefresh) {
        this.iAuthTokenRefresh = iAuthTokenRefresh;
    }

    /**
     * The refresher and environment callback are read here, so later setter calls do not reach
     * this client's interceptors. Calling init again builds a fresh client and Retrofit; earlier
     * services keep the old ones.
     */
    public BehaviorApiClient init() {

        BehaviorTokenInterceptor behaviorTokenInterceptor = new BehaviorTokenInterceptor();
        behaviorTokenInterceptor.setClient(this);
        behaviorTokenInterceptor.setAuthTokenRefresh(iAuthTokenRefresh);

        // NONE without allowLogger, BASIC with it alone, and SAVE with both flags, which the
        // constructor always sets.
        HttpLoggerInterceptor.Level myLogLevel = HttpLoggerInterceptor.Level.NONE;
        if (allowLogger) {
            myLogLevel = HttpLoggerInterceptor.Level.BASIC;
            if (allowSaveLog) {
                myLogLevel = HttpLoggerInterceptor.Level.SAVE;
            }
        }

        // The platform's default trust manager checks server chains against the system's CAs.
        X509TrustManager trustManager = Util.platformTrustManager();
        // The token interceptor is added before the logger, so it handles each request first. The
        // logger is built inline, taking the environment callback set at this moment.
        delegateClient = new OkHttpClient().newBuilder()
                .addInterceptor(behaviorTokenInterceptor)
                .addInterceptor(new HttpLoggerInterceptor().setLevel(myLogLevel).setOnEnvironmentChanaged(onEnvironmentChanaged))
                .sslSocketFactory(createSSLSocketFactory(trustManager), trustManager)
                .hostnameVerifier(OkHostnameVerifier.INSTANCE).connectTimeout(30, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).writeTimeout(30, TimeUnit.SECONDS)
                .build();

        // Limits asynchronous calls to 8 overall and 8 per host; more wait in the dispatcher
        // queue.
        delegateClient.dispatcher().setMaxRequests(8);
        delegateClient.dispatcher().setMaxRequestsPerHost(8);

        // Uses the same GsonConverterFactory as ApiClient, not the converter used by
        // ApiFlutterClient.
        this.retrofit = new Retrofit.Builder()
                .baseUrl(base_url)
                .client(delegateClient)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        return this;
    }

    public String getCurrentUrl() {
        return base_url;
    }

    public void setOnNetErrorOccur(OnNetConnectError netError) {
        this.netError = netError;
    }

    public void netError() {
        // Calls the registered callback directly; setOnNetErrorOccur has to be called first.
        netError.doAfterError();
    }

    public String getAuthToken() {
        return authToken;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public void setIOnEnvironmentChanaged(IOnEnvironmentChanaged onEnvironmentChanaged) {
        this.onEnvironmentChanaged = onEnvironmentChanaged;
    }

    /**
     * Initializes TLS with the given trust manager and no key managers, so no client certificate
     * is presented. Failures are rethrown as IllegalStateException instead of returning null.
     */
    private SSLSocketFactory createSSLSocketFactory(X509TrustManager trustManager) {
        SSLSocketFactory sSLSocketFactory = null;
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, new TrustManager[]{trustManager}, new SecureRandom());
            sSLSocketFactory = sc.getSocketFactory();
        } catch (Exception e) {
            throw new IllegalStateException("TLS socket factory setup failed", e);
        }
        return sSLSocketFactory;
    }

}
