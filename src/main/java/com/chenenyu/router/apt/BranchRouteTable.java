/*
 * Registers the branch module's seven screens with the router by putting each route key and its
 * activity class into the map handed to handle.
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

public class BranchRouteTable implements RouteTable {
    @Override
    public void handle(Map<String, Class<?>> routes) {
        routes.put("vehicleDetailAction", BranchVehicleDetailActivity.class);
        routes.put("depositAction", DepositActivity.class);
        // Two keys in this table, "BranchDetailActivity" and "BranchVehicleBookDetailActivity",
        // repeat their class names with a capital first letter, while the rest use short
        // action-style keys, so lookups must use the exact string.
        routes.put("BranchDetailActivity", BranchDetailActivity.class);
        routes.put("rentalCostValuation", RentalCostValuationActivity.class);
        routes.put("branchOverAll", BranchOverallActivity.class);
        routes.put("BranchVehicleBookDetailActivity", BranchVehicleBookDetailActivity.class);
        routes.put("depositAndPreAuthActivity", DepositAndPreAuthActivity.class);
    }
}
