/*
 * Holds one lazily created shared instance with the fallback URL for the user info query and a
 * cache-mode string. The setters return the instance for chaining, and the static getters read
 * from it.
 */
package com.selvezo.service_hd_module.http.userinfo;

/**
 * 个人信息接口配置信息
 */
public class SelvezoHdUserInfo {
    private volatile static SelvezoHdUserInfo singleton = null;
    private String url;
    private String cacheMode;

    /**
     * The outer null check avoids locking once the instance exists. The inner check stops two
     * threads that both saw null from each creating one.
     */
    public static SelvezoHdUserInfo getInstance() {
        if (singleton == null) {
            synchronized (SelvezoHdUserInfo.class) {
                if (singleton == null) {
                    singleton = new SelvezoHdUserInfo();
                }
            }
        }

        return singleton;
    }

    public static String getUrl() {
        return getInstance().url;
    }

    public SelvezoHdUserInfo setUrl(String url) {
        this.url = url;
        return this;
    }

    public static String getCacheMode() {
        return getInstance().cacheMode;
    }

    public SelvezoHdUserInfo setCacheMode(String cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }
}
