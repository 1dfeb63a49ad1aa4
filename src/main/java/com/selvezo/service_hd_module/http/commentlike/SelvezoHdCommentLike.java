/*
 * Holds the comment-like endpoint URL and a cache-mode string on a single shared instance created
 * on first use. The setters return that instance for chaining, and the static getters read from
 * it.
 */
package com.selvezo.service_hd_module.http.commentlike;

public class SelvezoHdCommentLike {
    private static volatile SelvezoHdCommentLike singleton;

    public static SelvezoHdCommentLike getInstance() {
        if (null == singleton) {
            synchronized (SelvezoHdCommentLike.class) {
                if (null == singleton) {
                    singleton = new SelvezoHdCommentLike();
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
     * This overwrites the URL for every later request that falls back to it.
     */
    public SelvezoHdCommentLike setUrl(String url) {
        this.url = url;
        return this;
    }

    private String cacheMode;

    public static String getCacheMode() {
        return getInstance().cacheMode;
    }

    public SelvezoHdCommentLike setCacheMode(String cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }
}
