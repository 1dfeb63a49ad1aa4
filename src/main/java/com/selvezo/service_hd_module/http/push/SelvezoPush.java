package com.selvezo.service_hd_module.http.push;

/**
 * The static getters read only getInstance(), so set values on that object.
 */
public class SelvezoPush {
    /**
     * Volatile so that the lock-free read sees a complete instance.
     */
    private static volatile SelvezoPush singleton = null;
    private String url;//推送用户行为
    private String cacheMode;//缓存模式
    public SelvezoPush() {
    }
    /**
     * 单例模式获取 SelvezoPush config 的实例对象
     *
     * @return
     */
    public static SelvezoPush getInstance() {
        if (singleton == null) {
            synchronized (SelvezoPush.class) {
                // Rechecked under the lock so that only one instance is created.
                if (singleton == null) {
                    singleton = new SelvezoPush();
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

    public SelvezoPush setUrl(String url) {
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
    public SelvezoPush setCacheMode(String cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }
}
