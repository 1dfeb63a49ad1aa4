/*
 * Holds the promo-code record endpoint settings, a URL and a cache-mode string, in one lazily
 * created shared instance. Static getters read it and chained setters write to it.
 * PromoCodeService falls back to getUrl only when its params carry no API of their own.
 */
package com.selvezo.service_cms_module.http.promocode;

public class SelvezoPromoCode {

    private static volatile SelvezoPromoCode singleton = null;

    public static SelvezoPromoCode getInstance() {
        // Double-checked locking on a volatile field ensures one instance even under concurrent
        // first calls.
        if (singleton == null) {
            synchronized (SelvezoPromoCode.class) {
                if (singleton == null) {
                    singleton = new SelvezoPromoCode();
                }
            }
        }
        return singleton;
    }

    /***************************************** url *******************************************/

    private String url;

    /**
     * Null until setUrl is called.
     */
    public static String getUrl() {
        return getInstance().url;
    }

    public SelvezoPromoCode setUrl(String url) {
        this.url = url;
        return this;
    }

    /***************************************** cacheMode *******************************************/

    private String cacheMode;

    public static String getCacheMode() {
        return getInstance().cacheMode;
    }

    public SelvezoPromoCode setCacheMode(String cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }
}
