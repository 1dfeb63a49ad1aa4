/*
 * Wraps another WebChromeClient and forwards each overridden chrome callback to it unchanged,
 * returning the delegate's result where there is one. onShowFileChooser is the one override that
 * forwards but always reports true. Subclasses, such as the anonymous one NativeWebView installs,
 * override single callbacks to intercept them while the rest still reach the delegate.
 */
package com.selvezo.c_webview.view.system;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;

public class NativeWebChromeClient extends WebChromeClient {
    /**
     * Delegate for every forwarded call; it is set only in the constructor and never null-checked,
     * so a null client fails on the first callback.
     */
    private WebChromeClient webChromeClient;

    /**
     * Protected, so instances come from subclasses or classes in this package; NativeWebView
     * passes a plain WebChromeClient, so each callback it does not intercept falls back to
     * WebChromeClient's default behaviour.
     */
    protected NativeWebChromeClient(WebChromeClient client) {
        webChromeClient = client;
    }

    @Override
    public void onProgressChanged(WebView webView, int i) {
        webChromeClient.onProgressChanged(webView, i);
    }

    @Override
    public void onReceivedTitle(WebView webView, String s) {
        webChromeClient.onReceivedTitle(webView, s);
    }

    @Override
    public void onReceivedIcon(WebView webView, Bitmap bitmap) {
        webChromeClient.onReceivedIcon(webView, bitmap);
    }

    @Override
    public void onReceivedTouchIconUrl(WebView webView, String s, boolean b) {
        webChromeClient.onReceivedTouchIconUrl(webView, s, b);
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback customViewCallback) {
        webChromeClient.onShowCustomView(view, customViewCallback);
    }

    @Override
    public void onHideCustomView() {
        webChromeClient.onHideCustomView();
    }

    /**
     * Returns the delegate's answer; with a plain WebChromeClient delegate the default declines to
     * open a new window.
     */
    @Override
    public boolean onCreateWindow(WebView webView, boolean b, boolean b1, Message message) {
        return webChromeClient.onCreateWindow(webView, b, b1, message);
    }

    @Override
    public void onRequestFocus(WebView webView) {
        webChromeClient.onRequestFocus(webView);
    }

    @Override
    public void onCloseWindow(WebView webView) {
        webChromeClient.onCloseWindow(webView);
    }

    /**
     * The JS dialog callbacks return the delegate's boolean: false lets WebView show its own
     * dialog, and true means the delegate must confirm or cancel the JsResult itself.
     */
    @Override
    public boolean onJsAlert(WebView webView, String s, String s1, JsResult jsResult) {
        return webChromeClient.onJsAlert(webView, s, s1, jsResult);
    }

    @Override
    public boolean onJsConfirm(WebView webView, String s, String s1, JsResult jsResult) {
        return webChromeClient.onJsConfirm(webView, s, s1, jsResult);
    }

    @Override
    public boolean onJsPrompt(WebView webView, String s, String s1, String s2, JsPromptResult jsPromptResult) {
        return webChromeClient.onJsPrompt(webView, s, s1, s2, jsPromptResult);
    }

    @Override
    public boolean onJsBeforeUnload(WebView webView, String s, String s1, JsResult jsResult) {
        return webChromeClient.onJsBeforeUnload(webView, s, s1, jsResult);
    }

    @Override
    public void onExceededDatabaseQuota(String s, String s1, long l, long l1, long l2, WebStorage.QuotaUpdater quotaUpdater) {
        webChromeClient.onExceededDatabaseQuota(s, s1, l, l1, l2, quotaUpdater);
    }

    @Override
    public void onReachedMaxAppCacheSize(long l, long l1, WebStorage.QuotaUpdater quotaUpdater) {
        webChromeClient.onReachedMaxAppCacheSize(l, l1, quotaUpdater);
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String s, GeolocationPermissions.Callback callback) {
        webChromeClient.onGeolocationPermissionsShowPrompt(s, callback);
    }

    @Override
    public void onGeolocationPermissionsHidePrompt() {
        webChromeClient.onGeolocationPermissionsHidePrompt();
    }

    @Override
    public boolean onJsTimeout() {
        return webChromeClient.onJsTimeout();
    }

    @Deprecated
    @Override
    public void onConsoleMessage(String s, int i, String s1) {
        webChromeClient.onConsoleMessage(s, i, s1);
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        return webChromeClient.onConsoleMessage(consoleMessage);
    }

    @Override
    public Bitmap getDefaultVideoPoster() {
        return webChromeClient.getDefaultVideoPoster();
    }

    @Override
    public View getVideoLoadingProgressView() {
        return webChromeClient.getVideoLoadingProgressView();
    }

    @Override
    public void getVisitedHistory(ValueCallback<String[]> valueCallback) {
        webChromeClient.getVisitedHistory(valueCallback);
    }

    public void openFileChooser(ValueCallback<Uri> valueCallback) {
        ((NativeWebChromeClient) webChromeClient).openFileChooser(valueCallback);
    }

    public void openFileChooser(ValueCallback<Uri> valueCallback, String s) {
        ((NativeWebChromeClient) webChromeClient).openFileChooser(valueCallback, s);
    }

    public void openFileChooser(ValueCallback<Uri> valueCallback, String s, String s1) {
        ((NativeWebChromeClient) webChromeClient).openFileChooser(valueCallback, s, s1);
    }

    /**
     * Calls the delegate but discards its result and returns true, which tells WebView the chooser
     * is being handled and that valueCallback will be answered.
     */
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
        webChromeClient.onShowFileChooser(webView, valueCallback, fileChooserParams);
        return true;
    }
}
