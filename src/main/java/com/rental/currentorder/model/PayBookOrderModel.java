/*
 * Handles paying for a reservation order: loading the payment detail, confirming payment from
 * balance alone or through another channel, confirming a push fee payment, and recomputing the
 * price with a coupon. Each call subscribes on io, delivers on the main thread, and unwraps the
 * response payload for the listener. A reply counts as success only when EmptyUtils finds both the
 * response and its payload non-empty; otherwise the server's description becomes the fail message,
 * while transport errors give an empty message.
 */
package com.rental.currentorder.model;

import android.content.Context;

import com.soltevio.netmodule.bean.order.CalculatePriceData;
import com.soltevio.netmodule.bean.order.ReservationPayOrderData;
import com.soltevio.netmodule.bean.order.ReservationPayOrderDetailData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.theme.model.BaseModel;
import com.rental.theme.utils.EmptyUtils;

import okhttp3.RequestBody;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 描述：预约支付相关
 */
public class PayBookOrderModel extends BaseModel {

    /**
     * The context only goes to BaseModel; this class keeps no other state.
     */
    public PayBookOrderModel(Context context) {
        super(context);
    }

    public void payOrderDetail(String orderId, final OnGetDataListener<ReservationPayOrderDetailData.PayloadBean> listener) {
        api.reservationPayOrderDetail(orderId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ReservationPayOrderDetailData>() {
                    // Completion is not forwarded for the detail request, so listener.complete()
                    // is never called here, unlike the payment and price calls below.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only this request prints the stack trace before reporting failure.
                        e.printStackTrace();
                        listener.fail(null, "");
                    }

                    @Override
                    public void onNext(ReservationPayOrderDetailData data) {
                        if (EmptyUtils.isNotEmpty(data) && EmptyUtils.isNotEmpty(data.getPayload())) {
                            listener.success(data.getPayload());
                        } else {
                            listener.fail(null, data.getDescription());
                        }
                    }
                });
    }

    /**
     * isPureBalanece true picks the balance-only endpoint and false the other-payment endpoint;
     * the caller-built body is sent unchanged to whichever one is chosen.
     */
    public void payOrderConfirm(final OnGetDataListener<ReservationPayOrderData.PayloadBean> listener, RequestBody body, boolean isPureBalanece) {
        (isPureBalanece ? api.reservationPayByBalance(body) : api.reservationPayByOther(body)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ReservationPayOrderData>() {
                    @Override
                    public void onCompleted() {
                        listener.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.fail(null, "");
                    }

                    @Override
                    public void onNext(ReservationPayOrderData data) {
                        if (EmptyUtils.isNotEmpty(data) && EmptyUtils.isNotEmpty(data.getPayload())) {
                            listener.success(data.getPayload());
                        } else {
                            // The server's description reaches the caller as the failure message,
                            // so the screen can show the reason given.
                            listener.fail(null, data.getDescription());
                        }
                    }
                });
    }

    /**
     * The push fee has only the other-payment endpoint; there is no balance-only choice here.
     */
    public void pushFeePayConfirm(final OnGetDataListener<ReservationPayOrderData.PayloadBean> listener, RequestBody body) {
        api.reservationPushFeePayByOther(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ReservationPayOrderData>() {
                    @Override
                    public void onCompleted() {
                        listener.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.fail(null, "");
                    }

                    @Override
                    public void onNext(ReservationPayOrderData data) {
                        if (EmptyUtils.isNotEmpty(data) && EmptyUtils.isNotEmpty(data.getPayload())) {
                            listener.success(data.getPayload());
                        } else {
                            listener.fail(null, data.getDescription());
                        }
                    }
                });
    }

    public void calculatePriceByCoupon(final OnGetDataListener<CalculatePriceData.PayloadBean> listener, String orderId, String couponId) {
        // Both ids are passed to the API as given; the payload returned on success is the
        // recalculated price for that coupon.
        api.calculatePriceByCoupon(orderId, couponId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CalculatePriceData>() {
                    @Override
                    public void onCompleted() {
                        listener.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.fail(null, "");
                    }

                    @Override
                    public void onNext(CalculatePriceData data) {
                        if (EmptyUtils.isNotEmpty(data) && EmptyUtils.isNotEmpty(data.getPayload())) {
                            listener.success(data.getPayload());
                        } else {
                            listener.fail(null, data.getDescription());
                        }
                    }
                });
    }
}
