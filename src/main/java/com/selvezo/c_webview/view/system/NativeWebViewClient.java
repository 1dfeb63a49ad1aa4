/*
 * Keeps http and https navigation inside the view, hands every other scheme to the system as a
 * view intent, and cancels any load whose certificate fails validation.
 */
package com.selvezo.c_webview.view.system;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selvezo.c_utils.content.SelvezoLogUtils;

public class NativeWebViewClient extends WebViewClient {
    private NativeWebView mWebView;

    public NativeWebViewClient(NativeWebView webView) {
        this.mWebView = webView;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel();// 证书校验失败时中止加载
    }

    /**
     * Always returns true, so WebView never loads the URL itself; an empty scheme is dropped,
     * while for example "tel:123" has scheme tel and goes to an ACTION_VIEW intent.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        SelvezoLogUtils.i(url);
        String scheme = Uri.parse(url).getScheme();

        if (TextUtils.isEmpty(scheme)) {
            return true;
        } else if (scheme.equals("http") || scheme.equals("https")) {
            view.loadUrl(url);
        } else {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                mWebView.getContext().startActivity(intent);
            } catch (Exception e) {
                // A missing handler app or any other failure is only logged.
                SelvezoLogUtils.e("", e);
            }
        }
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Turns automatic image loading back on after each page if anything switched it off.
        if (!mWebView.getSettings().getLoadsImagesAutomatically()) {
            mWebView.getSettings().setLoadsImagesAutomatically(true);
        }
    }
}
