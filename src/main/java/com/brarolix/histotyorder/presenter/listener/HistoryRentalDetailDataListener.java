/*
 * Callback for a rental-order settlement detail request that passes its outcome to the view given
 * at construction; complete() does nothing.
 */
package com.brarolix.histotyorder.presenter.listener;

import com.soltevio.netmodule.client.OnGetDataListener;
import com.brarolix.histotyorder.view.IHistoryRentalDetailView;
import com.brarolix.histotyorder.view.data.HistoryRentalDetailViewData;

/**
 * 历史订单租车结算页面获取网络数据的监听器
 */
public class HistoryRentalDetailDataListener implements OnGetDataListener<HistoryRentalDetailViewData> {

    private IHistoryRentalDetailView view;

    public HistoryRentalDetailDataListener(IHistoryRentalDetailView view) {
        this.view = view;
    }

    @Override
    public void success(HistoryRentalDetailViewData response) {
        // HistoryRentalOrderFinishViewImpl ends showData with hideLoading, so success needs no
        // separate call.
        view.showData(response);
    }

    @Override
    public void fail(HistoryRentalDetailViewData response, String msg) {
        // On failure only the loading cover is removed, and showData is not called.
        view.hideLoading();
    }

    @Override
    public void complete() {

    }

}
