/*
 * Keeps one lazily created shared instance that carries the collect endpoint URL and a cache-mode
 * string. Configuration uses the chainable instance setters, and reads go through the static
 * getters.
 */
package com.selvezo.service_hd_module.http.collect;

public class SelvezoHdCollect {
    private static volatile SelvezoHdCollect singleton;

    public static SelvezoHdCollect getInstance() {
        if (null == singleton) {
            synchronized (SelvezoHdCollect.class) {
                if (null == singleton) {
                    singleton = new SelvezoHdCollect();
                }
            }
        }
        return singleton;
    }

    private String url;

    /**
     * Because this is static, it creates the instance on the first call and returns null until
     * setUrl has run.
     */
    public static String getUrl() {
        return getInstance().url;
    }

    public SelvezoHdCollect setUrl(String url) {
        this.url = url;
        return this;
    }

    private String cacheMode;

    public static String getCacheMode() {
        return getInstance().cacheMode;
    }

    public SelvezoHdCollect setCacheMode(String cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }
}
