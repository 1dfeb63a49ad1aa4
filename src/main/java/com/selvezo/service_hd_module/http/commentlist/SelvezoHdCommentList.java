/*
 * Holds the comment-list endpoint address and a cache mode string on one lazily created shared
 * instance. Callers store values through getInstance() and the chainable setters, and the static
 * getters read that same instance, so SelvezoCommentListService uses whatever address was last
 * stored.
 */
package com.selvezo.service_hd_module.http.commentlist;

public class SelvezoHdCommentList {

    /**
     * volatile so that a thread passing the unlocked null check in getInstance sees a fully built
     * instance.
     */
    private static volatile SelvezoHdCommentList singleton = null;

    private String url; // 接口地址

    private String cacheMode; // 缓存模式

    /**
     * 单例模式
     * @return
     */
    public static SelvezoHdCommentList getInstance() {
        if (singleton == null) {
            synchronized (SelvezoHdCommentList.class) {
                if (singleton == null) {
                    singleton = new SelvezoHdCommentList();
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
    public SelvezoHdCommentList setUrl(String url) {
        this.url = url;
        return this;
    }

    public static String getCacheMode() {
        return getInstance().cacheMode;
    }

    public SelvezoHdCommentList setCacheMode(String cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }
}
