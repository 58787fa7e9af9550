/*
 * Callback for a charge-order detail request that passes its outcome to the view given at
 * construction; complete() does nothing.
 */
package com.brarolix.histotyorder.presenter.listener;

import com.soltevio.netmodule.client.OnGetDataListener;
import com.brarolix.histotyorder.view.data.HistoryChargDetailViewData;
import com.brarolix.histotyorder.view.impl.IHistoryChargeDetailView;

public class HistoryChargeOrderDetailPresenterImpl implements OnGetDataListener<HistoryChargDetailViewData> {

    private IHistoryChargeDetailView view;

    public HistoryChargeOrderDetailPresenterImpl(IHistoryChargeDetailView view) {
        this.view = view;
    }

    @Override
    public void success(HistoryChargDetailViewData response) {
        // The shown view implementation ends showData with hideLoading, so no separate call is
        // made here.
        view.showData(response);
    }

    @Override
    public void fail(HistoryChargDetailViewData response, String msg) {
        // On failure only the loading cover is removed, and showData is not called.
        view.hideLoading();
    }

    @Override
    public void complete() {

    }
}
