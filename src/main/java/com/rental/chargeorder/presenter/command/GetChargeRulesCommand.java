/*
 * Fetches the charge rules for the card's current order as soon as execute() runs, with no
 * confirmation step. It shows loading, passes view.getOrderId() to the model, and hands the
 * returned list of GetChargeRulesViewData to showChargeRules, or calls showNetError on failure.
 */
package com.rental.chargeorder.presenter.command;

import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.chargeorder.model.GetChargRulesModel;
import com.rental.chargeorder.view.IChargeCardView;
import com.rental.chargeorder.view.data.GetChargeRulesViewData;

import java.util.List;

/**
 * 类描述：获取收费标准
 */
public class GetChargeRulesCommand implements ICommand {
    private GetChargRulesModel model;
    private IChargeCardView view;

    public GetChargeRulesCommand(GetChargRulesModel model,IChargeCardView view){
        this.model = model;
        this.view=view;
    }

    @Override
    public void execute() {
        view.showLoading();
        // The order id is read when execute() runs, not when the command is built, so a reused
        // command always asks for the view's current order.
        model.request(new OnGetDataListener<List<GetChargeRulesViewData>>() {
                          @Override
                          public void success(List<GetChargeRulesViewData> getChargeRulesViewData) {
                            view.showChargeRules(getChargeRulesViewData);
                          }

                          @Override
                          public void fail(List<GetChargeRulesViewData> getChargeRulesViewData, String s) {
                            // Every failure is reported as a network error, whatever body or
                            // message it carries.
                            view.showNetError();
                          }

                          @Override
                          public void complete() {

                          }
                      }
          ,view.getOrderId());
    }
}
