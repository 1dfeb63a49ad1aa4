/*
 * Builds Glide request builders for plain, GIF and circular image loads, each preset with the same
 * placeholder, error and fallback drawables. Each static builder picks the decode type (Drawable,
 * GifDrawable or Bitmap) and adds its transformations. It then passes the builder to baseConfig,
 * reached through the lazily created singleton, which holds no state of its own. Callers finish
 * the chain with load and a target. All four GIF builders also set DiskCacheStrategy.DATA.
 */
package com.selvezo.c_imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestOptions;
import com.selvezo.c_imageloader.style.transformation.CropCircleWithBorderTransformation;

import jp.wasabeef.glide.transformations.BitmapTransformation;

/**
 * Glide图片加载，在底层Glide的基础上进行一层封装<br>
 * 对外暴露方法如下：<br>
 * 1、{@link com.bumptech.glide.RequestBuilder} builder(Context context)<br>
 * 2、{@link com.bumptech.glide.RequestBuilder} builder(Context context, {@link BitmapTransformation} transformation)<br>
 * 3、{@link com.bumptech.glide.RequestBuilder} builderGif(Context context)<br>
 * 4、{@link com.bumptech.glide.RequestBuilder} builderGif(Context context, {@link BitmapTransformation} transformation)<br>
 * 5、{@link com.bumptech.glide.RequestBuilder} builderGifCircle(Context context, {@link CropCircleWithBorderTransformation} transformation)<br>
 * 6、{@link com.bumptech.glide.RequestBuilder} builderGifCircle(Context context)<br>
 * 7、{@link com.bumptech.glide.RequestBuilder} builderCircle(Context context, {@link CropCircleWithBorderTransformation} transformation)<br>
 * 8、{@link com.bumptech.glide.RequestBuilder} builderCircle(Context context)<br>
 */
public class SelvezoImageLoader {

    /**
     * Set only inside getInstance; volatile so that a thread passing the first null check never
     * sees a partly constructed instance.
     */
    private static volatile SelvezoImageLoader singleton;

    /**
     * Double-checked locking: the outer null test skips the lock after the first call, and the
     * inner test stops two threads that both saw null from creating two instances.
     */
    public static SelvezoImageLoader getInstance() {
        if (singleton == null) {
            synchronized (SelvezoImageLoader.class) {
                if (singleton == null) {
                    singleton = new SelvezoImageLoader();
                }
            }
        }
        return singleton;
    }

    /**
     * 图片功能，ImageView通过回调setImageDrawable（Drawable drawable）方法。
     */
    public static RequestBuilder<Drawable> builder(Context context) {
        RequestBuilder<Drawable> builder = Glide.with(context)
                .asDrawable();
        getInstance().baseConfig(builder);
        return builder;
    }

    /**
     * gif动图功能，ImageView通过回调setImageDrawable（Drawable drawable）方法。
     *
     * @return Glide.with(context).asGif();
     */
    public static RequestBuilder<GifDrawable> builderGif(Context context) {
        // DiskCacheStrategy.DATA writes the fetched GIF data to disk before decoding, so later
        // loads decode the frames again from those bytes.
        RequestBuilder<GifDrawable> builder = Glide.with(context)
                .asGif()
                .diskCacheStrategy(DiskCacheStrategy.DATA);
        getInstance().baseConfig(builder);
        return builder;
    }

    /**
     * gif动图功能，ImageView通过回调setImageDrawable（Drawable drawable）方法。
     */
    public static RequestBuilder<GifDrawable> builderGif(Context context, BitmapTransformation transformation) {
        RequestBuilder<GifDrawable> builder = Glide.with(context)
                .asGif()
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .apply(RequestOptions.bitmapTransform(transformation));
        getInstance().baseConfig(builder);
        return builder;
    }

    /**
     * Gif动图-圆形图加载,需要自定义圆边+描边、边框用此方法
     */
    public static RequestBuilder<GifDrawable> builderGifCircle(Context context, CropCircleWithBorderTransformation transformation) {
        RequestBuilder<GifDrawable> builder = Glide.with(context)
                .asGif()
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .transform(transformation);
        getInstance().baseConfig(builder);
        return builder;
    }

    /**
     * Gif动图-圆形图加载，简单的圆形图（无边框）加载用此方法
     */
    public static RequestBuilder<GifDrawable> builderGifCircle(Context context) {
        RequestBuilder<GifDrawable> builder = Glide.with(context)
                .asGif()
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .apply(RequestOptions.circleCropTransform());
        getInstance().baseConfig(builder);
        return builder;
    }

    /**
     * 图片功能，使用{@link BitmapTransformation}时，所有加载过程使用的图片{@link BitmapTransformation}都需要一致
     */
    public static RequestBuilder<Drawable> builder(Context context, BitmapTransformation transformation) {
        // Besides the main request, builds a thumbnail request and an error request that load the
        // placeholder and error resources through the same transformation, so the placeholder, the
        // error image and the loaded image share one shape. The thumbnail shows while the main
        // request runs, and the error request starts only if the main request fails.
        RequestBuilder<Drawable> builder = Glide.with(context)
                .asDrawable()
                .apply(RequestOptions.bitmapTransform(transformation));
        getInstance().baseConfig(builder);
        // This must run after baseConfig. Before that, the placeholder and error ids
        // read here are not yet set.
        builder.thumbnail(loadTransform(context, builder.getPlaceholderId(), transformation))
                .error(loadTransform(context, builder.getErrorId(), transformation));
        return builder;
    }

    /**
     * 图片功能，ImageView通过回调setImageBitmap（Bitmap bitmap）方法，加载圆形Bitmap资源<br>
     * 若需要包含动图/静图/模糊/圆角/灰度 圆边+描边+边框功能可调用{@link #builderCircle(Context, CropCircleWithBorderTransformation)}
     */
    public static RequestBuilder<Bitmap> builderCircle(Context context) {
        RequestBuilder<Bitmap> builder = Glide.with(context)
                .asBitmap()
                .apply(RequestOptions.circleCropTransform());
        getInstance().baseConfig(builder);
        return builder;
    }

    /**
     * 图片功能，使用{@link CropCircleWithBorderTransformation}时，所有加载过程使用的图片{@link CropCircleWithBorderTransformation}都需要一致<br/>
     * 若需要包含动图/静图/模糊/圆角/灰度 圆边+描边+边框功能
     * {@link CropCircleWithBorderTransformation}参数CircleWidth、BorderWidth需要保持一致，{@link CropCircleWithBorderTransformation}类型也需要保持一致
     */
    public static RequestBuilder<Bitmap> builderCircle(Context context, CropCircleWithBorderTransformation transformation) {
        RequestBuilder<Bitmap> builder = Glide.with(context)
                .asBitmap();
        builder.apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .transform(transformation);
        getInstance().baseConfig(builder);
        return builder;
    }

    /**
     * Sets the three default drawables on the builder the caller passed in. It is an instance
     * method reached through getInstance, although it reads no instance fields.
     */
    private void baseConfig(RequestBuilder<?> builder) {
        //资源正在加载时显示的资源
        builder.placeholder(R.drawable.selvezo_img_default_placeholder);
        //资源加载异常时显示的资源
        builder.error(R.drawable.selvezo_img_default_error);
        //资源为null时所显示的资源
        builder.fallback(R.drawable.selvezo_img_default_fallback);
    }

    /**
     * Loads resId as its own Drawable request, center-cropped and passed through transformation.
     * In this class, builder(context, transformation) uses it for its thumbnail and error
     * requests, passing the ids that baseConfig set.
     */
    public static RequestBuilder<Drawable> loadTransform(Context context, int resId, BitmapTransformation transformation) {
        return Glide.with(context)
                .load(resId)
                .apply(new RequestOptions()
                        .centerCrop()
                        .transform(transformation));
    }
}
