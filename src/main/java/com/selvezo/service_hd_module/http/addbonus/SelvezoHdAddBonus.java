/*
 * Keeps the bonus-report URL and cache mode on one shared instance built on first use. Setters
 * return that instance so they chain, as in getInstance().setUrl(u).setCacheMode(m). The static
 * getters read the same instance and return null until the matching setter has run.
 */
package com.selvezo.service_hd_module.http.addbonus;

/**
 * DESC：积分上报全局配置
 */
public class SelvezoHdAddBonus {
    private static volatile SelvezoHdAddBonus singleton;
    private String url;
    private String cacheMode;

    //<editor-fold desc="Constructor">
    public static SelvezoHdAddBonus getInstance() {
        if (singleton == null) {
            synchronized (SelvezoHdAddBonus.class) {
                // Checked again under the lock so that two threads which both saw null build only
                // one instance.
                if (singleton == null) {
                    singleton = new SelvezoHdAddBonus();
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

    public SelvezoHdAddBonus setUrl(String url) {
        this.url = url;
        return this;
    }

    public static String getCacheMode() {
        return getInstance().cacheMode;
    }

    public SelvezoHdAddBonus setCacheMode(String cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }
    //</editor-fold>
}
