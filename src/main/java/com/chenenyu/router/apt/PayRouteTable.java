/*
 * Registers five payment-related screens with the router. handle puts each key and activity class
 * into the caller's map without reading what is already there.
 */
package com.chenenyu.router.apt;

import com.chenenyu.router.template.RouteTable;
import com.rental.pay.activity.CarReportActivity;
import com.rental.pay.activity.PayFailedActivity;
import com.rental.pay.activity.PaySuccessActivity;
import com.rental.pay.activity.UserDepositActivity;
import com.rental.pay.activity.YWTPayH5Activity;

import java.util.Map;

public class PayRouteTable implements RouteTable {
    @Override
    public void handle(Map<String, Class<?>> routes) {
        routes.put("userDeposit", UserDepositActivity.class);
        // "ywtH5Pay" is the key for YWTPayH5Activity, and callers must pass this exact string.
        routes.put("ywtH5Pay", YWTPayH5Activity.class);
        routes.put("carReport", CarReportActivity.class);
        routes.put("payFailed", PayFailedActivity.class);
        routes.put("paySuccess", PaySuccessActivity.class);
    }
}
