/*
 * Base for objects exposed to page JavaScript. It only stores the three references passed to the
 * constructor, and subclasses add the methods that scripts call, reading these protected fields.
 */
package com.selvezo.c_webview.view.callback;

import android.content.Context;

import com.selvezo.c_webview.view.SelvezoWebView;

/**
 * 注入网页的 JS 接口（名称 jsext）的基类：持有页面所在的 Context、SelvezoWebView，
 * 以及提供 App、用户信息的 SelvezoJsListener，由子类使用。
 */
public class SelvezoWebViewJsInterface {

    protected Context context;
    protected SelvezoWebView webView;
    protected SelvezoJsListener jsListener;

    public SelvezoWebViewJsInterface(Context context, SelvezoWebView webView, SelvezoJsListener jsListener) {
        this.context = context;
        this.webView = webView;
        this.jsListener = jsListener;
    }
}
