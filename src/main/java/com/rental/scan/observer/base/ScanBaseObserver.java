package com.rental.scan.observer.base;

import com.soltevio.netmodule.bean.ResponseDataBean;
import com.rental.theme.error.ServerCode;

import rx.Observer;

/**
 * Observer of the scan requests: each response reaches onHandle with the ServerCode of its code
 * (CODE_ERROR for a null response); subclasses decide what success is.
 */
public abstract class ScanBaseObserver<T extends ResponseDataBean> implements Observer<T> {

    @Override
    public void onNext(T t) {
        onHandle(t, t == null ? ServerCode.CODE_ERROR : ServerCode.get(t.getCode()));
    }

    public abstract void onHandle(T t, ServerCode serverCode);
}
