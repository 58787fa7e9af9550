/*
 * Reports the result of a garage edit: the listener gets success when the response code equals the
 * success code, and failure with the response and message otherwise. Completion is relayed to the
 * listener, and stream errors report failure with null data and an empty message.
 */
package com.rental.userinfo.model.observer;

import com.soltevio.netmodule.bean.order.EmptyData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.theme.observer.BffBaseObserver;
import com.rental.theme.error.ServerCode;

public class EditMyGarageObserver extends BffBaseObserver<EmptyData> {
    private OnGetDataListener<EmptyData> listener;

    public EditMyGarageObserver(OnGetDataListener<EmptyData> listener) {
        this.listener = listener;
    }

    @Override
    public void onHandle(EmptyData emptyData, String s) {
        if (emptyData.getCode() == ServerCode.CODE_SUCCESS.getCode()) {
            listener.success(emptyData);
        } else {
            listener.fail(emptyData, s);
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
