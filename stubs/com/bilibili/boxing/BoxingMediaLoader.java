// Stand-in for Boxing (com.bilibili.boxing), the image picker, not served by Maven Central: shows picture thumbnails through the served Glide.
package com.bilibili.boxing;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

public class BoxingMediaLoader {
    private static final BoxingMediaLoader INSTANCE = new BoxingMediaLoader();

    public static BoxingMediaLoader getInstance() {
        return INSTANCE;
    }

    public void displayThumbnail(ImageView img, String absPath, int width, int height) {
        Glide.with(img.getContext())
                .load(new File(absPath))
                .apply(new RequestOptions().override(width, height).centerCrop())
                .into(img);
    }
}
