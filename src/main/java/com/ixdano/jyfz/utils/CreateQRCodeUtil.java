package com.ixdano.jyfz.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * Draws QR codes into image views.
 */
public class CreateQRCodeUtil {

    private CreateQRCodeUtil() {
    }

    /**
     * Encodes content (UTF-8, error correction H, 1-module margin) as a black-on-white square
     * bitmap and sets it on target with setImageBitmap, so target then holds a BitmapDrawable. The
     * side is target's width once laid out, otherwise two thirds of the screen width. Empty
     * content, or content too long for a QR code, leaves target unchanged.
     */
    public static void createQRCodeBitmap(Activity activity, ImageView target, String content) {
        if (target == null || TextUtils.isEmpty(content)) {
            return;
        }
        int size = target.getWidth();
        if (size <= 0) {
            size = activity.getResources().getDisplayMetrics().widthPixels * 2 / 3;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
        } catch (WriterException e) {
            return;
        }
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                pixels[offset + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        target.setImageBitmap(bitmap);
    }
}
