/*
 * Maps the route name "onlineServiceAction" to the MainActivity class from the imported SDK
 * package, replacing any earlier entry.
 */
package com.chenenyu.router.apt;

import com.chenenyu.router.template.RouteTable;
import com.m7.imkfsdk.MainActivity;

import java.util.Map;

public class OnlineservicemoduleRouteTable implements RouteTable {
    @Override
    public void handle(Map<String, Class<?>> routes) {
        routes.put("onlineServiceAction", MainActivity.class);
    }
}
