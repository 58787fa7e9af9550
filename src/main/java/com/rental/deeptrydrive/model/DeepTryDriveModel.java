/*
 * Fetches a page of the test-drive list with the caller's query map on an io thread. It reports to
 * the listener on the main thread through DeepTryDriveObserver, which hands over only the list
 * payload.
 */
package com.rental.deeptrydrive.model;

import android.content.Context;

import com.soltevio.netmodule.bean.deeptrydrive.DeepTryDriveListData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.theme.model.BaseModel;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads a page of the test-drive vehicle series list.
 */
public class DeepTryDriveModel extends BaseModel {

    public DeepTryDriveModel(Context context) {
        super(context);
    }

    /**
     * The map goes to the api call unchanged, so the caller sets every query key. On success the
     * listener gets DeepTryDriveListData's payload; on fail it gets the server message, or an
     * empty one on a thrown error.
     */
    public void request(OnGetDataListener<DeepTryDriveListData.PayloadBean> listener, Map<String, String> map) {
        api.deepTryDriveList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DeepTryDriveObserver<DeepTryDriveListData, DeepTryDriveListData.PayloadBean>(listener, DeepTryDriveListData::getPayload));
    }
}
