/*
 * Turns the face-recognition failure-count response into ScanFaceFailCountViewData for an
 * OnGetDataListener. onHandle checks the response with isRequestSuccess, which builds on
 * isDataSuccess. On success it hands the listener the converter's output instead of the raw data,
 * and any other outcome calls fail with null data.
 */
package com.rental.personal.model.observable;

import android.content.Context;

import com.rental.personal.code.ServerCode;
import com.rental.personal.model.convert.ScanFaceFailCountConvert;
import com.rental.personal.view.data.ScanFaceFailCountViewData;
import com.soltevio.netmodule.bean.personal.ScanFaceFailCountValidationData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.theme.observer.BffBaseObserver;
import com.rental.theme.utils.JudgeNullUtil;

/**
 * 获取人脸识别失败次数
 */
public class ScanFaceFailCountObserver extends BffBaseObserver<ScanFaceFailCountValidationData> {

    private Context mContext;
    private OnGetDataListener<ScanFaceFailCountViewData> mListener;
    /**
     * Created in the constructor and replaceable through setConvert; onHandle uses whichever
     * converter is set when the response arrives.
     */
    private ScanFaceFailCountConvert convert;

    public ScanFaceFailCountObserver(Context context, OnGetDataListener<ScanFaceFailCountViewData> listener) {
        this.mContext = context;
        this.mListener = listener;
        convert = new ScanFaceFailCountConvert();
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
    public void onHandle(ScanFaceFailCountValidationData data, String errorMsg) {
        if (isRequestSuccess(data)) {
            mListener.success(convert.convertData(data));
        } else {
            mListener.fail(null, errorMsg);
        }
    }


    /**
     * Structural check only: the response and its payload must both be non-null.
     */
    private boolean isDataSuccess(ScanFaceFailCountValidationData data) {
        return JudgeNullUtil.isObjectNotNull(data)
                && JudgeNullUtil.isObjectNotNull(data.getPayload());
    }

    /**
     * Adds the code check to isDataSuccess: the code is mapped through the personal module's
     * ServerCode.get and must equal CODE_SUCCESS.
     */
    private boolean isRequestSuccess(ScanFaceFailCountValidationData data) {
        return isDataSuccess(data)
                && ServerCode.get(data.getCode()) == ServerCode.CODE_SUCCESS;
    }

    public void setConvert(ScanFaceFailCountConvert convert) {
        this.convert = convert;
    }

}
