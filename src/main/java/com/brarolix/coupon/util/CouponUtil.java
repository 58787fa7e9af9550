/*
 * Two stateless static helpers for the coupon screens. One formats a numeric string with a
 * DecimalFormat pattern. The other swaps the fragment shown in the container view of a host
 * activity.
 */
package com.brarolix.coupon.util;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.prilanex.theme.utils.JudgeNullUtil;
import com.brarolix.coupon.R;

import java.text.DecimalFormat;

public final class CouponUtil {

    private CouponUtil() {
        throw new IllegalAccessError("Utility class");
    }

    public static String formate(String num, String parrent) {
        // Text that is not a number makes Double.parseDouble throw NumberFormatException. For
        // example, "3.5" with pattern "0.00" gives "3.50". Otherwise the input comes back
        // unchanged.
        if (JudgeNullUtil.isObjectNotNull(num)) {
            DecimalFormat df = new DecimalFormat(parrent);
            return df.format(Double.parseDouble(num));
        }
        return num;
    }

    /**
     * 替换fragment
     *
     * @param activity
     * @param targetFragment
     */
    public static void setFragment(Activity activity, Fragment targetFragment, FragmentManager manager) {
        // A finishing activity gets no transaction. commitAllowingStateLoss lets the swap commit
        // even after state is saved, though the swap may be lost on recreation.
        if (!activity.isFinishing()) {
            //开启一个fragment事务
            FragmentTransaction transaction = manager.beginTransaction();
            //替换帧布局
            VdsAgent.onFragmentTransactionReplace(transaction, R.id.container, targetFragment,
                    transaction.replace(R.id.container, targetFragment));
            //提交帧布局
            transaction.commitAllowingStateLoss();
        }
    }
}
