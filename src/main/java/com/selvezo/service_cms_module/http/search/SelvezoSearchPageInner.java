/*
 * Creates the shared instance on the first getInstance call. The static getters and instance
 * setters all work on that one object.
 */
package com.selvezo.service_cms_module.http.search;

/**
 * Holds the SelvezoSearchPageInner endpoint URL and cache mode in one shared instance, configured
 * through chained setters.
 */
public class SelvezoSearchPageInner {

    private static volatile SelvezoSearchPageInner singleton = null;

    public static SelvezoSearchPageInner getInstance() {
        // Double-checked locking: the volatile read skips the lock once the instance exists, and
        // the re-check inside the lock stops two racing threads from each creating one.
        if (singleton == null) {
            synchronized (SelvezoSearchPageInner.class) {
                if (singleton == null) {
                    singleton = new SelvezoSearchPageInner();
                }
            }
        }
        return singleton;
    }

    /***************************************** url *******************************************/

    private String url;

    /**
     * Null until setUrl has been called on the instance.
     */
    public static String getUrl() {
        return getInstance().url;
    }

    public SelvezoSearchPageInner setUrl(String url) {
        this.url = url;
        return this;
    }

    /***************************************** cacheMode *******************************************/

    private String cacheMode;

    /**
     * Null until setCacheMode has been called.
     */
    public static String getCacheMode() {
        return getInstance().cacheMode;
    }

    public SelvezoSearchPageInner setCacheMode(String cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }
}
