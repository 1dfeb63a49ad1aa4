/*
 * Stores the shared endpoint address and cache-mode string for reporting live-stream comments.
 * Configuration code sets them on getInstance() with chained setters. SelvezoAddLiveCommentService
 * posts to whatever getUrl() returns, which stays null until setUrl runs.
 */
package com.selvezo.service_hd_module.http.push;

public class SelvezoAddLiveComment {
    /**
     * volatile pairs with the double-checked lock in getInstance so no thread reads a
     * half-constructed instance.
     */
    private static volatile SelvezoAddLiveComment singleton = null;
    private String url;//app 上报直播评论
    private String cacheMode;//缓存模式
    public SelvezoAddLiveComment() {
    }
    /**
     * 单例模式获取 SelvezoAddLiveComment config 的实例对象
     *
     * @return
     */
    public static SelvezoAddLiveComment getInstance() {
        if (singleton == null) {
            synchronized (SelvezoAddLiveComment.class) {
                if (singleton == null) {
                    singleton = new SelvezoAddLiveComment();
                }
            }
        }
        return singleton;
    }

    /**
     * 总开关获取 url
     *
     * @return
     */
    public static String getUrl() {
        // Always reads the singleton, never an instance built with the public constructor.
        return getInstance().url;
    }

    /**
     * 支持链式调用的设置  url
     * @param url
     * @return
     */

    public SelvezoAddLiveComment setUrl(String url) {
        this.url = url;
        return this;
    }
    /**
     * 总开关获取 cacheMode
     *
     * @return
     */

    public static String getCacheMode() {
        return getInstance().cacheMode;
    }

    /**
     * 支持链式调用的设置  cacheMode
     * @param cacheMode
     * @return
     */
    public SelvezoAddLiveComment setCacheMode(String cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }
}
