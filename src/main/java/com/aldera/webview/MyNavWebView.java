/*
 * Extends ScrollWebView with a flag for turning off fill-viewport after a page loads. Setting the
 * flag also swaps the client of the inner MyNativeWebView for a MyWebViewClient whose
 * onPageFinished runs the normal handling first and then checks the flag.
 */
package com.aldera.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.google.android.material.appbar.AppBarLayout;

public class MyNavWebView extends ScrollWebView {
    private boolean disableFillViewportOnPageFinished = false;
    public MyNavWebView(Context context) {
        super(context);
        init();
    }

    public MyNavWebView(Context context, AttributeSet attrs2) {
        super(context, attrs2);
        init();
    }
    public MyNavWebView(Context context, AttributeSet attrs2, int defStyle) {
        super(context, attrs2);
        init();
    }

    public void bindAppBarLayout(AppBarLayout appBarLayout) {
    }

    /**
     * 设置是否在页面加载完成后禁用填充视口
     */
    public void setDisableFillViewportOnPageFinished(boolean disable) {
        this.disableFillViewportOnPageFinished = disable;
        // With no inner native view, only the flag is recorded.
        MyNativeWebView nativeWebView = getnativeWebView();
        if (nativeWebView == null) {
            return;
        }

        // Replaces the client that MyNativeWebView installed in init; the flag is read each time a
        // page finishes, so the latest value set applies.
        nativeWebView.setWebViewClient(new MyWebViewClient(nativeWebView) {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (disableFillViewportOnPageFinished) {
                }
            }
        });

    }

    private void init() {
    }
}
