/*
 * Holds the shared endpoint address and cache-mode string for the gift-list request.
 * SelvezoGiftService reads the address through the static getUrl(), so setUrl must be called on
 * getInstance() before that service runs, or the service receives null as its URL.
 */
package com.selvezo.service_hd_module.http.push;

public class SelvezoGiftList {
    private static volatile SelvezoGiftList singleton = null;
    private String url;//礼物列表
    private String cacheMode;//缓存模式
    public SelvezoGiftList() {
    }
    /**
     * 单例模式获取 SelvezoGiftList config 的实例对象
     *
     * @return
     */
    public static SelvezoGiftList getInstance() {
        if (singleton == null) {
            synchronized (SelvezoGiftList.class) {
                // The inner check runs under the class lock, so only the first thread to enter
                // creates the instance and later ones reuse it.
                if (singleton == null) {
                    singleton = new SelvezoGiftList();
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

    public SelvezoGiftList setUrl(String url) {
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
    public SelvezoGiftList setCacheMode(String cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }
}
