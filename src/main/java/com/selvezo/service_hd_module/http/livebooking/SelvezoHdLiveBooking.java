/*
 * Keeps the live booking and cancellation endpoint URL and a cache-mode string in one lazily
 * created shared instance. Chained setters write the values, and static getters read them back.
 */
package com.selvezo.service_hd_module.http.livebooking;

/**
 * 直播预约、取消预约
 */
public class SelvezoHdLiveBooking {
    /**
     * The field is volatile so that the double-checked locking in getInstance hands other threads
     * a fully built instance.
     */
    private static volatile SelvezoHdLiveBooking singleton;

    public static SelvezoHdLiveBooking getInstance() {
        if (singleton == null) {
            synchronized (SelvezoHdLiveBooking.class) {
                if (singleton == null) {
                    singleton = new SelvezoHdLiveBooking();
                }
            }
        }
        return singleton;
    }

    private String url;
    public static String getUrl() {
        return getInstance().url;
    }
    public SelvezoHdLiveBooking setUrl(String url) {
        this.url = url;
        return this;
    }
    private String cacheMode;
    public static String getCacheMode() {
        return getInstance().cacheMode;
    }

    public SelvezoHdLiveBooking setCacheMode(String cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }
}
