/*
 * Adapts the balance request result for the pay-order screen. Both outcomes hide loading first.
 * Then success passes the GetBalanceViewData to showPayChargeView, and failure shows a network
 * error.
 */
package com.rental.chargeorder.presenter.listenerimpl;

import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.chargeorder.view.IPayChargeOrderView;
import com.rental.chargeorder.view.data.GetBalanceViewData;

/**
 * 类描述：支付充电订单数据回调
 */

public class PayChargeOrderDataListenerImpl implements OnGetDataListener<GetBalanceViewData>{
    private IPayChargeOrderView payChargeOrderView;
    public PayChargeOrderDataListenerImpl(IPayChargeOrderView payChargeOrderView){
        this.payChargeOrderView=payChargeOrderView;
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
