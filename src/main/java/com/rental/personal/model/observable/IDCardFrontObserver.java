/*
 * Handles the server's reply to an ID card front-side check and gives the listener
 * IDCardFrontViewData holding the name and ID number. A reply is accepted only when it and its
 * payload are non-null and its code maps to CODE_SUCCESS in the personal module's ServerCode.
 * Rejected replies pass null data with the handler's message, and transport errors pass null with
 * an empty message.
 */
package com.rental.personal.model.observable;

import android.content.Context;

import com.rental.personal.code.ServerCode;
import com.rental.personal.model.convert.IDCardFrontConvert;
import com.rental.personal.view.data.IDCardFrontViewData;
import com.soltevio.netmodule.bean.personal.IDCardFrontValidationData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.theme.observer.BffBaseObserver;
import com.rental.theme.utils.JudgeNullUtil;

/**
 * 身份证正面认证返回
 */
public class IDCardFrontObserver extends BffBaseObserver<IDCardFrontValidationData> {
    private Context mContext;
    private OnGetDataListener<IDCardFrontViewData> mListener;
    private IDCardFrontConvert convert;

    public IDCardFrontObserver(Context context, OnGetDataListener<IDCardFrontViewData> listener) {
        this.mContext = context;
        this.mListener = listener;
        convert = new IDCardFrontConvert();
    }

    @Override
    public void onCompleted() {
        mListener.complete();
    }

    @Override
    public void onError(Throwable e) {
        // The Throwable is not forwarded to the listener.
        mListener.fail(null, "");
    }

    @Override
    public void onHandle(IDCardFrontValidationData data, String msg) {
        if (isRequestSuccess(data)) {
            // IDCardFrontConvert reads the payload directly, which is why the payload null check
            // precedes this call.
            mListener.success(convert.convertData(data));
        } else {
            mListener.fail(null, msg);
        }
    }

    private boolean isDataSuccess(IDCardFrontValidationData data) {
        return JudgeNullUtil.isObjectNotNull(data) && JudgeNullUtil.isObjectNotNull(data.getPayload());
    }

    private boolean isRequestSuccess(IDCardFrontValidationData data) {
        // The null checks short-circuit ahead of the code lookup, so a null response never reaches
        // getCode.
        return isDataSuccess(data)
                && ServerCode.get(data.getCode()) == ServerCode.CODE_SUCCESS;
    }

    /**
     * A replacement converter takes effect on the next accepted reply and may assume a non-null
     * payload.
     */
    public void setConvert(IDCardFrontConvert convert) {
        this.convert = convert;
    }
}
