package com.rental.commonlib.camera;

/**
 * Told by a CameraHelper when a photo has been taken and saved.
 */
public interface JTakePhoto {
    void doAfterTakePhoto();
}
