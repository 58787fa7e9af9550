/*
 * Fetches the charge rules for the view's current order and hands them to the view. execute shows
 * loading, then requests through the model, using the order id read from the view when execute
 * runs.
 */
package com.brarolix.chargeorder.presenter.command;

import com.soltevio.netmodule.client.OnGetDataListener;
import com.brarolix.calculationrules.model.GetChargRulesModel;
import com.brarolix.calculationrules.view.data.GetChargeRulesViewData;
import com.brarolix.chargeorder.view.IChargeCardView;

import java.util.List;

/**
 * 获取充电规则命令
 */

public class GetChargeRulesCommand implements ICommand {

    private GetChargRulesModel model;

    private IChargeCardView view;

    public GetChargeRulesCommand(GetChargRulesModel model, IChargeCardView view) {
        this.model = model;
        this.view = view;
    }

    @Override
    public void execute() {
        view.showLoading();
        model.request(new OnGetDataListener<List<GetChargeRulesViewData>>() {
            @Override
            public void success(List<GetChargeRulesViewData> getChargeRulesViewDatas) {
                view.showChargeRules(getChargeRulesViewDatas);
            }

            @Override
            public void fail(List<GetChargeRulesViewData> getChargeRulesViewDatas, String s) {
                // Any failure is shown only as a network error, whatever data or message comes
                // back.
                view.showNetError();
            }

            @Override
            public void complete() {

            }
        }, view.getOrderId());
    }
}
