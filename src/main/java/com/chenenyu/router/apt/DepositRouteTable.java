/*
 * Maps the single route name "userDeposit" to UserDepositActivity, overwriting any earlier entry
 * under that key.
 */
package com.chenenyu.router.apt;

import com.chenenyu.router.template.RouteTable;
import com.rental.pay.activity.UserDepositActivity;

import java.util.Map;

public class DepositRouteTable implements RouteTable {
    @Override
    public void handle(Map<String, Class<?>> routes) {
        routes.put("userDeposit", UserDepositActivity.class);
    }
}
