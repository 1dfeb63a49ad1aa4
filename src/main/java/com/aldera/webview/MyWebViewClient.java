/*
 * Handles navigation and errors for a MyNativeWebView: http and https links load in the same view,
 * other schemes go to the system as an ACTION_VIEW intent, SSL errors abort the load, and image
 * loading is switched back on when a page finishes.
 */
package com.aldera.webview;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selvezo.c_utils.content.SelvezoLogUtils;

public class MyWebViewClient extends WebViewClient {

    private MyNativeWebView mWebView;
    public MyWebViewClient(MyNativeWebView view){
        mWebView=view;
    }
    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
        // Cancelling rejects the certificate for every SSL error, so such pages never load.
        handler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        SelvezoLogUtils.i(url);
        //获取scheme判断是http 还是 intent 方式
        String scheme = Uri.parse(url).getScheme();
        // A URL without a scheme, such as a relative path, is dropped, since returning true stops
        // the view loading it.
        if(TextUtils.isEmpty(scheme))return true;
        if (scheme.equals("http") || scheme.equals("https")) {
            webView.loadUrl(url);//如果返回的是http 或者https就自己处理
        } else {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // NEW_TASK lets startActivity work from a non-Activity context; failures such as
                // no app for the scheme are only logged.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                mWebView.getContext().startActivity(intent);
            } catch (Exception e) {
                SelvezoLogUtils.e("",e);
            }
        }
         return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        //对于从其他任意页面返回到该页面是，会导致图片不显示的问题 ，再次下载图片
        if (!mWebView.getSettings().getLoadsImagesAutomatically()) {
            mWebView.getSettings().setLoadsImagesAutomatically(true);
        }

    }

}
