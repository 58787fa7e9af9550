/*
 * Forwards the pay-order fetch result to IPayOrderView. Both paths hide the loading indicator
 * first. On success it then calls unUseCoin and shows the data, and on failure it shows the
 * network error; complete does nothing.
 */
package com.brarolix.currentorder.model.listener;

import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.currentorder.view.IPayOrderView;
import com.rental.currentorder.view.data.PayRentalOrderViewData;

public class PayOrderDataListener implements OnGetDataListener<PayRentalOrderViewData> {

    private IPayOrderView view;

    public PayOrderDataListener(IPayOrderView view) {
        this.view = view;
    }

    @Override
    public void success(PayRentalOrderViewData response) {
        view.hideLoading();
        view.unUseCoin();
        view.showView(response);
    }

    @Override
    public void fail(PayRentalOrderViewData response, String msg) {
        view.hideLoading();
        view.showNetError();
    }

    @Override
    public void complete() {

    }
}
