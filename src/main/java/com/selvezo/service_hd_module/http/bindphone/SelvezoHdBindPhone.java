package com.selvezo.service_hd_module.http.bindphone;

/**
 * 绑定手机号接口
 *
 * <p>注：单例类因参数对象是一个且不变的</p>
 */
public class SelvezoHdBindPhone {

    /**
     * Volatile so the double-checked lock in getInstance cannot expose a half-built instance to
     * another thread.
     */
    private static volatile SelvezoHdBindPhone singleton = null;

    /**
     * 绑定手机号接口  类单例设计模式
     */
    public static SelvezoHdBindPhone getInstance() {
        if (singleton == null) {
            synchronized (SelvezoHdBindPhone.class) {
                if (singleton == null) {
                    singleton = new SelvezoHdBindPhone();
                }
            }
        }
        return singleton;
    }

    private String url;        // 绑定手机号-api地址

    /**
     * Returns null until setUrl is called on getInstance(); SelvezoBindPhoneService uses it when
     * params carry no api.
     */
    public static String getUrl() {
        return getInstance().url;
    }

    public SelvezoHdBindPhone setUrl(String url) {
        this.url = url;
        return this;
    }

    private String cacheMode;  // 绑定手机号-缓存模式

    public static String getCacheMode() {
        return getInstance().cacheMode;
    }

    public SelvezoHdBindPhone setCacheMode(String cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }

}
