package com.selvezo.service_hd_module.http.commentreply;

/**
 * Holds the endpoint address for adding or replying to comments. SelvezoCommentReplyService uses it
 * only when params give no api.
 */
public class SelvezoHdCommentReply {

    private static volatile SelvezoHdCommentReply singleton = null;

    private String url; // 接口地址

    private String cacheMode; // 缓存模式

    /**
     * 单例模式
     * @return
     */
    public static SelvezoHdCommentReply getInstance() {
        // The volatile field and the recheck under the lock make all callers share one instance.
        if (singleton == null) {
            synchronized (SelvezoHdCommentReply.class) {
                if (singleton == null) {
                    singleton = new SelvezoHdCommentReply();
                }
            }
        }
        return singleton;
    }

    /** 获取接口地址 */
    public static String getUrl() {
        return getInstance().url;
    }

    /** 设置接口地址 */
    public SelvezoHdCommentReply setUrl(String url) {
        this.url = url;
        return this;
    }

    public static String getCacheMode() {
        return getInstance().cacheMode;
    }

    public SelvezoHdCommentReply setCacheMode(String cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }
}
