package com.rental.scan.view;

import com.rental.chargeorder.view.data.GetChargeRulesViewData;

import java.util.List;

/**
 * The scanned pile's window as ChargePresenter drives it.
 */
public interface IChargeView {

    void hideCover();

    void askChargeFailed();

    void showDialog(int dialog);

    void hideButton(String enableCharge);

    void toMyOrder();

    void showRuleWindow(List<GetChargeRulesViewData> rules);
}
