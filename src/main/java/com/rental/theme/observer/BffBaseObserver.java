package com.rental.theme.observer;

import com.soltevio.netmodule.bean.ResponseDataBean;

import rx.Observer;

/**
 * Observer of the BFF services: each response reaches onHandle with the server's own description
 * of its result, whatever the code; subclasses decide what success is.
 */
public abstract class BffBaseObserver<T extends ResponseDataBean> implements Observer<T> {

    @Override
    public void onNext(T t) {
        onHandle(t, t == null || t.getDescription() == null ? "" : t.getDescription());
    }

    public abstract void onHandle(T t, String message);
}
