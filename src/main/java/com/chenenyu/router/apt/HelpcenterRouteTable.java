/*
 * Maps the route name "moreAction" to MoreActivity in the supplied map, replacing any class stored
 * there earlier.
 */
package com.chenenyu.router.apt;

import com.chenenyu.router.template.RouteTable;
import com.rental.popularize.activity.MoreActivity;

import java.util.Map;

public class HelpcenterRouteTable implements RouteTable {
    @Override
    public void handle(Map<String, Class<?>> routes) {
        routes.put("moreAction", MoreActivity.class);
    }
}
