/*
 * Keeps the live share statistics endpoint URL and a cache-mode string in one lazily created
 * shared instance. Setters chain on that instance, and static getters read it back.
 */
package com.selvezo.service_hd_module.http.liveshare;

/**
 * 直播分享数统计
 */
public class SelvezoLiveShareStatistics {
    /**
     * The field is volatile so that the unsynchronized null check in getInstance never sees a
     * partly built object.
     */
    private static volatile SelvezoLiveShareStatistics singleton;

    public static SelvezoLiveShareStatistics getInstance() {
        if (singleton == null) {
            synchronized (SelvezoLiveShareStatistics.class) {
                if (singleton == null) {
                    singleton = new SelvezoLiveShareStatistics();
                }
            }
        }
        return singleton;
    }

    private String url;
    public static String getUrl() {
        return getInstance().url;
    }
    public SelvezoLiveShareStatistics setUrl(String url) {
        this.url = url;
        return this;
    }
    private String cacheMode;
    public static String getCacheMode() {
        return getInstance().cacheMode;
    }

    public SelvezoLiveShareStatistics setCacheMode(String cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }
}
