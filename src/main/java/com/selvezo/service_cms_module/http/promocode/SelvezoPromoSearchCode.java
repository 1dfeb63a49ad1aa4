/*
 * Holds the promo-code binding-query endpoint settings, a URL and a cache-mode string, in one
 * lazily created shared instance. Static getters read it and chained setters write to it.
 * PromoCodeSearchService reads getUrl only when params.getApi() is null.
 */
package com.selvezo.service_cms_module.http.promocode;

public class SelvezoPromoSearchCode {

    private static volatile SelvezoPromoSearchCode singleton = null;

    public static SelvezoPromoSearchCode getInstance() {
        // The volatile field plus the re-check inside the lock keep concurrent first callers on a
        // single instance.
        if (singleton == null) {
            synchronized (SelvezoPromoSearchCode.class) {
                if (singleton == null) {
                    singleton = new SelvezoPromoSearchCode();
                }
            }
        }
        return singleton;
    }

    /***************************************** url *******************************************/

    private String url;

    /**
     * Null until setUrl has been called.
     */
    public static String getUrl() {
        return getInstance().url;
    }

    public SelvezoPromoSearchCode setUrl(String url) {
        this.url = url;
        return this;
    }

    /***************************************** cacheMode *******************************************/

    private String cacheMode;

    public static String getCacheMode() {
        return getInstance().cacheMode;
    }

    public SelvezoPromoSearchCode setCacheMode(String cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }
}
