/*
 * Keeps one lazily created shared instance holding a URL and a cache-mode string. Static getters
 * read it, and setters write to it and return it so calls chain.
 */
package com.selvezo.service_cms_module.http.search;

public class SelvezoSearch {

    private static volatile SelvezoSearch singleton = null;

    public static SelvezoSearch getInstance() {
        // The volatile field with a second check under the lock ensures only one instance is ever
        // stored.
        if (singleton == null) {
            synchronized (SelvezoSearch.class) {
                if (singleton == null) {
                    singleton = new SelvezoSearch();
                }
            }
        }
        return singleton;
    }

    /***************************************** url *******************************************/

    private String url;

    /**
     * Returns null until setUrl has run.
     */
    public static String getUrl() {
        return getInstance().url;
    }

    public SelvezoSearch setUrl(String url) {
        this.url = url;
        return this;
    }

    /***************************************** cacheMode *******************************************/

    private String cacheMode;

    /**
     * Returns null until setCacheMode has run.
     */
    public static String getCacheMode() {
        return getInstance().cacheMode;
    }

    public SelvezoSearch setCacheMode(String cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }
}
