/*
 * Places a phone call from the given Activity after asking for the CALL_PHONE permission at
 * runtime. The number comes from the argument or, when that is empty, from values stored in shared
 * preferences.
 */
package com.brarolix.hkr.weex.view;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.soltevio.framework.utils.SharePreferencesUtil;
import com.tbruyelle.rxpermissions.RxPermissions;

import rx.Observer;

public class WeexViewImpl {

    private Activity activity;

    public WeexViewImpl(Activity activity) {
        this.activity = activity;
    }

    /**
     * 拨打电话
     */
    public void toCallPhone(final String phoneNo) {

        // The call happens only inside onNext when the permission is granted; a denial or an error
        // in the permission request is ignored silently.
        new RxPermissions(activity).request(Manifest.permission.CALL_PHONE).subscribe(new Observer<Boolean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Boolean b) {
                if (b) {
                    String phoneNum = "";
                    // For an empty or null argument the fallback order is the stored serviceTell
                    // value, then serviceTellFromLocation, then a fixed default number when both
                    // are empty.
                    if (TextUtils.isEmpty(phoneNo)) {
                        String info = SharePreferencesUtil.get(activity, "serviceTell", "").toString();
                        String location = SharePreferencesUtil.get(activity, "serviceTellFromLocation", "").toString();
                        if ("".equals(info) && "".equals(location)) {
                            phoneNum = "400-000-0000";
                        } else if (!"".equals(info)) {
                            phoneNum = info;
                        } else if ("".equals(info) && !"".equals(location)) {
                            phoneNum = location;
                        }
                    } else {
                        phoneNum = phoneNo;
                    }
                    // 用intent启动拨打电话
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNum));
                    activity.startActivity(intent);
                }
            }
        });
    }

    /**
     * Convenience overload that always takes the stored-number fallback path.
     */
    public void toCallPhone() {
        toCallPhone("");
    }

}
