/*
 * Relays the result of a refund submission to the view. On success it removes the loading cover,
 * shows a success notice and switches the button to the in-acceptance state. On failure it removes
 * the cover and shows the error message.
 */
package com.rental.pay.presenter.listener;

import com.soltevio.netmodule.bean.order.EmptyData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.pay.view.IUserDepositView;

public class RefundDepositDataListener implements OnGetDataListener<EmptyData>{
    private IUserDepositView view;

    public RefundDepositDataListener(IUserDepositView view) {
        this.view = view;
    }

    @Override
    public void success(EmptyData data) {
        view.hideLoading();
        view.submitSuccess();
        view.setButtonInAccept();
    }

    @Override
    public void fail(EmptyData data, String msg) {
        view.hideLoading();
        view.showNetError(msg);
    }

    @Override
    public void complete() {
        view.complete();
    }
}
