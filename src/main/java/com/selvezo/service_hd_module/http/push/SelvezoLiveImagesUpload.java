/*
 * Stores one process-wide endpoint address and cache-mode string for uploading live-channel
 * display images. Values are set by chaining setUrl and setCacheMode on getInstance() and read
 * with the static getters, which return null until set.
 */
package com.selvezo.service_hd_module.http.push;

public class SelvezoLiveImagesUpload {
    private static volatile SelvezoLiveImagesUpload singleton = null;
    private String url;//直播频道展示图图片上传
    private String cacheMode;//缓存模式
    public SelvezoLiveImagesUpload() {
    }
    /**
     * 单例模式获取 SelvezoLiveImagesUpload config 的实例对象
     *
     * @return
     */
    public static SelvezoLiveImagesUpload getInstance() {
        if (singleton == null) {
            synchronized (SelvezoLiveImagesUpload.class) {
                // Rechecked while holding the class lock so that concurrent first callers do not
                // each build an instance.
                if (singleton == null) {
                    singleton = new SelvezoLiveImagesUpload();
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
        // Looks up the singleton on every call, so it reflects the latest setUrl made on that
        // instance.
        return getInstance().url;
    }

    /**
     * 支持链式调用的设置  url
     * @param url
     * @return
     */

    public SelvezoLiveImagesUpload setUrl(String url) {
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
    public SelvezoLiveImagesUpload setCacheMode(String cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }
}
