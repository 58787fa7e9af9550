/*
 * Forwards the outcome of a deposit-detail request to an IUserDepositView. Success shows the
 * loaded content, failure passes the message to hasNoResult, and completion goes to the view's
 * complete hook.
 */
package com.rental.pay.presenter.listener;

import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.pay.data.DepositViewData;
import com.rental.pay.view.IUserDepositView;

public class DepositDetailDataListener implements OnGetDataListener<DepositViewData>{

    private IUserDepositView view;

    public DepositDetailDataListener(IUserDepositView view) {
        this.view = view;
    }

    @Override
    public void success(DepositViewData data) {
        view.showContent(data);
    }

    @Override
    public void fail(DepositViewData data, String msg) {
        view.hasNoResult(msg);
    }

    @Override
    public void complete() {
        view.complete();
    }
}
