package com.chenenyu.router.apt;

import com.chenenyu.router.template.RouteTable;
import com.rental.theme.activity.H5Activity;

import java.util.Map;

/**
 * Adds the theme's screens to the given map: "H5Page" shows a web page.
 */
public class ThemeRouteTable implements RouteTable {
    @Override
    public void handle(Map<String, Class<?>> routes) {
        routes.put("H5Page", H5Activity.class);
    }
}
