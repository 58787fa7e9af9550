/*
 * Registers three routes for activities in the flutter package. The key "CarsaleVehicleFirst" does
 * not match its class name, CarsaleVehicleListActivity, so callers must look it up by the key.
 */
package com.chenenyu.router.apt;

import com.chenenyu.router.template.RouteTable;
import com.brarolix.flutter.FlutterActivity;
import com.brarolix.flutter.FlutterTwoActivity;
import com.brarolix.flutter.view.CarsaleVehicleListActivity;

import java.util.Map;

public class FlutterRouteTable implements RouteTable {
    @Override
    public void handle(Map<String, Class<?>> routes) {
        routes.put("CarsaleVehicleFirst", CarsaleVehicleListActivity.class);
        routes.put("flutterTwo", FlutterTwoActivity.class);
        routes.put("flutterActivity", FlutterActivity.class);
    }
}
