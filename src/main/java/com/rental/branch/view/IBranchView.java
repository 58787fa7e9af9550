/*
 * Lets a caller push vehicle and pile counts and a charge-rule list into a view.
 */
package com.rental.branch.view;

import com.rental.chargeorder.view.data.GetChargeRulesViewData;

import java.util.List;

public interface IBranchView {

   void showVehicleCount(int num);

   void showPileCount(int num);

   void showRuleWindow(List<GetChargeRulesViewData> list);
}
