/*
 * Process-wide holder for the region request's URL and cache mode. Setters on the singleton store
 * a value and return the instance for chaining, and static getters read the values back. getUrl
 * therefore returns null until setUrl has been called.
 */
package com.selvezo.service_cms_module.http.address;

/**
 * <p>描述：获取区域</p>
 */
public class SelvezoGetAddress {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile SelvezoGetAddress singleton = null;

    public static SelvezoGetAddress getInstance() {
        if (singleton == null) {
            synchronized (SelvezoGetAddress.class) {
                if (singleton == null) {
                    singleton = new SelvezoGetAddress();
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

    public SelvezoGetAddress setUrl(String url) {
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

    public SelvezoGetAddress setCacheMode(String cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }
}
