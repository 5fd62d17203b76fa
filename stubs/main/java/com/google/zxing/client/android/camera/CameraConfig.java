/*
 * Stand-in for the scanner settings interface of the ZXing "Barcode Scanner" client that the app
 * embeds (no published artifact holds it): the host hands the camera manager its viewfinder
 * settings through it.
 */
package com.google.zxing.client.android.camera;

public interface CameraConfig {

    /** Share of the screen height above the viewfinder frame. */
    float getFrameTopRatio();

    /** Screen width, in px, that the layout was designed for. */
    int getDesignWidth();
}
