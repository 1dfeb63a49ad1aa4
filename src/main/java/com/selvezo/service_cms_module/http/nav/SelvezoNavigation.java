/*
 * Keeps a URL and a cache-mode string in a single instance created lazily on the first getInstance
 * call. The static getters read that instance, and the instance setters write to it. A typical
 * setup is getInstance().setUrl(u).setCacheMode(m).
 */
package com.selvezo.service_cms_module.http.nav;

/**
 * Process-wide holder for the navigation endpoint settings. Configure it once through the chained
 * setters before SelvezoNavService reads the URL.
 */
public class SelvezoNavigation {

    private static volatile SelvezoNavigation singleton = null;

    public static SelvezoNavigation getInstance() {
        // This is double-checked locking. The volatile field plus the second null check inside the
        // lock mean two threads racing here still end up sharing one instance.
        if (singleton == null) {
            synchronized (SelvezoNavigation.class) {
                if (singleton == null) {
                    singleton = new SelvezoNavigation();
                }
            }
        }
        return singleton;
    }

    /***************************************** url *******************************************/

    private String url;

    /**
     * Returns null until setUrl has run on the shared instance.
     */
    public static String getUrl() {
        return getInstance().url;
    }

    public SelvezoNavigation setUrl(String url) {
        this.url = url;
        return this;
    }

    /***************************************** cacheMode *******************************************/

    private String cacheMode;

    /**
     * SelvezoNavService sets CacheMode.NO_CACHE on its request rather than reading this value.
     */
    public static String getCacheMode() {
        return getInstance().cacheMode;
    }

    public SelvezoNavigation setCacheMode(String cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }
}
