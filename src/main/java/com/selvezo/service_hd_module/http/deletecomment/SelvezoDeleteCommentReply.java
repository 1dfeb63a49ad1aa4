/*
 * Holds the URL and cache-mode settings for deleting a comment reply as a lazily created
 * singleton. SelvezoDeleteCommentReplyService posts to the URL read from here, so until setUrl is
 * called that URL is null.
 */
package com.selvezo.service_hd_module.http.deletecomment;

/**
 * description：删除评论(回复内容)
 */
public class SelvezoDeleteCommentReply {

    private static volatile SelvezoDeleteCommentReply singleton;

    public static SelvezoDeleteCommentReply getInstance(){

        if (singleton == null) {
            synchronized (SelvezoDeleteCommentReply.class) {
                if (singleton == null) {
                    singleton = new SelvezoDeleteCommentReply();
                }
            }
        }
        return singleton;
    }

    private String url;

    /**
     * Static, so callers need no instance; it calls getInstance, which creates the singleton on
     * first use.
     */
    public static String getUrl() {
        return getInstance().url;
    }

    /**
     * 设置Url地址
     */
    public SelvezoDeleteCommentReply setUrl(String url) {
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
    public SelvezoDeleteCommentReply setCacheMode(String cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }
}
