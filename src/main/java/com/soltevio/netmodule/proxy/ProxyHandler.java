package com.soltevio.netmodule.proxy;

import com.soltevio.netmodule.IGlobalManager;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import retrofit2.HttpException;
import rx.Observable;
import rx.functions.Action1;

/**
 * Passes each API call to the Retrofit service; when a call's Observable fails with HTTP 401
 * (the server no longer accepts the token) the global manager logs the user out.
 */
public class ProxyHandler implements InvocationHandler {

    private static final int UNAUTHORIZED = 401;

    private final Object delegate;
    private final IGlobalManager globalManager;

    public ProxyHandler(Object delegate, IGlobalManager globalManager) {
        this.delegate = delegate;
        this.globalManager = globalManager;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        Object result;
        try {
            result = method.invoke(delegate, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
        if (result instanceof Observable && globalManager != null) {
            return ((Observable<?>) result).doOnError(new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    if (throwable instanceof HttpException && ((HttpException) throwable).code() == UNAUTHORIZED) {
                        globalManager.exitLogin();
                    }
                }
            });
        }
        return result;
    }
}
