/*
 * Sets up the network client that model subclasses share, then creates the AdvanceAPI proxy they
 * call through the protected api field. initClient picks one of three ApiClient instances from the
 * stored environment flag and loads the saved tokens into it. It then registers this object as the
 * client's auth key source and auth token store, and hooks environment changes and connection
 * errors. Offline failures produce a main-thread notice that is throttled and can be limited to
 * one showing. Logout clears the stored session and posts a TokenOverTimeEvent on EventBus.
 */
package com.prilanex.theme.model;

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
import com.prilanex.theme.R;
import com.prilanex.theme.component.JMessageNotice;
import com.prilanex.theme.enu.EnvironmentTypeStatus;
import com.prilanex.theme.error.ServerCode;
import com.prilanex.theme.event.EnvironmentChangedEvent;
import com.prilanex.theme.event.TokenOverTimeEvent;
import com.prilanex.theme.setting.AppContext;
import com.prilanex.theme.setting.LogContext;
import com.prilanex.theme.utils.JudgeNullUtil;
import com.prilanex.theme.utils.TokenUtil;
import com.readystatesoftware.chuck.ChuckInterceptor;

import org.greenrobot.eventbus.EventBus;

/**
 * Model层
 */

public abstract class BaseModel implements IGlobalManager,IAuthKey,IAuthTokenRefresh {

    /**
     * Assigned only inside the three environment branches of initClient, so the stored flag must
     * match one of those codes before any later setup call on it.
     */
    private ApiClient client;
    /**
     * PEM certificate text that getAuthKey returns unchanged when the stored environment flag is
     * the test code.
     */
    public static final String TEST_CERTIFICATE_STR="-----BEGIN CERTIFICATE-----\n" +
            "MIIF/TCCBOWgAwIBAgIQAfkYSorruoEAgFMTlK9V1DANBgkqhkiG9w0BAQsFADBZ\n" +
            "MQswCQYDVQQGEwJVUzEVMBMGA1UEChMMRGlnaUNlcnQgSW5jMTMwMQYDVQQDEypS\n" +
            "YXBpZFNTTCBUTFMgRFYgUlNBIE1peGVkIFNIQTI1NiAyMDIwIENBLTEwHhcNMjAw\n" +
            "ODE5MDAwMDAwWhcNMjIwODIwMTIwMDAwWjAZMRcwFQYDVQQDDA4qLnJlYWNoc3Rh\n" +
            "ci5jbjCCASIwDQYJKoZIhvcNAQEBBQADggEPADCCAQoCggEBALVOBSok4kl8dXfD\n" +
            "1VXloUTrQTl0WSZJs/2+UufUxyABxRnLmkiB0BlXsgeBwIHePOWx5VzlYlwmaVvi\n" +
            "Kf1A68wRKutv4SwxlsCmA4A7HDAmx/r77j1RRx1IDP3Zeb6kydowvhDM4hFEy+WA\n" +
            "TdWDdYx1uLWjPYyjyiIWuPVnbE4GNWsKPqgFT2T7dVvJA+gtyMTIBCVvSXxz6Zvv\n" +
            "zTsNKpLsyqnIQ27j/WNOXHqOUf2KtdADMaSzcBEI24px2S638QZhhM2OiPVKDoac\n" +
            "P2gbfFEC2Y+2jA8c2bFrNkGZ9lCKPVyCAt7Lqh4RsskKnAbXVmk3eOQYH+t3GpOG\n" +
            "sYB/6zcCAwEAAaOCAv8wggL7MB8GA1UdIwQYMBaAFKSN5b58eeRwI20uKTStI1jc\n" +
            "9TF/MB0GA1UdDgQWBBQ9U32x17zfGmg1bGXB0hQxjjzJEDAnBgNVHREEIDAegg4q\n" +
            "LnJlYWNoc3Rhci5jboIMcmVhY2hzdGFyLmNuMA4GA1UdDwEB/wQEAwIFoDAdBgNV\n" +
            "HSUEFjAUBggrBgEFBQcDAQYIKwYBBQUHAwIwTAYDVR0gBEUwQzA3BglghkgBhv1s\n" +
            "AQIwKjAoBggrBgEFBQcCARYcaHR0cHM6Ly93d3cuZGlnaWNlcnQuY29tL0NQUzAI\n" +
            "BgZngQwBAgEwgYUGCCsGAQUFBwEBBHkwdzAkBggrBgEFBQcwAYYYaHR0cDovL29j\n" +
            "c3AuZGlnaWNlcnQuY29tME8GCCsGAQUFBzAChkNodHRwOi8vY2FjZXJ0cy5kaWdp\n" +
            "Y2VydC5jb20vUmFwaWRTU0xUTFNEVlJTQU1peGVkU0hBMjU2MjAyMENBLTEuY3J0\n" +
            "MAkGA1UdEwQCMAAwggF+BgorBgEEAdZ5AgQCBIIBbgSCAWoBaAB1ACl5vvCeOTkh\n" +
            "8FZzn2Old+W+V32cYAr4+U1dJlwlXceEAAABdAV16ksAAAQDAEYwRAIgD8Jgrh+k\n" +
            "OT9nkp8mZj/qnn6YU8RVlR37jK72NmeHdEMCIHX9LArezRjJmAehmbjTJPJ+p9s2\n" +
            "c8EJsK3PRwPQZ7X9AHcAIkVFB1lVJFaWP6Ev8fdthuAjJmOtwEt/XcaDXG7iDwIA\n" +
            "AAF0BXXqagAABAMASDBGAiEA8hrM7YO7JwIIBU+aVGfhtfGLcYAAiFAn84Ms5ToS\n" +
            "ygkCIQDmNqVVZsJq1VQTqpMQOXDsr+vHHveLeQf5YfpqF3rT/QB2AEHIyrHfIkZK\n" +
            "EMahOglCh15OMYsbA+vrS8do8JBilgb2AAABdAV16fQAAAQDAEcwRQIhAO5EuAyk\n" +
            "e+G239c/oMFfRXCSn6bAL2deyjFq9FzwlmXoAiAZZhZqn7QZNXF1db0cEP7ACaNW\n" +
            "e0GwWNpcwgHYgK1lsTANBgkqhkiG9w0BAQsFAAOCAQEATvQM6ppjikK09j3as0Ex\n" +
            "k50oUI+rFm2ZshgKK7UCrNoPYNTg/8cwENxxLRP7B19a61VJd70XNAZCDJvHVEo3\n" +
            "2kT1tDEFgixAKS9TUyByWnaUwZyzpd9oaKsg95Me3kgBoPZq1RcnQ8O1MaLfMx8Z\n" +
            "zNn+lG7o9Roo25fLcOQIpJXOaihR99yRgRYbFhOPe9i7/E/46WpiIEtM7Pqu2zjL\n" +
            "IIItSKksILpa7MEr458elOE1bJlY7U+ZgiN5ZJaEHIAuIJnIBCgIu4hHttYerY5G\n" +
            "MaDAmlygVApwUiPAD2YlmAi3QehSD0rKplB/YX4MtzfPlLpdzoz/yEgKaaWGRLf/\n" +
            "vg==\n" +
            "-----END CERTIFICATE-----\n";

    /**
     * 上下文
     */
    protected Context context;

    /**
     * 统一Api
     */
    protected AdvanceAPI api;
    /**
     * 日志
     */
    protected L l = L.getInstance(AppContext.isDebug);

    /**
     * Set through setAlertOnce; when true, onError shows at most one notice for the life of this
     * instance.
     */
    private boolean alertOnce ;//是否只弹一次
    /**
     * Counts notices shown while alertOnce is true; it starts at 0 in the constructor and is never
     * reset.
     */
    private int count;
    /**
     * 上次弹出提示的时间，两次弹出间隔过近时不弹
     */
    private long lastAlertTime;

    /**
     * Created in initClient before the client is told to use this object as its auth key source,
     * so getAuthKey can use it in the RC and release branches.
     */
    private AuthKeyTools tools;

    /**
     * 构造
     */
    public BaseModel(Context context) {
        // Stored first because every preference read in initClient goes through this context.
        this.context = context;
        alertOnce = false;
        count = 0;
        initClient();                                                // 初始化HttpClient

    }

    /**
     * 初始化HttpClient
     */
    private void initClient() {
        // With no stored flag the release code is the default; the cast assumes the flag was saved
        // as an Integer.
        int environmentFlag= (Integer)SharePreferencesUtil.get(context,"net_environment_flag",EnvironmentTypeStatus.RELEASE_ENVIRONMENT.getCode());
        if(environmentFlag == EnvironmentTypeStatus.TEST_ENVIRONMENT.getCode()) {
            // The log upload target is switched together with the client so both follow the same
            // environment.
            LogOssContext.curLogOss = LogOssType.TEST;
            client = ApiClient.INSTANCE_TEST;
        }else if(environmentFlag == EnvironmentTypeStatus.RC_ENVIRONMENT.getCode()) {
            LogOssContext.curLogOss = LogOssType.RC;
            client = ApiClient.INSTANCE_RC;
        }else if(environmentFlag == EnvironmentTypeStatus.RELEASE_ENVIRONMENT.getCode()) {
            LogOssContext.curLogOss = LogOssType.RELEASE;
            client = ApiClient.INSTANCE_RELEASE;
        }
        String token= SharePreferencesUtil.get(context,"token","").toString();//获取客户端的token
        String shortToken= SharePreferencesUtil.get(context,"short_token","").toString();
        String longToken= SharePreferencesUtil.get(context,"long_token","").toString();
        String authToken=SharePreferencesUtil.get(context,"authToken","").toString();//获取服务端提供的authorization
        String finalToken="";
        // A blank token or the literal string "null" falls back to AppContext.versionToken; for
        // example a stored "null" sends versionToken.
        if("".equals(token)|| "null".equals(token)){
            finalToken= AppContext.versionToken;
        }else{
            finalToken=token;
        }

        client.setToken(finalToken);
        // Short and long tokens are set only when non-empty, so an empty stored value leaves
        // whatever the client already holds.
        if(!"".equals(shortToken)) {
            client.setShortToken(shortToken);
        }
        if(!"".equals(longToken)) {
            client.setLongToken(longToken);
        }
        // Unlike the short and long tokens, the auth token is always overwritten, with "" when
        // nothing is stored, so a previous value is cleared.
        if(authToken!=null && !"".equals(authToken)){
            client.setAuthToken(authToken);
        }else{
            client.setAuthToken("");
        }

        tools=new AuthKeyTools();
        // From here on the client calls back into getAuthKey, saveAuthToken and getAuthToken on
        // this object.
        client.setAuthKey(this);//接管权限key的管理
        client.setAuthTokenRefresh(this);//接管authToken刷新任务
        // Environment switches reported by the client are turned into EnvironmentChangedEvent
        // posts, so listeners need not know about the client.
        client.setIOnEnvironmentChanaged(new IOnEnvironmentChanaged(){

            @Override
            public void onEnvironmentChanged(String environmentFlag) {
                EnvironmentChangedEvent event=new EnvironmentChangedEvent();
                event.environmentFlag=environmentFlag;
                EventBus.getDefault().post(event);
            }});
        // When the net_log_switch preference is true, a ChuckInterceptor is passed to init so HTTP
        // traffic can be inspected; it defaults to false.
        boolean isNetLogOn=(Boolean)SharePreferencesUtil.get(context,"net_log_switch",false);
        if(isNetLogOn){
            client.init(new ChuckInterceptor(context));// 初始化时注入具体的实现并开启Http请求监控
        }else{
            client.init();// 初始化时注入具体的实现
        }

        //不重试，只管提示“连接失败”就可以了
        client.setOnNetErrorOccur(new OnNetConnectError(){

            @Override
            public void doAfterError() {
                // The notice appears only when the device reports no connection; errors while
                // connected pass silently.
                if(!NetUtils.isConnected(context)){
                    onError();
                }


            }

        });

        // 创建统一Api
        api = client.create(AdvanceAPI.class,this);
    }

    public void setAlertOnce(boolean alertOnce){
        this.alertOnce=alertOnce;
    }

    /**
     * Always reads the test instance's URL, whichever environment initClient selected.
     */
    public String getBaseUrl(){
        return ApiClient.INSTANCE_TEST.getCurrentUrl();
    }

    protected ApiClient getCurrentClient(){
        return client;
    }

    /**
     * 统一退出登录
     */
    @Override
    public void exitLogin(){
        // The header offset is reset to -1 on every logout, whether or not a user was logged in.
        HeaderContext.headerOffset=-1l;
        TokenOverTimeEvent event=new TokenOverTimeEvent();
        // Stored session keys are cleared only for a logged-in user; the event is posted in both
        // cases, and toLoginPageEnable tells listeners whether to open the login page.
        if(validateLogined()){
            SharePreferencesUtil.put(context,"islogin",0);
            SharePreferencesUtil.put(context.getApplicationContext(),"token","");
            SharePreferencesUtil.put(context.getApplicationContext(),"phoneNo","");
            SharePreferencesUtil.put(context,"authToken","");
            SharePreferencesUtil.put(context,"userId","");
            LogContext.phoneNo="";
            event.toLoginPageEnable=true;//需要跳到登录页
        }else{
            event.toLoginPageEnable=false;//不需要跳到登录页
        }
        EventBus.getDefault().post(event);
    }

    /**
     * 从本地缓存判断是否已登录<br>
     * @return
     */
    public boolean validateLogined(){
        // Logged in means the islogin preference equals 1; a missing key defaults to 0 and gives
        // false.
        return ((Integer)SharePreferencesUtil.get(context, "islogin", Integer.valueOf(0))).intValue()==1;
    }


    private void onError() {
        // The notice is posted through a Handler bound to the main Looper, so the calling thread
        // returns straight away.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {

            @Override
            public void run() {
                // The success flag is cleared on every offline error, even when the notice itself
                // is suppressed.
                AppContext.REQUEST_SUCCESS=false;
                // Notices must be more than 1000 ms apart by SystemClock.elapsedRealtime,
                // compared with lastAlertTime.
                if (SystemClock.elapsedRealtime() - lastAlertTime > 1000) {
                    // Example: with alertOnce true, the first error shows a notice and count
                    // becomes 1; later errors are skipped even once the 1000 ms gap has passed.
                    if(alertOnce){
                        if(count<1){
                            alert();
                            count++;
                        }
                    }else{
                        alert();
                    }

                }
            }

        });
    }


    private void alert(){

        new JMessageNotice(context,context.getString(R.string.net_error)).show();

        // Only notices actually shown update the timestamp, so suppressed attempts do not push the
        // next allowed notice further back.
        lastAlertTime = SystemClock.elapsedRealtime();
     }


    @Override
    public String getAuthKey() {
        // Test returns the certificate constant, RC and release ask AuthKeyTools, and an unmatched
        // flag or an UnsatisfiedLinkError from a missing native library gives "".
        String keyEncrypted="";
        try{
            int environmentFlag= (Integer)SharePreferencesUtil.get(context,"net_environment_flag",EnvironmentTypeStatus.RELEASE_ENVIRONMENT.getCode());
            if(EnvironmentTypeStatus.TEST_ENVIRONMENT.getCode()==environmentFlag){
                keyEncrypted=BaseModel.TEST_CERTIFICATE_STR;
            }else if(EnvironmentTypeStatus.RC_ENVIRONMENT.getCode()==environmentFlag){
                keyEncrypted=tools.getAuthKey(context);
            }else if(EnvironmentTypeStatus.RELEASE_ENVIRONMENT.getCode()==environmentFlag){
                keyEncrypted=tools.getAuthKey(context);
            }

        }catch (UnsatisfiedLinkError e){
            keyEncrypted="";
        }
        return keyEncrypted;
    }

    @Override
    public void saveAuthToken(String authorization,long tokenEffectiveTime) {
        // The token and its effective time are kept by TokenUtil, which getAuthToken reads back.
        TokenUtil.saveToken(context,tokenEffectiveTime,authorization);
    }

    @Override
    public String getAuthToken() {
        return TokenUtil.getToken(context);
    }

    /**
     * A null bean gives false; otherwise the code is mapped through ServerCode.get and must be
     * CODE_SUCCESS.
     */
    public boolean isRequestSuccess(ResponseDataBean bean){
        boolean success=false;
        if(JudgeNullUtil.isObjectNotNull(bean) && ServerCode.get(bean.getCode())==ServerCode.CODE_SUCCESS){
            success=true;
        }
        return success;
    }

}
