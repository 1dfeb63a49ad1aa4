/*
 * Keeps the endpoint URL and a cache-mode string for SelvezoBonusListService in one lazily created
 * shared instance. The chained setters fill it, and the static getters read it.
 */
package com.selvezo.service_hd_module.http.bonuslist;

/**
 * 红豆明细列表
 */

public class SelvezoHdBonusList {

    /**
     * volatile lets getInstance's double-checked locking publish the instance only once it is
     * fully constructed.
     */
    private static volatile SelvezoHdBonusList singleton = null;
    public static SelvezoHdBonusList getInstance() {
        if (singleton == null) {
            synchronized (SelvezoHdBonusList.class) {
                if (singleton == null) {
                    singleton = new SelvezoHdBonusList();
                }
            }
        }
        return singleton;
    }

    private  String url;
    public static String getUrl() {
        return getInstance().url;
    }
    public SelvezoHdBonusList setUrl(String url) {
        this.url = url;
        return this;
    }

    private String cacheMode;
    public static String getCacheMode() {
        return getInstance().cacheMode;
    }
    public SelvezoHdBonusList setCacheMode(String cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }


}
