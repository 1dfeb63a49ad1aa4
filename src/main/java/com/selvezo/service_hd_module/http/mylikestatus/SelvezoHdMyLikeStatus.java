package com.selvezo.service_hd_module.http.mylikestatus;

/**
 * Process-wide holder for the like-status endpoint settings. It is kept apart from SelvezoHdMyLike,
 * so the two URLs are set independently.
 */
public class SelvezoHdMyLikeStatus {
    private volatile static SelvezoHdMyLikeStatus singleton;
    //获用户文章是否点赞
    private String url;
    //缓存model
    private String cacheMode;

    /**
     * Lazy, thread-safe creation. The inner null check plus volatile keeps it to one instance.
     */
    public static SelvezoHdMyLikeStatus getInstance() {
        if (singleton == null) {
            synchronized (SelvezoHdMyLikeStatus.class) {
                if (singleton == null) {
                    singleton = new SelvezoHdMyLikeStatus();
                }
            }
        }
        return singleton;
    }

    public static String getUrl() {
        return getInstance().url;
    }

    public SelvezoHdMyLikeStatus setUrl(String url) {
        this.url = url;
        return this;
    }

    public static String getCacheMode() {
        return getInstance().cacheMode;
    }

    public SelvezoHdMyLikeStatus setCacheMode(String cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }
}
