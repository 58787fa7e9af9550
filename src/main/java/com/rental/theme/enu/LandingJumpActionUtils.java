package com.rental.theme.enu;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.chenenyu.router.Router;
import com.soltevio.netmodule.bean.route.TargetBean;

/**
 * Opens the login page and tells it where to go once the user has logged in. The login page reads
 * JUMP_ACTION_TYPE: 10001 opens JUMP_CONTENT as a router key, 10002 as a page code, 10003 as a
 * web link (with JUMP_ACTION_PAGECODE when it came from a target).
 */
public class LandingJumpActionUtils {
    public static final int JUMP_ROUTER = 10001;
    public static final int JUMP_PAGE_CODE = 10002;
    public static final int JUMP_WEB = 10003;

    public static void jumpToLoginAction(Context context) {
        Router.build("loginAction").go(context);
    }

    /**
     * page is a router key, or a web link when it starts with http.
     */
    public static void jumpToLoginAction(Context context, String page) {
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(page)) {
            bundle.putInt("JUMP_ACTION_TYPE", page.startsWith("http") ? JUMP_WEB : JUMP_ROUTER);
            bundle.putString("JUMP_CONTENT", page);
        }
        Router.build("loginAction").with(bundle).go(context);
    }

    public static void jumpToLoginAction(Context context, TargetBean target) {
        Bundle bundle = new Bundle();
        if (target != null) {
            if (target.getType() == 0) {
                bundle.putInt("JUMP_ACTION_TYPE", JUMP_PAGE_CODE);
                bundle.putString("JUMP_CONTENT", target.getPageCode());
            } else {
                bundle.putInt("JUMP_ACTION_TYPE", JUMP_WEB);
                bundle.putString("JUMP_CONTENT", target.getPageLink());
                bundle.putString("JUMP_ACTION_PAGECODE", target.getPageCode());
            }
        }
        Router.build("loginAction").with(bundle).go(context);
    }
}
