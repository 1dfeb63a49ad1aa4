/*
 * Keeps one process-wide HttpParams of common request parameters, created lazily. ap stores the
 * client platform under the key "ap". params returns that same object, so changes made later are
 * seen by everyone holding it.
 */
package com.selvezo.c_network.utils;

import com.selvezo.c_network.model.HttpParams;

/**
 * <p>描述：公共请求参数构建</p>
 */
public class SelvezoHttpParams {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile SelvezoHttpParams singleton;

    private final HttpParams params = new HttpParams();

    public static SelvezoHttpParams getInstance() {
        if (singleton == null) {
            synchronized (SelvezoHttpParams.class) {
                if (singleton == null) {
                    singleton = new SelvezoHttpParams();
                }
            }
        }
        return singleton;
    }

    /**
     * 客户端平台，如 android_phone
     */
    public SelvezoHttpParams ap(String ap) {
        params.put("ap", ap);
        return this;
    }

    public HttpParams params() {
        return params;
    }
}
