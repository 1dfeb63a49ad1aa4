/*
 * Holds the URL that SelvezoLiveService posts to, plus a cache setting, in one lazily created
 * shared instance; setters return it for chaining and static getters read from it.
 */
package com.selvezo.service_cms_module.http.live;

/**
 * C CMS 可追溯流直播接口
 */
public class SelvezoLive {
    private static volatile SelvezoLive singleton;

    /**
     * The unsynchronized first check keeps later calls lock-free, and the second check stops two
     * threads that both saw null from each creating an instance.
     */
    public static SelvezoLive getInstance() {
        if (singleton == null) {
            synchronized (SelvezoLive.class) {
                if (singleton == null) {
                    singleton = new SelvezoLive();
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
    public SelvezoLive setUrl(String url) {
        this.url = url;
        return this;
    }

    // 缓存设置
    private String cacheMode;

    public static String getCacheMode() {
        return getInstance().cacheMode;
    }

    // 缓存设置
    public SelvezoLive setCacheMode(String cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }
}
