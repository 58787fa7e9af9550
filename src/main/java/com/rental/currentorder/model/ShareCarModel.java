/*
 * The driver-side share-car requests. Each public method forwards one API call and picks how its
 * reply reaches the listener. request fails unless isRequestSuccess holds, passing the reply and
 * its description. requestAnswer passes every reply to success. onPersonShareCarOrder and
 * driverCancelCount use inline observers whose failures carry different data. Every path
 * subscribes on io, delivers on the main thread, and fails with null and an empty message when the
 * call itself errors.
 */
package com.rental.currentorder.model;

import android.content.Context;

import com.soltevio.netmodule.bean.ResponseDataBean;
import com.soltevio.netmodule.bean.order.EmptyData;
import com.soltevio.netmodule.bean.rentalandsale.GrabShareCarDriveOrderData;
import com.soltevio.netmodule.bean.rentalandsale.OpenShareCarDriveData;
import com.soltevio.netmodule.bean.rentalandsale.QueryNearCarOrderData;
import com.soltevio.netmodule.bean.rentalandsale.RentalOrderShareCarInfoData;
import com.soltevio.netmodule.bean.rentalandsale.ShareCarMatchOrderData;
import com.soltevio.netmodule.bean.sharecar.MatchingDistanceData;
import com.soltevio.netmodule.bean.sharecar.ShareCarCancelData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.theme.model.BaseModel;

import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 共享用车 (sharing the rented vehicle with passengers while it is in use): the driver's side of
 * the share-car requests of the rental order card.
 */
public class ShareCarModel extends BaseModel {

    /**
     * The context is passed on to BaseModel.
     */
    public ShareCarModel(Context context) {
        super(context);
    }

    /**
     * Whether sharing is on for the order. A refusal fails with the reply, so its code stays
     * readable.
     */
    public void hasEnableShareCar(String orderId, OnGetDataListener<RentalOrderShareCarInfoData> listener) {
        request(api.hasEnableShareCar(orderId), listener);
    }

    /**
     * One poll of the share-car order status; the caller repeats it to loop.
     */
    public void startLoopShareCarOrderStatus(String orderId, OnGetDataListener<GrabShareCarDriveOrderData> listener) {
        request(api.startLoopShareCarOrderStatus(orderId), listener);
    }

    /**
     * One poll of the matching state; the caller repeats it to loop.
     */
    public void startLoopShareCarMatch(String orderId, OnGetDataListener<ShareCarMatchOrderData> listener) {
        request(api.startLoopShareCarMatch(orderId), listener);
    }

    /**
     * Turns sharing off for the order. Success requires the success code.
     */
    public void closeShareCarDrive(String orderId, OnGetDataListener<EmptyData> listener) {
        request(api.closeShareCarDrive(orderId), listener);
    }

    /**
     * The body map is passed to the API unchanged. The reply reaches success only with a success
     * code.
     */
    public void openShareCarDrive(String orderId, Map<String, Object> body, OnGetDataListener<OpenShareCarDriveData> listener) {
        request(api.openShareCarDrive(orderId, body), listener);
    }

    /**
     * The answer is passed on whatever its code: the caller reads the code.
     */
    public void cancelShareCarOrder(String orderId, String peOrderId, OnGetDataListener<GrabShareCarDriveOrderData> listener) {
        requestAnswer(api.cancelShareCarOrder(orderId, peOrderId), listener);
    }

    /**
     * A refused boarding fails with the server's code as the message (304015: not boarded).
     */
    public void onPersonShareCarOrder(String orderId, String peOrderId, final OnGetDataListener<GrabShareCarDriveOrderData> listener) {
        // Uses its own observer rather than request: a refusal carries the numeric code as its
        // message.
        api.onPersonShareCarOrder(orderId, peOrderId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GrabShareCarDriveOrderData>() {
                    @Override
                    public void onCompleted() {
                        listener.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed call carries neither a reply nor a code, so it cannot be
                        // mistaken for a refusal code.
                        listener.fail(null, "");
                    }

                    @Override
                    public void onNext(GrabShareCarDriveOrderData data) {
                        if (isRequestSuccess(data)) {
                            listener.success(data);
                        } else {
                            // The code is turned into text. A reply with code 500, for example,
                            // fails with the message "500" and the reply itself as data.
                            listener.fail(data, String.valueOf(data.getCode()));
                        }
                    }
                });
    }

    /**
     * Same checks as request: success only with a success code, else the reply and its
     * description.
     */
    public void downPersonShareCarOrder(String orderId, String peOrderId, OnGetDataListener<GrabShareCarDriveOrderData> listener) {
        request(api.downPersonShareCarOrder(orderId, peOrderId), listener);
    }

    /**
     * Nearby share-car orders for the order, through request.
     */
    public void queryNearCarOrder(String orderId, OnGetDataListener<QueryNearCarOrderData> listener) {
        request(api.queryNearCarOrder(orderId), listener);
    }

    /**
     * The carpool ids are passed to the API as given. The reply goes through request.
     */
    public void grabShareCarDriveOrder(String orderId, List<Long> carpoolIds, OnGetDataListener<GrabShareCarDriveOrderData> listener) {
        request(api.grabShareCarDriveOrder(orderId, carpoolIds), listener);
    }

    /** The caller reads the answer's code. */
    public void insertPoint(String orderId, Map<String, Object> body, OnGetDataListener<EmptyData> listener) {
        requestAnswer(api.insertPoint(orderId, body), listener);
    }

    /** The caller reads the answer's code. */
    public void updatePoint(String orderId, Map<String, Object> body, OnGetDataListener<EmptyData> listener) {
        requestAnswer(api.updatePoint(orderId, body), listener);
    }

    /** The caller reads the answer's code. */
    public void deletePoint(String orderId, Map<String, Object> body, OnGetDataListener<EmptyData> listener) {
        requestAnswer(api.deletePoint(orderId, body), listener);
    }

    /**
     * Takes no order id; success requires the success code.
     */
    public void matchingDistanceConfig(OnGetDataListener<MatchingDistanceData> listener) {
        request(api.matchingDistanceConfig(), listener);
    }

    /**
     * Through request, so a refusal fails with the reply and its description.
     */
    public void updateMatchingDistanceConfig(String orderId, Map<String, Object> body, OnGetDataListener<EmptyData> listener) {
        request(api.updateMatchingDistance(orderId, body), listener);
    }

    /**
     * Succeeds only when the code is success and a payload is present. The listener receives the
     * payload alone, not the whole reply.
     */
    public void driverCancelCount(final OnGetDataListener<ShareCarCancelData.PayloadBean> listener) {
        api.driverCancelCount().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ShareCarCancelData>() {
                    @Override
                    public void onCompleted() {
                        listener.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.fail(null, "");
                    }

                    @Override
                    public void onNext(ShareCarCancelData data) {
                        if (isRequestSuccess(data) && data.getPayload() != null) {
                            listener.success(data.getPayload());
                        } else {
                            // Unlike request, this failure passes no reply: a missing payload
                            // under a success code ends here too, with the reply's description.
                            listener.fail(null, data.getDescription());
                        }
                    }
                });
    }

    /** Success on the server's success code, else fail with its description. */
    private <T extends ResponseDataBean> void request(Observable<T> call, final OnGetDataListener<T> listener) {
        // Shared by most methods. onCompleted follows onNext after a normal end, so complete runs
        // after success or fail.
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<T>() {
                    @Override
                    public void onCompleted() {
                        listener.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.fail(null, "");
                    }

                    @Override
                    public void onNext(T data) {
                        if (isRequestSuccess(data)) {
                            listener.success(data);
                        } else {
                            // The reply goes with the failure, so the caller can still read its
                            // code.
                            listener.fail(data, data.getDescription());
                        }
                    }
                });
    }

    /** Every answer goes to success; only a failed request fails. */
    private <T extends ResponseDataBean> void requestAnswer(Observable<T> call, final OnGetDataListener<T> listener) {
        // Used where the caller must tell codes apart itself, such as cancelling a passenger order
        // or editing points.
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<T>() {
                    @Override
                    public void onCompleted() {
                        listener.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.fail(null, "");
                    }

                    @Override
                    public void onNext(T data) {
                        // No code check: a refused reply arrives in success just like an accepted
                        // one.
                        listener.success(data);
                    }
                });
    }
}
