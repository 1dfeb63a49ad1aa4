/*
 * Keeps, in one lazily created instance, the upload URL that SelvezoDataAcquisitionService reads
 * through the static getUrl, plus a cache-mode string. The setters are instance methods returning
 * the instance, so configuration goes through getInstance(). Until setUrl is called, getUrl
 * returns null.
 */
package com.selvezo.service_cms_module.http.dataacquisition;

public class SelvezoCmsDataAcquisition {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile SelvezoCmsDataAcquisition singleton = null;
    private String cacheMode;
    private String url;

    public static SelvezoCmsDataAcquisition getInstance() {
        if (singleton == null) {
            synchronized (SelvezoCmsDataAcquisition.class) {
                if (singleton == null) {
                    singleton = new SelvezoCmsDataAcquisition();
                }
            }
        }
        return singleton;
    }

    public static String getUrl() {
        return getInstance().url;
    }

    public SelvezoCmsDataAcquisition setUrl(String url) {
        this.url = url;
        return this;
    }

    public static String getCacheMode() {
        return getInstance().cacheMode;
    }

    public SelvezoCmsDataAcquisition setCacheMode(String cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }
}
