/*
 * Renders a string as a black-on-white QR code bitmap of the requested size, with an optional logo
 * centred on it. createQrCode encodes with UTF-8, high error correction and no margin, and copies
 * the bit matrix into a pixel array row by row. It hands the result to mergeBitmap when a logo is
 * given. Empty input, a non-positive size or an encoding error returns null.
 */
package app.core.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

/**
 * 二维码工具类
 */
public class QrCodeUtil {

    public static Bitmap createQrCode(String url, int w, int h, Bitmap logo) {
        if (TextUtils.isEmpty(url) || w <= 0 || h <= 0) {
            return null;
        }
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // Level H keeps the code readable with part of it covered, which leaves room for the
            // logo.
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            hints.put(EncodeHintType.MARGIN, 0);
            // The matrix is at least w by h, so reading within those bounds stays inside it.
            BitMatrix matrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, w, h, hints);
            int[] pixels = new int[w * h];
            for (int row = 0; row < h; row++) {
                for (int column = 0; column < w; column++) {
                    if (matrix.get(column, row)) {
                        // The pixel index is row * w + column. Set bits are opaque black and the
                        // rest opaque white.
                        pixels[row * w + column] = 0xff000000;
                    } else {
                        pixels[row * w + column] = 0xffffffff;
                    }
                }
            }
            Bitmap res = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            res.setPixels(pixels, 0, w, 0, 0, w, h);
            if (logo != null) {
                res = mergeBitmap(res, logo);
            }
            return res;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Bitmap mergeBitmap(Bitmap first, Bitmap last) {
        if (first == null) {
            return null;
        }
        if (last == null) {
            return first;
        }
        int fw = first.getWidth();
        int fh = first.getHeight();
        int lw = last.getWidth();
        int lh = last.getHeight();
        // An empty base returns null; an empty logo returns the base unchanged.
        if (fw == 0 || fh == 0) {
            return null;
        }
        if (lw == 0 || lh == 0) {
            return first;
        }
        // The logo is scaled so its width is a quarter of the QR width. Example: a 400-wide code
        // and a 200-wide logo give sx = 400 / 4 / 200 = 0.5, drawn 100 wide. The same factor
        // applies to height.
        float sx = (float) fw * 1f / 4 / lw;
        Bitmap newBitmap = Bitmap.createBitmap(fw, fh, Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(newBitmap);
            canvas.drawBitmap(first, 0, 0, null);
            // The logo is drawn centred at its unscaled size and scaled about the bitmap centre,
            // so it stays centred after scaling.
            canvas.scale(sx, sx, fw / 2, fh / 2);
            canvas.drawBitmap(last, (fw - lw) / 2, (fh - lh) / 2, null);
            canvas.save();
            canvas.restore();
        } catch (Exception e) {
            e.getStackTrace();
            return null;
        }
        return newBitmap;
    }
}
