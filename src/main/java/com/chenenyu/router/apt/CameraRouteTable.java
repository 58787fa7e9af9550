package com.chenenyu.router.apt;

import com.chenenyu.router.template.RouteTable;
import com.brarolix.hkr.camera.JCameraActivity;
import com.brarolix.hkr.camera.ScanfCarNumActivity;
import com.brarolix.hkr.camera.ui.CertificateCameraActivity;
import com.brarolix.hkr.camera.ui.JsCameraActivity;
import com.brarolix.hkr.camera.ui.TakeSelfCameraActivity;

import java.util.Map;

/**
 * Adds the camera screens to the shared route map. Keys are case-sensitive, so "JCamera" and
 * "jsCameraActivity" must be used exactly as written.
 */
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
