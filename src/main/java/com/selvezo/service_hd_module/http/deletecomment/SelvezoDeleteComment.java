/*
 * Holds the URL and cache-mode settings for deleting a whole comment in a lazily created
 * singleton, written through chained setters and read through static getters.
 * SelvezoDeleteCommentService takes its URL from here.
 */
package com.selvezo.service_hd_module.http.deletecomment;

/**
 * description：删除评论(整个评论)
 */
public class SelvezoDeleteComment {

    private static volatile SelvezoDeleteComment singleton;

    /**
     * The first test runs without the lock so later calls skip it, and the second test inside the
     * lock stops two racing threads from each creating an instance.
     */
    public static SelvezoDeleteComment getInstance(){

        if (singleton == null) {
            synchronized (SelvezoDeleteComment.class) {
                if (singleton == null) {
                    singleton = new SelvezoDeleteComment();
                }
            }
        }
        return singleton;
    }

    private String url;

    public static String getUrl() {
        return getInstance().url;
    }

    /**
     * 设置Url地址
     */
    public SelvezoDeleteComment setUrl(String url) {
        this.url = url;
        return this;
    }



    private String cacheMode;
    /**
     * 获取cacheMode
     */
    public static String getCacheMode() {
        return getInstance().cacheMode;
    }
    /**
     * 设置cacheMode
     */
    public SelvezoDeleteComment setCacheMode(String cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }
}
