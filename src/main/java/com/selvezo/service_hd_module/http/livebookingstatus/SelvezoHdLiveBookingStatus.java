/*
 * Keeps the live booking status endpoint URL and a cache-mode string in one lazily created shared
 * instance. Chained setters write the values, and static getters return them to the status
 * service.
 */
package com.selvezo.service_hd_module.http.livebookingstatus;

/**
 * 直播预约状态
 */
public class SelvezoHdLiveBookingStatus {
    /**
     * The field is volatile so that the double-checked locking in getInstance publishes a fully
     * constructed instance.
     */
    private static volatile SelvezoHdLiveBookingStatus singleton;

    public static SelvezoHdLiveBookingStatus getInstance() {
        if (singleton == null) {
            synchronized (SelvezoHdLiveBookingStatus.class) {
                if (singleton == null) {
                    singleton = new SelvezoHdLiveBookingStatus();
                }
            }
        }
        return singleton;
    }

    private String url;
    public static String getUrl() {
        return getInstance().url;
    }
    public SelvezoHdLiveBookingStatus setUrl(String url) {
        this.url = url;
        return this;
    }
    private String cacheMode;
    public static String getCacheMode() {
        return getInstance().cacheMode;
    }

    public SelvezoHdLiveBookingStatus setCacheMode(String cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }
}
