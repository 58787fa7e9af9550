/*
 * Forwards a version check response to a listener. Only a non-null response with the success code
 * reaches success, and errors reach fail with an empty message. Any other response produces no
 * callback at all, and completion is ignored.
 */
package com.rental.map.observer;

import com.soltevio.netmodule.bean.system.AppVersion;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.theme.error.ServerCode;
import com.rental.theme.utils.JudgeNullUtil;

import rx.Observer;

public class CheckUpdateObserver implements Observer<AppVersion> {

    private OnGetDataListener<AppVersion> listener;

    public CheckUpdateObserver(OnGetDataListener<AppVersion> listener) {
        this.listener = listener;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        listener.fail(null, "");
    }

    @Override
    public void onNext(AppVersion appVersion) {
        if (isRequestSuccess(appVersion)) {
            listener.success(appVersion);
        }
    }

    private boolean isRequestSuccess(AppVersion appVersion) {
        return JudgeNullUtil.isObjectNotNull(appVersion) && ServerCode.get(appVersion.getCode()) == ServerCode.CODE_SUCCESS;
    }
}
