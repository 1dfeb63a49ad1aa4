/*
 * Keeps one lazily created instance whose url SelvezoGetJifenService reads through the static
 * getUrl. It must be configured via getInstance().setUrl before that service runs, or the request
 * targets a null URL.
 */
package com.selvezo.service_cms_module.http.getjifen;

/**
 * Holds the url used by SelvezoGetJifenService. The setters return this for chaining.
 */
public class SelvezoGetJifen {
    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully
     * constructed instance.
     */
    private static volatile SelvezoGetJifen singleton = null;
    private String cacheMode;
    private String url;

    public static SelvezoGetJifen getInstance() {
        if (singleton == null) {
            synchronized (SelvezoGetJifen.class) {
                if (singleton == null) {
                    singleton = new SelvezoGetJifen();
                }
            }
        }
        return singleton;
    }

    public static String getUrl() {
        return getInstance().url;
    }

    public SelvezoGetJifen setUrl(String url) {
        this.url = url;
        return this;
    }

    /**
     * The service builds its request with CacheMode.NO_CACHE and does not read this value.
     */
    public static String getCacheMode() {
        return getInstance().cacheMode;
    }

    public SelvezoGetJifen setCacheMode(String cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }
}
