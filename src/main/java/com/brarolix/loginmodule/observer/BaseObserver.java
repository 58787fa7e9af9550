/*
 * Maps each response code through ServerCode, stores the message in the field and passes both to
 * onHandle; subclasses supply onCompleted and onError.
 */
package com.brarolix.loginmodule.observer;

import com.soltevio.netmodule.bean.ResponseDataBean;
import com.brarolix.loginmodule.code.ServerCode;

import rx.Observer;

public abstract class BaseObserver<T extends ResponseDataBean> implements Observer<T> {

    protected String message;


    @Override
    public void onNext(T t) {
        message = ServerCode.get(t.getCode()).getMessage();
        onHandle(t,message);
    }

    /**
     * 处理数据
     * @param data 数据
     */
    public abstract void onHandle(T data,String message);


}
