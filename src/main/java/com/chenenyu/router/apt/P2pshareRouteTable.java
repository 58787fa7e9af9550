/*
 * Maps the route name "p2pShare" to P2pShareActivity in the supplied map, replacing any earlier
 * entry.
 */
package com.chenenyu.router.apt;

import com.chenenyu.router.template.RouteTable;
import com.rental.popularize.activity.P2pShareActivity;

import java.util.Map;

public class P2pshareRouteTable implements RouteTable {
    @Override
    public void handle(Map<String, Class<?>> routes) {
        routes.put("p2pShare", P2pShareActivity.class);
    }
}
