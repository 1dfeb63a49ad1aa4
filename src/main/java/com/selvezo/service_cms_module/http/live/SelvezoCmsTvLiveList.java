/*
 * Stores the channel-list endpoint URL and a cache setting in one lazily created shared instance,
 * written by chained setters and read through static getters. SelvezoTvLiveListService takes its
 * POST target from getUrl.
 */
package com.selvezo.service_cms_module.http.live;

/**
 * C CMS 直播频道列表接口
 */
public class SelvezoCmsTvLiveList {
    /**
     * volatile ensures the double-checked locking below never exposes a half-built instance to
     * another thread.
     */
    private static volatile SelvezoCmsTvLiveList singleton;

    public static SelvezoCmsTvLiveList getInstance() {
        if (singleton == null) {
            synchronized (SelvezoCmsTvLiveList.class) {
                if (singleton == null) {
                    singleton = new SelvezoCmsTvLiveList();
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
    public SelvezoCmsTvLiveList setUrl(String url) {
        this.url = url;
        return this;
    }

    // 缓存设置
    private String cacheMode;

    public static String getCacheMode() {
        return getInstance().cacheMode;
    }

    // 缓存设置
    public SelvezoCmsTvLiveList setCacheMode(String cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }
}
