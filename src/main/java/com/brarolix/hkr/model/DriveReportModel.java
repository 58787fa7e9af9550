/*
 * Submits a drive report for one order: the param is sent with the order id, the call runs on the
 * io scheduler, and the listener is answered on the main thread.
 */
package com.brarolix.hkr.model;

import android.content.Context;

import com.soltevio.netmodule.bean.deepdrive.DriveReportParam;
import com.soltevio.netmodule.bean.order.EmptyData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.theme.model.BaseModel;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The drive report of a test-drive order: its marks, words and car photos.
 */
public class DriveReportModel extends BaseModel {

    public DriveReportModel(Context context) {
        super(context);
    }

    public void request(DriveReportParam param, String orderId, final OnGetDataListener<EmptyData> listener) {
        api.submitDriveReport(orderId, param).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<EmptyData>() {
                    @Override
                    public void onCompleted() {
                        listener.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or parse errors carry no reply and an empty message, so the
                        // caller cannot tell them apart by their text.
                        listener.fail(null, "");
                    }

                    @Override
                    public void onNext(EmptyData data) {
                        // Only the success check matters here, not a payload. A refused report
                        // goes to fail with the server's description, or with an empty message if
                        // no reply object arrived.
                        if (isRequestSuccess(data)) {
                            listener.success(data);
                        } else {
                            listener.fail(data, data == null ? "" : data.getDescription());
                        }
                    }
                });
    }
}
