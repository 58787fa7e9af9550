/*
 * Handles the server's reply to a driving licence front-side check and gives the listener
 * DriveCardFrontViewData built by DriveCardFrontConvert. A reply is accepted only when it and its
 * payload are non-null and its code maps to CODE_SUCCESS in the personal module's ServerCode.
 * Rejected replies and transport errors reach fail with null data, with the handler's message or
 * an empty one respectively.
 */
package com.rental.personal.model.observable;

import android.content.Context;

import com.rental.personal.code.ServerCode;
import com.rental.personal.model.convert.DriveCardFrontConvert;
import com.rental.personal.view.data.DriveCardFrontViewData;
import com.soltevio.netmodule.bean.personal.DriveCardFrontValidationData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.theme.observer.BffBaseObserver;
import com.rental.theme.utils.JudgeNullUtil;

/**
 *  驾驶证正面认证返回
 */
public class DriveCardFrontObserver extends BffBaseObserver<DriveCardFrontValidationData> {

    private Context mContext;
    private OnGetDataListener<DriveCardFrontViewData> mListener;
    private DriveCardFrontConvert convert;

    public DriveCardFrontObserver(Context context, OnGetDataListener<DriveCardFrontViewData> listener) {
        this.mContext = context;
        this.mListener = listener;
        convert = new DriveCardFrontConvert();
    }

    @Override
    public void onCompleted() {
        mListener.complete();
    }

    @Override
    public void onError(Throwable e) {
        // The Throwable is not forwarded, so the listener sees only null data and an empty
        // message.
        mListener.fail(null,"");
    }

    @Override
    public void onHandle(DriveCardFrontValidationData data, String msg) {
        if(isRequestSuccess(data)){
            // The converter dereferences the payload, so isRequestSuccess must keep its payload
            // null check.
            mListener.success(convert.convertData(data));
        }else {
            mListener.fail(null,msg);
        }
    }

    private boolean isDataSuccess(DriveCardFrontValidationData data) {
        return JudgeNullUtil.isObjectNotNull(data) && JudgeNullUtil.isObjectNotNull(data.getPayload());
    }

    private boolean isRequestSuccess(DriveCardFrontValidationData data) {
        // The null checks short-circuit ahead of the code lookup, so a null response never reaches
        // getCode.
        return isDataSuccess(data)
                && ServerCode.get(data.getCode()) == ServerCode.CODE_SUCCESS;
    }

    /**
     * A replacement converter takes effect on the next accepted reply.
     */
    public void setConvert(DriveCardFrontConvert convert) {
        this.convert = convert;
    }
}
