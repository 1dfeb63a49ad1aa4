/*
 * Keeps the feedback endpoint's URL and cache mode in a lazily created singleton.
 * SelvezoFeedbackService falls back to this URL when params carry no api of their own.
 */
package com.selvezo.service_hd_module.http.feedback;

/**
 * description：意见反馈
 */
public class SelvezoHdFeedback {

    private static volatile SelvezoHdFeedback singleton;

    public static SelvezoHdFeedback getInstance(){

        if (singleton == null) {
            synchronized (SelvezoHdFeedback.class) {
                if (singleton == null) {
                    singleton = new SelvezoHdFeedback();
                }
            }
        }
        return singleton;
    }

    private String url;

    public static String getUrl() {
        return getInstance().url;
    }

    /**
     * 设置Url地址
     */
    public SelvezoHdFeedback setUrl(String url) {
        this.url = url;
        return this;
    }



    private String cacheMode;
    /**
     * 获取cacheMode
     */
    public static String getCacheMode() {
        // Reading this creates the singleton if needed; the value is null until setCacheMode is
        // called.
        return getInstance().cacheMode;
    }
    /**
     * 设置cacheMode
     */
    public SelvezoHdFeedback setCacheMode(String cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }
}
