/*
 * Base Rx observer for response beans: each onNext looks up a ServerCode from the bean's code and
 * hands both to the subclass's onHandle.
 */
package com.brarolix.p2pshare.model.observer.base;

import com.soltevio.netmodule.bean.ResponseDataBean;
import com.rental.theme.error.ServerCode;

import rx.Observer;

public abstract class ShareBaseObserver <T extends ResponseDataBean>implements Observer<T>{
    @Override
    public void onNext(T t) {
        ServerCode serverCode = ServerCode.get(t.getCode());
        onHandle(t, serverCode);
    }

    public abstract void onHandle(T t, ServerCode code);
}
