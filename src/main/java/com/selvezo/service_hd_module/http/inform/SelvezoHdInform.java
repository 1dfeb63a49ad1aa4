/*
 * Holds the endpoint URL and a cache-mode string for the customer-report request in one shared
 * instance. Setters chain by returning this, and the static getters read that instance. As a
 * result, only values set through getInstance() reach the service.
 */
package com.selvezo.service_hd_module.http.inform;

public class SelvezoHdInform {
    public SelvezoHdInform() {
    }
    //客户举报url
    private String url;
    private String cacheMode;

    /**
     * Locks only on first creation; the re-check inside the lock keeps racing threads to a single
     * instance.
     */
    public static SelvezoHdInform getInstance() {
        if (singleton == null) {
            synchronized (SelvezoHdInform.class) {
                if (singleton == null) {
                    singleton = new SelvezoHdInform();
                }
            }
        }
        return singleton;
    }

    public static String getUrl() {
        return getInstance().url;
    }

    public SelvezoHdInform setUrl(String url) {
        this.url = url;
        return this;
    }

    public static String getCacheMode() {
        return getInstance().cacheMode;
    }

    public SelvezoHdInform setCacheMode(String cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }

    private volatile static SelvezoHdInform singleton = null;
}
