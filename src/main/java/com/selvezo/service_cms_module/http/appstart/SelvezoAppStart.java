/*
 * Process-wide holder for the app-start request's URL and cache mode. Setters on the singleton
 * store a value and return the instance for chaining, and static getters read the values back.
 * getUrl returns null until setUrl has been called.
 */
package com.selvezo.service_cms_module.http.appstart;

/**
 * <p>描述：应用启动</p>
 */
public class SelvezoAppStart {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile SelvezoAppStart singleton = null;

    public static SelvezoAppStart getInstance() {
        if (singleton == null) {
            synchronized (SelvezoAppStart.class) {
                if (singleton == null) {
                    singleton = new SelvezoAppStart();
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

    public SelvezoAppStart setUrl(String url) {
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

    public SelvezoAppStart setCacheMode(String cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }
}
