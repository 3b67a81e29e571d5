// Stand-in for MVPArms (com.jess.arms): loads images through the strategy the ConfigModule set.
package com.jess.arms.http.imageloader;

import android.content.Context;

public final class ImageLoader {
    private final BaseImageLoaderStrategy strategy;

    public ImageLoader(BaseImageLoaderStrategy strategy) {
        this.strategy = strategy;
    }

    @SuppressWarnings("unchecked")
    public <T extends ImageConfig> void loadImage(Context context, T config) {
        // MVPArms first checks that a strategy was set; this stub has no such check, so a missing
        // strategy ends in a NullPointerException.
        strategy.loadImage(context, config);
    }

    @SuppressWarnings("unchecked")
    public <T extends ImageConfig> void clear(Context context, T config) {
        strategy.clear(context, config);
    }

    public BaseImageLoaderStrategy getLoadImgStrategy() {
        return strategy;
    }
}
