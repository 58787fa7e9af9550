/*
 * Checks once whether the user has an order that is not finished, through loopOrderByToken. The
 * reply becomes an UnFinishOrderViewData delivered on the main thread. A code other than success
 * fails with the server's description. A success always reaches success, and hasOrder is set only
 * when the payload carries a non-empty order id.
 */
package com.rental.currentorder.model;

import android.content.Context;
import android.text.TextUtils;

import com.soltevio.netmodule.bean.order.OrderStatus;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.currentorder.view.data.UnFinishOrderViewData;
import com.rental.theme.error.ServerCode;
import com.rental.theme.model.BaseModel;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Asks the server for the user's order that is not finished yet.
 */
public class UnFinishOrderModel extends BaseModel {

    public UnFinishOrderModel(Context context) {
        super(context);
    }

    public void request(final OnGetDataListener<UnFinishOrderViewData> listener) {
        api.loopOrderByToken()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<OrderStatus>() {
                    @Override
                    public void onCompleted() {
                        listener.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.fail(null, "");
                    }

                    @Override
                    public void onNext(OrderStatus status) {
                        // The return keeps a refused reply from also reaching success.
                        if (ServerCode.get(status.getCode()) != ServerCode.CODE_SUCCESS) {
                            listener.fail(null, status.getDescription());
                            return;
                        }
                        UnFinishOrderViewData data = new UnFinishOrderViewData();
                        OrderStatus.PayloadBean payload = status.getPayload();
                        // A success with no payload, or with an empty order id, still reaches
                        // success with the order fields left untouched.
                        if (payload != null && !TextUtils.isEmpty(payload.getOrderId())) {
                            data.hasOrder = true;
                            data.orderID = payload.getOrderId();
                            // A missing type becomes 0.
                            data.type = payload.getType() == null ? 0 : payload.getType();
                        }
                        listener.success(data);
                    }
                });
    }
}
