/*
 * Fetches the guide data and hands only its payload list to the listener. The request runs on the
 * io scheduler and the answer comes on the main thread.
 */
package com.brarolix.hkr.model;

import android.content.Context;

import com.soltevio.netmodule.bean.app.OperateGuideData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.theme.model.BaseModel;

import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The new user's operate guide of the main screen: its steps per business type.
 */
public class OperateGuideModel extends BaseModel {

    public OperateGuideModel(Context context) {
        super(context);
    }

    public void request(final OnGetDataListener<List<OperateGuideData.PayloadBean>> listener) {
        api.getOperateGuide().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<OperateGuideData>() {
                    @Override
                    public void onCompleted() {
                        listener.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.fail(null, "");
                    }

                    @Override
                    public void onNext(OperateGuideData data) {
                        // An empty payload list still counts as success; only a failed reply or a
                        // null payload goes to fail.
                        if (isRequestSuccess(data) && data.getPayload() != null) {
                            listener.success(data.getPayload());
                        } else {
                            // Here fail gets neither the reply nor its description, so any server
                            // message is dropped.
                            listener.fail(null, "");
                        }
                    }
                });
    }
}
