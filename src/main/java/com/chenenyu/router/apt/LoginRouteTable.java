/*
 * Registers the login and log-off screens with the router under the keys "loginAction" and
 * "logOffAction", added into the map handed to handle.
 */
package com.chenenyu.router.apt;

import com.chenenyu.router.template.RouteTable;
import com.rental.login.activity.LogOffActivity;
import com.rental.login.activity.LoginActivity;

import java.util.Map;

public class LoginRouteTable implements RouteTable {
    @Override
    public void handle(Map<String, Class<?>> routes) {
        routes.put("loginAction", LoginActivity.class);
        routes.put("logOffAction", LogOffActivity.class);
    }
}
