/*
 * Static helpers for coupon screens: formatting a numeric string with a DecimalFormat pattern, and
 * replacing the fragment in the container view.
 */
package com.rental.coupon.util;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.rental.coupon.R;
import com.rental.theme.utils.JudgeNullUtil;

import java.text.DecimalFormat;

public final class CouponUtil {

    private CouponUtil() {
        throw new IllegalAccessError("Utility class");
    }

    public static String formate(String obj, String pattern) {
        // If the check fails, the input comes back unchanged. Text that is not a number makes
        // parseDouble throw. For example, "12.5" with pattern "0.00" gives "12.50".
        if (JudgeNullUtil.isObjectNotNull(obj)) {
            DecimalFormat df = new DecimalFormat(pattern);
            obj = df.format(Double.parseDouble(obj));
        }
        return obj;
    }

    public static void setFragment(Activity mActivity, Fragment mFragment,
                                   FragmentManager mFragmentManager) {
        // Nothing happens once the activity is finishing. commitAllowingStateLoss lets the replace
        // go through even after state is saved.
        if (!mActivity.isFinishing()) {
            FragmentTransaction ft = mFragmentManager.beginTransaction();
            VdsAgent.onFragmentTransactionReplace(ft, R.id.container, mFragment,
                    ft.replace(R.id.container, mFragment));
            ft.commitAllowingStateLoss();
        }
    }

}
