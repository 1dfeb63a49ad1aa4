/*
 * Stores the endpoint URL and a cache-mode string for the current-IP request in one lazily created
 * shared instance. The setters return this so calls can be chained, but the static getters read
 * only from getInstance(). Values set on an object made with the public constructor are therefore
 * never seen by them.
 */
package com.selvezo.service_hd_module.http.getip;

public class SelvezoHdGetip {
    public SelvezoHdGetip() {
    }
    //获取当前ip接口
    private String url;
    private String cacheMode;

    /**
     * Double-checked locking: the unlocked check skips synchronization once the instance exists,
     * and the second check inside the lock stops two racing threads from each creating one.
     */
    public static SelvezoHdGetip getInstance() {
        if (singleton == null) {
            synchronized (SelvezoHdGetip.class) {
                if (singleton == null) {
                    singleton = new SelvezoHdGetip();
                }
            }
        }
        return singleton;
    }

    public static String getUrl() {
        return getInstance().url;
    }

    public SelvezoHdGetip setUrl(String url) {
        this.url = url;
        return this;
    }

    public static String getCacheMode() {
        return getInstance().cacheMode;
    }

    public SelvezoHdGetip setCacheMode(String cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }

    /**
     * Declared volatile so a thread passing the unlocked null check sees a fully built instance.
     */
    private volatile static SelvezoHdGetip singleton = null;


}
