/*
 * Holds the shared network setup: one OkHttpClient, the common parameters copied by each request
 * as it is created, and an optional disk cache. init must store the application context before the
 * first getInstance, because the constructor builds the client once and adds the 50 MB cache under
 * the app's cache folder only when a context is present. get and post create request objects whose
 * constructors read the common parameters from this instance.
 */
package com.selvezo.c_network;

import android.content.Context;

import com.selvezo.c_network.cache.converter.GsonDiskConverter;
import com.selvezo.c_network.model.HttpParams;
import com.selvezo.c_network.request.GetRequest;
import com.selvezo.c_network.request.PostRequest;

import java.io.File;
import java.io.IOException;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

/**
 * <p>描述：网络请求入口：全局 OkHttp 客户端、公共参数与磁盘缓存</p>
 */
public final class SelvezoHttp {

    /**
     * 50 * 1024 * 1024 = 52,428,800 bytes, which fits in int arithmetic before widening.
     */
    private static final long CACHE_MAX_SIZE = 50 * 1024 * 1024;

    private static volatile SelvezoHttp singleton;

    /**
     * Stored as the application context, so this static field does not keep an Activity alive.
     */
    private static Context context;

    private final HttpParams commonParams = new HttpParams();

    private final OkHttpClient okHttpClient;

    private Cache cache;

    private GsonDiskConverter diskConverter;

    private SelvezoHttp() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Without init the client has no cache, and a later init does not add one because the
        // instance already exists.
        if (context != null) {
            cache = new Cache(new File(context.getCacheDir(), "selvezo_http_cache"), CACHE_MAX_SIZE);
            builder.cache(cache);
        }
        okHttpClient = builder.build();
    }

    /**
     * 初始化，须在第一次请求之前调用
     */
    public static void init(Context app) {
        context = app.getApplicationContext();
    }

    public static SelvezoHttp getInstance() {
        if (singleton == null) {
            synchronized (SelvezoHttp.class) {
                if (singleton == null) {
                    singleton = new SelvezoHttp();
                }
            }
        }
        return singleton;
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    /**
     * 网络框架磁盘缓存大小（字节）
     */
    public static long getCacheSize() {
        Cache cache = getInstance().cache;
        try {
            // Reports the bytes currently stored; an IOException while reading the size is
            // reported as 0.
            return cache == null ? 0 : cache.size();
        } catch (IOException e) {
            return 0;
        }
    }

    /**
     * 全局磁盘缓存转换器
     */
    public SelvezoHttp setCacheDiskConverter(GsonDiskConverter converter) {
        this.diskConverter = converter;
        return this;
    }

    /**
     * 全局公共参数，随之后的每个请求发出
     */
    public SelvezoHttp addCommonParams(HttpParams params) {
        // Merges into the shared parameters, overwriting equal keys; only requests created
        // afterwards copy the new values.
        commonParams.put(params);
        return this;
    }

    public HttpParams getCommonParams() {
        return commonParams;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }
}
