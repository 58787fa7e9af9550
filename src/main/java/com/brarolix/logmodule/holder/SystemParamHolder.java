/*
 * Collects device and app facts once into a shared behavior-parameter object for log reporting.
 * The first getInstance call builds the holder, and its constructor fills the parameters from the
 * system version, IMEI, IP address and Android ID. Later calls return the same holder and ignore
 * the context they pass. Missing values are stored as empty strings rather than null.
 */
package com.brarolix.logmodule.holder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;

import com.soltevio.netmodule.bean.system.UserCommonBehaviorParam;
import com.prilanex.theme.utils.Base64;
import com.prilanex.theme.utils.SystemUtil;
import com.brarolix.logmodule.util.CommonUtils;
import com.brarolix.logmodule.util.IpUtil;

import java.nio.charset.StandardCharsets;

public class SystemParamHolder {
    private String TAG = "SystemParamHolder";
    private Context context;
    /**
     * Static, so each constructor run replaces it. Through getInstance that happens only on the
     * first call.
     */
    private static UserCommonBehaviorParam behaviorParam;

    /**
     * Keeps the first Context passed for as long as the class stays loaded.
     */
    @SuppressLint("StaticFieldLeak")
    private static SystemParamHolder holder = null;

    private String oaId = "";

    private SystemParamHolder(Context context) {
        this.context = context;
        initSystemParams();
    }

    private void initSystemParams() {
        behaviorParam = new UserCommonBehaviorParam();
        // Each empty check turns a missing value into an empty string.
        behaviorParam.setSysVersion(CommonUtils.isEmpty(SystemUtil.getSystemVersion())?"":SystemUtil.getSystemVersion());
        behaviorParam.setOsType("2");

        //muid（设备标识，base64编码）
        behaviorParam.setMuid(CommonUtils.isEmpty(getImei())?"":Base64.encode(getImei().getBytes(StandardCharsets.UTF_8)));
        behaviorParam.setAppVersion(CommonUtils.isEmpty("4.37.1")?"":"4.37.1");
        //ip地址
        behaviorParam.setIp(CommonUtils.isEmpty(IpUtil.getIPAddress(context))?"":IpUtil.getIPAddress(context));

        //手机唯一标识
        String androidId =Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        behaviorParam.setAndroidId(CommonUtils.isEmpty(androidId)?"":androidId);
        behaviorParam.setOaId(getOaId());
    }

    public UserCommonBehaviorParam getBehaviorParam() {
        return behaviorParam;
    }

    /**
     * The second null check inside the lock stops two threads that race past the first check from
     * both constructing a holder.
     */
    public static SystemParamHolder getInstance(Context context) {
        if (holder == null) {
            synchronized(SystemParamHolder.class) {
                if (holder == null) {
                    holder = new SystemParamHolder(context);
                }
            }
        }
        return holder;
    }

    /**
     * If SystemUtil.getIMEI throws, the stack trace is printed and the empty default is returned.
     */
    private String getImei() {
        String imei = "";
        try {
            imei = SystemUtil.getIMEI(context);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return imei;
    }

    private String getOaId(){
        return "";
    }
}
