/*
 * Reports the result of a feedback post to its listener, sending the response itself on success
 * and on any non-success.
 */
package com.rental.popularize.model.observer;

import android.util.Log;

import com.soltevio.netmodule.bean.system.FeedBackData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.theme.error.ServerCode;
import com.rental.theme.utils.JudgeNullUtil;

import rx.Observer;

public class FeedBackObserver implements Observer<FeedBackData> {
    private OnGetDataListener<FeedBackData> listener;

    public FeedBackObserver(OnGetDataListener<FeedBackData> listener) {
        this.listener = listener;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        // Errors in the stream report null data and an empty message.
        listener.fail(null, "");
    }

    @Override
    public void onNext(FeedBackData feedBackData) {
        if (isRequestSuccess(feedBackData)) {
            listener.success(feedBackData);
            Log.e("feedback", "all_complete");
        } else {
            // Here the failed response object itself is passed on, and it may be null.
            listener.fail(feedBackData, "");
        }
    }

    private boolean isRequestSuccess(FeedBackData feedBackData) {
        // Success is decided by ServerCode mapping the response code to CODE_SUCCESS, after a null
        // check.
        return JudgeNullUtil.isObjectNotNull(feedBackData) && ServerCode.get(feedBackData.getCode()) == ServerCode.CODE_SUCCESS;
    }
}
