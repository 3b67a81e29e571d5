/*
 * Holds the options of one image load as plain fields that a loader strategy reads through
 * getters. The fields are protected and have no setters, so only subclasses or classes in the same
 * package can fill them in. Numeric options treat zero as off: radius and blur take effect only
 * above zero, as isImageRadius and isBlurImage report.
 */
package com.nortetor.commonsdk.imgaEngine.config;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.jess.arms.http.imageloader.ImageConfig;

/**
 * The options of one load for CommonGlideImageLoaderStrategy. cacheStrategy: 0 all, 1 none,
 * 2 resource, 3 data, 4 automatic.
 */
public class CommonImageConfigImpl extends ImageConfig {
    /**
     * Read as one of the five codes listed above; values outside 0 to 4 are given no meaning by
     * this class.
     */
    protected int cacheStrategy;
    protected int fallback;
    protected int imageRadius;
    protected int blurValue;
    protected int resizeX;
    protected int resizeY;
    protected Drawable placeHolderDrawble;
    protected BitmapTransformation transformation;
    /**
     * Several views can share one load; the getter returns this same array, not a copy.
     */
    protected ImageView[] imageViews;
    protected DecodeFormat decodeFormate;
    protected boolean isCrossFade;
    protected boolean isCropCenter;
    protected boolean isCropCircle;
    protected boolean isFitCenter;
    protected boolean isClearMemory;
    protected boolean isClearDiskCache;

    public int getCacheStrategy() {
        return cacheStrategy;
    }

    public int getFallback() {
        return fallback;
    }

    public int getImageRadius() {
        return imageRadius;
    }

    /**
     * A radius of zero or less means no rounded corners, e.g. 8 gives true and 0 gives false.
     */
    public boolean isImageRadius() {
        return imageRadius > 0;
    }

    public int getBlurValue() {
        return blurValue;
    }

    /**
     * Same rule as the radius: a blurValue of 0 leaves the image unblurred.
     */
    public boolean isBlurImage() {
        return blurValue > 0;
    }

    public int getResizeX() {
        return resizeX;
    }

    public int getResizeY() {
        return resizeY;
    }

    public Drawable getPlaceHolderDrawble() {
        return placeHolderDrawble;
    }

    public BitmapTransformation getTransformation() {
        return transformation;
    }

    public ImageView[] getImageViews() {
        return imageViews;
    }

    public DecodeFormat decodeFormate() {
        return decodeFormate;
    }

    public boolean isCrossFade() {
        return isCrossFade;
    }

    public boolean isCropCenter() {
        return isCropCenter;
    }

    public boolean isCropCircle() {
        return isCropCircle;
    }

    public boolean isFitCenter() {
        return isFitCenter;
    }

    public boolean isClearMemory() {
        return isClearMemory;
    }

    public boolean isClearDiskCache() {
        return isClearDiskCache;
    }
}
