package com.selvezo.c_webview.view.common;

/**
 * 内核类型
 */
public class CoreType {

    /*
     * 纯净的原生系统webview
     */
    public static final int CORE_NATIVE = 0;

    /*
     * 腾讯优化过的webview
     */
    public static final int CORE_X5 = 1;
}
