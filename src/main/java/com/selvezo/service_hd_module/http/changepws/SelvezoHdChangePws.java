/*
 * Keeps the endpoint URL and a cache-mode string for SelvezoChangePwsService in one lazily created
 * shared instance. It is filled through chained setters and read through static getters.
 */
package com.selvezo.service_hd_module.http.changepws;

/**
 * 修改密码
 */

public class SelvezoHdChangePws {

    /**
     * volatile makes getInstance's double-checked locking publish a fully constructed instance.
     */
    private static volatile SelvezoHdChangePws singleton = null;
    public static SelvezoHdChangePws getInstance() {
        if (singleton == null) {
            synchronized (SelvezoHdChangePws.class) {
                if (singleton == null) {
                    singleton = new SelvezoHdChangePws();
                }
            }
        }
        return singleton;
    }

    private  String url;
    public static String getUrl() {
        return getInstance().url;
    }
    public SelvezoHdChangePws setUrl(String url) {
        this.url = url;
        return this;
    }

    private String cacheMode;
    public static String getCacheMode() {
        return getInstance().cacheMode;
    }
    public SelvezoHdChangePws setCacheMode(String cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }


}
