/*
 * Shares one configurable URL and cache-mode string across the process through a lazily built
 * instance. SelvezoTipOffService reads getUrl() when its params carry no api.
 */
package com.selvezo.service_hd_module.http.tipoff;

/**
 * 描述：接口地址
 */
public class SelvezoHdTipOff {
    private static volatile SelvezoHdTipOff singleton = null;
    private String url;                                                                                     // URL
    private String cacheMode;                                                                               // 缓存模式

    public static SelvezoHdTipOff getInstance() {
        if (singleton == null) {
            synchronized (SelvezoHdTipOff.class) {
                if (singleton == null) {
                    singleton = new SelvezoHdTipOff();
                }
            }
        }
        return singleton;
    }

    /**
     * Returns whatever setUrl last stored, or null if it was never set. The call creates the
     * instance if it does not exist yet.
     */
    public static String getUrl() {
        return getInstance().url;
    }

    public SelvezoHdTipOff setUrl(String url) {
        this.url = url;
        return this;
    }

    public static String getCacheMode() {
        return getInstance().cacheMode;
    }

    public SelvezoHdTipOff setCacheMode(String cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }
}
