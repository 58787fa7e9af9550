/*
 * Handles the server's reply to an ID card back-side check. Success needs only a non-null response
 * whose code maps to CODE_SUCCESS in the personal module's ServerCode, and the payload is not
 * examined. On success the listener gets a view object from CardBackConvert that only flags
 * success. Failures and transport errors give the listener null data.
 */
package com.rental.personal.model.observable;

import android.content.Context;

import com.rental.personal.code.ServerCode;
import com.rental.personal.model.convert.CardBackConvert;
import com.rental.personal.view.data.CardBackViewData;
import com.soltevio.netmodule.bean.personal.CardBackValidationData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.theme.observer.BffBaseObserver;
import com.rental.theme.utils.JudgeNullUtil;

/**
 *  身份证背面认证后台的返回
 */
public class CardBackObserver extends BffBaseObserver<CardBackValidationData> {

    private Context mContext;
    private OnGetDataListener<CardBackViewData> mListener;
    private CardBackConvert convert;

    public CardBackObserver(Context context, OnGetDataListener<CardBackViewData> mListener) {
        this.mContext = context;
        this.mListener = mListener;
        convert = new CardBackConvert();
    }

    @Override
    public void onCompleted() {
        mListener.complete();
    }

    @Override
    public void onError(Throwable e) {
        // Transport errors send an empty message, whereas server failures pass on the msg given to
        // onHandle.
        mListener.fail(null, "");
    }

    @Override
    public void onHandle(CardBackValidationData data, String msg) {
        if (isRequestSuccess(data)) {
            // No response content reaches the converter, so a success looks the same to the
            // listener whatever the server sent.
            mListener.success(convert.convertData());
        } else {
            mListener.fail(null, msg);
        }
    }

    private boolean isRequestSuccess(CardBackValidationData data) {
        return JudgeNullUtil.isObjectNotNull(data) && ServerCode.get(data.getCode()) == ServerCode.CODE_SUCCESS;
    }

    /**
     * The converter is read on each onHandle call, so replacing it changes what later successes
     * deliver.
     */
    public void setConvert(CardBackConvert convert) {
        this.convert = convert;
    }


}
