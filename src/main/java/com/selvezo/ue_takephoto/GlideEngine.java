/*
 * The Glide-backed image engine handed to the picture selector. A single lazily created instance
 * is shared by all callers. Each load method maps one of the selector's display cases onto a Glide
 * request: full images, folder covers, grid thumbnails and GIFs. Large previews always go through
 * the plain ImageView.
 */
package com.selvezo.ue_takephoto;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * <p>描述：图片选择器的 Glide 图片加载引擎</p>
 */
public class GlideEngine implements ImageEngine {

    /**
     * volatile is needed for the double-checked locking in createGlideEngine to publish a fully
     * built instance.
     */
    private static volatile GlideEngine instance;

    /**
     * Private, so createGlideEngine is the only way to get an instance.
     */
    private GlideEngine() {
    }

    public static GlideEngine createGlideEngine() {
        if (instance == null) {
            synchronized (GlideEngine.class) {
                if (instance == null) {
                    instance = new GlideEngine();
                }
            }
        }
        return instance;
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * 预览大图：统一用 ImageView 显示，长图控件隐藏
     */
    @Override
    public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
        // The long-image view is always hidden, so tall images are shown by the regular ImageView
        // as well.
        longImageView.setVisibility(View.GONE);
        imageView.setVisibility(View.VISIBLE);
        loadImage(context, url, imageView);
        // Null is allowed because the four-argument overload passes none. The callback is called
        // once the request has been issued.
        if (callback != null) {
            callback.onHideLoading();
        }
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView) {
        loadImage(context, url, imageView, longImageView, null);
    }

    @Override
    public void loadFolderImage(Context context, String url, ImageView imageView) {
        // asBitmap decodes only a still frame, so animated folder covers do not play. Images are
        // scaled to 180 by 180 pixels and centre-cropped to fill the cell.
        Glide.with(context).asBitmap().load(url).override(180, 180).centerCrop().into(imageView);
    }

    @Override
    public void loadAsGifImage(Context context, String url, ImageView imageView) {
        // asGif makes Glide decode the image as an animation.
        Glide.with(context).asGif().load(url).into(imageView);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        // Thumbnails are loaded at 200 by 200 pixels and cropped to the centre, which keeps grid
        // decoding small.
        Glide.with(context).load(url).override(200, 200).centerCrop().into(imageView);
    }
}
