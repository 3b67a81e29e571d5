package com.nortetor.commonsdk.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap helpers for pictures that are uploaded or saved.
 */
public class ImageFactory {
    private ImageFactory() {
    }

    /**
     * Scales the bitmap down, keeping its aspect, so its longer side is at most maxSize pixels.
     */
    public static Bitmap compressPicture(Bitmap bitmap, int maxSize) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int longer = Math.max(w, h);
        if (longer <= maxSize) {
            return bitmap;
        }
        float scale = (float) maxSize / longer;
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(w * scale)), Math.max(1, Math.round(h * scale)), true);
    }

    /**
     * Writes the bitmap as PNG to path; false when it cannot be written, FileNotFoundException
     * when the file cannot be opened.
     */
    public static boolean storeImage(Bitmap bitmap, String path) throws FileNotFoundException {
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        FileOutputStream out = new FileOutputStream(file);
        try {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            try {
                out.close();
            } catch (IOException ignored) {
            }
        }
    }
}
