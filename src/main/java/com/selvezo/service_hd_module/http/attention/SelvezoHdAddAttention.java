/*
 * Keeps the add-attention endpoint url and cache-mode string on one shared instance that is
 * created on first use. The setters return that instance for chaining, e.g.
 * getInstance().setUrl(u).setCacheMode(m), and the static getters read it back.
 */
package com.selvezo.service_hd_module.http.attention;

/**
 * 热度-添加关注接口
 */
public class SelvezoHdAddAttention {
    private static volatile SelvezoHdAddAttention selvezoHdAddAttention = null;

    /**
     * 热度-添加关注接口  类单例设计模式
     */
    public static SelvezoHdAddAttention getInstance() {
        // The volatile field plus a re-check inside the lock keeps a second instance from being
        // created under concurrent first calls.
        if (selvezoHdAddAttention == null) {
            synchronized (SelvezoHdAddAttention.class) {
                if (selvezoHdAddAttention == null) {
                    selvezoHdAddAttention = new SelvezoHdAddAttention();
                }
            }
        }
        return selvezoHdAddAttention;
    }

    private String url;        // 添加关注-api地址

    public static String getUrl() {
        return getInstance().url;
    }

    public SelvezoHdAddAttention setUrl(String url) {
        this.url = url;
        return this;
    }

    private String cacheMode;  // 添加关注-缓存模式

    public static String getCacheMode() {
        return getInstance().cacheMode;
    }

    public SelvezoHdAddAttention setCacheMode(String cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }

}
