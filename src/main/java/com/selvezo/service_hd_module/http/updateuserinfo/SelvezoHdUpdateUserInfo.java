/*
 * Holds one lazily created shared instance with the fallback URL for the profile update request
 * and a cache-mode string. Setters chain on getInstance(), and the static getters read that same
 * instance.
 */
package com.selvezo.service_hd_module.http.updateuserinfo;

/**
 * 个人信息更新接口配置信息
 */
public class SelvezoHdUpdateUserInfo {
    /**
     * volatile makes the double-checked locking in getInstance hand other threads a fully built
     * object.
     */
    private volatile static SelvezoHdUpdateUserInfo singleton = null;
    private String url;
    private String cacheMode;

    public static SelvezoHdUpdateUserInfo getInstance() {
        if (singleton == null) {
            synchronized (SelvezoHdUpdateUserInfo.class) {
                if (singleton == null) {
                    singleton = new SelvezoHdUpdateUserInfo();
                }
            }
        }

        return singleton;
    }

    /**
     * Returns null until setUrl has been called on getInstance().
     */
    public static String getUrl() {
        return getInstance().url;
    }

    public SelvezoHdUpdateUserInfo setUrl(String url) {
        this.url = url;
        return this;
    }

    public static String getCacheMode() {
        return getInstance().cacheMode;
    }

    public SelvezoHdUpdateUserInfo setCacheMode(String cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }
}
