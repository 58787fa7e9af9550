/*
 * Relays the response of a certification token request to an OnGetDataListener. Success is decided
 * by isRequestSuccess using the personal module's ServerCode and passes the raw BizTokenData. A
 * failure passes the response too, possibly null, and transport errors pass null with an empty
 * message.
 */
package com.rental.personal.model.observable;

import android.content.Context;

import com.rental.personal.code.ServerCode;
import com.rental.personal.model.convert.BizNoConvert;
import com.soltevio.netmodule.bean.personal.BizTokenData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.theme.observer.BffBaseObserver;
import com.rental.theme.utils.JudgeNullUtil;

/**
 *  认证数据
 */
public class BizTokenObserver extends BffBaseObserver<BizTokenData> {

    private Context mContext;
    private OnGetDataListener<BizTokenData> mListener;
    private BizNoConvert convert;

    public BizTokenObserver(Context context, OnGetDataListener<BizTokenData> mListener) {
        this.mContext = context;
        this.mListener = mListener;
        convert = new BizNoConvert();
    }

    @Override
    public void onCompleted() {
        mListener.complete();
    }

    @Override
    public void onError(Throwable e) {
        // Transport errors reach the listener with null data and an empty message, and the
        // Throwable is dropped.
        mListener.fail(null, "");
    }

    @Override
    public void onHandle(BizTokenData data, String msg) {
        if (isRequestSuccess(data)) {
            mListener.success(data);
        } else {
            mListener.fail(data, msg);
        }
    }

    /**
     * A response with a null payload counts as a failure, even when its code is the success code.
     */
    private boolean isDataSuccess(BizTokenData data) {
        return JudgeNullUtil.isObjectNotNull(data) && JudgeNullUtil.isObjectNotNull(data.getPayload());
    }

    private boolean isRequestSuccess(BizTokenData data) {
        // The numeric code is looked up through ServerCode.get, and the result is compared by
        // identity with CODE_SUCCESS.
        return isDataSuccess(data) && ServerCode.get(data.getCode()) == ServerCode.CODE_SUCCESS;
    }

    /**
     * Replaces the BizNoConvert instance that the constructor created.
     */
    public void setConvert(BizNoConvert convert) {
        this.convert = convert;
    }

}
