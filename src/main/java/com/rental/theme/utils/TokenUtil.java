package com.rental.theme.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.tools.HkrJwtTool;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Tokens: the version token that requests carry before login, and the auth token the server
 * refreshes, kept in preferences with its expiry.
 */
public class TokenUtil {
    private static final long VERSION_TOKEN_LIFE = 30L * 24 * 60 * 60 * 1000;

    /**
     * Signs a JWT holding the app version and platform, valid for 30 days. Returns "" when signing
     * fails, so the caller's fallback token is empty rather than the app stopping.
     */
    public static String generateToken(Context context) {
        Map<String, Object> claims = new HashMap<>();
        claims.put("appVersion", getVersionName(context));
        claims.put("osType", "android");
        claims.put("expirationDate", new Date(System.currentTimeMillis() + VERSION_TOKEN_LIFE));
        try {
            return new HkrJwtTool().createAuthToken(claims);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static void saveToken(Context context, long expire, String token) {
        SharePreferencesUtil.put(context, "authToken", token == null ? "" : token);
        SharePreferencesUtil.put(context, "authTokenExpire", expire);
    }

    public static String getToken(Context context) {
        return SharePreferencesUtil.get(context, "authToken", "").toString();
    }

    private static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
