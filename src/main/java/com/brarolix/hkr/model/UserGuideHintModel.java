/*
 * Both requests subscribe on io, deliver on the main thread and use a plain rx Observer instead of
 * BaseObserver. onNext therefore sees the raw response, and transport errors are handled directly
 * here. The hint request reads the city id from shared preferences on every call, so a city switch
 * takes effect at the next request.
 */
package com.brarolix.hkr.model;

import android.content.Context;
import android.text.TextUtils;

import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.bean.order.reservation.ReservationStatusCheckData;
import com.soltevio.netmodule.bean.system.UserGuideHintData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.theme.model.BaseModel;

import java.util.HashMap;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The main map's hint for the user (what to do next), and the state of a reservation order the
 * hint points at.
 */
public class UserGuideHintModel extends BaseModel {

    public UserGuideHintModel(Context context) {
        super(context);
    }

    /**
     * The hint of the city shown (the switched city, else the located one). A response without a
     * hint fails with the server's message.
     */
    public void requestUpdate(final OnGetDataListener<UserGuideHintData> listener) {
        // The empty default makes a missing switched city fall through to the located one.
        String cityId = SharePreferencesUtil.get(context, "switch_city_id", "").toString();
        if (TextUtils.isEmpty(cityId)) {
            // If neither key is stored, cityId becomes "1", so the query always carries a cityId.
            cityId = SharePreferencesUtil.get(context, "local_city_id", "1").toString();
        }
        Map<String, String> query = new HashMap<>();
        query.put("cityId", cityId);
        api.getUserGuideHint(query).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UserGuideHintData>() {
                    @Override
                    public void onCompleted() {
                        listener.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Unlike the other requests, the throwable's message is passed on, and it
                        // may be null.
                        listener.fail(null, e.getMessage());
                    }

                    @Override
                    public void onNext(UserGuideHintData data) {
                        if (isRequestSuccess(data) && data.getPayload() != null) {
                            // Success gets the whole response, not just its payload.
                            listener.success(data);
                        } else {
                            // fail gets the response too; if the response is null the message is
                            // empty, otherwise it is the description, which may be null.
                            listener.fail(data, data == null ? "" : data.getDescription());
                        }
                    }
                });
    }

    /**
     * orderId goes to the API unchanged; success gets only the payload.
     */
    public void checkReservationOrderStatus(String orderId, final OnGetDataListener<ReservationStatusCheckData.PayloadBean> listener) {
        api.reservationCheckStatus(orderId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ReservationStatusCheckData>() {
                    @Override
                    public void onCompleted() {
                        listener.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A transport error reports an empty message and no complete.
                        listener.fail(null, "");
                    }

                    @Override
                    public void onNext(ReservationStatusCheckData data) {
                        if (isRequestSuccess(data) && data.getPayload() != null) {
                            listener.success(data.getPayload());
                        } else {
                            // Unlike requestUpdate, fail gets null data, so only the text reaches
                            // the caller.
                            listener.fail(null, data == null ? "" : data.getDescription());
                        }
                    }
                });
    }
}
