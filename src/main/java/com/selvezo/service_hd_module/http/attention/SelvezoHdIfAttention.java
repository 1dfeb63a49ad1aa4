/*
 * Keeps the is-following endpoint url and cache-mode string on one instance that is created lazily
 * and shared. Callers configure it through the chained setters and read it through the static
 * getters, which go through getInstance() and so never see a missing instance.
 */
package com.selvezo.service_hd_module.http.attention;

/**
 * 热度-是否关注接口
 */
public class SelvezoHdIfAttention {
    private static volatile SelvezoHdIfAttention selvezoHdIfAttention = null;

    /**
     * 热度-是否关注接口  类单例设计模式
     */
    public static SelvezoHdIfAttention getInstance() {
        // This check runs twice, without and then with the class lock, so only one instance is
        // ever assigned.
        if (selvezoHdIfAttention == null) {
            synchronized (SelvezoHdIfAttention.class) {
                if (selvezoHdIfAttention == null) {
                    selvezoHdIfAttention = new SelvezoHdIfAttention();
                }
            }
        }
        return selvezoHdIfAttention;
    }

    private String url;        // 是否关注api地址

    public static String getUrl() {
        return getInstance().url;
    }

    public SelvezoHdIfAttention setUrl(String url) {
        this.url = url;
        return this;
    }

    private String cacheMode;  // 是否关注缓存模式

    public static String getCacheMode() {
        return getInstance().cacheMode;
    }

    public SelvezoHdIfAttention setCacheMode(String cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }

}
