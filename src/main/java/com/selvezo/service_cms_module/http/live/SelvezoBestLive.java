/*
 * Keeps the endpoint URL used by SelvezoBestService, plus a cache setting, in one lazily created
 * shared instance. Setters return the instance so calls chain, as in
 * getInstance().setUrl(u).setCacheMode(m), and static getters read the values back.
 */
package com.selvezo.service_cms_module.http.live;

/**
 * C CMS 套播流直播接口
 */
public class SelvezoBestLive {
    private static volatile SelvezoBestLive singleton;

    public static SelvezoBestLive getInstance() {
        if (singleton == null) {
            synchronized (SelvezoBestLive.class) {
                if (singleton == null) {
                    singleton = new SelvezoBestLive();
                }
            }
        }
        return singleton;
    }

    // 请求路由
    private String url;

    public static String getUrl() {
        // Null until setUrl runs, so configure it before SelvezoBestService executes.
        return SelvezoBestLive.getInstance().url;
    }

    // 路由
    public SelvezoBestLive setUrl(String url) {
        this.url = url;
        return this;
    }

    // 缓存设置
    private String cacheMode;

    public static String getCacheMode() {
        return SelvezoBestLive.getInstance().cacheMode;
    }

    // 缓存设置
    public SelvezoBestLive setCacheMode(String cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }
}
