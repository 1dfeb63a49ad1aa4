/*
 * RequestOptions subclass whose apply and clone return GlideOptions, so chained calls keep this
 * type.
 */
package com.selvezo.c_imageloader.module;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * 生成glide的options（GlideRequests 中的默认配置类型）
 * 官方源码使用注解，此处直接进行重写布置相同写法
 */
@SuppressWarnings("unused")
public final class GlideOptions extends RequestOptions implements Cloneable {

    @Override
    @NonNull
    @CheckResult
    public GlideOptions apply(@NonNull BaseRequestOptions<?> options) {
        // The cast holds because super.apply returns this same object.
        return (GlideOptions) super.apply(options);
    }

    @Override
    @CheckResult
    public GlideOptions clone() {
        // clone copies the runtime class, so the copy is a GlideOptions too.
        return (GlideOptions) super.clone();
    }
}
