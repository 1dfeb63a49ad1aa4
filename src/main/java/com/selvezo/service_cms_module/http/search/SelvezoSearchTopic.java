/*
 * Creates the shared instance lazily on the first getInstance call. Static getters read from it
 * and setters write to it.
 */
package com.selvezo.service_cms_module.http.search;

/**
 * One shared store for the SelvezoSearchTopic URL and cache mode. Setters return the instance for
 * chaining.
 */
public class SelvezoSearchTopic {

    private static volatile SelvezoSearchTopic singleton = null;

    public static SelvezoSearchTopic getInstance() {
        // The volatile field and the second null check under the class lock keep racing first
        // callers to one instance.
        if (singleton == null) {
            synchronized (SelvezoSearchTopic.class) {
                if (singleton == null) {
                    singleton = new SelvezoSearchTopic();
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

    public SelvezoSearchTopic setUrl(String url) {
        this.url = url;
        return this;
    }

    /***************************************** cacheMode *******************************************/

    private String cacheMode;

    /**
     * Returns null until setCacheMode has been called.
     */
    public static String getCacheMode() {
        return getInstance().cacheMode;
    }

    public SelvezoSearchTopic setCacheMode(String cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }
}
