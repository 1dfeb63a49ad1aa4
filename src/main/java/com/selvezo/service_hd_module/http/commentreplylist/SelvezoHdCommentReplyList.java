/*
 * Keeps the reply-list endpoint address and a cache mode string on a single lazily built instance
 * shared by all callers. The static getUrl returns that instance's field. The address must
 * therefore be stored through getInstance().setUrl before SelvezoCommentReplyListService runs with
 * no api in params.
 */
package com.selvezo.service_hd_module.http.commentreplylist;

public class SelvezoHdCommentReplyList {

    private static volatile SelvezoHdCommentReplyList singleton = null;

    private String url; // 接口地址

    private String cacheMode; // 缓存模式

    /**
     * 单例模式
     * @return
     */
    public static SelvezoHdCommentReplyList getInstance() {
        // The first null check skips locking once the instance exists. The second check, made
        // under the class lock, stops two racing threads from each creating one.
        if (singleton == null) {
            synchronized (SelvezoHdCommentReplyList.class) {
                if (singleton == null) {
                    singleton = new SelvezoHdCommentReplyList();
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
    public SelvezoHdCommentReplyList setUrl(String url) {
        this.url = url;
        return this;
    }

    public static String getCacheMode() {
        return getInstance().cacheMode;
    }

    public SelvezoHdCommentReplyList setCacheMode(String cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }
}
