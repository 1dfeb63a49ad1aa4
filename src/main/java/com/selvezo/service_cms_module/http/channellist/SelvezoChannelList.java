/*
 * Keeps a single shared URL and cache-mode pair for the channel list, built lazily by getInstance.
 */
package com.selvezo.service_cms_module.http.channellist;

public class SelvezoChannelList {

    //单例模式
    private static volatile SelvezoChannelList singleton;

    //访问接口地址
    private String url;

    //缓存策略
    private String cacheMode;

    /**
     * The volatile field together with the recheck under the class lock yields one instance, even
     * when threads race on first use.
     */
    public static SelvezoChannelList getInstance() {
        if (singleton == null) {
            synchronized (SelvezoChannelList.class) {
                if (singleton == null) {
                    singleton = new SelvezoChannelList();
                }
            }
        }
        return singleton;
    }

    /**
     * Static getters read from the shared instance, so they return null until a setter has stored
     * a value.
     */
    public static String getUrl() {
        return getInstance().url;
    }

    public SelvezoChannelList setUrl(String url) {
        this.url = url;
        return this;
    }

    public static String getCacheMode() {
        return getInstance().cacheMode;
    }

    public SelvezoChannelList setCacheMode(String cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }
}
