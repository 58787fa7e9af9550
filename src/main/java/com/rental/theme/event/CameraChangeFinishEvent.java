/*
 * Wraps an AMap CameraPosition so the map's final camera state can be passed on once a camera
 * change has finished.
 */
package com.rental.theme.event;

import com.amap.api.maps.model.CameraPosition;

/**
 * 类描述：地图状态变化完成监听
 */
public class CameraChangeFinishEvent {

    private CameraPosition cameraPosition;

    /**
     * Keeps the given reference; a null position is stored and later returned as null.
     */
    public CameraChangeFinishEvent(CameraPosition cameraPosition) {
        this.cameraPosition = cameraPosition;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void setCameraPosition(CameraPosition cameraPosition) {
        this.cameraPosition = cameraPosition;
    }
}
