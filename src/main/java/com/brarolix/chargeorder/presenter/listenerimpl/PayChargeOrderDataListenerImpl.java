/*
 * Passes the balance request result to the pay view. Loading is hidden in both outcomes; then
 * success shows the pay view with the balance, and failure shows a network error, ignoring any
 * data or message.
 */
package com.brarolix.chargeorder.presenter.listenerimpl;

import com.soltevio.netmodule.client.OnGetDataListener;
import com.brarolix.chargeorder.view.IPayChargeOrderView;
import com.brarolix.chargeorder.view.data.GetBalanceViewData;

public class PayChargeOrderDataListenerImpl implements OnGetDataListener<GetBalanceViewData> {
    private IPayChargeOrderView payChargeOrderView;

    public PayChargeOrderDataListenerImpl(IPayChargeOrderView payChargeOrderView) {
        this.payChargeOrderView = payChargeOrderView;
    }

    @Override
    public void success(GetBalanceViewData getBalanceViewData) {
        payChargeOrderView.hideLoading();
        payChargeOrderView.showPayChargeView(getBalanceViewData);
    }

    @Override
    public void fail(GetBalanceViewData getBalanceViewData, String s) {
        payChargeOrderView.hideLoading();
        payChargeOrderView.showNetError();
    }

    @Override
    public void complete() {
    }
}
