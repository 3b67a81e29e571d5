// Stand-in for Boxing (com.bilibili.boxing), the image picker, not served by Maven Central: writes a JPEG copy of a picture, scaled down to at most 1280 pixels on its longer side, into the app's cache.
package com.bilibili.boxing.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ImageCompressor {
    private static final int MAX_SIDE = 1280;
    private final File mOutDir;

    public ImageCompressor(Context context) {
        mOutDir = new File(context.getCacheDir(), "boxing");
    }

    /** The compressed copy, or null when the picture cannot be read or written. */
    public File compress(File image) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(image.getAbsolutePath(), options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(image.getAbsolutePath(), options);
        if (bitmap == null || (!mOutDir.exists() && !mOutDir.mkdirs())) {
            return null;
        }
        File out = new File(mOutDir, "compress_" + image.getName().replaceAll("\\.[^.]*$", "") + ".jpg");
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os);
        } catch (IOException e) {
            return null;
        } finally {
            bitmap.recycle();
        }
        return out;
    }
}
