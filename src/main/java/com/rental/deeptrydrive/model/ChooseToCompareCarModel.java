/*
 * Fetches the drove-page data on the io scheduler and hands it to the listener on the main thread.
 */
package com.rental.deeptrydrive.model;

import android.content.Context;

import com.soltevio.netmodule.bean.deeptrydrive.TestDrovePageData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.theme.model.BaseModel;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads the series the user has tried, to choose two of them for a comparison.
 */
public class ChooseToCompareCarModel extends BaseModel {

    public ChooseToCompareCarModel(Context context) {
        super(context);
    }

    public void requestData(OnGetDataListener<TestDrovePageData.PayloadBean> listener) {
        // DeepTryDriveObserver is given getPayload, so the listener receives the PayloadBean
        // rather than the whole TestDrovePageData reply.
        api.getDrovePageInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DeepTryDriveObserver<TestDrovePageData, TestDrovePageData.PayloadBean>(listener, TestDrovePageData::getPayload));
    }
}
