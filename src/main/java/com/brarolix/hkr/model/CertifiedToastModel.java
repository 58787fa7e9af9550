/*
 * Requests the certified toast data on the io scheduler and answers the listener on the main
 * thread. Success requires both a reply that passes the success check and a non-null payload.
 */
package com.brarolix.hkr.model;

import android.content.Context;

import com.soltevio.netmodule.bean.user.CertifiedToastForArtificialData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.theme.model.BaseModel;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The toast picture shown to a user whose certification was checked by hand.
 */
public class CertifiedToastModel extends BaseModel {

    public CertifiedToastModel(Context context) {
        super(context);
    }

    /**
     * success only with a payload; anything else fails.
     */
    public void request(final OnGetDataListener<CertifiedToastForArtificialData> listener) {
        api.getCertifiedToastForUserArtificial().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CertifiedToastForArtificialData>() {
                    @Override
                    public void onCompleted() {
                        listener.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error skips complete; only a normal end of the stream calls it.
                        listener.fail(null, "");
                    }

                    @Override
                    public void onNext(CertifiedToastForArtificialData data) {
                        // The success check runs first, so getPayload is called only on a reply
                        // that passed it. A reply without a payload goes to fail together with the
                        // reply itself and an empty message.
                        if (isRequestSuccess(data) && data.getPayload() != null) {
                            listener.success(data);
                        } else {
                            listener.fail(data, "");
                        }
                    }
                });
    }
}
