/*
 * Base RxJava observer for ResponseDataBean results that maps each response code through
 * ServerCode.get and passes both to the subclass's onHandle.
 */
package com.rental.personal.model.observable.base;

import com.rental.personal.code.ServerCode;
import com.soltevio.netmodule.bean.ResponseDataBean;

import rx.Observer;

public abstract class  PersonalBaseObserver<T extends ResponseDataBean> implements Observer<T> {

    @Override
    public void onNext(T data) {
        onHandle(data, ServerCode.get(data.getCode()));
    }

    public abstract void onHandle(T data, ServerCode code);

}
