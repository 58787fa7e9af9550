/*
 * Forwards the outcome of a charge-order detail request to the charge view. Data goes to
 * showViews, and any failure shows the generic network error, dropping errorMsg. complete is
 * passed straight through, so the view hears about completion separately from success or failure.
 */
package com.rental.histotyorder.presenter.listener;

import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.histotyorder.view.IMyOrderChargeView;
import com.rental.histotyorder.view.data.MyOrderChargeViewData;

public class MyOrderChargeDataListener implements OnGetDataListener<MyOrderChargeViewData> {

    private IMyOrderChargeView view;

    public MyOrderChargeDataListener(IMyOrderChargeView view) {
        this.view = view;
    }

    @Override
    public void success(MyOrderChargeViewData chargeViewData) {
        view.showViews(chargeViewData);
    }

    @Override
    public void fail(MyOrderChargeViewData chargeViewData, String errorMsg) {
        view.showNetError();
    }

    @Override
    public void complete() {
        view.complete();
    }
}
