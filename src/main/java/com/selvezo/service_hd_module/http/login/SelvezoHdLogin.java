/*
 * Keeps the login endpoint URL and a cache-mode string in one lazily created shared instance. It
 * is written through chained setters and read through static getters.
 */
package com.selvezo.service_hd_module.http.login;

/**
 * 登录
 */
public class SelvezoHdLogin {
    /**
     * The field is volatile so that the double-checked creation in getInstance is seen correctly
     * by all threads.
     */
    private static volatile SelvezoHdLogin singleton;

    public static SelvezoHdLogin getInstance() {
        if (singleton == null) {
            synchronized (SelvezoHdLogin.class) {
                if (singleton == null) {
                    singleton = new SelvezoHdLogin();
                }
            }
        }
        return singleton;
    }

    private String url;
    public static String getUrl() {
        return getInstance().url;
    }
    public SelvezoHdLogin setUrl(String url) {
        this.url = url;
        return this;
    }
    private String cacheMode;
    public static String getCacheMode() {
        return getInstance().cacheMode;
    }
    public SelvezoHdLogin setCacheMode(String cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }
}
