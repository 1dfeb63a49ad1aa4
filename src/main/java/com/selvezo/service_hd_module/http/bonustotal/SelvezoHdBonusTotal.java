/*
 * Keeps the endpoint URL and a cache-mode string for SelvezoBonusTotalService in one lazily built
 * shared instance. The chained setters write the values, and the static getters read them.
 */
package com.selvezo.service_hd_module.http.bonustotal;

/**
 * 登录获取用户红豆总数
 */

public class SelvezoHdBonusTotal {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance
     * across threads.
     */
    private static volatile SelvezoHdBonusTotal singleton = null;
    public static SelvezoHdBonusTotal getInstance() {
        if (singleton == null) {
            synchronized (SelvezoHdBonusTotal.class) {
                if (singleton == null) {
                    singleton = new SelvezoHdBonusTotal();
                }
            }
        }
        return singleton;
    }

    private  String url;
    public static String getUrl() {
        return getInstance().url;
    }
    public SelvezoHdBonusTotal setUrl(String url) {
        this.url = url;
        return this;
    }

    private String cacheMode;
    public static String getCacheMode() {
        return getInstance().cacheMode;
    }
    public SelvezoHdBonusTotal setCacheMode(String cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }


}
