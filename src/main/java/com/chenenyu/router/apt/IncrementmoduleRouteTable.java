/*
 * Registers two rental-and-sale routes in the map handed to handle. Each key ends in "Action" and
 * points to its own activity class, and an existing key is overwritten.
 */
package com.chenenyu.router.apt;

import com.chenenyu.router.template.RouteTable;
import com.rental.increment.activity.RentalAndSaleApplyClauseActivity;
import com.rental.increment.activity.RentalAndSaleDepositActivity;

import java.util.Map;

public class IncrementmoduleRouteTable implements RouteTable {
    @Override
    public void handle(Map<String, Class<?>> routes) {
        routes.put("rentalAndSaleDepositAction", RentalAndSaleDepositActivity.class);
        routes.put("rentalAndSaleApplyClauseAction", RentalAndSaleApplyClauseActivity.class);
    }
}
