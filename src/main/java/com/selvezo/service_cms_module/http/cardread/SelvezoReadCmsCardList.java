package com.selvezo.service_cms_module.http.cardread;

/**
 * Holds the default read-card URL and cache mode. SelvezoReadCardListService uses them when the
 * request params leave either one null.
 */
public class SelvezoReadCmsCardList {


    private static volatile SelvezoReadCmsCardList singleton;

    //访问接口地址
    private String url;

    //缓存策略
    private String cacheMode;

    /**
     * Double-checked locking. Because the field is volatile, other threads never see a half-built
     * instance.
     */
    public static SelvezoReadCmsCardList getInstance() {
        if (singleton == null) {
            synchronized (SelvezoReadCmsCardList.class) {
                if (singleton == null) {
                    singleton = new SelvezoReadCmsCardList();
                }
            }
        }
        return singleton;
    }
    public static String getUrl() {
        return getInstance().url;
    }

    public SelvezoReadCmsCardList setUrl(String url) {
        this.url = url;
        return this;
    }

    public static String getCacheMode() {
        return getInstance().cacheMode;
    }

    public SelvezoReadCmsCardList setCacheMode(String cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }


}
