/*
 * Relays the response of a protocol request. On success the payload is turned into a
 * ProtocolViewData by ProtocolConvert, which carries just the URL. A null response, a null payload
 * or any other code reaches fail with null data and the handler's message, and transport errors
 * send null with an empty message.
 */
package com.rental.personal.model.observable;

import com.rental.personal.model.convert.ProtocolConvert;
import com.rental.personal.view.data.ProtocolViewData;
import com.soltevio.netmodule.bean.personal.ProtocolData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.theme.observer.BaseObserver;
import com.rental.theme.utils.JudgeNullUtil;
import com.rental.personal.code.ServerCode;

/**
 * Extends BaseObserver, not BffBaseObserver, and treats only code 0 (CODE_SUCCESS) as success.
 */
public class ProtocolObserver extends BaseObserver<ProtocolData> {
    private OnGetDataListener<ProtocolViewData> listener;
    private ProtocolConvert convert;

    public ProtocolObserver(OnGetDataListener<ProtocolViewData> listener) {
        this.listener = listener;
        convert = new ProtocolConvert();
    }

    @Override
    public void onCompleted() {
        listener.complete();
    }

    @Override
    public void onError(Throwable e) {
        // The Throwable is dropped, so the listener receives only null data and an empty message.
        listener.fail(null,"");
    }

    @Override
    public void onHandle(ProtocolData data, String msg) {
        if(isRequestSuccess(data)){
            // The converter reads the payload, so the non-null payload check in isRequestSuccess
            // must run first.
            listener.success(convert.convertData(data));
        }else {
            listener.fail(null,msg);
        }
    }

    private boolean isRequestSuccess(ProtocolData data){
        return JudgeNullUtil.isObjectNotNull(data)  && JudgeNullUtil.isObjectNotNull(data.getPayload()) && data.getCode() == ServerCode.CODE_SUCCESS.getCode();
    }

    /**
     * Replaces the converter used on later successful responses.
     */
    public void setConvert(ProtocolConvert convert){
        this.convert = convert;
    }

}
