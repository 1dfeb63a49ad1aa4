/*
 * Holds the check-user-state endpoint URL and a cache-mode string on one lazily created,
 * process-wide instance. The setters chain on that instance, and the static getters read through
 * getInstance().
 */
package com.selvezo.service_hd_module.http.checkuserstate;

public class SelvezoHdCheckUserState {
    /**
     * The field is volatile so that other threads see the fully built instance before they skip
     * the lock.
     */
    private static volatile SelvezoHdCheckUserState singleton;

    public static SelvezoHdCheckUserState getInstance() {
        if (null == singleton) {
            synchronized (SelvezoHdCheckUserState.class) {
                if (null == singleton) {
                    singleton = new SelvezoHdCheckUserState();
                }
            }
        }
        return singleton;
    }

    private String url;

    public static String getUrl() {
        return getInstance().url;
    }

    public SelvezoHdCheckUserState setUrl(String url) {
        this.url = url;
        return this;
    }

    private String cacheMode;

    public static String getCacheMode() {
        return getInstance().cacheMode;
    }

    public SelvezoHdCheckUserState setCacheMode(String cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }
}
