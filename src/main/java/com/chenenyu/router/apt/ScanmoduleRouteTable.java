package com.chenenyu.router.apt;

import com.chenenyu.router.template.RouteTable;
import com.rental.scan.activity.RebackVehicleQrActivity;
import com.rental.scan.activity.ScanQRcodeActivity;

import java.util.Map;

/**
 * "scan" opens ScanQRcodeActivity and "RebackVehicleQr" opens RebackVehicleQrActivity.
 */
public class ScanmoduleRouteTable implements RouteTable {
    @Override
    public void handle(Map<String, Class<?>> routes) {
        routes.put("RebackVehicleQr", RebackVehicleQrActivity.class);
        routes.put("scan", ScanQRcodeActivity.class);
    }
}
