/*
 * Runs a zxing camera preview on a SurfaceView and accepts only scanned text that starts with hsx_
 * in any letter case. onResume creates a CameraManager and opens the camera once the surface
 * exists, either immediately or through SurfaceCallback. onPause quits captureHandler and closes
 * the camera. hasSurface is shared between the fragment and the callback. handleDecodeResult
 * returns a match to the host activity as the code extra with RESULT_OK; any other text asks
 * captureHandler to restart the preview after one second.
 */
package com.lantavik.camera.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.zxing.client.android.camera.CameraConfig;
import com.google.zxing.client.android.CaptureActivityHandler;
import com.google.zxing.client.android.camera.CameraManager;
import com.google.zxing.client.result.ResultParser;
import com.google.zxing.Result;
import com.app.camera.R;
import app.ids.ViewIds;
import com.app.camera.contract.CameraFragmentContract;
import app.core.util.ScreenUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lantavik.lib_base.application.BaseApplication;
import com.lantavik.lib_base.widget.ScanCodeView;
import com.lantavik.lib_module.view.BaseFragment;

import java.io.IOException;
import java.util.Objects;

@Route(path = "/camera/fragment_camera")
public class MainFragment extends BaseFragment implements CameraFragmentContract {

    public SurfaceView surfaceView;
    public ScanCodeView scanCodeView;
    public AppCompatTextView tipText;

    public ViewfinderConfig viewfinderConfig = new ViewfinderConfig();

    public CameraManager cameraManager;

    /**
     * True between surfaceCreated and surfaceDestroyed. It survives a pause, so the next resume
     * can open the camera directly.
     */
    public boolean hasSurface;

    public CaptureActivityHandler captureHandler;

    public SurfaceCallback surfaceCallback = new SurfaceCallback();

    /**
     * Null while paused, since stopPreview clears it.
     */
    public CameraManager getCameraManager() {
        return cameraManager;
    }

    /**
     * Null while paused or when opening the camera failed.
     */
    public Handler getCaptureHandler() {
        return captureHandler;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.camera_fragment_main, null);
        initViews(view);
        adjustViewfinderMargin();
        return view;
    }

    public final void initViews(View view) {
        view.findViewById(ViewIds.left_arrow_iv)
                .setOnClickListener(v -> Objects.requireNonNull(getActivity()).onBackPressed());
        surfaceView = view.findViewById(ViewIds.surface_view);
        scanCodeView = view.findViewById(ViewIds.scan_code_view);
        tipText = view.findViewById(ViewIds.tv);
    }

    public final void adjustViewfinderMargin() {
        DisplayMetrics metrics = ScreenUtil.getRealDisplayMetrics(BaseApplication.getContext());
        // The viewfinder height is about 0.674 of the screen width, and (screen height plus that
        // height) halved is the bottom edge of a box of that height centred on the screen. For
        // example, at 1080x2340 the height is 727 and the top is (2340 + 727) >> 1 = 1533.
        int height = (int) (metrics.widthPixels * 0.67407405f);
        int top = (metrics.heightPixels + height) >> 1;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tipText.getLayoutParams();
        // The params are changed in place without requestLayout. This works because the view is
        // not attached yet, so its first layout uses the new margin.
        params.topMargin = top;
    }

    @Override
    public void onResume() {
        super.onResume();
        startPreview();
    }

    @Override
    public void onPause() {
        // The camera is released before super.onPause runs.
        stopPreview();
        super.onPause();
    }

    public final void stopPreview() {
        if (null != captureHandler) {
            captureHandler.quitSynchronously();
            captureHandler = null;
        }
        if (null != cameraManager) {
            cameraManager.closeDriver();
            cameraManager = null;
        }
        // With no surface yet, the callback from startPreview is still pending, and removing it
        // stops a late surfaceCreated from opening the camera after pause. With a surface, the
        // callback stays so that surfaceDestroyed can still clear hasSurface.
        if (!hasSurface) {
            SurfaceHolder surfaceHolder = surfaceView.getHolder();
            surfaceHolder.removeCallback(surfaceCallback);
        }
    }

    public final void startPreview() {
        // A new CameraManager is made on every resume, because stopPreview discards the old one.
        cameraManager = new CameraManager(this, viewfinderConfig);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        if (hasSurface) {
            openCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(surfaceCallback);
        }
    }

    public final void openCamera(SurfaceHolder surfaceHolder) {
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        // Skips a second open when surfaceCreated arrives after the camera is already open.
        if (cameraManager.isOpen()) {
            Log.w("MainFragment", "initCamera() while already open -- late SurfaceView callback?");
            return;
        }
        try {
            cameraManager.openDriver(surfaceHolder);
            // Created only after cameraManager.openDriver succeeds; on failure it stays null and delayed
            // restarts do nothing.
            captureHandler = new CaptureActivityHandler(this, cameraManager);
        } catch (IOException ioe) {
            Log.w("MainFragment", "Exception: " + ioe.getMessage());
        } catch (RuntimeException e) {
            Log.w("MainFragment", "Unexpected error initializing camera", e);
        }
    }

    public void handleDecodeResult(Result result) {
        String resultString = ResultParser.parseResult(result).getDisplayResult();
        Log.d("MainFragment", "QR code content: " + resultString);
        // Lower-casing first means HSX_ also matches. Empty text and any other prefix resume
        // scanning after 1000 ms.
        if (TextUtils.isEmpty(resultString) || !resultString.toLowerCase().startsWith("hsx_")) {
            restartPreviewDelayed(1000L);
        } else {
            // Stops the preview and the scan animation, then hands the text back under the code
            // extra and finishes the host.
            stopPreview();
            scanCodeView.stopAnimation();
            Intent intent = new Intent();
            intent.putExtra("code", resultString);
            Objects.requireNonNull(getActivity()).setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }
    }

    public void restartPreviewDelayed(long delayMS) {
        if (captureHandler != null) {
            // With captureHandler null, because the fragment is paused or the open failed, the
            // restart is dropped.
            captureHandler.sendEmptyMessageDelayed(ViewIds.restart_preview, delayMS);
        }
    }

    public void restartPreview() {
        restartPreviewDelayed(1000L);
    }

    public class SurfaceCallback implements SurfaceHolder.Callback {

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            if (holder == null) {
                Log.e("MainFragment", "*** WARNING *** surfaceCreated() gave us a null surface!");
            }
            if (!hasSurface) {
                hasSurface = true;
                // Opening only on the first creation keeps a repeated callback from opening the
                // camera twice.
                openCamera(holder);
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // Cleared so the next startPreview waits for a new surface through the callback.
            hasSurface = false;
        }
    }

    /**
     * Supplies the CameraConfig values passed to each new CameraManager.
     */
    public class ViewfinderConfig implements CameraConfig {

        @Override
        public float getFrameTopRatio() {
            return 0.125F;
        }

        @Override
        public int getDesignWidth() {
            return 1080;
        }

    }

}
