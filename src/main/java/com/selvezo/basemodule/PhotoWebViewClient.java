/*
 * After each page load, runs a script that gives every img element present at that moment a click
 * handler. The handler calls openImage on the bridge with the image's src.
 */
package com.selvezo.basemodule;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * <p>描述：详文 WebViewClient，页面加载完成后给每张图片加上点击事件，交给 PhotoJavascriptInterface 处理</p>
 */
public class PhotoWebViewClient extends WebViewClient {

    private static final String IMAGE_CLICK_JS = "javascript:(function(){"
            + "var imgs = document.getElementsByTagName(\"img\");"
            + "for (var i = 0; i < imgs.length; i++) {"
            + "imgs[i].onclick = function() { window.CCTVNewsImageListener.openImage(this.src); };"
            + "}})()";

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Images added after load get no handler. The bridge must be registered under the same
        // object name the script uses.
        view.loadUrl(IMAGE_CLICK_JS);
    }
}
