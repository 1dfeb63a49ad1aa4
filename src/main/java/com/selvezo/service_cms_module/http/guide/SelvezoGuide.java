/*
 * Keeps the guide endpoint's URL and a cache setting in one lazily created shared instance. Setup
 * code fills them through chained setters, and SelvezoGuideService reads the URL through the
 * static getter.
 */
package com.selvezo.service_cms_module.http.guide;

/**
 * C CMS 导览接口
 */
public class SelvezoGuide {

    private static volatile SelvezoGuide singleton;

    public static SelvezoGuide getInstance() {
        if (singleton == null) {
            synchronized (SelvezoGuide.class) {
                if (singleton == null) {
                    singleton = new SelvezoGuide();
                }
            }
        }
        return singleton;
    }

    // 请求路由
    private String url;

    public static String getUrl() {
        // Returns null until setUrl has been called on the instance, so configuration must come
        // before any guide request.
        return getInstance().url;
    }

    // 路由
    public SelvezoGuide setUrl(String url) {
        this.url = url;
        return this;
    }

    // 缓存设置
    private String cacheMode;

    public static String getCacheMode() {
        return getInstance().cacheMode;
    }

    // 缓存设置
    public SelvezoGuide setCacheMode(String cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }
}
