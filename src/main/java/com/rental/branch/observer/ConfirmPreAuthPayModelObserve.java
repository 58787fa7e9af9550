/*
 * Gives the result of a pre-authorization confirmation to the listener and records each outcome
 * through DataGrabHandler. onHandle treats code 0 as success and any other code as failure,
 * passing the response and errorMsg along. A stream error reports fail with no data and records
 * the inner error code and message.
 */
package com.rental.branch.observer;

import com.soltevio.netmodule.bean.branch.ConfirmPreAuthResultData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.theme.error.ServerCode;
import com.rental.theme.observer.BaseObserver;
import com.rental.log.handler.DataGrabHandler;

public class ConfirmPreAuthPayModelObserve extends BaseObserver<ConfirmPreAuthResultData> {

    private ConfirmPreAuthResultData viewResult;
    private OnGetDataListener<ConfirmPreAuthResultData> listener;

    public ConfirmPreAuthPayModelObserve(OnGetDataListener<ConfirmPreAuthResultData> listener) {
        this.viewResult = new ConfirmPreAuthResultData();
        this.listener = listener;
    }

    /**
     * Left empty, so the listener never gets a complete call from this observer.
     */
    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        listener.fail(null, "");
        // Runs after the listener call, logging the theme's inner error code and its message.
        DataGrabHandler.getInstance().clickAuthNowForResult(ServerCode.CODE_INNER_ERROR.getCode(), ServerCode.CODE_INNER_ERROR.getMessage());
    }

    @Override
    public void onHandle(ConfirmPreAuthResultData preAuthResultData, String errorMsg) {
        try {
            // Only code 0 counts as success; any other code, along with the response and errorMsg,
            // goes to fail.
            if (preAuthResultData.getCode() == 0) {
                listener.success(preAuthResultData);
            } else {
                listener.fail(preAuthResultData, errorMsg);
            }
            // The logged message comes from the branch module's ServerCode lookup, not from
            // errorMsg; because it runs after the listener call, an exception here reaches the
            // catch, which calls fail as well.
            DataGrabHandler.getInstance().clickAuthNowForResult(preAuthResultData.getCode(), com.rental.branch.code.ServerCode.get(preAuthResultData.getCode()).getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            listener.fail(null, "");
        }
    }
}
