/*
 * Keeps one shared logout URL and cache-mode string; SelvezoLogoutService posts to this URL when a
 * request has no api of its own.
 */
package com.selvezo.service_hd_module.http.logout;

public class SelvezoHdLogout {
    private volatile static SelvezoHdLogout singleton;
    //登录用户注销
    private String url;
    //缓存model
    private String cacheMode;

    /**
     * Volatile field plus a second null check under the class lock give concurrent first callers
     * the same instance.
     */
    public static SelvezoHdLogout getInstance() {
        if (singleton == null) {
            synchronized (SelvezoHdLogout.class) {
                if (singleton == null) {
                    singleton = new SelvezoHdLogout();
                }
            }
        }
        return singleton;
    }

    public static String getUrl() {
        return getInstance().url;
    }

    /**
     * The static getters read only getInstance(), so values must be set through that instance.
     */
    public SelvezoHdLogout setUrl(String url) {
        this.url = url;
        return this;
    }

    public static String getCacheMode() {
        return getInstance().cacheMode;
    }

    public SelvezoHdLogout setCacheMode(String cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }
}
