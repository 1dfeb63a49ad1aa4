/*
 * Holds the shared endpoint address and cache-mode string for the live video display-image list.
 * SelvezoLiveImadgesListService posts to getUrl(), so changing the address here changes every
 * later list request in the process.
 */
package com.selvezo.service_hd_module.http.push;

public class SelvezoLiveImagesList {
    private static volatile SelvezoLiveImagesList singleton = null;
    private String url;//直播视频展示图列表
    private String cacheMode;//缓存模式
    public SelvezoLiveImagesList() {
    }
    /**
     * 单例模式获取 SelvezoLiveImagesList config 的实例对象
     *
     * @return
     */
    public static SelvezoLiveImagesList getInstance() {
        // Double-checked locking: the volatile field makes the fast path safe, and the recheck
        // under the lock keeps creation to a single instance.
        if (singleton == null) {
            synchronized (SelvezoLiveImagesList.class) {
                if (singleton == null) {
                    singleton = new SelvezoLiveImagesList();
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
        return getInstance().url;
    }

    /**
     * 支持链式调用的设置  url
     * @param url
     * @return
     */

    public SelvezoLiveImagesList setUrl(String url) {
        this.url = url;
        return this;
    }
    /**
     * 总开关获取 cacheMode
     *
     * @return
     */

    public static String getCacheMode() {
        // Returns null until setCacheMode has been called on the singleton.
        return getInstance().cacheMode;
    }

    /**
     * 支持链式调用的设置  cacheMode
     * @param cacheMode
     * @return
     */
    public SelvezoLiveImagesList setCacheMode(String cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }
}
