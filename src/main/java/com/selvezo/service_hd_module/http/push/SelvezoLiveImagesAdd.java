/*
 * Holds the shared default endpoint address and cache-mode string for adding live-channel display
 * images. SelvezoLiveImgAddService uses getUrl() only when its params give no api, so a per-call
 * api overrides this value.
 */
package com.selvezo.service_hd_module.http.push;

public class SelvezoLiveImagesAdd {
    /**
     * volatile lets the unlocked first null check in getInstance see a fully constructed object.
     */
    private static volatile SelvezoLiveImagesAdd singleton = null;
    private String url;// 直播频道展示图素材添加
    private String cacheMode;//缓存模式
    public SelvezoLiveImagesAdd() {
    }
    /**
     * 单例模式获取 SelvezoLiveImagesAdd config 的实例对象
     *
     * @return
     */
    public static SelvezoLiveImagesAdd getInstance() {
        if (singleton == null) {
            synchronized (SelvezoLiveImagesAdd.class) {
                if (singleton == null) {
                    singleton = new SelvezoLiveImagesAdd();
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

    public SelvezoLiveImagesAdd setUrl(String url) {
        // Returns this so setup code can chain setUrl and setCacheMode on the object from
        // getInstance().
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
    public SelvezoLiveImagesAdd setCacheMode(String cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }
}
