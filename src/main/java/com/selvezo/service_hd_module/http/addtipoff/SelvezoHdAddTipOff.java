/*
 * Stores the add-tip-off endpoint settings in one lazily created shared instance. The setters
 * write to it, and the static getters read from it through getInstance(), so
 * SelvezoAddTipOffService uses whatever url was set last.
 */
package com.selvezo.service_hd_module.http.addtipoff;

public class SelvezoHdAddTipOff {
    private static volatile SelvezoHdAddTipOff singleton = null;

    /**
     * 热度-添加爆料接口  类单例设计模式
     */
    public static SelvezoHdAddTipOff getInstance() {
        // Double-checked locking. The outer check skips the lock after creation, and the inner
        // check stops two racing threads from each building an instance.
        if (singleton == null) {
            synchronized (SelvezoHdAddTipOff.class) {
                if (singleton == null) {
                    singleton = new SelvezoHdAddTipOff();
                }
            }
        }
        return singleton;
    }

    private String url;        // 添加爆料-api地址

    public static String getUrl() {
        return getInstance().url;
    }

    public SelvezoHdAddTipOff setUrl(String url) {
        this.url = url;
        return this;
    }

    private String cacheMode;  // 添加爆料-缓存模式

    public static String getCacheMode() {
        return getInstance().cacheMode;
    }

    public SelvezoHdAddTipOff setCacheMode(String cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }

}
