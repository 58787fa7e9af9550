/*
 * Three independent calls for the booking screen, each run on an io thread and delivered on the
 * main thread through DeepTryDriveObserver. Each uses an identity mapping (t -> t), so the
 * listener gets the whole response bean rather than a payload. The model keeps no state between
 * the calls and needs no order among them.
 */
package com.rental.deeptrydrive.model;

import android.content.Context;

import com.soltevio.netmodule.bean.deeptrydrive.SubscribeDateData;
import com.soltevio.netmodule.bean.deeptrydrive.SubscribeInitData;
import com.soltevio.netmodule.bean.order.EmptyData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.theme.model.BaseModel;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Booking a test drive: the series' models and terms, the days and times to choose from, and the
 * booking itself.
 */
public class DeepTryDriveSubscribeModel extends BaseModel {

    public DeepTryDriveSubscribeModel(Context context) {
        super(context);
    }

    /**
     * Asks for the init data of carId in the city given by DeepTryDriveCarDetailModel.cityId for
     * this model's context. success is called only when the server code maps to CODE_SUCCESS.
     */
    public void getInitData(String carId, OnGetDataListener<SubscribeInitData> listener) {
        api.getDeepDriveSubscribeInitData(carId, DeepTryDriveCarDetailModel.cityId(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DeepTryDriveObserver<SubscribeInitData, SubscribeInitData>(listener, t -> t));
    }

    /**
     * map carries the booking fields as the api takes them. success hands back the EmptyData
     * response itself, so it acts as a plain acknowledgement of the booking.
     */
    public void submit(Map<String, Object> map, OnGetDataListener<EmptyData> listener) {
        api.deepDriveSubmit(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DeepTryDriveObserver<EmptyData, EmptyData>(listener, t -> t));
    }

    /**
     * Takes no arguments: the days and times to choose from come from the server alone.
     */
    public void getSubscribeDate(OnGetDataListener<SubscribeDateData> listener) {
        api.getSubscribeDate()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DeepTryDriveObserver<SubscribeDateData, SubscribeDateData>(listener, t -> t));
    }
}
