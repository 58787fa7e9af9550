/*
 * Adapts a BaseObserver for car command replies to an OnGetDataListener. A reply counts as success
 * only when present with code 0; anything else, including stream errors, reports failure, and
 * completion is forwarded as complete.
 */
package com.rental.currentorder.model.observer;

import com.soltevio.netmodule.bean.order.CarComandkData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.theme.observer.BaseObserver;

public class SearchVehicleObserver extends BaseObserver<CarComandkData> {

    private OnGetDataListener<CarComandkData> listener;

    public SearchVehicleObserver(OnGetDataListener<CarComandkData> listener) {
        this.listener = listener;
    }

    @Override
    public void onHandle(CarComandkData data, String message) {
        // A null reply or any non-zero code, for example 1 or -1, goes to fail together with the
        // received message.
        if (data != null && data.getCode() == 0) {
            listener.success(data);
        } else {
            listener.fail(data, message);
        }
    }

    @Override
    public void onCompleted() {
        listener.complete();
    }

    @Override
    public void onError(Throwable e) {
        // Stream errors call fail without data, and the Throwable is not passed on.
        listener.fail(null, "");
    }


}
