/*
 * Shared holder for the URL that SelvezoMyMessageService falls back to when its params have no
 * api, along with a cache-mode string.
 */
package com.selvezo.service_hd_module.http.mymessage;

public class SelvezoHdMyMessage {
    private volatile static SelvezoHdMyMessage singleton;
    //用户获取信息
    private String url;
    //缓存model
    private String cacheMode;

    /**
     * Lazily creates the single instance; the volatile field and second check under the class lock
     * keep concurrent first calls from making two.
     */
    public static SelvezoHdMyMessage getInstance() {
        if (singleton == null) {
            synchronized (SelvezoHdMyMessage.class) {
                if (singleton == null) {
                    singleton = new SelvezoHdMyMessage();
                }
            }
        }
        return singleton;
    }

    public static String getUrl() {
        return getInstance().url;
    }

    public SelvezoHdMyMessage setUrl(String url) {
        this.url = url;
        return this;
    }

    public static String getCacheMode() {
        return getInstance().cacheMode;
    }

    public SelvezoHdMyMessage setCacheMode(String cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }
}
