/*
 * Registers two screens with the router by mapping "rentalAndSaleApplyClauseAction" and
 * "rentalAndSaleDepositAction" to their activity classes in the map passed to handle. Existing
 * entries under these keys are overwritten.
 */
package com.chenenyu.router.apt;

import com.chenenyu.router.template.RouteTable;
import com.rental.increment.activity.RentalAndSaleApplyClauseActivity;
import com.rental.increment.activity.RentalAndSaleDepositActivity;

import java.util.Map;

public class IncrementRouteTable implements RouteTable {
    @Override
    public void handle(Map<String, Class<?>> routes) {
        routes.put("rentalAndSaleApplyClauseAction", RentalAndSaleApplyClauseActivity.class);
        routes.put("rentalAndSaleDepositAction", RentalAndSaleDepositActivity.class);
    }
}
