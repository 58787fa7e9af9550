/*
 * Lets a caller toggle a loading indicator and hand a view a list of charge rules to show.
 */
package com.rental.branch.view.impl;

import com.rental.chargeorder.view.data.GetChargeRulesViewData;

import java.util.List;

public interface IChargeRuleView {

    void showLoading();
    void hideLoading();
    void showRuleWindow(List<GetChargeRulesViewData> list);
}
