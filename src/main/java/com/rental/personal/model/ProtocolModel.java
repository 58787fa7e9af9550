package com.rental.personal.model;

import android.content.Context;

import com.rental.personal.model.observable.ProtocolObserver;
import com.rental.personal.view.data.ProtocolViewData;
import com.rental.theme.model.BaseModel;
import com.soltevio.netmodule.client.OnGetDataListener;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The address of an agreement, by its code.
 */
public class ProtocolModel extends BaseModel {

    public ProtocolModel(Context context) {
        super(context);
    }

    /**
     * The token is sent by the client's own headers; the code picks the agreement.
     */
    public void requestUrl(OnGetDataListener<ProtocolViewData> listener, String token, String code) {
        api.getProtocolUrl(code).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProtocolObserver(listener));
    }
}
