/*
 * Holds the URL that SelvezoMyLikeService posts to when its params carry no api, plus a cache-mode
 * string, in one lazily created shared instance.
 */
package com.selvezo.service_hd_module.http.mylike;

public class SelvezoHdMyLike {
    private volatile static SelvezoHdMyLike singleton;
    //用户文章点击点赞
    private String url;
    //缓存model
    private String cacheMode;

    public static SelvezoHdMyLike getInstance() {
        if (singleton == null) {
            synchronized (SelvezoHdMyLike.class) {
                if (singleton == null) {
                    singleton = new SelvezoHdMyLike();
                }
            }
        }
        return singleton;
    }

    public static String getUrl() {
        return getInstance().url;
    }

    /**
     * Returns this for chaining; the static getters read only getInstance(), so values must be set
     * through that instance.
     */
    public SelvezoHdMyLike setUrl(String url) {
        this.url = url;
        return this;
    }

    public static String getCacheMode() {
        return getInstance().cacheMode;
    }

    public SelvezoHdMyLike setCacheMode(String cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }
}
