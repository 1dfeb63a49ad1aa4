/*
 * WebView subclass on the X5 SDK that turns on JavaScript and DOM storage when it is constructed.
 * It also installs a plain WebViewClient, so links load inside this view.
 */
package com.selvezo.c_webview.view.x5;

import android.content.Context;

import com.selvezo.c_webview.view.callback.SelvezoWebViewJsInterface;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 基于腾讯X5内核webview的二次封装（X5 内核未就绪时由 SDK 使用系统 webview）
 */
public class X5WebView extends WebView {

    public X5WebView(Context context) {
        super(context);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient());
    }

    public void addJsInterface(SelvezoWebViewJsInterface jsInterface) {
        // Page scripts reach the object through the global name jsext.
        addJavascriptInterface(jsInterface, "jsext");
    }

    public void clearCache() {
        CookieManager.getInstance().removeAllCookie();
        clearCache(true);
        clearFormData();
        clearHistory();
    }

    public void setUA(String ua) {
        WebSettings settings = getSettings();
        // Appends rather than replaces. With a default agent A and a ua of U the result is A;U,
        // and each further call adds another suffix.
        settings.setUserAgentString(settings.getUserAgentString() + ";" + ua);
    }
}
