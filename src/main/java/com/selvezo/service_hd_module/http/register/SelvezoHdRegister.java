/*
 * Keeps the register request's URL and cache-mode string on one lazily created shared instance.
 * They are set through chained instance setters and read through static getters.
 */
package com.selvezo.service_hd_module.http.register;

public class SelvezoHdRegister {
    /**
     * Created on the first getInstance call. volatile lets the double-checked lock give other
     * threads a fully constructed instance.
     */
    private volatile static SelvezoHdRegister singleton = null;

    private String url;
    private String cacheMode;

    public static SelvezoHdRegister getInstance() {
        if (singleton == null) {
            synchronized (SelvezoHdRegister.class) {
                if (singleton == null) {
                    singleton = new SelvezoHdRegister();
                }
            }
        }
        return singleton;
    }

    /**
     * Returns null until setUrl is called on the getInstance object. A separately constructed
     * instance is not read.
     */
    public static String getUrl() {
        return getInstance().url;
    }

    public SelvezoHdRegister setUrl(String url) {
        this.url = url;
        return this;
    }

    public static String getCacheMode() {
        return getInstance().cacheMode;
    }

    public SelvezoHdRegister setCacheMode(String cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }
}
