/*
 * Passes the pay-complete actions to the result page view: success shows them, failure shows the
 * network error with the given message.
 */
package com.rental.pay.presenter.listener;

import com.soltevio.netmodule.bean.pay.PayCompleteActionsData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.pay.view.IFinishPayView;

/**
 * Pay-complete actions (activities offered after the first order) of the result page.
 */
public class PayCompleteActionsListener implements OnGetDataListener<PayCompleteActionsData> {
    private IFinishPayView<PayCompleteActionsData> view;

    public PayCompleteActionsListener(IFinishPayView<PayCompleteActionsData> view) {
        this.view = view;
    }

    @Override
    public void success(PayCompleteActionsData data) {
        view.showContent(data);
    }

    @Override
    public void fail(PayCompleteActionsData data, String msg) {
        // PayCompleteActionsObserve passes an empty message on a transport error and the server's
        // message otherwise.
        view.showNetError(msg);
    }

    /**
     * Completion needs no work, because success or fail has already updated the view.
     */
    @Override
    public void complete() {
    }
}
