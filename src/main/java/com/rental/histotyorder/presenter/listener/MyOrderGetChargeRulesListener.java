/*
 * Forwards the outcome of a charge-rules request to the same charge view type. The rule list goes
 * to showChargeRules, and a failure ignores its message and data and calls showNetError. complete
 * is passed straight through, just as the detail listener does.
 */
package com.rental.histotyorder.presenter.listener;

import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.chargeorder.view.data.GetChargeRulesViewData;
import com.rental.histotyorder.view.IMyOrderChargeView;

import java.util.List;

public class MyOrderGetChargeRulesListener implements OnGetDataListener<List<GetChargeRulesViewData>> {

    private IMyOrderChargeView view;

    public MyOrderGetChargeRulesListener(IMyOrderChargeView view) {
        this.view = view;
    }

    @Override
    public void success(List<GetChargeRulesViewData> data) {
        view.showChargeRules(data);
    }

    @Override
    public void fail(List<GetChargeRulesViewData> data, String errorMsg) {
        view.showNetError();
    }

    @Override
    public void complete() {
        view.complete();
    }
}
