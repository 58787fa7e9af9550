/*
 * Contract for a view that shows charge rules in a window and toggles a loading indicator.
 */
package com.brarolix.hkr.branchmodule.view.impl;

import com.brarolix.calculationrules.view.data.GetChargeRulesViewData;

import java.util.List;

public
interface IChargeRuleView {
    void showRuleWindow(List<GetChargeRulesViewData> data);
    void showLoading();
    void hideLoading();
}
