/*
 * Holds the URL and cache-mode string for the quick-phrases request on one lazily created shared
 * instance. Setters chain on that instance, and the static getters read from it.
 */
package com.selvezo.service_hd_module.http.quickphrases;

/**
 * <pre>
 *     desc   : 一站直播获取快捷短语列表
 * </pre>
 */
public class SelvezoGetQuickPhrases {
    /**
     * volatile lets the double-checked lock in getInstance hand other threads a fully built
     * object.
     */
    private volatile static SelvezoGetQuickPhrases singleton = null;

    private String url;
    private String cacheMode;


    public static SelvezoGetQuickPhrases getInstance() {
        if (singleton == null) {
            synchronized (SelvezoGetQuickPhrases.class) {
                if (singleton == null) {
                    singleton = new SelvezoGetQuickPhrases();
                }
            }
        }
        return singleton;
    }

    /**
     * Gives null until setUrl runs on the getInstance object. An instance made with new is not the
     * one read here.
     */
    public static String getUrl() {
        return getInstance().url;
    }

    public SelvezoGetQuickPhrases setUrl(String url) {
        this.url = url;
        return this;
    }

    public static String getCacheMode() {
        return getInstance().cacheMode;
    }

    public SelvezoGetQuickPhrases setCacheMode(String cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }
}
