/*
 * Base for behavior-analysis models: construction selects the shared BehaviorApiClient for the
 * stored environment, seeds it with stored tokens, and registers this object for auth-key and
 * token callbacks. The AdvanceAPI proxy is then built into api for subclasses to use. Failures
 * reported while the device is offline show a network-error notice on the main thread, throttled
 * to one per second or one per instance. Logout clears stored login data, and environment changes
 * are rebroadcast over EventBus.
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
import com.soltevio.netmodule.client.BehaviorApiClient;
import com.soltevio.netmodule.constant.HeaderContext;
import com.soltevio.netmodule.constant.LogOssContext;
import com.soltevio.netmodule.enu.LogOssType;
import com.soltevio.netmodule.tools.IOnEnvironmentChanaged;
import com.soltevio.netmodule.tools.OnNetConnectError;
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

/**
 * 行为分析模块网络访问框架基类
 */
@SuppressWarnings("unchecked")
public abstract class BehaviorBaseModel implements IGlobalManager, IAuthKey, IAuthTokenRefresh {

    /**
     * Filled at the end of initClient; subclasses can use it after the constructor returns.
     */
    protected AdvanceAPI api;
    protected Context context;
    protected L l = L.getInstance(AppContext.isDebug);
    /**
     * Last notice time in elapsed-realtime millis; 0 until the first notice.
     */
    private long lastAlertTime;
    /**
     * Set through setAlertOnce; with it on, at most one notice is shown per instance.
     */
    private boolean alertOnce;
    private int count;
    /**
     * Native key helper, created before the client can call getAuthKey.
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
            "-----END CERTIFICATE-----\n";

    /**
     * initClient runs inside the constructor, so subclass code sees a configured client and api.
     */
    public BehaviorBaseModel(Context context) {
        this.context = context;
        this.alertOnce = false;
        count = 0;
        initClient();
    }

    public void setAlertOnce(boolean alertOnce) {
        this.alertOnce = alertOnce;
    }

    public String getBaseUrl() {
        return client.getCurrentUrl();
    }

    /**
     * The returned object is a static instance shared with any other model of the same
     * environment.
     */
    protected BehaviorApiClient getCurrentClient() {
        return client;
    }

    private BehaviorApiClient client;

    private void initClient() {
        //get net_environment from SharePreferencesUtil
        int net_environment = (int) SharePreferencesUtil.get(context, "net_environment_flag", EnvironmentTypeStatus.RELEASE_ENVIRONMENT.getCode());

        // Each branch sets both the global log target and the client, so the two always name the
        // same environment.
        if (net_environment == EnvironmentTypeStatus.TEST_ENVIRONMENT.getCode()) {
            LogOssContext.curLogOss = LogOssType.TEST;
            client = BehaviorApiClient.INSTANCE_TEST;
        } else if (net_environment == EnvironmentTypeStatus.RC_ENVIRONMENT.getCode()) {
            LogOssContext.curLogOss = LogOssType.RC;
            client = BehaviorApiClient.INSTANCE_RC;
        } else if (net_environment == EnvironmentTypeStatus.RELEASE_ENVIRONMENT.getCode()) {
            LogOssContext.curLogOss = LogOssType.RELEASE;
            client = BehaviorApiClient.INSTANCE_RELEASE;
        }

        String token = SharePreferencesUtil.get(context, "token", "").toString();
        String shortToken = SharePreferencesUtil.get(context, "short_token", "").toString();
        String longToken = SharePreferencesUtil.get(context, "long_token", "").toString();
        String authToken = SharePreferencesUtil.get(context, "authToken", "").toString();
        // Empty or "null" tokens are replaced by AppContext.versionToken.
        client.setToken("".equals(token) || "null".equals(token) ? AppContext.versionToken : token);
        // When absent, the short and long tokens are left as the shared client already has them.
        if (!"".equals(shortToken))
            client.setShortToken(shortToken);
        if (!"".equals(longToken))
            client.setLongToken(longToken);
        // The auth token is written in both branches; an empty stored value clears the client's
        // copy.
        if (authToken != null && !"".equals(authToken)) {
            client.setAuthToken(authToken);
        } else {
            client.setAuthToken("");
        }

        // Assigned before setAuthKey(this) so the client never reaches getAuthKey while tools is
        // still null.
        tools = new AuthKeyTools();
        client.setAuthKey(this);
        client.setAuthTokenRefresh(this);
        // Forwards the flag string unchanged inside an EnvironmentChangedEvent.
        client.setIOnEnvironmentChanaged(new IOnEnvironmentChanaged() {
            @Override
            public void onEnvironmentChanged(String environmentFlag) {
                EnvironmentChangedEvent event = new EnvironmentChangedEvent();
                event.environmentFlag = environmentFlag;
                EventBus.getDefault().post(event);
            }
        });
        // The client is started without an extra interceptor, whatever the log switch says.
        client.init();

        // Errors go to onError only when NetUtils says the device is offline.
        client.setOnNetErrorOccur(new OnNetConnectError() {
            @Override
            public void doAfterError() {
                if (!NetUtils.isConnected(context))
                    BehaviorBaseModel.this.onError();
            }
        });

        // The proxy receives this object as its IGlobalManager.
        api = client.create(AdvanceAPI.class, this);
    }

    @Override
    public void exitLogin() {
        // Cleared on every logout call, before the login check.
        HeaderContext.headerOffset = -1L;
        TokenOverTimeEvent event = new TokenOverTimeEvent();
        // With no stored login the prefs stay untouched and the event carries toLoginPageEnable
        // false.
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

    public boolean validateLogined() {
        // A stored "islogin" of 1 means logged in; a missing value reads as 0.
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

                // The failure flag drops even if the notice is skipped by the throttle below.
                AppContext.REQUEST_SUCCESS = false;

                // For example, 900 ms after the last notice nothing is shown; 1001 ms or more
                // after it, a notice appears.
                if ((SystemClock.elapsedRealtime() - lastAlertTime) > 1000) {
                    // Once count reaches 1 it stays there, ending notices for this instance.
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
        new JMessageNotice(context, context.getString(R.string.net_error)).show();
        // Recording the time after showing the notice starts the one-second window.
        lastAlertTime = SystemClock.elapsedRealtime();
    }

    @Override
    public String getAuthKey() {
        String key = "";
        try {
            key = tools.getAuthKey(context);
        } catch (UnsatisfiedLinkError e) {
            key = "";
        }
        return key;
    }

    @Override
    public void saveAuthToken(String token, long expire) {
        // Hands token and expiry to TokenUtil for storage, expiry first.
        TokenUtil.saveToken(context, expire, token);
    }

    @Override
    public String getAuthToken() {
        // Returns whatever TokenUtil holds for this context.
        return TokenUtil.getToken(context);
    }

    public boolean isRequestSuccess(ResponseDataBean res) {
        // A null response or any code other than CODE_SUCCESS gives false.
        if (JudgeNullUtil.isObjectNotNull(res) && ServerCode.get(res.getCode()) == ServerCode.CODE_SUCCESS) {
            return true;
        } else {
            return false;
        }
    }
}
