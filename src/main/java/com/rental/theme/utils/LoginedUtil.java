package com.rental.theme.utils;

import android.content.Context;

import com.soltevio.framework.utils.SharePreferencesUtil;

/**
 * Whether a user is logged in: the login stores "islogin" = 1.
 */
public class LoginedUtil {

    public static boolean getLoginStatus(Context context) {
        Object isLogin = SharePreferencesUtil.get(context, "islogin", 0);
        return isLogin instanceof Integer && (Integer) isLogin == 1;
    }
}
