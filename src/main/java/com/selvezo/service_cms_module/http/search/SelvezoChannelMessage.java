/*
 * Keeps the channel-info endpoint URL and a cache-mode string in a single shared instance created
 * on the first getInstance call.
 */
package com.selvezo.service_cms_module.http.search;

/**
 * Settings read by SelvezoChannelInfoService, whose requests go to this URL. getUrl returns null
 * until setUrl has run, and the setters return this for chaining.
 */
public class SelvezoChannelMessage {
    private static volatile SelvezoChannelMessage selvezoChannelMessage = null;

    public static SelvezoChannelMessage getInstance() {
        // The volatile field plus the second null check inside the synchronized block prevent two
        // instances from being created when threads race on first access.
        if (selvezoChannelMessage == null) {
            synchronized (SelvezoChannelMessage.class) {
                if (selvezoChannelMessage == null) {
                    selvezoChannelMessage = new SelvezoChannelMessage();
                }
            }
        }
        return selvezoChannelMessage;
    }

    /***********************************************************url域名*****************************************************************/
    private String url;

    public static String getUrl() {
        return getInstance().url;
    }

    public SelvezoChannelMessage setUrl(String url) {
        this.url = url;
        return this;
    }

    /***********************************************************缓存模式*****************************************************************/
    private String cacheMode;

    /**
     * SelvezoChannelInfoService sets CacheMode.NO_CACHE on its request instead of reading this
     * value, which stays null until setCacheMode runs.
     */
    public static String getCacheMode() {
        return getInstance().cacheMode;
    }

    public SelvezoChannelMessage setCacheMode(String cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }
}
