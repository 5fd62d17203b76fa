/*
 * Stand-in for the capture handler of the ZXing "Barcode Scanner" client that the app embeds (no
 * published artifact holds it). On the main thread it asks the camera manager for a frame every
 * FRAME_MILLIS until one decodes, hands that result to the scanning fragment, and starts over on
 * restart_preview.
 */
package com.google.zxing.client.android;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.ids.ViewIds;

import com.app.camera.contract.CameraFragmentContract;
import com.google.zxing.Result;
import com.google.zxing.client.android.camera.CameraManager;

public final class CaptureActivityHandler extends Handler {

    static final long FRAME_MILLIS = 100;

    private final CameraFragmentContract fragment;
    private final CameraManager cameraManager;
    private boolean running = true;

    public CaptureActivityHandler(CameraFragmentContract fragment, CameraManager cameraManager) {
        super(Looper.getMainLooper());
        this.fragment = fragment;
        this.cameraManager = cameraManager;
        sendEmptyMessage(ViewIds.restart_preview);
    }

    @Override
    public void handleMessage(Message message) {
        if (!running) {
            return;
        }
        if (message.what == ViewIds.restart_preview) {
            // Decodes on the main thread, where the ZXing client hands frames to a separate decode
            // thread.
            Result result = cameraManager.decodeFrame();
            if (result != null) {
                obtainMessage(ViewIds.decode_succeeded, result).sendToTarget();
            } else {
                sendEmptyMessageDelayed(ViewIds.restart_preview, FRAME_MILLIS);
            }
        } else if (message.what == ViewIds.decode_succeeded) {
            fragment.handleDecodeResult((Result) message.obj);
        }
    }

    public void quitSynchronously() {
        running = false;
        removeCallbacksAndMessages(null);
    }
}
