/*
 * Keeps the history endpoint's default URL and a cache setting in one lazily created shared
 * instance. Chained setters configure it, and SelvezoHistoryService reads the URL statically when
 * the parameters name no API of their own.
 */
package com.selvezo.service_cms_module.http.history;

/**
 * C CMS历史接口
 */
public class SelvezoCmsHistory {

    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully
     * constructed instance.
     */
    private static volatile SelvezoCmsHistory singleton;

    public static SelvezoCmsHistory getInstance() {
        if (singleton == null) {
            synchronized (SelvezoCmsHistory.class) {
                if (singleton == null) {
                    singleton = new SelvezoCmsHistory();
                }
            }
        }
        return singleton;
    }

    // 请求路由
    private String url;

    public static String getUrl() {
        return getInstance().url;
    }

    // 路由
    public SelvezoCmsHistory setUrl(String url) {
        this.url = url;
        return this;
    }

    // 缓存设置
    private String cacheMode;

    public static String getCacheMode() {
        return getInstance().cacheMode;
    }

    // 缓存设置
    public SelvezoCmsHistory setCacheMode(String cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }
}
