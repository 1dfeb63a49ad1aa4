/*
 * Stores the URL that SelvezoForeService fetches with GET, plus a cache setting, in one lazily
 * created shared instance written by chained setters and read by static getters.
 */
package com.selvezo.service_cms_module.http.live;

/**
 * C CMS 前置流直播接口
 */
public class SelvezoForeLive {
    private static volatile SelvezoForeLive singleton;

    public static SelvezoForeLive getInstance() {
        if (singleton == null) {
            synchronized (SelvezoForeLive.class) {
                if (singleton == null) {
                    singleton = new SelvezoForeLive();
                }
            }
        }
        return singleton;
    }

    // 请求路由
    private String url;

    public static String getUrl() {
        // The static getter creates the instance if needed, so it returns null rather than failing
        // when setUrl has not run yet.
        return getInstance().url;
    }

    // 路由
    public SelvezoForeLive setUrl(String url) {
        this.url = url;
        return this;
    }

    // 缓存设置
    private String cacheMode;

    public static String getCacheMode() {
        return getInstance().cacheMode;
    }

    // 缓存设置
    public SelvezoForeLive setCacheMode(String cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }
}
