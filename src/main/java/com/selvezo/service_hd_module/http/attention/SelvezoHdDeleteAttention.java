/*
 * Keeps the cancel-attention endpoint url and cache-mode string as plain fields of one instance
 * that getInstance() creates on first call. The static getters return null until the matching
 * chained setter has been called on that instance.
 */
package com.selvezo.service_hd_module.http.attention;

/**
 * 热度-取消关注
 */
public class SelvezoHdDeleteAttention {
    private static volatile SelvezoHdDeleteAttention selvezoHdDeleteAttention = null;

    /**
     * 热度-取消关注接口  类单例设计模式
     */
    public static SelvezoHdDeleteAttention getInstance() {
        // A null test outside the lock avoids synchronising after creation. The repeat test inside
        // it covers a thread that lost the race.
        if (selvezoHdDeleteAttention == null) {
            synchronized (SelvezoHdDeleteAttention.class) {
                if (selvezoHdDeleteAttention == null) {
                    selvezoHdDeleteAttention = new SelvezoHdDeleteAttention();
                }
            }
        }
        return selvezoHdDeleteAttention;
    }

    private String url;        // 取消关注-api地址

    public static String getUrl() {
        return getInstance().url;
    }

    public SelvezoHdDeleteAttention setUrl(String url) {
        this.url = url;
        return this;
    }

    private String cacheMode;  // 取消关注-缓存模式

    public static String getCacheMode() {
        return getInstance().cacheMode;
    }

    public SelvezoHdDeleteAttention setCacheMode(String cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }

}
