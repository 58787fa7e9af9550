/*
 * Starts screens through the Router library by route path, taking the route strings held in the
 * constants below. A route can be opened plainly from a JStructsBase, with a Bundle of extras from
 * a FragmentActivity, or for a result from either an activity or a fragment. No state is kept, but
 * the methods are instance methods, so callers need an ActivityUtil object.
 */
package com.rental.theme.utils;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.chenenyu.router.Router;
import com.rental.theme.activity.JStructsBase;

public class ActivityUtil {

    public static final String CONSUMPTIONS_DETAIL = "ConsumptionsDetail";

    public static final String MAP = "mainWindow";

    public static final String HELP_CENTER = "helpCenter";

    public static final String COUPON_SELECT = "couponSelect";

    public static final String RENTURN_CAR_SCAN = "RebackVehicleQr";

    public void startActivity(JStructsBase activity, String path) {
        Router.build(path).go(activity);
    }

    public void startActivity(FragmentActivity activity, String path, Bundle bundle) {
        Router.build(path).with(bundle).go(activity);
    }

    public void startActivityForResult(FragmentActivity activity, String path, Bundle bundle) {
        // Both for-result methods use request code 10001, so the receiving onActivityResult must
        // match on that value.
        Router.build(path).requestCode(10001).with(bundle).go(activity);
    }

    public void startActivityForResult(Fragment fragment, String path, Bundle bundle) {
        Router.build(path).requestCode(10001).with(bundle).go(fragment);
    }
}
