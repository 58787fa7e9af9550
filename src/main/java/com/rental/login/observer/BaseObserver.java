/*
 * Observer base that, for each response, looks up the ServerCode message for its code, stores it
 * in message, then passes both to onHandle.
 */
package com.rental.login.observer;

import com.soltevio.netmodule.bean.ResponseDataBean;
import com.rental.login.code.ServerCode;

import rx.Observer;

public abstract class BaseObserver<T extends ResponseDataBean> implements Observer<T> {
    protected  String message;

    @Override
    public void onNext(T t) {
        message = ServerCode.get(t.getCode()).getMessage();
        onHandle(t,message);
    }
    abstract public void onHandle(T t, String message);
}
