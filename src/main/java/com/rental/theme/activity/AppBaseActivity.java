package com.rental.theme.activity;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.bean.system.UserNativeBehaviorParam;
import com.soltevio.netmodule.bean.system.UserResponseBehaviorParam;
import com.rental.theme.enu.EnvironmentTypeStatus;
import com.rental.theme.model.UserBehaviorModel;
import com.rental.theme.setting.AppContext;
import com.rental.theme.utils.SystemUtil;
import com.zhy.autolayout.AutoLayoutActivity;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Base of the app's screens: records what the user does on them through the behaviour service.
 * Action ids are ten digits, the page code followed by the action number, so "1004004002" is
 * action 2 on page "1004004000".
 */
public class AppBaseActivity extends AutoLayoutActivity {

    /**
     * Records an action on the page its id belongs to.
     */
    public void uploadNativeBehavior(String actionId, int type, String fromPage, String args) {
        String currentPage = actionId != null && actionId.length() >= 7 ? actionId.substring(0, 7) + "000" : "";
        uploadNativeBehavior(currentPage, actionId, type, fromPage, args);
    }

    /**
     * type is one of UserNativeBehaviorParam's TYPE_ values; args is a JSON text, see getArg.
     */
    public void uploadNativeBehavior(String currentPage, String actionId, int type, String fromPage, String args) {
        UserNativeBehaviorParam param = new UserNativeBehaviorParam();
        long now = System.currentTimeMillis();
        param.setCurrentPage(currentPage);
        param.setActionId(actionId);
        param.setType(type);
        param.setFromPage(fromPage);
        param.setArgs(args);
        param.setEnv(getEnv(UserNativeBehaviorParam.ENV_TEST, UserNativeBehaviorParam.ENV_RELEASE));
        param.setOsType("2");
        param.setPlatformType("android");
        param.setSysVersion(SystemUtil.getSystemVersion());
        param.setPhoneModel(SystemUtil.getSystemModel());
        param.setUserId(SharePreferencesUtil.get(this, "userId", "").toString());
        param.setPhoneNumber(SharePreferencesUtil.get(this, "phoneNo", "").toString());
        param.setCityId(SharePreferencesUtil.get(this, "CURRENT_CITY", "").toString());
        if (AppContext.position != null) {
            param.setLatitude(AppContext.position.getLat());
            param.setLongitude(AppContext.position.getLon());
            param.setCity(AppContext.position.getCityName());
        }
        param.setRequestId(UUID.randomUUID().toString());
        param.setTs(now);
        param.setCreatedAt(String.valueOf(now));
        param.setUploadTs(String.valueOf(now));
        new UserBehaviorModel(getApplicationContext()).pushNativeBehavior(param);
    }

    /**
     * Records the result code and payload an outside call (for example a payment SDK) returned
     * for the request requestId.
     */
    public void uploadResponseBehavior(String actionId, String requestId, String code, String payload, String traceId) {
        UserResponseBehaviorParam param = new UserResponseBehaviorParam();
        param.setActionId(actionId);
        param.setRequestId(requestId);
        param.setCode(code);
        param.setPayload(payload);
        param.setTraceId(traceId);
        param.setType(UserResponseBehaviorParam.TYPE_RESULT);
        param.setEnv(getEnv(UserResponseBehaviorParam.ENV_TEST, UserResponseBehaviorParam.ENV_RELEASE));
        param.setUserId(SharePreferencesUtil.get(this, "userId", "").toString());
        param.setTs(System.currentTimeMillis());
        new UserBehaviorModel(getApplicationContext()).pushResponseBehavior(param);
    }

    /**
     * Pairs keys with values, in order, into a JSON object text; missing values are left out.
     */
    public String getArg(String[] keys, Object[] values) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; keys != null && values != null && i < keys.length && i < values.length; i++) {
            if (!TextUtils.isEmpty(keys[i])) {
                map.put(keys[i], values[i]);
            }
        }
        return new Gson().toJson(map);
    }

    /**
     * The args JSON text of one key whose value is the given list, e.g. {"list":[...]}.
     */
    public String getArrayArg(String key, Object[] values) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put(key, values == null ? null : java.util.Arrays.asList(values));
        return new Gson().toJson(map);
    }

    private String getEnv(String test, String release) {
        int env = (int) SharePreferencesUtil.get(this, "net_environment_flag", EnvironmentTypeStatus.RELEASE_ENVIRONMENT.getCode());
        return env == EnvironmentTypeStatus.RELEASE_ENVIRONMENT.getCode() ? release : test;
    }
}
