package com.selvezo.service_cms_module.http.cardlist;

/**
 * Holds the default card-list URL and cache mode. SelvezoCardListService uses them whenever the
 * request params leave either one null.
 */
public class SelvezoCmsCardList {

    private static volatile SelvezoCmsCardList singleton;

    //访问接口地址
    private String url;

    //缓存策略
    private String cacheMode;


    /**
     * Double-checked locking. Because the field is volatile, other threads never see a half-built
     * instance.
     */
    public static SelvezoCmsCardList getInstance() {
        if (singleton == null) {
            synchronized (SelvezoCmsCardList.class) {
                if (singleton == null) {
                    singleton = new SelvezoCmsCardList();
                }
            }
        }
        return singleton;
    }

    /**
     * Static for callers. Stays null until setUrl is called on the instance.
     */
    public static String getUrl() {
        return getInstance().url;
    }

    public SelvezoCmsCardList setUrl(String url) {
        this.url = url;
        return this;
    }

    public static String getCacheMode() {
        return getInstance().cacheMode;
    }

    public SelvezoCmsCardList setCacheMode(String cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }
}
