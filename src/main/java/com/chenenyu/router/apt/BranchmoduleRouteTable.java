/*
 * Fills the map passed to handle with seven names for branch module activity classes. Keys are
 * case-sensitive and mixed in style, such as "BranchDetailActivity" beside "branchOverAll" and
 * "vehicleDetailAction", so a caller must use the exact spelling. Map.put replaces any class
 * already stored under a key, so a name repeated in another table resolves to whichever table puts
 * it last.
 */
package com.chenenyu.router.apt;

import com.chenenyu.router.template.RouteTable;
import com.rental.branch.activity.BranchDetailActivity;
import com.rental.branch.activity.BranchOverallActivity;
import com.rental.branch.activity.BranchVehicleBookDetailActivity;
import com.rental.branch.activity.BranchVehicleDetailActivity;
import com.rental.branch.activity.DepositActivity;
import com.rental.branch.activity.DepositAndPreAuthActivity;
import com.rental.branch.activity.RentalCostValuationActivity;

import java.util.Map;

public class BranchmoduleRouteTable implements RouteTable {
    @Override
    public void handle(Map<String, Class<?>> routes) {
        routes.put("BranchDetailActivity", BranchDetailActivity.class);
        routes.put("depositAndPreAuthActivity", DepositAndPreAuthActivity.class);
        routes.put("rentalCostValuation", RentalCostValuationActivity.class);
        routes.put("vehicleDetailAction", BranchVehicleDetailActivity.class);
        routes.put("branchOverAll", BranchOverallActivity.class);
        routes.put("BranchVehicleBookDetailActivity", BranchVehicleBookDetailActivity.class);
        routes.put("depositAction", DepositActivity.class);
    }
}
