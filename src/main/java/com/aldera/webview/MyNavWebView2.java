/*
 * A NestedScrollView container that builds one MyWebView child filling the viewport and relays
 * loading, navigation, script injection, user-agent and cleanup calls to it. Both construction and
 * changeWebViewCoreType go through createWebViewByCoreType. That method destroys any existing
 * child first and adds a new one unless coreType equals CoreType.CORE_X5. With no child, the
 * relaying methods do nothing, and canGoBack, canGoForward and getnativeWebView return false or
 * null.
 */
package com.aldera.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Lifecycle;

import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.c_webview.view.callback.SelvezoWebViewJsInterface;
import com.selvezo.c_webview.view.common.CoreType;
import com.google.android.material.appbar.AppBarLayout;

/**
 * 按内核类型创建WebView的容器
 */
public class MyNavWebView2 extends NestedScrollView {
    /**
     * Null whenever coreType is CORE_X5; every relaying method tests it first.
     */
    private MyWebView nativeWebView; //原生内核
    /**
     * Starts at 0; only the int constructor and changeWebViewCoreType change it before a child is
     * built.
     */
    private int coreType = 0;   //创建的内核
    private Lifecycle lifecycle;    //生命周期

    private AppBarLayout mAppBarLayout;
    private AppBarLayout.OnOffsetChangedListener mAppBarOffsetListener;
    // 用于判断折叠状态
    private boolean isAppBarCollapsed = false;
    private float downX;
    private float downY;
    private static final int TOUCH_SLOP = 10; // 触摸滑动阈值
    private boolean shouldOuterHandleCollapsedDrag = false;

    /**
     * 标记是否在页面加载完成后禁用 fillViewport
     */
    private boolean disableFillViewportOnPageFinished = false;

    public MyNavWebView2(Context context){
        super(context);
        init();
    }

    public MyNavWebView2(Context context, AttributeSet attrs){
        super(context,attrs);
        init();
    }

    public MyNavWebView2(Context context, AttributeSet attrs,int defStyle){
        super(context,attrs,defStyle);
        init();
    }


    /**
     * The type is set before init, so the very first build follows it.
     */
    public MyNavWebView2(Context context,int coreType){
        super(context);
        //设置使用的内核
        this.coreType = coreType;
        init();
    }

    /**
     * Fill viewport stretches the child to the container height even when its content is shorter.
     */
    private void init(){
        // 让子WebView填满视口
        setFillViewport(true);
        //选择WebView的内核
        createWebViewByCoreType();
    }

    /**
     * 设置是否在页面加载完成后禁用填充视口
     */
    public void setDisableFillViewportOnPageFinished(boolean disable) {
        this.disableFillViewportOnPageFinished = disable;
    }

    /**
     * 创建原生的WebView
     */
    private void createWebViewByCoreType(){
        //移除原生WebView
        clearnativeWebView();
        //移除X5 WebView
        clearX5WebView();
        //创建原生WebView
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // After the old child is gone, a new one is added only for a non-X5 type, with
        // MATCH_PARENT in both directions.
        if(coreType != CoreType.CORE_X5){
            nativeWebView = new MyWebView(getContext());
            addView(nativeWebView, layoutParams);
            SelvezoLogUtils.i("创建了原生WebView");
        }
    }

    /**
     * 加载url
     * @param url
     */
    public void loadUrl(String url){
        // With the X5 type or no child, the URL is not loaded by this container.
        if(CoreType.CORE_X5 != coreType && null != nativeWebView) {
            nativeWebView.loadUrl(url);
            SelvezoLogUtils.i("使用原生加载: "+url);
        }
    }

    /**
     * 添加JavascriptInterface
     * @param cwvji
     */
    public void addJsInterface (SelvezoWebViewJsInterface cwvji) {
        if (CoreType.CORE_X5 != coreType && null != nativeWebView) {
            nativeWebView.addJsInterface(cwvji);
        }
    }

    /**
     * 删除JavascriptInterface
     */
    public void removeJsInterface() {
        if (CoreType.CORE_X5 != coreType && null != nativeWebView) {
            nativeWebView.removeJsInterface();
        }
    }

    /**
     * 清理原生WebView
     */
    private void clearnativeWebView(){
        // Removes the child from its parent, destroys it, then clears the field, so the guards and
        // a later build both see no child.
        if(null != nativeWebView){
            ViewGroup parent = (ViewGroup) nativeWebView.getParent();
            if(null != parent){
                parent.removeView(nativeWebView);
            }
            nativeWebView.destroy();
            nativeWebView = null;
        }
    }

    /**
     * 切换WebView的类别
     * @param coreType
     */
    public void changeWebViewCoreType(int coreType) {
        // The same type triggers nothing, which keeps the current page and history; a new type
        // destroys the old child.
        if (this.coreType != coreType) {
            this.coreType = coreType;
            createWebViewByCoreType();
        }
    }

    /**
     * 获取当前的coreType
     * @return
     */
    public int getCurrentCoreType(){
        return coreType;
    }

    public void loadJs(String js){
        if(CoreType.CORE_X5 != coreType && null != nativeWebView){
            // The local copy pins the child, so the posted task still targets it if the field is
            // replaced first.
            final MyWebView webView = nativeWebView;
            webView.post(new Runnable() {
                @Override
                public void run() {
                    // For js = "refresh()" this loads javascript:window.refresh(), running the
                    // call on window in the current page.
                    String jsWidlaod = "javascript:window."+js;
                    webView.loadUrl(jsWidlaod);
                    SelvezoLogUtils.i(jsWidlaod);
                }
            });
        }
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
     * 获取原生WebView
     */
    public MyNativeWebView getnativeWebView(){
        // Null without a native view, that is, when coreType is 1.
        if (nativeWebView == null){
            return null;
        }
        return nativeWebView.getnativeWebView();
    }

    public boolean canGoBack(){
        // Reports false rather than failing when no child exists.
        if (nativeWebView == null){
            return false;
        }
        return nativeWebView.canGoBack();
    }

    public boolean canGoForward(){
        if (nativeWebView == null){
            return false;
        }
        return nativeWebView.canGoForward();
    }

    public void goBack(){
        if(CoreType.CORE_X5 != coreType && null != nativeWebView){
            nativeWebView.goBack();
        }
    }

    public void goForward(){
        if(CoreType.CORE_X5 != coreType && null != nativeWebView){
            nativeWebView.goForward();
        }
    }

    public void loadDataWithBaseURL(String baseUrl, String data,
                                          String mimeType, String encoding, String historyUrl){
        if(CoreType.CORE_X5 != coreType && null != nativeWebView){
            nativeWebView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        }
    }

    /**
     * Only the child is destroyed; this container and the field stay as they are.
     */
    public void destroy(){
        if (nativeWebView != null){
            nativeWebView.destroy();
        }
    }

    public void clearCache(){
        if (nativeWebView != null){
            nativeWebView.clearCache();
        }
    }

    /**
     * 设置UA
     * @param ua
     */
    public void setUA(String ua){
        // Forwarded only when a native child exists and the type is not X5.
        if(CoreType.CORE_X5 != coreType && nativeWebView != null){
            nativeWebView.setUA(ua);
        }
    }

    private void clearX5WebView(){
    }
}
