/*
 * Keeps one shared endpoint address and cache-mode string for the one-click login request. Setup
 * code fills them through getInstance() and the chained setters. SelvezoOneLoginService reads the
 * address through the static getUrl() when its params carry no api of their own.
 */
package com.selvezo.service_hd_module.http.onelogin;

public class SelvezoHdOneLogin {
    private static volatile SelvezoHdOneLogin singleton = null;
    private String url;//一键登录接口
    private String cacheMode;//缓存模式
    public SelvezoHdOneLogin() {
    }
    /**
     * 单例模式获取 SelvezoHdOneLogin config 的实例对象
     *
     * @return
     */
    public static SelvezoHdOneLogin getInstance() {
        if (singleton == null) {
            synchronized (SelvezoHdOneLogin.class) {
                // Rechecked under the class lock so that two threads which both saw null outside
                // it still create only one instance.
                if (singleton == null) {
                    singleton = new SelvezoHdOneLogin();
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

    public SelvezoHdOneLogin setUrl(String url) {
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
    public SelvezoHdOneLogin setCacheMode(String cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }
}
