/*
 * Handles a temporary bizToken response for an OnGetDataListener of view data. When the data and
 * its payload are non-null and the code maps to ServerCode.CODE_SUCCESS, BizNoConvert turns the
 * response into BizTokenViewData for success. Otherwise fail gets null data and the server code's
 * message, and stream errors give fail(null, "").
 */
package com.rental.personal.model.observable;

import android.content.Context;

import com.soltevio.netmodule.bean.personal.BizTokenData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.personal.code.ServerCode;
import com.rental.personal.model.convert.BizNoConvert;
import com.rental.personal.model.observable.base.PersonalBaseObserver;
import com.rental.personal.view.data.BizTokenViewData;
import com.rental.theme.utils.JudgeNullUtil;

/**
 * 临时获取bizToken的结果处理
 */
public class TempBizTokenObserver extends PersonalBaseObserver<BizTokenData> {

    private OnGetDataListener<BizTokenViewData> mListener;
    private Context mContext;
    private BizNoConvert convert;

    public TempBizTokenObserver(Context context,OnGetDataListener<BizTokenViewData> listener){
        mContext = context;
        mListener = listener;
        convert=new BizNoConvert();
    }

    @Override
    public void onCompleted() {
        mListener.complete();
    }

    @Override
    public void onError(Throwable e) {
        mListener.fail(null,"");
    }

    @Override
    public void onHandle(BizTokenData bizTokenData, ServerCode serverCode) {
        if(isRequestSuccess(bizTokenData)){
            // Conversion runs only after the payload null check, so the converter never sees a
            // response without a payload.
            mListener.success(convert.convertData(bizTokenData));
        } else{
            // Unlike a success, a failed response is not passed on, and the listener only gets the
            // message.
            mListener.fail(null, serverCode.getMessage(mContext));
        }
    }

    private boolean isDataSuccess(BizTokenData bizTokenData) {
        return JudgeNullUtil.isObjectNotNull(bizTokenData) && JudgeNullUtil.isObjectNotNull(bizTokenData.getPayload());
    }

    private boolean isRequestSuccess(BizTokenData bizTokenData) {
        // isDataSuccess is evaluated first, so getCode is never called on a null response.
        return isDataSuccess(bizTokenData) && ServerCode.get(bizTokenData.getCode()) == ServerCode.CODE_SUCCESS;
    }

    /**
     * Replaces the converter built in the constructor, and it applies to every response handled
     * after this call.
     */
    public void setConvert(BizNoConvert convert){
        this.convert=convert;
    }

}
