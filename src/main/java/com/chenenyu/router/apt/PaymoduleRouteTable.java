/*
 * Registers four payment routes in the supplied map: the car report, YWTPayH5Activity under
 * "ywtH5Pay", and the success and failure screens. Keys are case-sensitive, and a later put on the
 * same key overwrites an earlier one.
 */
package com.chenenyu.router.apt;

import com.chenenyu.router.template.RouteTable;
import com.rental.pay.activity.CarReportActivity;
import com.rental.pay.activity.PayFailedActivity;
import com.rental.pay.activity.PaySuccessActivity;
import com.rental.pay.activity.YWTPayH5Activity;

import java.util.Map;

public class PaymoduleRouteTable implements RouteTable {
    @Override
    public void handle(Map<String, Class<?>> routes) {
        routes.put("carReport", CarReportActivity.class);
        routes.put("ywtH5Pay", YWTPayH5Activity.class);
        routes.put("paySuccess", PaySuccessActivity.class);
        routes.put("payFailed", PayFailedActivity.class);
    }
}
