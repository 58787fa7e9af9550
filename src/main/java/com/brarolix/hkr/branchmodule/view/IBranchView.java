/*
 * View contract that shows vehicle and pile counts and a window of charge rule entries.
 */
package com.brarolix.hkr.branchmodule.view;

import com.brarolix.calculationrules.view.data.GetChargeRulesViewData;

import java.util.List;

public interface IBranchView {

    void showVehicleCount (int count);

    void showPileCount (int count);

    void showRuleWindow (List<GetChargeRulesViewData> result);
}
