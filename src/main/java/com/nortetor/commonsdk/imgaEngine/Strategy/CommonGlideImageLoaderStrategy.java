/*
 * Turns a CommonImageConfigImpl into a Glide request and handles clearing. loadImage checks its
 * inputs, maps the numeric cache strategy, then applies each optional setting in a fixed order
 * before loading into the ImageView. clear cancels loads on the given views. It empties the disk
 * cache on an io thread and the memory cache on the main thread. applyGlideOptions only logs and
 * leaves the GlideBuilder unchanged.
 */
package com.nortetor.commonsdk.imgaEngine.Strategy;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.jess.arms.http.imageloader.BaseImageLoaderStrategy;
import com.jess.arms.http.imageloader.glide.BlurTransformation;
import com.jess.arms.http.imageloader.glide.GlideAppliesOptions;
import com.jess.arms.http.imageloader.glide.GlideArms;
import com.jess.arms.http.imageloader.glide.GlideRequest;
import com.jess.arms.utils.Preconditions;
import com.nortetor.commonsdk.imgaEngine.config.CommonImageConfigImpl;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import timber.log.Timber;

/**
 * ================================================
 * BaseImageLoaderStrategy 的实现类, 使用 Glide 实现加载图片的各种需求
 * <p>
 * 同时实现 GlideAppliesOptions
 * <p>
 * ================================================
 */
public class CommonGlideImageLoaderStrategy implements BaseImageLoaderStrategy<CommonImageConfigImpl>, GlideAppliesOptions {
    @Override
    public void loadImage(Context ctx, CommonImageConfigImpl config) {
        Preconditions.checkNotNull(ctx, "Context is required");
        Preconditions.checkNotNull(config, "ImageConfigImpl is required");
        // An empty url is accepted only when a fallback resource is set. Without either, loading
        // stops here with a NullPointerException.
        if (TextUtils.isEmpty(config.getUrl()) && config.getFallback() == 0) throw new NullPointerException("Url is required");
        Preconditions.checkNotNull(config.getImageView(), "ImageView is required");

        // Empty strings become null because Glide shows the fallback drawable only for a null
        // model.
        GlideRequest<Drawable> drawableGlideRequest = GlideArms.with(ctx)
                .load(TextUtils.isEmpty(config.getUrl()) ? null : config.getUrl());

        //设置缓存策略
        switch (config.getCacheStrategy()) {
            // Both 0 and any unlisted value cache everything. 1 disables disk caching, 2 caches
            // decoded resources, 3 caches raw data, and 4 lets Glide choose.
            case 0: {
                drawableGlideRequest.diskCacheStrategy(DiskCacheStrategy.ALL);
                break;
            }
            case 1: {
                drawableGlideRequest.diskCacheStrategy(DiskCacheStrategy.NONE);
                break;
            }
            case 2:

                drawableGlideRequest.diskCacheStrategy(DiskCacheStrategy.RESOURCE);

                break;

            case 3:

                drawableGlideRequest.diskCacheStrategy(DiskCacheStrategy.DATA);

                break;

            case 4:

                drawableGlideRequest.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);

                break;

            default:

                drawableGlideRequest.diskCacheStrategy(DiskCacheStrategy.ALL);

                break;
        }


        //渐变动画
        if (config.isCrossFade()) {
            //渐入渐出效果
            drawableGlideRequest.transition(DrawableTransitionOptions.withCrossFade());
        }

        //图片圆角
        if (config.isImageRadius()) {
            // Each Glide transform call replaces the transformation set before it. When several of
            // rounding, blur, a custom transformation, centerCrop, circleCrop and fitCenter are
            // enabled, the one applied last in this method wins.
            drawableGlideRequest.transform(new RoundedCorners(config.getImageRadius()));
        }

        //高斯模糊处理
        if (config.isBlurImage()) {
            drawableGlideRequest.transform(new BlurTransformation(config.getBlurValue()));
        }


        //图片变换
        if (config.getTransformation() != null) {
            drawableGlideRequest.transform(config.getTransformation());
        }


        //设置占位图片
        if (config.getPlaceHolderDrawble() != null) {
            // If a resource id is also set, the next block applies it second, and it replaces this
            // drawable.
            drawableGlideRequest.placeholder(config.getPlaceHolderDrawble());
        }

        //设置占位图片，建议使用这个方式
        if (config.getPlaceholder() != 0) {
            drawableGlideRequest.placeholder(config.getPlaceholder());
        }

        if (config.getErrorPic() != 0) {
            // Shown when the load fails. This is separate from the fallback, which covers a null
            // model.
            drawableGlideRequest.error(config.getErrorPic());
        }

        if (config.getFallback() != 0) {
            //当 url 为空时, 显示的图片
            drawableGlideRequest.fallback(config.getFallback());
        }

        //图片大小
        if (config.getResizeX() != 0 && config.getResizeY() != 0) {
            // Applied only when both sizes are non-zero. With either one at zero, Glide takes the
            // size from the target view.
            drawableGlideRequest.override(config.getResizeX(), config.getResizeY());
        }

        //图片填充中心
        if (config.isCropCenter()) {
            drawableGlideRequest.centerCrop();
        }

        if (config.isCropCircle()) {
            drawableGlideRequest.circleCrop();
        }

        //图片解码格式 ARGB_8888 则质量较高，每像素点占4字节， RGB_565 则每像素点占2字节
        if (config.decodeFormate() != null) {
            drawableGlideRequest.format(config.decodeFormate());
        }

        if (config.isFitCenter()) {
            //图片填充方式
            drawableGlideRequest.fitCenter();
        }


        // Starts the load. Glide ties the request to this ImageView and cancels any earlier
        // request on the same view.
        drawableGlideRequest.into(config.getImageView());


    }

    @Override
    public void clear(Context ctx, CommonImageConfigImpl config) {
        Preconditions.checkNotNull(ctx, "Context is required");
        Preconditions.checkNotNull(config, "ImageConfigImpl is required");

        //结束这些 ImageView 上的请求
        if (config.getImageViews() != null && config.getImageViews().length > 0) {
            // Each view's load is cleared through the request manager for ctx. A null or empty
            // array skips this step entirely.
            for (ImageView imageView : config.getImageViews()) {
                //取消正在执行的任务
                GlideArms.get(ctx).getRequestManagerRetriever().get(ctx).clear(imageView);
            }
        }

        //清除本地缓存
        if (config.isClearDiskCache()) {
            // Glide requires clearDiskCache to run off the main thread, so the single emission is
            // moved to the io scheduler.
            Observable.just(0)
                    .observeOn(Schedulers.io())
                    .subscribe(new Consumer<Integer>() {
                        @Override
                        public void accept(@NonNull Integer integer) throws Exception {
                            //在子线程执行
                            Glide.get(ctx).clearDiskCache();
                        }
                    });
        }
        //清除内存缓存
        if (config.isClearMemory()) {
            // Glide requires clearMemory on the main thread, so this hops there even when clear is
            // called from a worker.
            Observable.just(0)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Integer>() {
                        @Override
                        public void accept(@NonNull Integer integer) throws Exception {
                            Glide.get(ctx).clearMemory();
                        }
                    });
        }
    }

    @Override
    public void applyGlideOptions(Context context, GlideBuilder builder) {

        // Only logs. No cache, memory or decode options are set on the builder.
        Timber.w("applyGlideOptions");

    }
}
