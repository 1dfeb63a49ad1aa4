/*
 * Holds one process-wide URL and cache-mode pair for channel card lists, created lazily the first
 * time getInstance is called.
 */
package com.selvezo.service_cms_module.http.channellist;

public class SelvezoChannelCardList {

    //单例模式
    private static volatile SelvezoChannelCardList selvezoChannelCardList;

    //访问接口地址
    private String url;

    //缓存策略
    private String cacheMode;

    /**
     * The second null check inside the class lock makes sure that only one instance is ever built
     * when two threads arrive together.
     */
    public static SelvezoChannelCardList getInstance() {
        if (selvezoChannelCardList == null) {
            synchronized (SelvezoChannelCardList.class) {
                if (selvezoChannelCardList == null) {
                    selvezoChannelCardList = new SelvezoChannelCardList();
                }
            }
        }
        return selvezoChannelCardList;
    }


    public static String getUrl() {
        return getInstance().url;
    }

    /**
     * Setters return this, so both values can be set in one chain starting from getInstance().
     */
    public SelvezoChannelCardList setUrl(String url) {
        this.url = url;
        return this;
    }

    public static String getCacheMode() {
        return getInstance().cacheMode;
    }

    public SelvezoChannelCardList setCacheMode(String cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }
}
