/*
 * Fetches the upload parameters on the io scheduler and hands the reply, on the main thread, to an
 * OssParamObserver built with the listener, which answers it.
 */
package com.brarolix.hkr.model;

import android.content.Context;

import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.theme.component.aliyunoss.OssParamObserver;
import com.rental.theme.component.aliyunoss.OssParamViewData;
import com.rental.theme.model.BaseModel;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The temporary upload parameters for the photo store.
 */
public class OSSUploadMode extends BaseModel {

    public OSSUploadMode(Context context) {
        super(context);
    }

    public void request(OnGetDataListener<OssParamViewData> listener) {
        api.getAliOssParam().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new OssParamObserver(listener));
    }
}
