/*
 * Lazily created, shared holder for one endpoint URL and a cache-mode string, both null until
 * their setters run. The getters are static, and the setters return the instance for chaining.
 */
package com.selvezo.service_hd_module.http.tipoff;

/**
 * 描述：接口地址
 */
public class SelvezoHdMyTipOff {
    private static volatile SelvezoHdMyTipOff singleton = null;
    private String url;                                                                                     // URL
    private String cacheMode;                                                                               // 缓存模式

    public static SelvezoHdMyTipOff getInstance() {
        // The volatile field together with the second null check inside the synchronized block
        // makes sure that concurrent first callers all get the same fully constructed instance.
        if (singleton == null) {
            synchronized (SelvezoHdMyTipOff.class) {
                if (singleton == null) {
                    singleton = new SelvezoHdMyTipOff();
                }
            }
        }
        return singleton;
    }

    public static String getUrl() {
        return getInstance().url;
    }

    public SelvezoHdMyTipOff setUrl(String url) {
        this.url = url;
        return this;
    }

    public static String getCacheMode() {
        return getInstance().cacheMode;
    }

    public SelvezoHdMyTipOff setCacheMode(String cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }
}
