/*
 * Wraps one browser view in a vertical LinearLayout and forwards loading, navigation,
 * JavaScript-bridge, cache and user-agent calls to it. Each constructor runs init, which builds
 * the child for the current coreType. changeWebViewCoreType tears the child down and builds a new
 * one when the type changes. Forwarding methods check coreType and the nativeWebView field, so
 * calls made while no native child exists are dropped.
 */
package com.aldera.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.lifecycle.Lifecycle;

import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.c_webview.view.callback.SelvezoWebViewJsInterface;
import com.selvezo.c_webview.view.common.CoreType;

/**
 * 集成多内核的封装类
 * <p>
 * 根据coreType选择内核。目前只创建原生内核，X5内核未接入。若没有选择内核，默认使用原生内核。
 */
public class MyWebView extends LinearLayout {

    //内核类型，0：默认内核，1：X5内核
    private int coreType = 0;

    /**
     * The only child view; null while coreType is CoreType.CORE_X5.
     */
    private MyNativeWebView nativeWebView;

    /**
     * Only stored and returned through bindLifecycle and getLifecycle; nothing in this class
     * reacts to it.
     */
    private Lifecycle lifecycle;


    public MyWebView(Context context) {
        super(context);
        init();
    }

    //xml 使用
    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    //指定内核类型
    public MyWebView(Context context, int coreType) {
        super(context);
        // Set before init because init reads coreType to choose the child; the other constructors
        // keep the default 0.
        this.coreType = coreType;
        init();
    }

    /**
     * Vertical orientation plus a MATCH_PARENT child makes the single browser view fill this
     * layout.
     */
    private void init() {
        setOrientation(LinearLayout.VERTICAL);
        createWebViewByCoreType();
    }

    /**
     * 根据内核类型创建相应的WebView
     */
    private void createWebViewByCoreType() {
        // Removing any existing child first keeps at most one browser view attached when the core
        // is switched.
        clearnativeWebView();
        clearX5WebView();
        // 创建布局参数
        LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // 创建Webview
        if (CoreType.CORE_X5 == coreType) {
            //x5
        } else {
            // Any coreType other than CoreType.CORE_X5 reaches this branch, so unknown values
            // still get the native view.
            nativeWebView = new MyNativeWebView(getContext());
            addView(nativeWebView, layoutParams);
            SelvezoLogUtils.i("创建了原生WebView");
        }

    }

    /**
     * 加载url
     *
     * @param url
     */
    public void loadUrl(String url) {
        if (CoreType.CORE_X5 == coreType) {
            //x5
        } else {
            if (nativeWebView != null) {
                nativeWebView.loadUrl(url);
                SelvezoLogUtils.i("使用原生加载: " + url);
            }

        }
    }


    /**
     * 添加JS接口
     *
     * @param s
     */
    public void addJsInterface(SelvezoWebViewJsInterface s) {
        // The interface is not recorded here, so after changeWebViewCoreType it must be added
        // again to the new child.
        if (CoreType.CORE_X5 == coreType) {
            //x5
        } else {
            if (nativeWebView != null) {
                nativeWebView.addJsInterface(s);
            }
        }

    }

    /**
     * 移除JS接口
     */
    public void removeJsInterface() {
        if (CoreType.CORE_X5 == coreType) {
            //x5
        } else {
            if (nativeWebView != null) {
                nativeWebView.removeJsInterface();
            }
        }

    }

    /**
     * 销毁原生WebView
     */
    private void clearnativeWebView() {
        if (nativeWebView != null) {
            // Detached from its parent before destroy, and the field is nulled so forwarding
            // methods skip it afterwards.
            ViewGroup parent = (ViewGroup)nativeWebView.getParent();
            if (parent != null) {
                parent.removeView(nativeWebView);
            }
            nativeWebView.destroy();
            nativeWebView = null;
        }
    }

    /**
     * X5 WebView未接入，无需销毁
     */
    private void clearX5WebView() {
    }

    /***
     * 运行时切换内核
     */
    public void changeWebViewCoreType(int coreType) {
        // Passing the current type does nothing, so the page is kept; a different type destroys
        // the child along with its history.
        if (this.coreType != coreType) {
            this.coreType = coreType;
            //重新创建
            createWebViewByCoreType();
        }

    }

    /**
     * 获取当前内核类型
     *
     * @return
     */
    public int getCurrentCoreType() {
        return coreType;
    }


    /**
     * 调用页面window上的JS
     *
     * @param js
     */
    public void loadJs(String js) {
        if (CoreType.CORE_X5 == coreType) {
            //x5
        } else {
            if (nativeWebView != null) {
                // Posted to the view's queue rather than loaded at once; the null check is
                // repeated inside because a core switch may clear the field before the runnable
                // runs.
                nativeWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (nativeWebView == null) {
                            return;
                        }
                        // For example loadJs("onReady()") loads "javascript:window.onReady()".
                        String uri = "javascript:window." + js;
                        nativeWebView.loadUrl(uri);
                        SelvezoLogUtils.i(uri);
                    }
                });

            }
        }
    }


    public void bindLifecycle(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
    }

    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    public MyNativeWebView getnativeWebView() {
        return nativeWebView;
    }


    /**
     * Without a native child these report false, so callers see no history.
     */
    public boolean canGoBack() {
        if (nativeWebView == null) {
            return false;
        }
        return nativeWebView.canGoBack();
    }

    public boolean canGoForward() {
        if (nativeWebView == null) {
            return false;
        }
        return nativeWebView.canGoForward();
    }

    public void goBack() {
        if (CoreType.CORE_X5 == coreType) {
            //x5
        } else {
            if (nativeWebView != null) {
                nativeWebView.goBack();
            }
        }
    }

    public void goForward() {
        if (CoreType.CORE_X5 == coreType) {
            //x5
        } else {
            if (nativeWebView != null) {
                nativeWebView.goForward();
            }
        }
    }

    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        if (CoreType.CORE_X5 == coreType) {
            //x5
        } else {
            if (nativeWebView != null) {
                nativeWebView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
            }
        }
    }

    public void destroy() {
        if (nativeWebView != null) {
            nativeWebView.destroy();
        }
    }

    public void clearCache() {
        if (nativeWebView != null) {
            nativeWebView.clearCache();
        }
    }


   /**
    * This class keeps no copy of ua, so a child recreated by changeWebViewCoreType does not get it
    * from here.
    */
   public void setUA( String  ua ){
       if (CoreType.CORE_X5 == coreType) {
           //x5
       } else {
           if (nativeWebView != null) {
               nativeWebView.setUA(ua);
           }
       }
   }

}
