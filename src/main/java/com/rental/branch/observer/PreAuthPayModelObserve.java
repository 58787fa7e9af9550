/*
 * Gives a pre-authorization payment result to the listener and records the returned code with its
 * message through DataGrabHandler. onHandle treats code 0 as success and anything else as failure,
 * passing the data along. A stream error reports fail with no data and records nothing.
 */
package com.rental.branch.observer;

import com.soltevio.netmodule.bean.branch.PreAuthResultData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.theme.observer.BaseObserver;
import com.rental.log.handler.DataGrabHandler;

public class PreAuthPayModelObserve extends BaseObserver<PreAuthResultData> {

    private OnGetDataListener<PreAuthResultData> listener;

    public PreAuthPayModelObserve(OnGetDataListener<PreAuthResultData> listener) {
        this.listener = listener;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        listener.fail(null, "");
    }

    @Override
    public void onHandle(PreAuthResultData data, String errorMsg) {
        try {
            // Only code 0 counts as success; any other code passes the data and errorMsg to fail.
            if (data.getCode() == 0) {
                listener.success(data);
            } else {
                listener.fail(data, errorMsg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            listener.fail(null, "");
        } finally {
            // finally records the code and the passed errorMsg whether the listener call returned
            // or threw, so each handled response is logged once.
            DataGrabHandler.getInstance().clickAuthNowForResult(data.getCode(), errorMsg);
        }
    }
}
