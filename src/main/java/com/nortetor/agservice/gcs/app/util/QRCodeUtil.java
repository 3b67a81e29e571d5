/*
 * Encodes a string as a 400×400 QR code and copies the module matrix into an ARGB bitmap, one
 * pixel per matrix cell.
 */
package com.nortetor.agservice.gcs.app.util;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/**
 * 二维码: a black-on-white QR code image of a text.
 */
public class QRCodeUtil {
    private static final int SIZE = 400;

    /** null when the text cannot be encoded. */
    public static Bitmap createQRcodeImage(String content) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, SIZE, SIZE);
            int[] pixels = new int[SIZE * SIZE];
            for (int y = 0; y < SIZE; y++) {
                for (int x = 0; x < SIZE; x++) {
                    // Pixels are row-major at index y * SIZE + x, the layout createBitmap reads
                    // with a row width of SIZE.
                    pixels[y * SIZE + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, SIZE, SIZE, Bitmap.Config.ARGB_8888);
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
    }
}
