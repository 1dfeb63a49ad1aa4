/*
 * Sets up a WebView once, at construction, and lets a host hook into it. Every constructor runs
 * init. init clears the background, applies fixed WebSettings and removes three platform bridge
 * names. It then installs a MyWebViewClient and a chrome client that passes file-chooser and
 * full-screen custom-view events to callbacks the host can set later. Scripts reach the host
 * through one bridge named jsext. destroy wipes stored data and detaches the view before the
 * platform teardown.
 */
package com.aldera.webview;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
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
import com.selvezo.c_webview.view.system.NativeWebChromeClient;

public class MyNativeWebView extends WebView{

    private Lifecycle lifecycle;    //生命周期
    /**
     * Filled by settings() inside init, so it is set before any constructor returns; setUA relies
     * on that.
     */
    private WebSettings mSettings;

    /**
     * Both callbacks are read each time the chrome client fires, not when it is installed, so
     * setting them after construction still works; null means the event goes no further.
     */
    private WebChromeClientCallBack mWebChromeClientCallBack;
    private OpenFileChooserCallBack mOpenFileChooserCallBack;
    private WebScrollListener mListener; //滚动监听

    public MyNativeWebView(Context context) {
        super(context);
        init();
    }

    public MyNativeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyNativeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    /**
     * 添加js接口
     * @param cwvji
     */
    public void addJsInterface (SelvezoWebViewJsInterface cwvji) {
        // A second call replaces the object bound under jsext; pages see the change after their
        // next load.
        addJavascriptInterface(cwvji, "jsext");
    }

    /**
     * 删除Js接口
     */
    public void removeJsInterface () {
        removeJavascriptInterface("jsext");
    }

    /**
     * 删除默认添加的JS接口
     */
    private void removeDefaultJavascriptInterface() {
        removeJavascriptInterface("searchBoxJavaBridge_");
        removeJavascriptInterface("accessibility");
        removeJavascriptInterface("accessibilityTraversal");
    }


    private void init(){
        //透明背景
        setBackgroundColor(0);
        settings();
        //删除默认添加的JS接口
        removeDefaultJavascriptInterface();
        setConfigCallback((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE));

        //设置WebViewClient
        setWebViewClient(new MyWebViewClient(this));

        // The overrides below route file selection and custom views to the host; other events keep
        // the wrapper's handling of the plain WebChromeClient it is built around.
        setWebChromeClient(new NativeWebChromeClient(new WebChromeClient()) {
            //文件选择
            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                if (mOpenFileChooserCallBack != null) {
                    mOpenFileChooserCallBack.openFileChooserCallBack(uploadMsg, acceptType);
                }
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                // Returning true makes WebView wait for filePathCallback to receive one value.
                // Without a host callback it gets null at once, which cancels the pick so later
                // chooser requests can still open.
                if (mOpenFileChooserCallBack != null) {
                    mOpenFileChooserCallBack.showFileChooserCallBack(filePathCallback, fileChooserParams);
                } else {
                    filePathCallback.onReceiveValue(null);
                }
                return true;
            }


            @Override
            public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
                if (mWebChromeClientCallBack != null) {
                    mWebChromeClientCallBack.onShowCustomView(view, callback);
                }
            }

            @Override
            public void onHideCustomView() {
                super.onHideCustomView();
                if (mWebChromeClientCallBack != null) {
                    mWebChromeClientCallBack.onHideCustomView();
                }
            }
        });
    }

    @Override
    public void destroy() {
        // Order matters: clearCache wipes data and drops the clients while the view is alive,
        // destoryWebView stops loading and leaves the parent, and only then is the platform
        // WebView torn down.
        clearCache();
        destoryWebView();
        super.destroy();
    }

    /**
     * 清除缓存
     */
    public void clearCache() {
        // CookieSyncManager.getInstance throws unless createInstance ran first; creating it here
        // lets sync() flush the removal.
        CookieSyncManager.createInstance(getContext().getApplicationContext());
        CookieManager cookieManager = CookieManager.getInstance();
        // CookieManager is process-wide, so this clears cookies for every WebView in the app, not
        // just this one.
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
        // Dropping both clients stops further callbacks into this class and the host listeners
        // during teardown.
        setWebChromeClient(null);
        setWebViewClient(null);
        getSettings().setJavaScriptEnabled(false);
        // true also deletes the disk cache; with history cleared, canGoBack reports false
        // afterwards.
        clearCache(true);
        clearFormData();
        clearHistory();
    }

    private void destoryWebView(){
        stopLoading();
        removeAllViews();
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
            setConfigCallback(null);
        }
    }

    private void setConfigCallback(WindowManager windowManager) {
    }

    private void settings(){
        mSettings = getSettings();
        mSettings.setJavaScriptEnabled(true);
        mSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mSettings.setDomStorageEnabled(true);
        mSettings.setAppCacheEnabled(true);
        mSettings.setAllowFileAccess(true);
        mSettings.setSavePassword(false);
        mSettings.setLoadsImagesAutomatically(true);
        // File URLs may load, but scripts inside them cannot read other file URLs or any other
        // origin.
        mSettings.setAllowUniversalAccessFromFileURLs(false);
        mSettings.setAllowFileAccess(true);
        mSettings.setAllowFileAccessFromFileURLs(false);
        // Compatibility mode lets an https page load some http subresources, such as images, while
        // still blocking others.
        mSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        mSettings.setTextZoom(100);
        // 自适应屏幕
        mSettings.setUseWideViewPort(true);
        mSettings.setLoadWithOverviewMode(true);
        mSettings.setDefaultTextEncodingName("UTF-8");
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
    }

    /**
     * 绑定宿主的生命周期
     * @param lifecycle
     */
    public void bindLifecycle(Lifecycle lifecycle){
        this.lifecycle = lifecycle;
    }

    public Lifecycle getLifecycle(){
        return this.lifecycle;
    }

    /**
     * 设置ua信息
     * @param ua
     */
    public void setUA(String ua){
        // Appends to the current string: with a default of D and ua "App/1" the result is
        // "D;App/1"; a second identical call gives "D;App/1;App/1".
        mSettings.setUserAgentString(mSettings.getUserAgentString()+";"+ua);
    }

    /**
     * 文件回调
     */
    public interface OpenFileChooserCallBack{
        /**
         * Because onShowFileChooser returns true, an implementation must end by calling
         * uploadMsgs.onReceiveValue, passing null to cancel.
         */
        void showFileChooserCallBack(ValueCallback<Uri[]> uploadMsgs, WebChromeClient.FileChooserParams fileChooserParams);
        void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType);
    }

    /**
     * 设置文件选择回调
     * @param chromeClientCallBack
     */
    public void setOpenFileChooserCallBack(OpenFileChooserCallBack chromeClientCallBack){
        this.mOpenFileChooserCallBack  = chromeClientCallBack;
    }

    public interface WebChromeClientCallBack{
        void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback);
        void onHideCustomView();
    }

    /**
     * 设置webChromeClientCallBack 回调
     * @param chromeClientCallBack
     */
    public void setWebChromeClientCallBack(WebChromeClientCallBack chromeClientCallBack){
        this.mWebChromeClientCallBack  = chromeClientCallBack;
    }
    public interface WebScrollListener {
        void onScroll(int scrollY, int oldScrollX, int oldScrollY);
    }

    public void setWebScrollListener (WebScrollListener listener) {
        mListener = listener;
    }



}
