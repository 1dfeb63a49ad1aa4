/*
 * Stores a URL and a cache-mode string in one lazily created shared instance. Static getters read
 * it, and setters write to it and return it for chaining.
 */
package com.selvezo.service_cms_module.http.search;

public class SelvezoChannel {
    private static volatile SelvezoChannel selvezoChannel = null;

    public static SelvezoChannel getInstance() {
        // Double-checked locking with a volatile field yields one instance even if several threads
        // call first at once.
        if (selvezoChannel == null) {
            synchronized (SelvezoChannel.class) {
                if (selvezoChannel == null) {
                    selvezoChannel = new SelvezoChannel();
                }
            }
        }
        return selvezoChannel;
    }

    /***********************************************************url域名*****************************************************************/
    private String url;

    /**
     * Returns null until setUrl has run.
     */
    public static String getUrl() {
        return getInstance().url;
    }

    public SelvezoChannel setUrl(String url) {
        this.url = url;
        return this;
    }

    /***********************************************************缓存模式*****************************************************************/
    private String cacheMode;

    /**
     * Null until setCacheMode has been called.
     */
    public static String getCacheMode() {
        return getInstance().cacheMode;
    }

    public SelvezoChannel setCacheMode(String cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }
}
