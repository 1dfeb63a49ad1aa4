/*
 * Keeps the endpoint URL and a cache-mode string for the latest-activity / activity-logo request
 * in one lazily built shared instance. Setters return this for chaining, and the static getters
 * always read through getInstance(). As a result, an instance made with the public constructor
 * holds values no getter returns.
 */
package com.selvezo.service_hd_module.http.latestactivity;

public class SelvezoHdLatestActivity {
    public SelvezoHdLatestActivity() {
    }
    //最新活动/活动logo url
    private String url;
    private String cacheMode;

    /**
     * After the first creation the unlocked check returns at once; the locked re-check covers two
     * threads that both saw null.
     */
    public static SelvezoHdLatestActivity getInstance() {
        if (singleton == null) {
            synchronized (SelvezoHdLatestActivity.class) {
                if (singleton == null) {
                    singleton = new SelvezoHdLatestActivity();
                }
            }
        }
        return singleton;
    }

    public static String getUrl() {
        return getInstance().url;
    }

    public SelvezoHdLatestActivity setUrl(String url) {
        this.url = url;
        return this;
    }

    public static String getCacheMode() {
        return getInstance().cacheMode;
    }

    public SelvezoHdLatestActivity setCacheMode(String cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }

    private volatile static SelvezoHdLatestActivity singleton = null;
}
