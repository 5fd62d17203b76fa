package com.app.camera.contract;

/**
 * Marker for the camera activity.
 */
public interface CameraActivityContract {
}
