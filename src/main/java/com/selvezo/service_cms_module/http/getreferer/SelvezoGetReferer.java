/*
 * Keeps one lazily created instance whose url SelvezoGetRefererService reads through the static
 * getUrl. Set it with getInstance().setUrl(...) before that service executes; otherwise getUrl
 * yields null.
 */
package com.selvezo.service_cms_module.http.getreferer;

/**
 * Holds the url used by SelvezoGetRefererService. The setters return this for chaining.
 */
public class SelvezoGetReferer {
    /**
     * volatile is needed for the double-checked locking in getInstance to be thread-safe under the
     * Java memory model.
     */
    private static volatile SelvezoGetReferer singleton = null;
    private String cacheMode;
    private String url;

    public static SelvezoGetReferer getInstance() {
        if (singleton == null) {
            synchronized (SelvezoGetReferer.class) {
                if (singleton == null) {
                    singleton = new SelvezoGetReferer();
                }
            }
        }
        return singleton;
    }

    public static String getUrl() {
        return getInstance().url;
    }

    public SelvezoGetReferer setUrl(String url) {
        this.url = url;
        return this;
    }

    /**
     * The referer service requests with CacheMode.NO_CACHE instead of reading this string.
     */
    public static String getCacheMode() {
        return getInstance().cacheMode;
    }

    public SelvezoGetReferer setCacheMode(String cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }
}
