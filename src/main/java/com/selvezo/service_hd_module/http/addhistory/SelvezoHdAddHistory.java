/*
 * Keeps a single shared configuration for history reporting: a URL and a cache mode, stored on an
 * instance made on the first call to getInstance. SelvezoAddHistoryService falls back to getUrl()
 * only when its params carry no api.
 */
package com.selvezo.service_hd_module.http.addhistory;

/**
 * DESC：历史上报全局配置
 */
public class SelvezoHdAddHistory {
    /**
     * Declared volatile so the unlocked first check in getInstance never sees a half-built
     * instance.
     */
    private static volatile SelvezoHdAddHistory singleton;
    private String url;
    private String cacheMode;

    //<editor-fold desc="Constructor">
    public static SelvezoHdAddHistory getInstance() {
        if (singleton == null) {
            synchronized (SelvezoHdAddHistory.class) {
                if (singleton == null) {
                    singleton = new SelvezoHdAddHistory();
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

    public SelvezoHdAddHistory setUrl(String url) {
        this.url = url;
        return this;
    }

    public static String getCacheMode() {
        return getInstance().cacheMode;
    }

    public SelvezoHdAddHistory setCacheMode(String cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }
    //</editor-fold>
}
