/*
 * Each public method picks an API observable and hands it to one of two helpers. payload passes on
 * only the response's payload. whole passes on the entire response. Both subscribe on io and
 * deliver on the main thread, one subscription per call with nothing stored, so a caller that
 * polls just calls again. A transport error ends with fail and no complete.
 */
package com.brarolix.hkr.model;

import android.content.Context;

import com.rental.theme.model.BaseModel;
import com.rental.theme.observer.BaseObserver;
import com.soltevio.netmodule.bean.ResponseDataBean;
import com.soltevio.netmodule.bean.order.EmptyIntegerData;
import com.soltevio.netmodule.bean.sharecar.MatchPassengerData;
import com.soltevio.netmodule.bean.sharecar.ShareCarCancelData;
import com.soltevio.netmodule.bean.sharecar.TakeCarResultData;
import com.soltevio.netmodule.bean.sharecar.TakeCarResultDetailData;
import com.soltevio.netmodule.client.OnGetDataListener;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Requests of the share-car trip map: the match result of a carpool request, the matched order's
 * status and detail, refreshing and cancelling the request or the order, and the passenger's
 * cancel count. Every answer comes on the main thread.
 */
public class TakeCarResultModel extends BaseModel {

    public TakeCarResultModel(Context context) {
        super(context);
    }

    public void loopTakeCarResult(String carpoolId, OnGetDataListener<TakeCarResultData.PayloadBean> listener) {
        payload(api.loopTakeCarResult(carpoolId), listener);
    }

    /**
     * Because the listener's type is MatchPassengerData, type inference makes this response's
     * payload a MatchPassengerData.
     */
    public void loopShareCarOrderStatus(String peOrderId, OnGetDataListener<MatchPassengerData> listener) {
        payload(api.loopShareCarOrderStatus(peOrderId), listener);
    }

    public void carOrderDetail(String peOrderId, OnGetDataListener<MatchPassengerData> listener) {
        payload(api.carOrderDetail(peOrderId), listener);
    }

    public void cancelCount(OnGetDataListener<ShareCarCancelData.PayloadBean> listener) {
        payload(api.passengerCancelCount(), listener);
    }

    /**
     * The answers below reach success whatever their code (the caller reads it); fail only for a
     * transport error.
     */
    public void refreshTakeCar(String carpoolId, OnGetDataListener<EmptyIntegerData> listener) {
        whole(api.refreshTakeCar(carpoolId), listener);
    }

    public void cancelNotSpellCar(String carpoolId, OnGetDataListener<EmptyIntegerData> listener) {
        whole(api.cancelNotSpellCar(carpoolId), listener);
    }

    public void cancelSpellCar(String peOrderId, OnGetDataListener<EmptyIntegerData> listener) {
        whole(api.cancelSpellCar(peOrderId), listener);
    }

    /**
     * T is the response type and P its payload type, both inferred from the arguments, so the
     * compiler checks that the listener matches what the request returns.
     */
    private <T extends ResponseDataBean<P>, P> void payload(Observable<T> request, final OnGetDataListener<P> listener) {
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<T>() {
                    @Override
                    public void onHandle(T data, String message) {
                        // Success needs both a passing code and a non-null payload.
                        if (isRequestSuccess(data) && data.getPayload() != null) {
                            listener.success(data.getPayload());
                        } else {
                            // fail gets null data, and the description falls back to
                            // BaseObserver's message when the description is null.
                            listener.fail(null, data == null || data.getDescription() == null ? message : data.getDescription());
                        }
                    }

                    @Override
                    public void onCompleted() {
                        listener.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors report an empty message and never reach complete.
                        listener.fail(null, "");
                    }
                });
    }

    /**
     * The raw ResponseDataBean bound accepts any response type; the listener's type must be that
     * same response type.
     */
    private <T extends ResponseDataBean> void whole(Observable<T> request, final OnGetDataListener<T> listener) {
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<T>() {
                    @Override
                    public void onHandle(T data, String message) {
                        // A null response is the only case that fails here; any server code
                        // reaches success.
                        if (data == null) {
                            listener.fail(null, message);
                        } else {
                            listener.success(data);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        listener.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.fail(null, "");
                    }
                });
    }
}
