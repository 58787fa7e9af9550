/*
 * Registers the login and log-off routes, "loginAction" and "logOffAction", in the supplied map.
 * Keys are case-sensitive and replace any earlier entries.
 */
package com.chenenyu.router.apt;

import com.chenenyu.router.template.RouteTable;
import com.rental.login.activity.LogOffActivity;
import com.rental.login.activity.LoginActivity;

import java.util.Map;

public class LoginmoduleRouteTable implements RouteTable {
    @Override
    public void handle(Map<String, Class<?>> routes) {
        routes.put("loginAction", LoginActivity.class);
        routes.put("logOffAction", LogOffActivity.class);
    }
}
