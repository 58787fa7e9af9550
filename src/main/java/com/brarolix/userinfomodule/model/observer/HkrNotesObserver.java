/*
 * Forwards a notes response to the listener. It reports success when the response is non-null and
 * carries the success code, and otherwise reports failure with the response and the accompanying
 * message. Stream errors report failure with null data and an empty message, and completion does
 * nothing.
 */
package com.brarolix.userinfomodule.model.observer;

import com.soltevio.netmodule.bean.hkrnotes.HkrNotesData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.theme.error.ServerCode;
import com.rental.theme.observer.BffBaseObserver;
import com.rental.theme.utils.JudgeNullUtil;

public class HkrNotesObserver extends BffBaseObserver<HkrNotesData> {

    private OnGetDataListener<HkrNotesData> listener;

    public HkrNotesObserver(OnGetDataListener<HkrNotesData> listener) {
        this.listener = listener;
    }

    @Override
    public void onError(Throwable e) {
        listener.fail(null,"");
    }

    @Override
    public void onHandle(HkrNotesData hkrNotesData, String s) {
        if(isRequestSuccess(hkrNotesData)){
            listener.success(hkrNotesData);
        }else{
            // The response, possibly null, goes along with the failure.
            listener.fail(hkrNotesData,s);
        }
    }

    @Override
    public void onCompleted() {

    }

    private boolean isRequestSuccess(HkrNotesData hkrNotesData){
        return JudgeNullUtil.isObjectNotNull(hkrNotesData) && ServerCode.get(hkrNotesData.getCode()) == ServerCode.CODE_SUCCESS;
    }
}
