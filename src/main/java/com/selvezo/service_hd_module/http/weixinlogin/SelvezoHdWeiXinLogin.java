/*
 * Holds one lazily created shared instance with the fallback URL for the WeChat login request and
 * a cache-mode string. Static getters read what the chained setters wrote on getInstance().
 */
package com.selvezo.service_hd_module.http.weixinlogin;

public class SelvezoHdWeiXinLogin {
    private volatile static SelvezoHdWeiXinLogin singleton = null;
    private String url;
    private String cacheMode;

    /**
     * Double-checked locking on the class, together with the volatile field, yields one instance
     * across threads.
     */
    public static SelvezoHdWeiXinLogin getInstance() {
        if (singleton == null) {
            synchronized (SelvezoHdWeiXinLogin.class) {
                if (singleton == null) {
                    singleton = new SelvezoHdWeiXinLogin();
                }
            }
        }

        return singleton;
    }

    public static String getUrl() {
        return getInstance().url;
    }

    public SelvezoHdWeiXinLogin setUrl(String url) {
        this.url = url;
        return this;
    }

    public static String getCacheMode() {
        return getInstance().cacheMode;
    }

    public SelvezoHdWeiXinLogin setCacheMode(String cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }
}
