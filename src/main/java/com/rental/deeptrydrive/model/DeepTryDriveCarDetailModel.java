/*
 * Sends the series id together with a city id read from shared preferences, on the io scheduler,
 * and gives the unwrapped payload to the listener on the main thread.
 */
package com.rental.deeptrydrive.model;

import android.content.Context;
import android.text.TextUtils;

import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.bean.deeptrydrive.DeepTryDriveDetailData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.theme.model.BaseModel;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads one vehicle series of the test drive (by its id) in the user's city.
 */
public class DeepTryDriveCarDetailModel extends BaseModel {

    public DeepTryDriveCarDetailModel(Context context) {
        super(context);
    }

    public void request(OnGetDataListener<DeepTryDriveDetailData.PayloadBean> listener, String vehicleSeriesId) {
        api.deepTryDriveDetail(vehicleSeriesId, cityId(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DeepTryDriveObserver<DeepTryDriveDetailData, DeepTryDriveDetailData.PayloadBean>(listener, DeepTryDriveDetailData::getPayload));
    }

    /**
     * A switched city takes precedence over the located one.
     */
    static String cityId(Context context) {
        // A missing key yields the default "", which counts as no switched city.
        String cityId = SharePreferencesUtil.get(context, "switch_city_id", "").toString();
        // Example: switch_city_id empty and local_city_id never stored gives "1"; switch_city_id
        // "5" gives "5" whatever the local value.
        return TextUtils.isEmpty(cityId) ? SharePreferencesUtil.get(context, "local_city_id", "1").toString() : cityId;
    }
}
