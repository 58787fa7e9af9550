/*
 * Registers two screens with the router, added into the map passed to handle: "clauseAction" opens
 * ClauseActivity and "earnestAction" opens EarnestPaymentActivity.
 */
package com.chenenyu.router.apt;

import com.chenenyu.router.template.RouteTable;
import com.rental.buyvehicle.activity.ClauseActivity;
import com.rental.buyvehicle.activity.EarnestPaymentActivity;

import java.util.Map;

public class BuyvehicleRouteTable implements RouteTable {
    @Override
    public void handle(Map<String, Class<?>> routes) {
        routes.put("clauseAction", ClauseActivity.class);
        routes.put("earnestAction", EarnestPaymentActivity.class);
    }
}
