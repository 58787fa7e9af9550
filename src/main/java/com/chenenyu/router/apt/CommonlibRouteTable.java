/*
 * Registers the shared camera screens with the router by putting five key-to-activity entries into
 * the map given to handle.
 */
package com.chenenyu.router.apt;

import com.chenenyu.router.template.RouteTable;
import com.rental.commonlib.camera.JCameraActivity;
import com.rental.commonlib.camera.ScanfCarNumActivity;
import com.rental.commonlib.camera.ui.CertificateCameraActivity;
import com.rental.commonlib.camera.ui.JsCameraActivity;
import com.rental.commonlib.camera.ui.TakeSelfCameraActivity;

import java.util.Map;

public class CommonlibRouteTable implements RouteTable {
    @Override
    public void handle(Map<String, Class<?>> routes) {
        // Key spelling must match exactly. "ScanfCarNum" and "JCamera" begin with capitals while
        // the other keys here do not.
        routes.put("ScanfCarNum", ScanfCarNumActivity.class);
        routes.put("takeSelfCameraActivity", TakeSelfCameraActivity.class);
        routes.put("JCamera", JCameraActivity.class);
        routes.put("certificateCameraActivity", CertificateCameraActivity.class);
        routes.put("jsCameraActivity", JsCameraActivity.class);
    }
}
