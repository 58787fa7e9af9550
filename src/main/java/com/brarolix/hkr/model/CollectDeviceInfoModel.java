package com.brarolix.hkr.model;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.google.gson.Gson;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.bean.order.EmptyData;
import com.soltevio.netmodule.bean.app.CollectDeviceInfoParam;
import com.rental.theme.model.BaseModel;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import rx.Observable;
import rx.Observer;
import rx.schedulers.Schedulers;

/**
 * Reports the device to the server: its hardware facts, and the push ids it can be reached by.
 * Both reports are fire and forget.
 */
public class CollectDeviceInfoModel extends BaseModel {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final int REQUEST_PHONE_STATE = 1001;

    public CollectDeviceInfoModel(Context context) {
        super(context);
    }

    /**
     * Device number, system version and the user's phone number.
     */
    public void request() {
        CollectDeviceInfoParam param = new CollectDeviceInfoParam();
        param.setCpType("0");
        param.setSbNo(getDeviceId());
        param.setSbOs(Build.VERSION.RELEASE);
        param.setTel(SharePreferencesUtil.get(context, "phoneNo", "").toString());
        param.setTsType("1");
        send(api.collectDeviceInfo(toBody(param)));
    }

    /**
     * Asks for the phone state permission the device facts need, when it is not granted yet.
     */
    public void setPermissions(Activity activity) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_PHONE_STATE}, REQUEST_PHONE_STATE);
        }
    }

    /**
     * cid is the push id the device is reached by, newcid the one stored for it now.
     */
    public void request(String cid, String newcid) {
        Map<String, String> device = new HashMap<>();
        device.put("cid", cid);
        device.put("newCid", newcid);
        device.put("deviceId", getDeviceId());
        device.put("osType", "android");
        device.put("osVersion", Build.VERSION.RELEASE);
        device.put("model", Build.MODEL);
        send(api.sendDeviceInfo(toBody(device)));
    }

    private String getDeviceId() {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    private RequestBody toBody(Object param) {
        return RequestBody.create(JSON, new Gson().toJson(param));
    }

    private void send(Observable<EmptyData> request) {
        request.subscribeOn(Schedulers.io()).subscribe(new Observer<EmptyData>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                l.d("device info not sent: " + e.getMessage());
            }

            @Override
            public void onNext(EmptyData emptyData) {
            }
        });
    }
}
