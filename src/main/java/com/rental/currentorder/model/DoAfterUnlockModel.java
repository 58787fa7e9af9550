/*
 * Fetches the guide pictures for one vehicle model id on an io thread and reports on the main
 * thread: success for a reply whose code maps to ServerCode.CODE_SUCCESS, fail with the reply and
 * its description for any other code, and fail with null and an empty message on an error.
 */
package com.rental.currentorder.model;

import android.content.Context;

import com.soltevio.netmodule.bean.order.DoAfterUnlockData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.theme.error.ServerCode;
import com.rental.theme.model.BaseModel;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The guide pictures of a vehicle model, shown after the vehicle is unlocked.
 */
public class DoAfterUnlockModel extends BaseModel {

    public DoAfterUnlockModel(Context context) {
        super(context);
    }

    /**
     * The listener comes first and the vehicle model id second, the reverse of
     * CollectCouponsModel.request.
     */
    public void request(final OnGetDataListener<DoAfterUnlockData> listener, String vehicleModeId) {
        api.getGuidePicture(vehicleModeId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DoAfterUnlockData>() {
                    @Override
                    public void onCompleted() {
                        // Reached only when the stream ends normally, so complete follows success
                        // or a server-side fail but never an error.
                        listener.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.fail(null, "");
                    }

                    @Override
                    public void onNext(DoAfterUnlockData data) {
                        if (ServerCode.get(data.getCode()) == ServerCode.CODE_SUCCESS) {
                            listener.success(data);
                        } else {
                            listener.fail(data, data.getDescription());
                        }
                    }
                });
    }
}
