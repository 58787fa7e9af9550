/*
 * Each request starts its API call on the io scheduler and hands the result to the listener on the
 * main thread. The estimate, config and driver-guide requests share PayloadObserver, which passes
 * on only the payload. The submit and order-status requests use their own inline observers, which
 * pass on the whole response. No state is kept between calls, so each call makes one independent
 * subscription. A transport error reaches only fail, because RxJava ends a stream with either
 * onError or onCompleted, never both, so complete is not called.
 */
package com.brarolix.hkr.model;

import android.content.Context;

import com.rental.theme.model.BaseModel;
import com.rental.theme.observer.BaseObserver;
import com.soltevio.netmodule.bean.ResponseDataBean;
import com.soltevio.netmodule.bean.order.EmptyStringData;
import com.soltevio.netmodule.bean.sharecar.ShareCarConfirmData;
import com.soltevio.netmodule.bean.sharecar.ShareCarDriverGuide;
import com.soltevio.netmodule.bean.sharecar.SubmitTakeCarData;
import com.soltevio.netmodule.bean.sharecar.ValuationResultData;
import com.soltevio.netmodule.client.OnGetDataListener;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Requests of the share-car confirm pages: the passenger config, the driver guide, the trip's
 * estimate, the carpool submit and the passenger's current order. Every answer comes on the main
 * thread.
 */
public class SubmitTakeCarModel extends BaseModel {

    public SubmitTakeCarModel(Context context) {
        super(context);
    }

    /**
     * params go to the API unchanged; the listener gets only the payload, so the caller never sees
     * the response code.
     */
    public void requestValuationResult(OnGetDataListener<ValuationResultData.PayloadBean> listener, Map<String, Object> params) {
        api.valuationResult(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PayloadObserver<ValuationResultData, ValuationResultData.PayloadBean>(listener));
    }

    /**
     * The whole answer goes to success (its code tells taken, already in an order, or not
     * certified); fail only for a transport error.
     */
    public void requestSubmit(final OnGetDataListener<SubmitTakeCarData> listener, Map<String, Object> params) {
        api.submitTakeCar(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<SubmitTakeCarData>() {
                    @Override
                    public void onHandle(SubmitTakeCarData data, String message) {
                        // Only a null response goes to fail, with the message from BaseObserver;
                        // any non-null response, whatever its code, goes to success.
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
                        // The listener gets null data and an empty message; complete does not
                        // follow an error.
                        listener.fail(null, "");
                    }
                });
    }

    /**
     * The passenger's order in progress; success gets its order id in the payload.
     */
    public void getOrderStatus(final OnGetDataListener<EmptyStringData> listener) {
        api.getOrderPassengerStatus()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<EmptyStringData>() {
                    @Override
                    public void onHandle(EmptyStringData data, String message) {
                        // Success needs both a passing isRequestSuccess check and a non-null
                        // payload; a passing code with a null payload still goes to fail.
                        if (isRequestSuccess(data) && data.getPayload() != null) {
                            listener.success(data);
                        } else {
                            // Unlike PayloadObserver, fail gets the response itself (possibly
                            // null), so the caller can read a failed answer's code. The server's
                            // description wins; if the description is null, BaseObserver's message
                            // is used instead.
                            listener.fail(data, data == null || data.getDescription() == null ? message : data.getDescription());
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

    /**
     * The listener gets only the payload, checked by PayloadObserver.
     */
    public void requestConfigInfo(OnGetDataListener<ShareCarConfirmData.PayloadBean> listener) {
        api.ShareCarConfigInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PayloadObserver<ShareCarConfirmData, ShareCarConfirmData.PayloadBean>(listener));
    }

    public void requestDriverGuide(OnGetDataListener<ShareCarDriverGuide.PayloadBean> listener) {
        api.ShareCarDriverGuide()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PayloadObserver<ShareCarDriverGuide, ShareCarDriverGuide.PayloadBean>(listener));
    }

    /**
     * success gets the payload for code 0 with a payload; else fail with the server's description
     * (or the code's message).
     */
    private class PayloadObserver<T extends ResponseDataBean<P>, P> extends BaseObserver<T> {
        /**
         * One observer is built per subscription, so each listener hears the result of only its
         * own request.
         */
        private final OnGetDataListener<P> listener;

        PayloadObserver(OnGetDataListener<P> listener) {
            this.listener = listener;
        }

        @Override
        public void onHandle(T data, String message) {
            // A failed check and a missing payload both go to fail, so success never receives
            // null.
            if (isRequestSuccess(data) && data.getPayload() != null) {
                listener.success(data.getPayload());
            } else {
                // fail gets null instead of the response, so the caller sees only the text.
                listener.fail(null, data == null || data.getDescription() == null ? message : data.getDescription());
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
    }
}
