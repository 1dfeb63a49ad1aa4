/*
 * Process-wide holder for the version-update request's default URL and cache mode. Setters on the
 * singleton store a value and return the instance for chaining, and static getters read the values
 * back. getUrl returns null until setUrl has been called.
 */
package com.selvezo.service_cms_module.http.appupdate;

/**
 * <p>描述：版本更新</p>
 */
public class SelvezoCmsAppUpdate {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile SelvezoCmsAppUpdate singleton = null;

    public static SelvezoCmsAppUpdate getInstance() {
        if (singleton == null) {
            synchronized (SelvezoCmsAppUpdate.class) {
                if (singleton == null) {
                    singleton = new SelvezoCmsAppUpdate();
                }
            }
        }
        return singleton;
    }

    /**
     * 请求地址
     */
    private String url;

    public static String getUrl() {
        return getInstance().url;
    }

    public SelvezoCmsAppUpdate setUrl(String url) {
        this.url = url;
        return this;
    }

    /**
     * 缓存模式
     */
    private String cacheMode;

    public static String getCacheMode() {
        return getInstance().cacheMode;
    }

    public SelvezoCmsAppUpdate setCacheMode(String cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }
}
