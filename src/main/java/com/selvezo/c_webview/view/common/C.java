/*
 * Holds user-agent suffix strings in C.UserAgent; NativeWebView.setUA appends such a string to the
 * default user agent after a semicolon.
 */
package com.selvezo.c_webview.view.common;

/**
 * 定义webview正在使用的一些常量值
 */
public final class C {
    public static class UserAgent {
        public static final String UA_CCTV = "cctv_app_phone_cctvpoint";
        public static final String UA_CCTV5 = "cctv_app_phone_cctv5";
        public static final String UA_MUSIC = "cctv_app_phone_cctvmusic";
        public static final String UA_TRADITIONAL = "cctv_app_phone_cctvxiqu";
        public static final String UA_CHILDREN = "cctv_app_phone_cctvchild";
    }
}
