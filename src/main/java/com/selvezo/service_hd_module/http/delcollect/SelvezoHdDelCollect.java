/*
 * Holds the endpoint settings for the delete-collection request as a lazily created, process-wide
 * singleton. Settings are chained on the instance, as in getInstance().setUrl(u).setCacheMode(m),
 * and read back through the static getters. SelvezoDelCollectService reads its default URL from
 * here.
 */
package com.selvezo.service_hd_module.http.delcollect;

/**
 * description：删除收藏
 */
public class SelvezoHdDelCollect {

    /**
     * volatile, so the double-checked lock in getInstance hands other threads a fully constructed
     * instance.
     */
    private static volatile SelvezoHdDelCollect singleton;

    public static SelvezoHdDelCollect getInstance(){

        if (singleton == null) {
            synchronized (SelvezoHdDelCollect.class) {
                if (singleton == null) {
                    singleton = new SelvezoHdDelCollect();
                }
            }
        }
        return singleton;
    }

    /**
     * Stays null until setUrl is called.
     */
    private String url;

    public static String getUrl() {
        return getInstance().url;
    }

    /**
     * 设置Url地址
     */
    public SelvezoHdDelCollect setUrl(String url) {
        this.url = url;
        return this;
    }



    private String cacheMode;
    /**
     * 获取cacheMode
     */
    public static String getCacheMode() {
        return getInstance().cacheMode;
    }
    /**
     * 设置cacheMode
     */
    public SelvezoHdDelCollect setCacheMode(String cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }
}
