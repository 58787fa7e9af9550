/*
 * Adds five camera routes to the map given to handle, each a case-sensitive name for an activity
 * class. "JCamera" and "ScanfCarNum" begin upper-case while the other keys begin lower-case, so
 * callers must match each spelling exactly.
 */
package com.chenenyu.router.apt;

import com.chenenyu.router.template.RouteTable;
import com.rental.commonlib.camera.JCameraActivity;
import com.rental.commonlib.camera.ScanfCarNumActivity;
import com.rental.commonlib.camera.ui.CertificateCameraActivity;
import com.rental.commonlib.camera.ui.JsCameraActivity;
import com.rental.commonlib.camera.ui.TakeSelfCameraActivity;

import java.util.Map;

public class CameraRouteTable implements RouteTable {
    @Override
    public void handle(Map<String, Class<?>> routes) {
        routes.put("takeSelfCameraActivity", TakeSelfCameraActivity.class);
        routes.put("certificateCameraActivity", CertificateCameraActivity.class);
        routes.put("jsCameraActivity", JsCameraActivity.class);
        routes.put("JCamera", JCameraActivity.class);
        routes.put("ScanfCarNum", ScanfCarNumActivity.class);
    }
}
