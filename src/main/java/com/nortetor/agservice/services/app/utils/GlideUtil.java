/*
 * Holds two static helpers: request options for loading square images with a default placeholder,
 * and a loader that decodes a bitmap from the app's assets.
 */
package com.nortetor.agservice.services.app.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.nortetor.agservice.services.R;

import java.io.IOException;
import java.io.InputStream;

public interface GlideUtil {

    static RequestOptions getGroundRequestOptions() {
        // The same image is shown while loading and on error, and DiskCacheStrategy.ALL caches
        // both the original and the transformed image on disk.
        return new RequestOptions()
                .centerCrop()
                .placeholder(R.mipmap.ic_default_map_square)
                .error(R.mipmap.ic_default_map_square)
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    static Bitmap getImageFromAssetsFile(Context context, String fileName) {
        Bitmap image = null;
        AssetManager am = context.getAssets();
        try {
            // An IOException from open prints its stack trace and null is returned, and
            // decodeStream returns null when the data cannot be decoded.
            InputStream is = am.open(fileName);
            image = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return image;

    }
}
