package com.selvezo.service_hd_module.http.push;

/**
 * The static getters see only settings made through getInstance(); a separately constructed object
 * has no effect.
 */
public class SelvezoAddLiveGift {
    /**
     * Volatile so that the unlocked first check sees a fully built instance.
     */
    private static volatile SelvezoAddLiveGift singleton = null;
    private String url;//app 上报直播聊天礼物赠送
    private String cacheMode;//缓存模式
    public SelvezoAddLiveGift() {
    }
    /**
     * 单例模式获取 SelvezoAddLiveGift config 的实例对象
     *
     * @return
     */
    public static SelvezoAddLiveGift getInstance() {
        if (singleton == null) {
            synchronized (SelvezoAddLiveGift.class) {
                // Rechecked inside the lock so that only one instance is ever stored.
                if (singleton == null) {
                    singleton = new SelvezoAddLiveGift();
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
        // Null until setUrl runs on getInstance().
        return getInstance().url;
    }

    /**
     * 支持链式调用的设置  url
     * @param url
     * @return
     */

    public SelvezoAddLiveGift setUrl(String url) {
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
    public SelvezoAddLiveGift setCacheMode(String cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }
}
