package com.selvezo.c_webview.view.entity;

/**
 * 提供给网页的 App 信息（SelvezoJsListener.getAppInfo）
 */
public class AppInfoEntity {
}
