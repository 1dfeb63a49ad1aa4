/*
 * Keeps a process-wide endpoint address and cache-mode string for submitting live-channel
 * display-image processing tasks. Both start null and are set through chained setters on
 * getInstance(). They are read back through the static getters, which consult only the singleton.
 */
package com.selvezo.service_hd_module.http.push;

public class SelvezoLiveImagesAiTask {
    private static volatile SelvezoLiveImagesAiTask singleton = null;
    private String url;//直播频道展示图运营人员提交人工智能处理任务
    private String cacheMode;//缓存模式
    public SelvezoLiveImagesAiTask() {
    }
    /**
     * 单例模式获取 SelvezoLiveImagesAiTask config 的实例对象
     *
     * @return
     */
    public static SelvezoLiveImagesAiTask getInstance() {
        // The unlocked check comes first so that calls after creation avoid taking the class lock.
        // The second check inside the lock handles threads that raced past the first one.
        if (singleton == null) {
            synchronized (SelvezoLiveImagesAiTask.class) {
                if (singleton == null) {
                    singleton = new SelvezoLiveImagesAiTask();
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

    public SelvezoLiveImagesAiTask setUrl(String url) {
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
    public SelvezoLiveImagesAiTask setCacheMode(String cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }
}
