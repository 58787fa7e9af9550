package com.rental.deeptrydrive.model;

import com.soltevio.netmodule.bean.ResponseDataBean;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.theme.error.ServerCode;
import com.rental.theme.observer.BffBaseObserver;

import rx.functions.Func1;

/**
 * Hands a test-drive response to the listener: success with what the caller wants of it when the
 * server answers CODE_SUCCESS, otherwise fail with the server's message (empty on a network error).
 */
public class DeepTryDriveObserver<T extends ResponseDataBean, R> extends BffBaseObserver<T> {

    private final OnGetDataListener<R> listener;
    private final Func1<T, R> result;

    public DeepTryDriveObserver(OnGetDataListener<R> listener, Func1<T, R> result) {
        this.listener = listener;
        this.result = result;
    }

    @Override
    public void onHandle(T t, String message) {
        if (t != null && ServerCode.get(t.getCode()) == ServerCode.CODE_SUCCESS) {
            listener.success(result.call(t));
        } else {
            listener.fail(null, message);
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
