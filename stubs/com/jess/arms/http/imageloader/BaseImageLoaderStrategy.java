// Stand-in for MVPArms (com.jess.arms): how images are loaded (the app gives a Glide one).
package com.jess.arms.http.imageloader;

import android.content.Context;

public interface BaseImageLoaderStrategy<T extends ImageConfig> {
    void loadImage(Context ctx, T config);

    void clear(Context ctx, T config);
}
