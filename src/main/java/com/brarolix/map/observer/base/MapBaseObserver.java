/*
 * Base for map observers: each emitted response has its code mapped through ServerCode.get and is
 * handed, with that status, to onHandle.
 */
package com.brarolix.map.observer.base;

import com.soltevio.netmodule.bean.ResponseDataBean;
import com.rental.theme.error.ServerCode;

import rx.Observer;

public abstract class MapBaseObserver<T extends ResponseDataBean> implements Observer<T> {
    @Override
    public void onNext(T t) {
        onHandle(t, ServerCode.get(t.getCode()));
    }

    public abstract void onHandle(T bean, ServerCode status);
}
