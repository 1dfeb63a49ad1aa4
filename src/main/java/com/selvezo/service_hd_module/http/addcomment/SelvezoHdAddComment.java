/*
 * Holds one shared, lazily built instance carrying the URL and cache mode for comment requests.
 * Configure it through chained setters on getInstance(). SelvezoAddCommentService reads getUrl()
 * whenever AddCommentParams has a null api.
 */
package com.selvezo.service_hd_module.http.addcomment;

/**
 * DESC：评论全局配置
 */
public class SelvezoHdAddComment {
    private static volatile SelvezoHdAddComment singleton;
    private String url;
    private String cacheMode;

    //<editor-fold desc="Constructor">
    public static SelvezoHdAddComment getInstance() {
        if (singleton == null) {
            synchronized (SelvezoHdAddComment.class) {
                // The second null check runs while holding the class lock. It stops a thread that
                // waited on the lock from replacing an instance that another thread has just made.
                if (singleton == null) {
                    singleton = new SelvezoHdAddComment();
                }
            }
        }
        return singleton;
    }
    //</editor-fold>

    //<editor-fold desc="Getter & Setter">

    public static String getUrl() {
        return getInstance().url;
    }

    public SelvezoHdAddComment setUrl(String url) {
        this.url = url;
        return this;
    }

    public static String getCacheMode() {
        return getInstance().cacheMode;
    }

    public SelvezoHdAddComment setCacheMode(String cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }
    //</editor-fold>
}
