package com.app.camera.contract;

import com.google.zxing.Result;

/**
 * The scanning fragment, as its capture handler sees it: it is handed each decoded code.
 */
public interface CameraFragmentContract {

    /**
     * Result carries the text and format that ZXing decoded.
     */
    void handleDecodeResult(Result result);
}
