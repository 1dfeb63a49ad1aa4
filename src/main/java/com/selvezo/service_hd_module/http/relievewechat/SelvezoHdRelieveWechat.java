/*
 * Holds one lazily created, process-wide URL and cache-mode string for the WeChat unbind call.
 * Static getters read the single instance, and the instance setters return it for chaining, as in
 * getInstance().setUrl(...).setCacheMode(...).
 */
package com.selvezo.service_hd_module.http.relievewechat;

/**
 * 描述：接口地址
 */
public class SelvezoHdRelieveWechat {
    private static volatile SelvezoHdRelieveWechat singleton = null;
    private String url;                                                                                     // URL
    private String cacheMode;                                                                               // 缓存模式

    public static SelvezoHdRelieveWechat getInstance() {
        // Double-checked locking: the volatile field lets this unlocked check see a fully built
        // instance, and the second check stops two threads that both saw null from creating two.
        if (singleton == null) {
            synchronized (SelvezoHdRelieveWechat.class) {
                if (singleton == null) {
                    singleton = new SelvezoHdRelieveWechat();
                }
            }
        }
        return singleton;
    }

    public static String getUrl() {
        return getInstance().url;
    }

    public SelvezoHdRelieveWechat setUrl(String url) {
        this.url = url;
        return this;
    }

    public static String getCacheMode() {
        return getInstance().cacheMode;
    }

    public SelvezoHdRelieveWechat setCacheMode(String cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }
}
