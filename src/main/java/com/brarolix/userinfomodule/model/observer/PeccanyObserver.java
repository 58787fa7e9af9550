/*
 * Passes a peccancy record list response to the listener when it is non-null, and relays
 * completion and errors. No code check is made, so any non-null response counts as success, while
 * a null one produces no listener call from onNext.
 */
package com.brarolix.userinfomodule.model.observer;

import com.soltevio.netmodule.bean.user.PeccancyRecordListData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.theme.utils.JudgeNullUtil;

import rx.Observer;

public class PeccanyObserver implements Observer<PeccancyRecordListData> {

    private OnGetDataListener<PeccancyRecordListData> listener;

    public PeccanyObserver(OnGetDataListener<PeccancyRecordListData> onGetDataListener) {
        this.listener = onGetDataListener;
    }

    @Override
    public void onCompleted() {
        listener.complete();
    }

    @Override
    public void onError(Throwable e) {
        // The throwable is dropped, and the listener gets null data and an empty message.
        listener.fail(null,"");
    }

    @Override
    public void onNext(PeccancyRecordListData peccancyRecordListData) {
        if(isRequestSuccess(peccancyRecordListData)){
            listener.success(peccancyRecordListData);
        }
    }

    private boolean isRequestSuccess(PeccancyRecordListData peccancyRecordListData){
        return JudgeNullUtil.isObjectNotNull(peccancyRecordListData);
    }

}
