package com.chenenyu.router.apt;

import com.chenenyu.router.template.RouteTable;
import com.brarolix.hkr.branchmodule.activity.BranchDetailActivity;
import com.brarolix.hkr.branchmodule.activity.BranchOverallActivity;
import com.brarolix.hkr.branchmodule.activity.BranchVehicleBookDetailActivity;
import com.brarolix.hkr.branchmodule.activity.BranchVehicleDetailActivity;
import com.brarolix.hkr.branchmodule.activity.DepositActivity;
import com.brarolix.hkr.branchmodule.activity.DepositAndPreAuthActivity;
import com.brarolix.hkr.branchmodule.activity.RentalCostValuationActivity;

import java.util.Map;

/**
 * Registers the branch module's activities under string keys. Callers look screens up by key, so a
 * key must stay unchanged even where it differs from the class name.
 */
public class BranchmoduleRouteTable implements RouteTable {
    @Override
    public void handle(Map<String, Class<?>> routes) {
        // Map.put replaces any class already stored under the same key, so keys must be unique
        // across all tables that fill this map.
        routes.put("BranchDetailActivity", BranchDetailActivity.class);
        routes.put("depositAndPreAuthActivity", DepositAndPreAuthActivity.class);
        routes.put("rentalCostValuation", RentalCostValuationActivity.class);
        routes.put("vehicleDetailAction", BranchVehicleDetailActivity.class);
        routes.put("branchOverAll", BranchOverallActivity.class);
        routes.put("BranchVehicleBookDetailActivity", BranchVehicleBookDetailActivity.class);
        routes.put("depositAction", DepositActivity.class);
    }
}
