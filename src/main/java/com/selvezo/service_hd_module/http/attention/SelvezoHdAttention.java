package com.selvezo.service_hd_module.http.attention;

/**
 * 热度-关注接口
 */
public class SelvezoHdAttention {
    /**
     * Volatile is required for the double-checked lock in getInstance to be safe across threads.
     */
    private static volatile SelvezoHdAttention singleton = null;

    /**
     * 热度-关注接口  类单例设计模式
     */
    public static SelvezoHdAttention getInstance() {
        if (singleton == null) {
            synchronized (SelvezoHdAttention.class) {
                if (singleton == null) {
                    singleton = new SelvezoHdAttention();
                }
            }
        }
        return singleton;
    }

    private String url;        // 关注-api地址

    /**
     * Returns null until setUrl is called. SelvezoAttentionService falls back to this value when
     * params carry no api.
     */
    public static String getUrl() {
        return getInstance().url;
    }

    public SelvezoHdAttention setUrl(String url) {
        this.url = url;
        return this;
    }

    private String cacheMode;  // 关注-缓存模式

    public static String getCacheMode() {
        return getInstance().cacheMode;
    }

    public SelvezoHdAttention setCacheMode(String cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }

}
