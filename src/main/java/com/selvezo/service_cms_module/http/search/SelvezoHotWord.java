/*
 * Holds a URL and a cache-mode string in one lazily created shared instance. Values are read
 * through static getters and written through setters that return the instance for chaining.
 */
package com.selvezo.service_cms_module.http.search;

public class SelvezoHotWord {
    private static volatile SelvezoHotWord singleton = null;

    public static SelvezoHotWord getInstance() {
        // Double-checked locking on the volatile field keeps concurrent first calls to a single
        // instance.
        if (singleton == null) {
            synchronized (SelvezoHotWord.class) {
                if (singleton == null) {
                    singleton = new SelvezoHotWord();
                }
            }
        }
        return singleton;
    }

    /***********************************************************url域名*****************************************************************/
    private String url;

    /**
     * Null until setUrl is called.
     */
    public static String getUrl() {
        return getInstance().url;
    }

    public SelvezoHotWord setUrl(String url) {
        this.url = url;
        return this;
    }

    /***********************************************************缓存模式*****************************************************************/
    private String cacheMode;

    /**
     * Null until setCacheMode is called.
     */
    public static String getCacheMode() {
        return getInstance().cacheMode;
    }

    public SelvezoHotWord setCacheMode(String cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }
}
