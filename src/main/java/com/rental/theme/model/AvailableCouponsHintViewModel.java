/*
 * Asks the server for the count of usable coupons in the city stored in shared preferences and
 * hands the result to a callback. The request runs on an IO thread and the callback on the main
 * thread, so a listener may update views directly.
 */
package com.rental.theme.model;

import android.content.Context;

import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.bean.order.AvailableCouponsCountData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.theme.error.ServerCode;
import com.rental.theme.observer.BffBaseObserver;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Fetches how many usable coupons the user has in the current city.
 */
public class AvailableCouponsHintViewModel extends BaseModel {

    /** Coupon status "usable". */
    private static final String STATUS_AVAILABLE = "1";

    public AvailableCouponsHintViewModel(Context context) {
        super(context);
    }

    /**
     * The count reaches listener.success on the main thread; an error answer or a failed request
     * goes to listener.fail.
     */
    public void requestUpdate(final OnGetDataListener<AvailableCouponsCountData.PayLoad> listener) {
        // Uses the city id saved under local_city_id, falling back to "1" when none is stored.
        String cityId = SharePreferencesUtil.get(context, "local_city_id", "1").toString();
        api.getAvailableCouponsCount(cityId, STATUS_AVAILABLE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BffBaseObserver<AvailableCouponsCountData>() {
                    @Override
                    public void onHandle(AvailableCouponsCountData data, String message) {
                        // Only a CODE_SUCCESS answer counts; a null body or any other code,
                        // including unknown ones that ServerCode maps to CODE_ERROR, goes to fail
                        // with the observer's message.
                        if (data != null && ServerCode.get(data.getCode()) == ServerCode.CODE_SUCCESS) {
                            listener.success(data.getPayload());
                        } else {
                            listener.fail(null, message);
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request passes on only the exception text, and fail always gets
                        // null as its first argument.
                        listener.fail(null, e.getMessage());
                    }
                });
    }
}
