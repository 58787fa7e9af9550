/*
 * Base for network-backed models: the constructor reads the stored environment flag and tokens
 * from shared preferences and picks the matching shared ApiClient instance. It loads the tokens
 * into that client, registers this object as its auth-key and token-refresh provider, and builds
 * the AdvanceAPI proxy that subclasses call through api. While it works, the client calls back
 * into getAuthKey, saveAuthToken and getAuthToken, and it reports failures through a listener that
 * shows a throttled network-error notice on the main thread. Environment changes and logout go out
 * as EventBus events, and each construction also resets the global log target.
 */
package com.rental.theme.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import auth.skynet.com.authkey.AuthKeyTools;

import com.soltevio.framework.utils.L;
import com.soltevio.framework.utils.NetUtils;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.IAuthKey;
import com.soltevio.netmodule.IAuthTokenRefresh;
import com.soltevio.netmodule.IGlobalManager;
import com.soltevio.netmodule.api.AdvanceAPI;
import com.soltevio.netmodule.bean.ResponseDataBean;
import com.soltevio.netmodule.client.ApiClient;
import com.soltevio.netmodule.constant.HeaderContext;
import com.soltevio.netmodule.constant.LogOssContext;
import com.soltevio.netmodule.enu.LogOssType;
import com.soltevio.netmodule.tools.IOnEnvironmentChanaged;
import com.soltevio.netmodule.tools.OnNetConnectError;
import com.readystatesoftware.chuck.ChuckInterceptor;
import com.rental.theme.R;
import com.rental.theme.component.JMessageNotice;
import com.rental.theme.enu.EnvironmentTypeStatus;
import com.rental.theme.error.ServerCode;
import com.rental.theme.event.EnvironmentChangedEvent;
import com.rental.theme.event.TokenOverTimeEvent;
import com.rental.theme.setting.AppContext;
import com.rental.theme.setting.LogContext;
import com.rental.theme.utils.JudgeNullUtil;
import com.rental.theme.utils.TokenUtil;

import org.greenrobot.eventbus.EventBus;

@SuppressWarnings("unchecked")
public abstract class BaseModel implements IGlobalManager, IAuthKey, IAuthTokenRefresh {

    /**
     * Proxy built by the client at the end of initClient, so it is ready once the constructor
     * returns.
     */
    protected AdvanceAPI api;
    protected Context context;
    /**
     * Logger whose debug output follows AppContext.isDebug as read when the instance is created.
     */
    protected L l = L.getInstance(AppContext.isDebug);
    /**
     * Elapsed-realtime millis of the last notice shown; it starts at 0, so the first error is not
     * held back by the one-second gap.
     */
    private long lastAlertTime;
    /**
     * When true, count caps notices at one for this instance's life, because count is only ever
     * incremented.
     */
    private boolean alertOnce;
    private int count;
    /**
     * Assigned in initClient before this object is handed to the client, so getAuthKey callbacks
     * find it set.
     */
    private AuthKeyTools tools;

    //测试证书
    public static final String TEST_CERTIFICATE_STR = "-----BEGIN CERTIFICATE-----\n" +
            "MIIDrzCCApegAwIBAgIQCDvgVpBCRrGhdWrJWZHHSjANBgkqhkiG9w0BAQUFADBh\n" +
            "MQswCQYDVQQGEwJVUzEVMBMGA1UEChMMRGlnaUNlcnQgSW5jMRkwFwYDVQQLExB3\n" +
            "d3cuZGlnaWNlcnQuY29tMSAwHgYDVQQDExdEaWdpQ2VydCBHbG9iYWwgUm9vdCBD\n" +
            "QTAeFw0wNjExMTAwMDAwMDBaFw0zMTExMTAwMDAwMDBaMGExCzAJBgNVBAYTAlVT\n" +
            "MRUwEwYDVQQKEwxEaWdpQ2VydCBJbmMxGTAXBgNVBAsTEHd3dy5kaWdpY2VydC5j\n" +
            "b20xIDAeBgNVBAMTF0RpZ2lDZXJ0IEdsb2JhbCBSb290IENBMIIBIjANBgkqhkiG\n" +
            "9w0BAQEFAAOCAQ8AMIIBCgKCAQEA4jvhEXLeqKTTo1eqUKKPC3eQyaKl7hLOllsB\n" +
            "CSDMAZOnTjC3U/dDxGkAV53ijSLdhwZAAIEJzs4bg7/fzTtxRuLWZscFs3YnFo97\n" +
            "nh6Vfe63SKMI2tavegw5BmV/Sl0fvBf4q77uKNd0f3p4mVmFaG5cIzJLv07A6Fpt\n" +
            "43C/dxC//AH2hdmoRBBYMql1GNXRor5H4idq9Joz+EkIYIvUX7Q6hL+hqkpMfT7P\n" +
            "T19sdl6gSzeRntwi5m3OFBqOasv+zbMUZBfHWymeMr/y7vrTC0LUq7dBMtoM1O/4\n" +
            "gdW7jVg/tRvoSSiicNoxBN33shbyTApOB6jtSj1etX+jkMOvJwIDAQABo2MwYTAO\n" +
            "BgNVHQ8BAf8EBAMCAYYwDwYDVR0TAQH/BAUwAwEB/zAdBgNVHQ4EFgQUA95QNVbR\n" +
            "TLtm8KPiGxvDl7I90VUwHwYDVR0jBBgwFoAUA95QNVbRTLtm8KPiGxvDl7I90VUw\n" +
            "DQYJKoZIhvcNAQEFBQADggEBAMucN6pIExIK+t1EnE9SsPTfrgT1eXkIoyQY/Esr\n" +
            "hMAtudXH/vTBH1jLuG2cenTnmCmrEbXjcKChzUyImZOMkXDiqw8cvpOp/2PV5Adg\n" +
            "06O/nVsJ8dWO41P0jmP6P6fbtGbfYmbW0W5BjfIttep3Sp+dWOIrWcBAI+0tKIJF\n" +
            "PnlUkiaY4IBIqDfv8NZ5YBberOgOzW6sRBc4L0na4UU+Krk2U886UAb3LujEV0ls\n" +
            "YSEY1QSteDwsOoBrp+uvFRTp2InBuThs4pFsiv9kuXclVzDAGySj4dzp30d8tbQk\n" +
            "CAUw7C29C79Fv1C5qfPrmAESrciIxpg0X40KPMbp1ZWVbd4=\n" +
            "-----END CERTIFICATE-----";

    /**
     * The client is built here, before any subclass constructor body runs, so api and the shared
     * client are ready for it.
     */
    public BaseModel(Context context) {
        this.context = context;
        this.alertOnce = false;
        count = 0;
        initClient();
    }

    /**
     * count rises only while this mode is on, so notices shown before it was switched on do not
     * use up the single allowed notice.
     */
    public void setAlertOnce(boolean alertOnce) {
        this.alertOnce = alertOnce;
    }

    /**
     * Delegates to whichever shared client initClient selected for the stored environment.
     */
    public String getBaseUrl() {
        return client.getCurrentUrl();
    }

    /**
     * Returns the static shared instance, so settings changed through it also affect other models
     * using the same environment.
     */
    protected ApiClient getCurrentClient() {
        return client;
    }

    private ApiClient client;

    private void initClient() {
        //get net_environment from SharePreferencesUtil
        int net_environment = (int) SharePreferencesUtil.get(context, "net_environment_flag", EnvironmentTypeStatus.RELEASE_ENVIRONMENT.getCode());

        // The global log target is set together with the client, so each new model overwrites it
        // with its own environment.
        if (net_environment == EnvironmentTypeStatus.TEST_ENVIRONMENT.getCode()) {
            LogOssContext.curLogOss = LogOssType.TEST;
            client = ApiClient.INSTANCE_TEST;
        } else if (net_environment == EnvironmentTypeStatus.RC_ENVIRONMENT.getCode()) {
            LogOssContext.curLogOss = LogOssType.RC;
            client = ApiClient.INSTANCE_RC;
        } else if (net_environment == EnvironmentTypeStatus.RELEASE_ENVIRONMENT.getCode()) {
            LogOssContext.curLogOss = LogOssType.RELEASE;
            client = ApiClient.INSTANCE_RELEASE;
        }

        String token = SharePreferencesUtil.get(context, "token", "").toString();
        String shortToken = SharePreferencesUtil.get(context, "short_token", "").toString();
        String longToken = SharePreferencesUtil.get(context, "long_token", "").toString();
        String authToken = SharePreferencesUtil.get(context, "authToken", "").toString();
        // An empty token or the literal text "null" falls back to AppContext.versionToken; for
        // example, after exitLogin stores "" the client gets versionToken.
        client.setToken("".equals(token) || "null".equals(token) ? AppContext.versionToken : token);
        // Short and long tokens are pushed only when stored, so otherwise the shared client keeps
        // whatever it already held.
        if (!"".equals(shortToken))
            client.setShortToken(shortToken);
        if (!"".equals(longToken))
            client.setLongToken(longToken);
        // The auth token is always written, so an empty stored value clears any earlier one left
        // on the shared client.
        if (authToken != null && !"".equals(authToken)) {
            client.setAuthToken(authToken);
        } else {
            client.setAuthToken("");
        }

        tools = new AuthKeyTools();
        client.setAuthKey(this);
        client.setAuthTokenRefresh(this);
        // Repackages the client's environment flag as an EnvironmentChangedEvent on the default
        // EventBus.
        client.setIOnEnvironmentChanaged(new IOnEnvironmentChanaged() {
            @Override
            public void onEnvironmentChanged(String environmentFlag) {
                EnvironmentChangedEvent event = new EnvironmentChangedEvent();
                event.environmentFlag = environmentFlag;
                EventBus.getDefault().post(event);
            }
        });
        // With the "net_log_switch" preference on, the client starts with Chuck's HTTP inspection
        // interceptor; otherwise it starts without it.
        if ((boolean) SharePreferencesUtil.get(context, "net_log_switch", false)) {
            client.init(new ChuckInterceptor(context));
        } else {
            client.init();
        }

        // The notice path runs only when NetUtils reports no connection, so failures while online
        // show nothing here.
        client.setOnNetErrorOccur(new OnNetConnectError() {
            @Override
            public void doAfterError() {
                if (!NetUtils.isConnected(context))
                    BaseModel.this.onError();
            }
        });

        // Built last, once tokens, callbacks and interceptors are in place, passing this as the
        // IGlobalManager.
        api = client.create(AdvanceAPI.class, this);
    }

    /**
     * A TokenOverTimeEvent is always posted. Stored login data is cleared and toLoginPageEnable
     * set only when logged in, so a second call finds islogin 0 and posts false.
     */
    @Override
    public void exitLogin() {
        // Reset on every call, whether or not a login was stored.
        HeaderContext.headerOffset = -1L;
        TokenOverTimeEvent event = new TokenOverTimeEvent();
        if (validateLogined()) {

            SharePreferencesUtil.put(context, "islogin", 0);
            SharePreferencesUtil.put(context.getApplicationContext(), "token", "");
            SharePreferencesUtil.put(context.getApplicationContext(), "phoneNo", "");
            SharePreferencesUtil.put(context, "authToken", "");
            SharePreferencesUtil.put(context, "userId", "");

            LogContext.phoneNo = "";
            event.toLoginPageEnable = true;
        } else {
            event.toLoginPageEnable = false;
        }
        EventBus.getDefault().post(event);
    }

    /**
     * Counts as logged in only when the stored "islogin" is exactly 1; a missing value reads as 0.
     */
    public boolean validateLogined() {
        return ((int) SharePreferencesUtil.get(this.context, "islogin", 0) == 1);

    }

    /**
     * 网络错误
     */
    private void onError() {
        // The notice is posted to the main looper, so the reporting thread returns straight away.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {

                // Set to false for every reported error, even when the notice itself is throttled.
                AppContext.REQUEST_SUCCESS = false;

                // A notice needs more than 1000 ms since the last one. With a notice at 5000 ms,
                // an error at 5800 ms is dropped and one at 6100 ms is shown.
                if ((SystemClock.elapsedRealtime() - lastAlertTime) > 1000) {
                    // count is never reset, so in this mode only the first eligible error in the
                    // instance's lifetime shows a notice.
                    if (alertOnce) {
                        if (count < 1) {
                            alert();
                            count++;
                        }
                    } else {
                        alert();
                    }
                }
            }
        });
    }

    /**
     * 网络错误提示
     */
    private void alert() {
        // Called only from the main-thread runnable, so the notice is shown on the UI thread and
        // only that thread touches lastAlertTime.
        new JMessageNotice(context, context.getString(R.string.net_error)).show();
        lastAlertTime = SystemClock.elapsedRealtime();
    }

    /**
     * Chosen per call from the stored environment: test returns the bundled PEM text, RC and
     * release ask AuthKeyTools, and any other stored value returns "".
     */
    @Override
    public String getAuthKey() {
        String key = "";
        try {
            //get net_environment from SharePreferencesUtil
            int net_environment = (int) SharePreferencesUtil.get(context, "net_environment_flag", EnvironmentTypeStatus.RELEASE_ENVIRONMENT.getCode());

            if (EnvironmentTypeStatus.TEST_ENVIRONMENT.getCode() == net_environment) {
                key = TEST_CERTIFICATE_STR;
            } else if (EnvironmentTypeStatus.RC_ENVIRONMENT.getCode() == net_environment) {
                key = tools.getAuthKey(context);
            } else if (EnvironmentTypeStatus.RELEASE_ENVIRONMENT.getCode() == net_environment) {
                key = tools.getAuthKey(context);
            }
        } catch (UnsatisfiedLinkError e) {
            key = "";
        }
        return key;
    }

    @Override
    public void saveAuthToken(String token, long expire) {
        // Forwards the refreshed token and its expiry to TokenUtil, which takes expire before
        // token.
        TokenUtil.saveToken(context, expire, token);
    }

    @Override
    public String getAuthToken() {
        // Reads the value back through TokenUtil rather than from the client.
        return TokenUtil.getToken(context);
    }

    public boolean isRequestSuccess(ResponseDataBean res) {
        // True only when res is non-null and its code maps to ServerCode.CODE_SUCCESS; a null
        // response or any other code gives false.
        if (JudgeNullUtil.isObjectNotNull(res) && ServerCode.get(res.getCode()) == ServerCode.CODE_SUCCESS) {
            return true;
        } else {
            return false;
        }
    }
}
