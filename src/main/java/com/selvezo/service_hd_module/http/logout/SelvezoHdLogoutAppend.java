/*
 * Stores a second URL and cache-mode string in one lazily created shared instance, read through
 * static getters and written through chained instance setters.
 */
package com.selvezo.service_hd_module.http.logout;

/**
 * Holds its own logout URL and cache mode, separate from SelvezoHdLogout. Setting one never changes
 * the other.
 */
public class SelvezoHdLogoutAppend {
    private volatile static SelvezoHdLogoutAppend singleton;
    //登录用户注销
    private String url;
    //缓存model
    private String cacheMode;

    /**
     * Volatile field plus a second null check inside the class lock stop two threads from each
     * creating an instance.
     */
    public static SelvezoHdLogoutAppend getInstance() {
        if (singleton == null) {
            synchronized (SelvezoHdLogoutAppend.class) {
                if (singleton == null) {
                    singleton = new SelvezoHdLogoutAppend();
                }
            }
        }
        return singleton;
    }

    public static String getUrl() {
        return getInstance().url;
    }

    /**
     * Returns this, so getInstance().setUrl(a).setCacheMode(b) sets both on the shared instance.
     */
    public SelvezoHdLogoutAppend setUrl(String url) {
        this.url = url;
        return this;
    }

    public static String getCacheMode() {
        return getInstance().cacheMode;
    }

    public SelvezoHdLogoutAppend setCacheMode(String cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }
}
