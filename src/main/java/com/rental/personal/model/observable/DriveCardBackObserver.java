/*
 * Handles the server's reply to a driving licence back-side check and gives the listener view data
 * instead of the raw response. A reply counts as successful when it and its payload are non-null
 * and its code maps to CODE_SUCCESS. Only then is DriveCardBackConvert run, because it reads the
 * payload. Other replies and transport errors reach fail with null data.
 */
package com.rental.personal.model.observable;

import android.content.Context;

import com.rental.personal.code.ServerCode;
import com.rental.personal.model.convert.DriveCardBackConvert;
import com.rental.personal.view.data.DriveCardBackViewData;
import com.soltevio.netmodule.bean.personal.DriveCardBackValidationData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.theme.observer.BffBaseObserver;
import com.rental.theme.utils.JudgeNullUtil;

/**
 * 驾驶证背面认证后台的返回
 */
public class DriveCardBackObserver extends BffBaseObserver<DriveCardBackValidationData> {
    private Context mContext;
    private OnGetDataListener<DriveCardBackViewData> mListener;
    private DriveCardBackConvert convert;

    public DriveCardBackObserver(Context mContext, OnGetDataListener<DriveCardBackViewData> mListener) {
        this.mContext = mContext;
        this.mListener = mListener;
        convert = new DriveCardBackConvert();
    }

    @Override
    public void onCompleted() {
        mListener.complete();
    }

    @Override
    public void onError(Throwable e) {
        // Transport errors reach the listener with null data and an empty message.
        mListener.fail(null, "");
    }

    @Override
    public void onHandle(DriveCardBackValidationData data, String msg) {
        if (isRequestSuccess(data)) {
            // The payload check in isRequestSuccess must stay ahead of this call, which
            // dereferences the payload.
            mListener.success(convert.convertData(data));
        } else {
            mListener.fail(null, msg);
        }
    }

    private boolean isDataSuccess(DriveCardBackValidationData data) {
        return JudgeNullUtil.isObjectNotNull(data) && JudgeNullUtil.isObjectNotNull(data.getPayload());
    }

    private boolean isRequestSuccess(DriveCardBackValidationData data) {
        // The null checks run before the code lookup, so a null response never reaches getCode.
        return isDataSuccess(data)
                && ServerCode.get(data.getCode()) == ServerCode.CODE_SUCCESS;
    }

    /**
     * A replacement converter is used for later replies and may assume a non-null payload.
     */
    public void setConvert(DriveCardBackConvert convert) {
        this.convert = convert;
    }

}
