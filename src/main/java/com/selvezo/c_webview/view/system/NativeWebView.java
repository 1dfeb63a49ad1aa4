/*
 * Configures a system WebView at construction with a transparent background, JavaScript and DOM
 * storage on, cross-access from file URLs off and a fixed text zoom. It installs a
 * NativeWebViewClient and a chrome client that sends page file-chooser requests to an optional
 * OpenFileChooserCallBack. destroy wipes cookies, caches, form data and history, detaches the view
 * from its parent, then calls WebView.destroy.
 */
package com.selvezo.c_webview.view.system;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.lifecycle.Lifecycle;

import com.selvezo.c_webview.view.callback.SelvezoWebViewJsInterface;

/**
 * 基于原生系统webview的二次封装
 */
public class NativeWebView extends WebView {

    /**
     * Cached from getSettings in settings(); setUA reads it, and it is non-null once any
     * constructor returns.
     */
    private WebSettings mSettings;
    /**
     * Read at each file-chooser callback rather than captured in init, so it can be set or
     * replaced any time after construction; null disables file picking.
     */
    private OpenFileChooserCallBack mOpenFileChooserCallBack;
    /**
     * Only stored and returned; nothing here observes it.
     */
    private Lifecycle lifecycle;

    public NativeWebView(Context context) {
        super(context);
        init();
    }

    public NativeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NativeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Exposes the object to page JavaScript as window.jsext; removeJsInterface uses the same name,
     * so both must change together.
     */
    public void addJsInterface(SelvezoWebViewJsInterface jsInterface) {
        addJavascriptInterface(jsInterface, "jsext");
    }

    public void removeJsInterface() {
        removeJavascriptInterface("jsext");
    }

    private void removeDefaultJavascriptInterface() {
        /*消除webview自有的js引擎,存在安全风险*/
        this.removeJavascriptInterface("searchBoxJavaBridge_");//移除搜索
        this.removeJavascriptInterface("accessibility");//无须辅助功能
        this.removeJavascriptInterface("accessibilityTraversal");//无须辅助功能
    }

    /**
     * Runs from every constructor after the superclass is built; setBackgroundColor(0) leaves the
     * view transparent until the page paints its own background.
     */
    private void init() {
        this.setBackgroundColor(0);
        settings();
        removeDefaultJavascriptInterface();//消除webview自有的js引擎,存在安全风险
        setConfigCallback((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE));
        setWebViewClient(new NativeWebViewClient(this));
        setWebChromeClient(new NativeWebChromeClient(new WebChromeClient()) {
            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                if (mOpenFileChooserCallBack != null) {
                    mOpenFileChooserCallBack.openFileChooserCallBack(uploadMsg, acceptType);
                }
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                if (mOpenFileChooserCallBack != null) {
                    mOpenFileChooserCallBack.showFileChooserCallBack(filePathCallback, fileChooserParams);
                }
                // Returns false when no callback is set, so WebView does not wait for
                // filePathCallback to be answered.
                return mOpenFileChooserCallBack != null;
            }
        });
    }

    /**
     * Clears state first, then detaches from the parent, and calls WebView.destroy last because
     * the view must not be used after it.
     */
    @Override
    public void destroy() {
        clearCache();
        destoryWebView();
        super.destroy();
    }

    /**
     * Besides caches, this removes all cookies through the process-wide CookieManager, unhooks
     * both clients and turns JavaScript off, so afterwards the view no longer runs page scripts or
     * reports events.
     */
    public void clearCache() {
        // CookieSyncManager.getInstance throws unless createInstance has been called, hence
        // creating it first.
        CookieSyncManager.createInstance(getContext().getApplicationContext());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
        setWebChromeClient(null);
        setWebViewClient(null);
        getSettings().setJavaScriptEnabled(false);
        clearCache(true);
        clearFormData();
        clearHistory();
    }

    /**
     * Stops any load and removes child views; the parent cast assumes the view sits in a
     * ViewGroup.
     */
    private void destoryWebView() {
        stopLoading();
        removeAllViews();
        if (this.getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
            setConfigCallback(null);
        }
    }

    private void settings() {
        mSettings = getSettings();
        mSettings.setJavaScriptEnabled(true);
        mSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mSettings.setDomStorageEnabled(true);
        mSettings.setAppCacheEnabled(true);
        mSettings.setAllowFileAccess(true);
        mSettings.setSavePassword(false);
        mSettings.setLoadsImagesAutomatically(true);//自动加载图像
        mSettings.setAllowUniversalAccessFromFileURLs(false);//不允许file URL中的js访问任何源
        mSettings.setAllowFileAccess(true);//允许访问文件
        mSettings.setAllowFileAccessFromFileURLs(false);//不允许file URL中的js访问其他file URL
        mSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);//允许http和https混合

        mSettings.setTextZoom(100);//文字缩放固定为100%
        //自主适配
        mSettings.setUseWideViewPort(true);//支持viewport属性
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
        mSettings.setLoadWithOverviewMode(true);//缩小内容以适应屏幕宽度
        mSettings.setDefaultTextEncodingName("UTF-8");
    }

    private void setConfigCallback(WindowManager windowManager) {
    }

    public void bindLifecycle(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
    }

    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    /**
     * Appends rather than replaces: a default agent "X" with C.UserAgent.UA_CCTV5 becomes
     * "X;cctv_app_phone_cctv5", and each further call adds another suffix.
     */
    public void setUA(String ua) {
        mSettings.setUserAgentString(mSettings.getUserAgentString() + ";" + ua);
    }

    public void setOpenFileChooserCallBack(OpenFileChooserCallBack mOpenFileChooserCallBack) {
        this.mOpenFileChooserCallBack = mOpenFileChooserCallBack;
    }

    public interface OpenFileChooserCallBack {

        /*对应openFileChooser()回调*/
        void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType);

        /*对应onShowFileChooser()回调*/
        void showFileChooserCallBack(ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams);
    }
}
