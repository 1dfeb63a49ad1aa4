/*
 * Keeps the endpoint URL and a cache-mode string for SelvezoBindWechatService in one lazily
 * created shared instance. The setters chain on that instance, and the static getters read the
 * values back from it.
 */
package com.selvezo.service_hd_module.http.bindwechat;

/**
 * 绑定微信
 */

public class SelvezoHdBindWechat {

    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully built
     * instance.
     */
    private static volatile SelvezoHdBindWechat singleton = null;
    public static SelvezoHdBindWechat getInstance() {
        if (singleton == null) {
            synchronized (SelvezoHdBindWechat.class) {
                if (singleton == null) {
                    singleton = new SelvezoHdBindWechat();
                }
            }
        }
        return singleton;
    }

    private  String url;
    public static String getUrl() {
        return getInstance().url;
    }
    public SelvezoHdBindWechat setUrl(String url) {
        this.url = url;
        return this;
    }

    private String cacheMode;
    public static String getCacheMode() {
        return getInstance().cacheMode;
    }
    public SelvezoHdBindWechat setCacheMode(String cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }


}
