/*
 * Adapts a BffBaseObserver to an OnGetDataListener for rental-shop base data. onHandle calls
 * success when the code is CODE_NO_DATA, or when it is CODE_SUCCESS with a non-null payload;
 * otherwise it calls fail with the data and message. Stream errors become fail(null, "") and
 * completion becomes complete.
 */
package com.rental.persistencelib.model.observer;

import com.soltevio.netmodule.bean.order.RentalShopBaseDataList;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.theme.error.ServerCode;
import com.rental.theme.observer.BffBaseObserver;
import com.rental.theme.utils.JudgeNullUtil;

public class RentalShopBaseObserver extends BffBaseObserver<RentalShopBaseDataList> {

    private OnGetDataListener<RentalShopBaseDataList> listener;

    public RentalShopBaseObserver(OnGetDataListener<RentalShopBaseDataList> listener) {
        this.listener = listener;
    }

    @Override
    public void onHandle(RentalShopBaseDataList data, String errorMsg) {
        if (isRequestSuccess(data)) {
            listener.success(data);
        } else {
            listener.fail(data, errorMsg);
        }
    }

    @Override
    public void onCompleted() {
        listener.complete();
    }

    @Override
    public void onError(Throwable e) {
        listener.fail(null, "");
    }

    private static boolean isRequestSuccess(RentalShopBaseDataList data) {
        // CODE_NO_DATA passes without a payload check, so success can receive a null payload, and
        // listeners must allow for it.
        return data.getCode() == ServerCode.CODE_NO_DATA.getCode()
                || (isDataSuccess(data) && data.getCode() == ServerCode.CODE_SUCCESS.getCode());
    }

    private static boolean isDataSuccess(RentalShopBaseDataList data) {
        return JudgeNullUtil.isObjectNotNull(data)
                && JudgeNullUtil.isObjectNotNull(data.getPayload());
    }
}
