/*
 * Stores the collect-status endpoint URL and a cache-mode string on one shared, lazily built
 * instance. Chained setters configure it, and services read the values through static getters.
 */
package com.selvezo.service_hd_module.http.collectstatus;

public class SelvezoHdCollectStatus {
    private static volatile SelvezoHdCollectStatus singleton;

    public static SelvezoHdCollectStatus getInstance() {
        // The check is repeated inside the lock so that two threads racing past the first check
        // still build only one instance.
        if (null == singleton) {
            synchronized (SelvezoHdCollectStatus.class) {
                if (null == singleton) {
                    singleton = new SelvezoHdCollectStatus();
                }
            }
        }
        return singleton;
    }

    private String url;

    public static String getUrl() {
        return getInstance().url;
    }

    public SelvezoHdCollectStatus setUrl(String url) {
        this.url = url;
        return this;
    }

    private String cacheMode;

    public static String getCacheMode() {
        return getInstance().cacheMode;
    }

    public SelvezoHdCollectStatus setCacheMode(String cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }
}
