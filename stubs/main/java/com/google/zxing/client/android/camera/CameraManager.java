/*
 * Stand-in for the camera manager of the ZXing "Barcode Scanner" client that the app embeds (no
 * published artifact holds it; the camera is a device). Instead of camera frames it takes a still
 * picture that a run or a test hands it with showPicture, and decodes that picture with ZXing core.
 */
package com.google.zxing.client.android.camera;

import android.graphics.Bitmap;
import android.view.SurfaceHolder;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;
import java.util.Collections;

public final class CameraManager {

    /** What the camera sees; null while it is pointed at nothing. */
    private static volatile Bitmap picture;

    private boolean open;

    public CameraManager(Object host, CameraConfig config) {
    }

    /** Points the camera at this picture (null: at nothing). */
    public static void showPicture(Bitmap bitmap) {
        picture = bitmap;
    }

    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        // Opens no camera and never throws, unlike the ZXing client, which opens the device camera
        // here.
        open = true;
    }

    public synchronized boolean isOpen() {
        return open;
    }

    public synchronized void closeDriver() {
        open = false;
    }

    /** Decodes the current frame: the code in the picture, or null when there is none to read. */
    public synchronized Result decodeFrame() {
        Bitmap frame = picture;
        if (!open || frame == null) {
            return null;
        }
        int width = frame.getWidth();
        int height = frame.getHeight();
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        try {
            return new MultiFormatReader().decode(bitmap, Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE));
        } catch (ReaderException e) {
            return null;
        }
    }
}
