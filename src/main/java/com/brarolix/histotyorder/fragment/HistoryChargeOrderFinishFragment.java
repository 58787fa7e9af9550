/*
 * Shows a finished charge order. initEvent wraps the base's controller, activity and orderId in a
 * finish view, creates the presenter for it and starts the request. It then binds clicks on the
 * rules view to the presenter's charge-rule action.
 */
package com.brarolix.histotyorder.fragment;

import com.brarolix.histotyorder.presenter.HistoryChargeOrderDetailPresenter;
import com.brarolix.histotyorder.view.impl.HistoryChargeOrderFinishViewImpl;

public class HistoryChargeOrderFinishFragment extends HistorChargeOrderBaseFragment {

    @Override
    protected void initEvent() {
        super.initEvent();
        HistoryChargeOrderFinishViewImpl historyChargeOrderFinishView = new HistoryChargeOrderFinishViewImpl(viewController, historyChargeOrderActivity, orderId);
        presenter = new HistoryChargeOrderDetailPresenter(historyChargeOrderActivity, historyChargeOrderFinishView);
        presenter.request();
        binding.clicks(viewController.getRules(), presenter.getGetGetChargeRuleAction());
    }
}
