package app.core.base;

import com.lantavik.mathematics_android.R;

/**
 * Drawable ids of the scan view, taken from the generated R.
 */
public final class ScanResources {

    public static final int ic_qrcode_scan_frame = R.drawable.ic_qrcode_scan_frame;
    public static final int ic_qrcode_scan_scaner = R.drawable.ic_qrcode_scan_scaner;
}
