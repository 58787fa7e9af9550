/*
 * Requests the city update version from the API on an IO thread and delivers the result on the
 * Android main thread. A response counts as success only when it is non-null and its code maps to
 * ServerCode.CODE_SUCCESS. Otherwise, and on any stream error, the listener gets fail(null, "")
 * with no message. complete comes from onCompleted.
 */
package com.rental.persistencelib.model;

import android.content.Context;

import com.soltevio.netmodule.bean.map.CityUpdate;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.theme.error.ServerCode;
import com.rental.theme.model.BaseModel;
import com.rental.theme.utils.JudgeNullUtil;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CityUpdateModel extends BaseModel {

    public CityUpdateModel(Context context) {
        super(context);
    }

    /**
     * 请求城市更新版本号
     */
    public void request(final OnGetDataListener<CityUpdate> listener) {
        api.getCityUpdateTime()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CityUpdate>() {
                    @Override
                    public void onCompleted() {
                        listener.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Under RxJava's contract onCompleted does not follow onError, so the
                        // listener gets no complete call after this fail.
                        listener.fail(null, "");
                    }

                    @Override
                    public void onNext(CityUpdate response) {
                        if (isRequestSuccess(response)) {
                            listener.success(response);
                        } else {
                            // A non-success response is dropped: the listener receives null, not
                            // the response.
                            listener.fail(null, "");
                        }
                    }
                });
    }

    /**
     * 判断请求是否成功，是否有返回数据
     */
    private boolean isRequestSuccess(CityUpdate response) {
        return JudgeNullUtil.isObjectNotNull(response)
                && ServerCode.get(response.getCode()) == ServerCode.CODE_SUCCESS;
    }
}
