// Stand-in for MVPArms (com.jess.arms): a Glide request whose option setters change it in place.
package com.jess.arms.http.imageloader.glide;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ViewTarget;

/**
 * Unlike Glide's generated GlideRequest, which extends RequestBuilder, this class only wraps one
 * and offers just the options below.
 */
public class GlideRequest<T> {
    private RequestBuilder<T> builder;
    private RequestOptions options = new RequestOptions();

    GlideRequest(RequestBuilder<T> builder) {
        this.builder = builder;
    }

    public GlideRequest<T> diskCacheStrategy(DiskCacheStrategy strategy) {
        options = options.diskCacheStrategy(strategy);
        return this;
    }

    public GlideRequest<T> transition(TransitionOptions<?, ? super T> transition) {
        builder = builder.transition(transition);
        return this;
    }

    public GlideRequest<T> transform(Transformation<Bitmap> transformation) {
        options = options.transform(transformation);
        return this;
    }

    public GlideRequest<T> placeholder(Drawable drawable) {
        options = options.placeholder(drawable);
        return this;
    }

    public GlideRequest<T> placeholder(int resourceId) {
        options = options.placeholder(resourceId);
        return this;
    }

    public GlideRequest<T> error(int resourceId) {
        options = options.error(resourceId);
        return this;
    }

    public GlideRequest<T> fallback(int resourceId) {
        options = options.fallback(resourceId);
        return this;
    }

    public GlideRequest<T> override(int width, int height) {
        options = options.override(width, height);
        return this;
    }

    public GlideRequest<T> centerCrop() {
        options = options.centerCrop();
        return this;
    }

    public GlideRequest<T> circleCrop() {
        options = options.circleCrop();
        return this;
    }

    public GlideRequest<T> fitCenter() {
        options = options.fitCenter();
        return this;
    }

    public GlideRequest<T> format(DecodeFormat format) {
        options = options.format(format);
        return this;
    }

    /**
     * The options gathered so far take effect only here, when they are applied to the wrapped
     * builder at load time.
     */
    public ViewTarget<ImageView, T> into(ImageView view) {
        return builder.apply(options).into(view);
    }
}
