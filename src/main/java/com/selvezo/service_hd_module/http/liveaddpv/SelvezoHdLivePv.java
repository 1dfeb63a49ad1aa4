/*
 * Stores the endpoint URL and a cache-mode string for the host's add-online-count request in one
 * shared, lazily created instance. Setters chain by returning this, while the static getters read
 * only that instance. As a result, values set on a separately constructed object are not used.
 */
package com.selvezo.service_hd_module.http.liveaddpv;

public class SelvezoHdLivePv {
    public SelvezoHdLivePv() {
    }
    //主持人 添加在线人数 url
    private String url;
    private String cacheMode;

    /**
     * Double-checked creation: the inner check under the class lock keeps a single instance when
     * threads race.
     */
    public static SelvezoHdLivePv getInstance() {
        if (singleton == null) {
            synchronized (SelvezoHdLivePv.class) {
                if (singleton == null) {
                    singleton = new SelvezoHdLivePv();
                }
            }
        }
        return singleton;
    }

    public static String getUrl() {
        return getInstance().url;
    }

    public SelvezoHdLivePv setUrl(String url) {
        this.url = url;
        return this;
    }

    public static String getCacheMode() {
        return getInstance().cacheMode;
    }

    public SelvezoHdLivePv setCacheMode(String cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }


    private volatile static SelvezoHdLivePv singleton = null;

}
