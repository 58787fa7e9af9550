/*
 * Handles the response carrying the bizToken for the face check. onHandle validates the
 * BizTokenData and on success gives the listener a BizTokenViewData built by the converter, not
 * the raw response. Failures pass null data with a message resolved from the supplied ServerCode
 * through the stored Context; a stream error passes null and an empty message.
 */
package com.welrimex.personalmodule.model.observable;

import android.content.Context;

import com.welrimex.personalmodule.code.ServerCode;
import com.welrimex.personalmodule.model.convert.BizNoConvert;
import com.welrimex.personalmodule.model.observable.base.PersonalBaseObserver;
import com.welrimex.personalmodule.view.data.BizTokenViewData;
import com.soltevio.netmodule.bean.personal.BizTokenData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.prilanex.theme.utils.JudgeNullUtil;

/**
 * 获取 scanFace校验的 bizToken
 */
public class TempBizTokenObserver extends PersonalBaseObserver<BizTokenData> {

    private Context mContext;
    private OnGetDataListener<BizTokenViewData> mListener;
    /**
     * Set in the constructor and replaceable through setConvert; onHandle uses the converter that
     * is current when the response arrives.
     */
    private BizNoConvert convert;

    public TempBizTokenObserver(Context context, OnGetDataListener<BizTokenViewData> listener) {
        this.mContext = context;
        this.mListener = listener;
        convert = new BizNoConvert();
    }

    @Override
    public void onCompleted() {
        mListener.complete();
    }

    @Override
    public void onError(Throwable e) {
        mListener.fail(null, "");
    }

    @Override
    public void onHandle(BizTokenData data, ServerCode code) {
        if (isRequestSuccess(data)) {
            mListener.success(convert.convertData(data));
        } else {
            mListener.fail(null, code.getMessage(mContext));
        }
    }

    private boolean isDataSuccess(BizTokenData data) {
        return JudgeNullUtil.isObjectNotNull(data)
                && JudgeNullUtil.isObjectNotNull(data.getPayload());
    }

    /**
     * The converter runs only after this passes, so it sees a non-null response and payload whose
     * code maps to CODE_SUCCESS.
     */
    private boolean isRequestSuccess(BizTokenData data) {
        return isDataSuccess(data)
                && ServerCode.get(data.getCode()) == ServerCode.CODE_SUCCESS;
    }

    public void setConvert(BizNoConvert convert) {
        this.convert = convert;
    }
}
