/*
 * Fetches the agreement list and the licence list through two calls that share one observer type.
 * The requests run on the IO thread and the answers come on the main thread. A good answer gives
 * success a fresh ArrayList. A refused answer gives fail with null data and the server's message,
 * and a transport error gives fail with null and an empty message.
 */
package com.rental.popularize.model;

import android.content.Context;

import com.rental.theme.model.BaseModel;
import com.rental.theme.observer.BaseObserver;
import com.soltevio.netmodule.bean.ResponseDataBean;
import com.soltevio.netmodule.bean.user.ProtocolAndLicenseData;
import com.soltevio.netmodule.client.OnGetDataListener;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The platform's service agreements and its licences, as lists the app shows. Success always
 * gets an ArrayList (empty when the server sends none).
 */
public class ProtocolModel extends BaseModel {

    public ProtocolModel(Context context) {
        super(context);
    }

    public void requsetProtocol(OnGetDataListener<List<ProtocolAndLicenseData>> listener) {
        api.getAppProtocolData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ListObserver<>(listener));
    }

    /**
     * This follows the same path as requsetProtocol, and only the endpoint differs.
     */
    public void requsetLicenseInformation(OnGetDataListener<List<ProtocolAndLicenseData>> listener) {
        api.getLicenseInformation()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ListObserver<>(listener));
    }

    /**
     * T is bound to a response whose payload is a list of these items, so one observer serves both
     * endpoints.
     */
    private class ListObserver<T extends ResponseDataBean<List<ProtocolAndLicenseData>>> extends BaseObserver<T> {
        private final OnGetDataListener<List<ProtocolAndLicenseData>> listener;

        ListObserver(OnGetDataListener<List<ProtocolAndLicenseData>> listener) {
            this.listener = listener;
        }

        @Override
        public void onHandle(T data, String message) {
            if (isRequestSuccess(data)) {
                // Copying into a new ArrayList lets the listener change the list without touching
                // the parsed response, and a null payload becomes an empty list.
                listener.success(data.getPayload() == null ? new ArrayList<ProtocolAndLicenseData>() : new ArrayList<>(data.getPayload()));
            } else {
                // fail gets null rather than the response, so listeners receive only the message.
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
}
