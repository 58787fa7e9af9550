/*
 * Wraps the backend calls of the appeal flow in RxJava: each request runs on the io scheduler and
 * delivers its answer on the main thread, where it reaches the caller's OnGetDataListener. The OSS
 * parameters go through OssParamObserver, and the appeal and vehicle-location answers go through
 * Answer, which turns the server code into success or fail. The three requests are independent,
 * and no state is kept between them.
 */
package com.rental.periodicrental.model;

import android.content.Context;

import com.google.gson.Gson;
import com.soltevio.netmodule.bean.order.VehicleLocationData;
import com.soltevio.netmodule.bean.user.AppealData;
import com.soltevio.netmodule.bean.user.AppealParam;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.theme.component.aliyunoss.OssParamObserver;
import com.rental.theme.component.aliyunoss.OssParamViewData;
import com.rental.theme.error.ServerCode;
import com.rental.theme.model.BaseModel;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Appealing a refused return of the car: the upload parameters for the photo of the car, the
 * appeal itself (for a rental order, or for a booked order when fromReturnBookCar), and the
 * car's place by its vin.
 */
public class ReturnCarAppealModel extends BaseModel {

    public ReturnCarAppealModel(Context context) {
        super(context);
    }

    public void requestOssParam(OnGetDataListener<OssParamViewData> listener) {
        api.getAliOssParam()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new OssParamObserver(listener));
    }

    /**
     * param is sent as a JSON body built by Gson, with an empty header map. fromReturnBookCar
     * picks the reservation endpoint and false picks the rental one; both get the same orderId and
     * body.
     */
    public void requestAppeal(String orderId, AppealParam param, boolean fromReturnBookCar, OnGetDataListener<AppealData> listener) {
        Map<String, String> headers = new HashMap<>();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(param));
        Observable<AppealData> appeal = fromReturnBookCar
                ? api.reservationRequestAppeal(headers, orderId, body)
                : api.requestAppeal(headers, orderId, body);
        appeal.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Answer<AppealData>(listener));
    }

    /**
     * The vin goes to the backend unchanged; a null vin is not checked here.
     */
    public void requestVehicleLocation(String vin, OnGetDataListener<VehicleLocationData> listener) {
        api.getVehicleLocation(vin)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Answer<VehicleLocationData>(listener));
    }

    /**
     * Success on the success code, otherwise fail with the server's description.
     */
    private static final class Answer<T extends com.soltevio.netmodule.bean.ResponseDataBean> implements Observer<T> {
        private final OnGetDataListener<T> listener;

        Answer(OnGetDataListener<T> listener) {
            this.listener = listener;
        }

        @Override
        public void onCompleted() {
            // RxJava calls onCompleted only after a normal finish, so complete follows success or
            // fail but never follows onError.
            listener.complete();
        }

        @Override
        public void onError(Throwable e) {
            // A transport or parse error reaches the listener as fail with no bean and an empty
            // message, which the caller cannot tell from a null response.
            listener.fail(null, "");
        }

        @Override
        public void onNext(T data) {
            // Success needs a non-null bean and a code that ServerCode maps to CODE_SUCCESS. Any
            // other code fails and passes on the bean and its description. A null bean fails with
            // an empty message.
            if (data != null && ServerCode.get(data.getCode()) == ServerCode.CODE_SUCCESS) {
                listener.success(data);
            } else {
                listener.fail(data, data == null ? "" : data.getDescription());
            }
        }
    }
}
