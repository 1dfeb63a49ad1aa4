/*
 * Stores the URL and cache mode for collect requests on a single shared instance created on first
 * use. getUrl and getCacheMode are static and go through getInstance, so they see whatever the
 * chained setters last stored. SelvezoAddCollectService reads getUrl() when its params carry no
 * api.
 */
package com.selvezo.service_hd_module.http.addcollect;

/**
 * DESC：收藏全局配置
 */
public class SelvezoHdAddCollect {
    /**
     * volatile lets a thread that skips the lock in getInstance see a fully built instance.
     */
    private static volatile SelvezoHdAddCollect singleton;
    private String url;
    private String cacheMode;

    //<editor-fold desc="Constructor">
    public static SelvezoHdAddCollect getInstance() {
        if (singleton == null) {
            synchronized (SelvezoHdAddCollect.class) {
                if (singleton == null) {
                    singleton = new SelvezoHdAddCollect();
                }
            }
        }
        return singleton;
    }
    //</editor-fold>

    //<editor-fold desc="Getter & Setter">

    public static String getUrl() {
        return getInstance().url;
    }

    public SelvezoHdAddCollect setUrl(String url) {
        this.url = url;
        return this;
    }

    public static String getCacheMode() {
        return getInstance().cacheMode;
    }

    public SelvezoHdAddCollect setCacheMode(String cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }
    //</editor-fold>
}
