/*
 * Keeps one lazily built holder for the SMS-code endpoint URL and a cache-mode string. Values are
 * read through static getters and written through chainable instance setters.
 */
package com.selvezo.service_hd_module.http.sms;

/**
 * 描述：接口地址
 */
public class SelvezoHdSms {
    private static volatile SelvezoHdSms singleton = null;
    private String url;                                                                                     // URL
    private String cacheMode;                                                                               // 缓存模式

    public static SelvezoHdSms getInstance() {
        // The fast path skips the lock once the instance exists. The re-check inside the lock
        // keeps concurrent first calls to a single instance.
        if (singleton == null) {
            synchronized (SelvezoHdSms.class) {
                if (singleton == null) {
                    singleton = new SelvezoHdSms();
                }
            }
        }
        return singleton;
    }

    public static String getUrl() {
        return getInstance().url;
    }

    public SelvezoHdSms setUrl(String url) {
        this.url = url;
        return this;
    }

    public static String getCacheMode() {
        return getInstance().cacheMode;
    }

    public SelvezoHdSms setCacheMode(String cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }
}
