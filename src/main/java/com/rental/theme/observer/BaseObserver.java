package com.rental.theme.observer;

import com.rental.theme.error.ServerCode;
import com.soltevio.netmodule.bean.ResponseDataBean;

import rx.Observer;

/**
 * Observer of the app's services: each response reaches onHandle with the message of its
 * server code.
 */
public abstract class BaseObserver<T extends ResponseDataBean> implements Observer<T> {
    protected String message;

    @Override
    public void onNext(T t) {
        message = t == null ? "" : ServerCode.get(t.getCode()).getMessage();
        onHandle(t, message);
    }

    public abstract void onHandle(T t, String message);
}
