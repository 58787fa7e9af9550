/*
 * Places a phone call after asking for the CALL_PHONE permission through RxPermissions. When the
 * permission is granted, it dials the argument if that is non-empty. Otherwise it tries the
 * serviceTell preference, then serviceTellFromLocation, then a fixed number. When the permission
 * is denied, a notice asks the user to enable the phone permission.
 */
package com.brarolix.flutter.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.soltevio.framework.utils.SharePreferencesUtil;
import com.rental.theme.component.JMessageNotice;
import com.tbruyelle.rxpermissions.RxPermissions;

import rx.Observer;

/**
 * 拨打电话
 */

public class FlutterViewImpl {

    private Activity activity;

    public FlutterViewImpl(Activity activity) {
        this.activity = activity;
    }

    public void toCallPhone(String phoneNo) {
        new RxPermissions(activity).request(Manifest.permission.CALL_PHONE).subscribe(new Observer<Boolean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @SuppressLint("MissingPermission")
            @Override
            public void onNext(Boolean aBoolean) {
                if (aBoolean) {
                    String serviceTell = "";
                    if (!TextUtils.isEmpty(phoneNo)) {
                        serviceTell = phoneNo;
                    } else {
                        // For example, if serviceTell is empty and serviceTellFromLocation holds a
                        // number, the first two branches fail and the local number is dialled.
                        String cloudServiceTell = SharePreferencesUtil.get(activity, "serviceTell", "").toString();
                        String localServiceTell = SharePreferencesUtil.get(activity, "serviceTellFromLocation", "").toString();
                        if ("".equals(cloudServiceTell) && "".equals(localServiceTell)) {
                            serviceTell = "400-000-0000";
                        } else if (!"".equals(cloudServiceTell)) {
                            serviceTell = cloudServiceTell;
                        } else if ("".equals(cloudServiceTell) && !"".equals(localServiceTell)) {
                            serviceTell = localServiceTell;
                        }
                    }
                    Intent myIntentDial = new Intent("android.intent.action.CALL", Uri.parse("tel:" + serviceTell));
                    activity.startActivity(myIntentDial);
                } else {
                    new JMessageNotice(activity, "请开启电话权限").show();
                }
            }
        });
    }


    public void toCallPhone() {
        // An empty argument skips straight to the stored and fixed fallbacks.
        toCallPhone("");
    }
}
