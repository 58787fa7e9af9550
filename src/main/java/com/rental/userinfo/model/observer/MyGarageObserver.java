/*
 * Relays a garage response to the listener as success whenever it and its payload are non-null,
 * with no check of the response code. Otherwise the listener gets failure with the response and
 * the accompanying message. Stream errors report failure with an empty message, and completion is
 * ignored.
 */
package com.rental.userinfo.model.observer;

import com.soltevio.netmodule.bean.user.MyGarageData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.theme.observer.BffBaseObserver;
import com.rental.theme.utils.JudgeNullUtil;

public class MyGarageObserver extends BffBaseObserver<MyGarageData> {
    private OnGetDataListener<MyGarageData> listener;

    public MyGarageObserver(OnGetDataListener<MyGarageData> listener) {
        this.listener = listener;
    }

    @Override
    public void onHandle(MyGarageData myGarageData, String s) {
        if (isDataSuccess(myGarageData)) {
            listener.success(myGarageData);
        } else {
            listener.fail(myGarageData, s);
        }
    }

    @Override
    public void onError(Throwable e) {
        listener.fail(null, "");
    }

    @Override
    public void onCompleted() {
    }


    private static boolean isDataSuccess(MyGarageData data) {
        return JudgeNullUtil.isObjectNotNull(data) && JudgeNullUtil.isObjectNotNull(data.getPayload());
    }
}
