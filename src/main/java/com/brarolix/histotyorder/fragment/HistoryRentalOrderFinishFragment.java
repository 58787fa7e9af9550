/*
 * Shows a finished rental order: initEvent wraps the base's controller, activity and orderId in a
 * finish view, creates the presenter for that view and starts its request.
 */
package com.brarolix.histotyorder.fragment;

import com.brarolix.histotyorder.presenter.HistoryRentalOrderDetailPresenter;
import com.brarolix.histotyorder.view.impl.HistoryRentalOrderFinishViewImpl;

public class HistoryRentalOrderFinishFragment extends HistoryRentalOrderBaseFragment {


    @Override
    protected void initEvent() {
        super.initEvent();
        HistoryRentalOrderFinishViewImpl view = new HistoryRentalOrderFinishViewImpl(viewController, historyRentalOrderActivity, orderId);
        presenter = new HistoryRentalOrderDetailPresenter(historyRentalOrderActivity, view);
        presenter.request();
    }


}
