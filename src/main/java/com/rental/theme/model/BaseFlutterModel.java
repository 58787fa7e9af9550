/*
 * Builds and configures a network client for one of three server environments, chosen by a stored
 * preference flag, and exposes the resulting API to subclasses. The constructor loads saved tokens
 * into the client. It registers this object as the client's auth-key and token-refresh provider.
 * It also adds callbacks that turn environment switches into bus events and lost connectivity into
 * a throttled error notice. Logout clears stored login data and posts a token-timeout event, and
 * helpers report login state and judge responses.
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
import com.soltevio.netmodule.client.ApiFlutterClient;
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

public abstract class BaseFlutterModel implements IGlobalManager, IAuthKey, IAuthTokenRefresh {
    protected Context context;
    protected L l = L.getInstance(AppContext.isDebug);
    protected AdvanceAPI api;
    private ApiFlutterClient client;

    /**
     * 是否限制网络错误弹窗次数
     */
    private boolean alertOnce;
    /**
     * Time of the last notice on the elapsedRealtime clock; it starts at 0, so the first error
     * normally passes the one-second gap.
     */
    private long lastAlertTime;
    /**
     * Number of notices shown; it is only consulted when alertOnce is true and is never reset, so
     * in that mode an instance shows at most one notice.
     */
    private int count;

    /**
     * Created in initClient and used by getAuthKey for the RC and release environments.
     */
    private AuthKeyTools tools;

    public BaseFlutterModel(Context context) {
        this.context = context;
        alertOnce = false;
        count = 0;
        // context must be assigned before this call because every preference read in initClient
        // uses it.
        initClient();
    }

    @SuppressWarnings("unchecked")
    private void initClient() {
        // The flag defaults to the release code, so a fresh install uses the release client and
        // log target. Each branch sets both the log target and the client instance so they stay on
        // the same environment.
        int envirAction = (int) SharePreferencesUtil.get(context, "net_environment_flag", Integer.valueOf(EnvironmentTypeStatus.RELEASE_ENVIRONMENT.getCode()));
        if (envirAction == EnvironmentTypeStatus.TEST_ENVIRONMENT.getCode()) {
            LogOssContext.curLogOss = LogOssType.TEST;
            client = ApiFlutterClient.INSTANCE_TEST;
        } else if (envirAction == EnvironmentTypeStatus.RC_ENVIRONMENT.getCode()) {
            LogOssContext.curLogOss = LogOssType.RC;
            client = ApiFlutterClient.INSTANCE_RC;
        } else if (envirAction == EnvironmentTypeStatus.RELEASE_ENVIRONMENT.getCode()) {
            LogOssContext.curLogOss = LogOssType.RELEASE;
            client = ApiFlutterClient.INSTANCE_RELEASE;
        }

        // A missing preference comes back as the empty-string default.
        String token = SharePreferencesUtil.get(context, "token", "").toString();
        String shortToken = SharePreferencesUtil.get(context, "short_token", "").toString();
        String longToken = SharePreferencesUtil.get(context, "long_token", "").toString();
        String authToken = SharePreferencesUtil.get(context, "authToken", "").toString();

        //当一个token为""或者"null"的时候，给了个初始token
        if ("".equals(token) || "null".equals(token)) {
            token = AppContext.versionToken;
        }
        client.setToken(token);
        // Short and long tokens are passed to the client only when a non-empty value is stored.
        if (!"".equals(shortToken)) {
            client.setShortToken(shortToken);
        }
        if (!"".equals(longToken)) {
            client.setLongToken(longToken);
        }
        // The auth token is always set, as the empty string when nothing is stored.
        if (authToken == null || "".equals(authToken)) {
            client.setAuthToken("");
        } else {
            client.setAuthToken(authToken);
        }

        tools = new AuthKeyTools();

        client.setAuthKey(this);
        client.setAuthTokenRefresh(this);
        // Environment switches reported by the client are forwarded as an EnvironmentChangedEvent
        // carrying the flag, so listeners react without holding the client.
        client.setIOnEnvironmentChanaged(new IOnEnvironmentChanaged() {
            @Override
            public void onEnvironmentChanged(String envFlag) {
                EnvironmentChangedEvent event = new EnvironmentChangedEvent();
                event.environmentFlag = envFlag;
                EventBus.getDefault().post(event);
            }
        });
        client.init();
        // The error notice is raised only when the device has no connection; failures while
        // connected produce no alert here.
        client.setOnNetErrorOccur(new OnNetConnectError() {
            @Override
            public void doAfterError() {
                if (!NetUtils.isConnected(context)) {
                    onError();
                }
            }
        });
        // The API is created last, after the tokens and callbacks are attached to the client.
        api = client.create(AdvanceAPI.class, this);
    }

    public void setAlertOnce(boolean alertOnce) {
        this.alertOnce = alertOnce;
    }

    public String getBaseUrl() {
        return client.getCurrentUrl();
    }

    protected ApiFlutterClient getCurrentClient() {
        return client;
    }

    @Override
    public void exitLogin() {
        // Resets the header offset to -1 before the login state is handled.
        HeaderContext.headerOffset = -1L;
        toLogin();
    }

    private void toLogin() {
        TokenOverTimeEvent refreshTokenEvent = new TokenOverTimeEvent();
        // Stored credentials are cleared only when the user is marked logged in. The event is
        // posted in both cases, and toLoginPageEnable tells subscribers whether to open the login
        // page.
        if (validateLogined()) {
            SharePreferencesUtil.put(context, "islogin", 0);
            SharePreferencesUtil.put(context.getApplicationContext(), "token", "");
            SharePreferencesUtil.put(context.getApplicationContext(), "phoneNo", "");
            SharePreferencesUtil.put(context, "authToken", "");
            SharePreferencesUtil.put(context, "userId", "");
            LogContext.phoneNo = "";
            refreshTokenEvent.toLoginPageEnable = true;
        }else {
            refreshTokenEvent.toLoginPageEnable = false;
        }
        EventBus.getDefault().post(refreshTokenEvent);
    }

    public boolean validateLogined() {

        // Only a stored value of 1 counts as logged in; the default 0 and any other value return
        // false.
        int flag = (int) SharePreferencesUtil.get(context, "islogin", 0);
        if (flag == 1) {
            return true;
        } else {
            return false;
        }
    }

    private void onError() {
        // The notice is posted to the main looper, so the reporting thread returns straight away.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Marks the request as failed even when the notice itself is suppressed.
                AppContext.REQUEST_SUCCESS = false;
                // Notices closer than 1000 ms apart are dropped. For example, errors at 5000 ms
                // and 5400 ms show one notice, since the 400 ms gap is not above 1000.
                if (SystemClock.elapsedRealtime() - lastAlertTime > 1000) {
                    // With alertOnce on, count caps notices at one per instance; otherwise every
                    // error past the gap shows a notice.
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

    private void alert() {
        new JMessageNotice(context, context.getString(R.string.net_error)).show();
        // The timestamp is taken after show, so the next gap is measured from this notice.
        lastAlertTime = SystemClock.elapsedRealtime();
    }

    /**
     * 测试环境证书
     */
    public static final String TEST_CERTIFICATE_STR = "-----BEGIN CERTIFICATE-----\n" +
            "MIIGCDCCBPCgAwIBAgIQCtyoYQ+DEmiHWw8Gs095NDANBgkqhkiG9w0BAQsFADBu\n" +
            "MQswCQYDVQQGEwJVUzEVMBMGA1UEChMMRGlnaUNlcnQgSW5jMRkwFwYDVQQLExB3\n" +
            "d3cuZGlnaWNlcnQuY29tMS0wKwYDVQQDEyRFbmNyeXB0aW9uIEV2ZXJ5d2hlcmUg\n" +
            "RFYgVExTIENBIC0gRzEwHhcNMjMwNzI5MDAwMDAwWhcNMjQwNzI5MjM1OTU5WjAk\n" +
            "MSIwIAYDVQQDExloa3JhcHBzZWNvbmQucmVhY2hzdGFyLmNuMIIBIjANBgkqhkiG\n" +
            "9w0BAQEFAAOCAQ8AMIIBCgKCAQEAzKaxhqLCdGfQUoYAPOFaKndrugXD/L0PF4UN\n" +
            "02pCNkjGqSftfmIhcYq5swodqdfS7vmGSh62Xz53wsg1QJgDMH7gUCjPyn+l6SCz\n" +
            "WB9p1tMPcqLX/9MMlXojWhMUIahomLNwuKGf8pn229Gv3TAHcthuh30YyRvREoxu\n" +
            "oEay+Ts79JfDuMmTZz6G1DRadL8VcMpF9FwXNKituaxheii3Rlashkh0ZFjLXqQ8\n" +
            "mdrjmBuHatrzxF15X272YjLS+dMlz51q0r1hKpGMPWQbIRowR2D7h9i6dLKxG76/\n" +
            "JHKWa9VHfXlNKyxg2nWHWzELGHqQrZAeGn3RqpQsNpIcqd+1IwIDAQABo4IC6jCC\n" +
            "AuYwHwYDVR0jBBgwFoAUVXRPsnJP9WC6UNHX5lFcmgGHGtcwHQYDVR0OBBYEFHa1\n" +
            "r084PvjF7tZMNDodfaI3m8LFMCQGA1UdEQQdMBuCGWhrcmFwcHNlY29uZC5yZWFj\n" +
            "aHN0YXIuY24wDgYDVR0PAQH/BAQDAgWgMB0GA1UdJQQWMBQGCCsGAQUFBwMBBggr\n" +
            "BgEFBQcDAjA+BgNVHSAENzA1MDMGBmeBDAECATApMCcGCCsGAQUFBwIBFhtodHRw\n" +
            "Oi8vd3d3LmRpZ2ljZXJ0LmNvbS9DUFMwgYAGCCsGAQUFBwEBBHQwcjAkBggrBgEF\n" +
            "BQcwAYYYaHR0cDovL29jc3AuZGlnaWNlcnQuY29tMEoGCCsGAQUFBzAChj5odHRw\n" +
            "Oi8vY2FjZXJ0cy5kaWdpY2VydC5jb20vRW5jcnlwdGlvbkV2ZXJ5d2hlcmVEVlRM\n" +
            "U0NBLUcxLmNydDAJBgNVHRMEAjAAMIIBfwYKKwYBBAHWeQIEAgSCAW8EggFrAWkA\n" +
            "dwDuzdBk1dsazsVct520zROiModGfLzs3sNRSFlGcR+1mwAAAYmfVrK6AAAEAwBI\n" +
            "MEYCIQD5uWDLJNrWx3UHVbacV//N3wIpfEXogH30gMN1EozO5gIhAIGQhsLSJ6ic\n" +
            "DO8wriet2vkOzyIFvn1JQKNpPMc64ZrwAHYASLDja9qmRzQP5WoC+p0w6xxSActW\n" +
            "3SyB2bu/qznYhHMAAAGJn1ay7AAABAMARzBFAiAuhdy8FGw1uq/zcxDqkUpWbkTR\n" +
            "AihEBfYfFXzTbzI+YwIhAPA8K84QdHwMlflsjZA9fiGxRp4LSCRQnzRHanUUED8h\n" +
            "AHYA2ra/az+1tiKfm8K7XGvocJFxbLtRhIU0vaQ9MEjX+6sAAAGJn1ay7QAABAMA\n" +
            "RzBFAiEAtU7qndWaIUl+qqMk4xtJ2hPqyU/k7/47ptTxN6QsFc0CICHpjJ7DCFvR\n" +
            "SRmFy3Frw/OAXeTf0qqqjAnK5rHhLy6QMA0GCSqGSIb3DQEBCwUAA4IBAQB/c7mJ\n" +
            "I/fyMoMCkxE3sOMtpjKlP4ioBryS7Cb+LfcF7gsNgK7Hy98mlZLbcWYQZixrdRSQ\n" +
            "XeRzKY+OnnEUMW2Yc0yt5WfEbAv/lgNFT/7CGMwI57nrwkKeXJRJ4QVKpBN0I64A\n" +
            "h03/CuGfB4M8/NIVvT0bdDXo9Sxzmi2ooRkLSkBEku1nStkpR/5FdEMmF6OLgdqL\n" +
            "tvJDuMTVF/rysfsGvGHU83ohhfZwZs2ZYVvTmtV6R7SVi64cI1g5U8eXqYpMbfLD\n" +
            "c/s+4cUqVDKKKKMzpba6Ms3wEMObcvk76jzGSngKo/n5mkbA5yRfBwpl+tcO51g9\n" +
            "hPxsukMaUV1k1mJy\n" +
            "-----END CERTIFICATE-----";

    /**
     * The flag is read again on each call, so the key follows the currently stored environment
     * rather than the one chosen at construction. The test environment returns the bundled PEM
     * string, while RC and release fetch the key through AuthKeyTools. An unknown flag, or an
     * UnsatisfiedLinkError from the tools, yields the empty string.
     */
    @Override
    public String getAuthKey() {
        String strCertificate = "";

        try {
            int envirAction = (int) SharePreferencesUtil.get(context, "net_environment_flag", EnvironmentTypeStatus.RELEASE_ENVIRONMENT.getCode());

            if (EnvironmentTypeStatus.TEST_ENVIRONMENT.getCode() == envirAction) {
                strCertificate = TEST_CERTIFICATE_STR;
            } else if (EnvironmentTypeStatus.RC_ENVIRONMENT.getCode() == envirAction) {
                strCertificate = tools.getAuthKey(context);
            } else if (EnvironmentTypeStatus.RELEASE_ENVIRONMENT.getCode() == envirAction) {
                strCertificate = tools.getAuthKey(context);
            }

        } catch (UnsatisfiedLinkError error) {

        }

        return strCertificate;
    }

    @Override
    public void saveAuthToken(String authToken, long tokenTime) {
        // The token and its time are stored through TokenUtil, and getAuthToken reads the token
        // back from the same store.
        TokenUtil.saveToken(this.context, tokenTime, authToken);
    }

    @Override
    public String getAuthToken() {
        return TokenUtil.getToken(this.context);
    }

    /**
     * 判断请求结果，返回为标准格式前提下
     */
    public boolean isRequestSuccess(ResponseDataBean responseDataBean) {
        // A null response gives false without reading its code; otherwise its code must map to
        // CODE_SUCCESS.
        return JudgeNullUtil.isObjectNotNull(responseDataBean) && (ServerCode.get(responseDataBean.getCode()) == ServerCode.CODE_SUCCESS);
    }
}
