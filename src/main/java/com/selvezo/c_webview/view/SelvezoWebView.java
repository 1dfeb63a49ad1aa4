/*
 * Wraps one of two web view engines in a vertical layout and routes each call to whichever one
 * matches coreType. Construction and changeWebViewCoreType build the chosen child to fill the
 * layout. Most forwarding methods check coreType and then null before delegating, so calls that
 * reach a missing view do nothing. The Lifecycle held here is only stored and returned.
 */
package com.selvezo.c_webview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.lifecycle.Lifecycle;

import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.c_webview.view.callback.SelvezoWebViewJsInterface;
import com.selvezo.c_webview.view.common.CoreType;
import com.selvezo.c_webview.view.system.NativeWebView;
import com.selvezo.c_webview.view.x5.X5WebView;
import com.tencent.smtt.sdk.QbSdk;

public class SelvezoWebView extends LinearLayout {

    // 0: native WebView, 1: X5WebView
    private int coreType = 0;
    /**
     * After createWebViewByCoreType runs, exactly one of these two fields is non-null, the one
     * matching coreType; the other is set to null.
     */
    private X5WebView x5WebView;
    private NativeWebView nativeWebView;
    /**
     * Stored for callers through bindLifecycle and getLifecycle; nothing in this class observes
     * it.
     */
    private Lifecycle lifecycle;


    public SelvezoWebView(Context context) {
        super(context);
        init();
    }

    public SelvezoWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();

    }

    public SelvezoWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Only this constructor sets the engine before init builds the view; the other constructors
     * keep the default coreType of 0.
     */
    public SelvezoWebView(Context context, int coreType) {
        super(context);
        this.coreType = coreType;
        init();
    }


    private void init() {
        //垂直布局
        setOrientation(LinearLayout.VERTICAL);
        createWebViewByCoreType();
    }

    private void createWebViewByCoreType() {
        // Both views are detached from their parents and set to null first, so a rebuild leaves
        // only the new child; they are not destroyed here.
        clearnativeWebView();
        clearX5WebView();
        // -1 is MATCH_PARENT for both width and height, so the web view fills this layout.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -1);
        // Any value other than CORE_X5 takes the native branch, so an unrecognised type still gets
        // a web view.
        if (coreType == CoreType.CORE_X5) {
            x5WebView = new X5WebView(getContext());
            addView(x5WebView, layoutParams);
            SelvezoLogUtils.i("创建了X5WebView");
        } else {
            nativeWebView = new NativeWebView(getContext());
            addView(nativeWebView, layoutParams);
            SelvezoLogUtils.i("创建了原生WebView");
        }
    }

    public void loadUrl(String url) {
        if (CoreType.CORE_X5 == coreType) {
            if (x5WebView != null) {
                x5WebView.loadUrl(url);
                SelvezoLogUtils.i("使用x5加载: " + url);
            }
        } else {
            if (nativeWebView != null) {
                nativeWebView.loadUrl(url);
                SelvezoLogUtils.i("使用原生加载: " + url);
            }
        }
    }

    public void addJsInterface(SelvezoWebViewJsInterface jsInterface) {
        if (coreType == CoreType.CORE_X5) {
            if (x5WebView != null) {
                x5WebView.addJsInterface(jsInterface);
            }
        } else {
            if (nativeWebView != null) {
                nativeWebView.addJsInterface(jsInterface);
            }
        }
    }

    public void removeJsInterface() {
        if (coreType == CoreType.CORE_X5) {
            if (x5WebView != null) {
                // The X5 branch removes the interface named "jsext" itself, while the native
                // branch leaves this to its own removeJsInterface.
                x5WebView.removeJavascriptInterface("jsext");
            }
        } else {
            if (nativeWebView != null) {
                nativeWebView.removeJsInterface();
            }
        }
    }

    private void clearnativeWebView() {
        if (nativeWebView != null) {
            ViewGroup parent = (ViewGroup) nativeWebView.getParent();
            if (parent != null) {
                parent.removeView(nativeWebView);
            }
            nativeWebView = null;
        }
    }

    private void clearX5WebView() {
        if (x5WebView != null) {
            ViewGroup parent = (ViewGroup) x5WebView.getParent();
            if (parent != null) {
                parent.removeView(x5WebView);
            }
            x5WebView = null;
        }
    }

    /**
     * The same type returns early, which keeps the current page and history. A new type drops the
     * old view and its state, and the old view is destroyed once it is detached.
     */
    public void changeWebViewCoreType(int newCoreType) {
        if (this.coreType == newCoreType) {
            return;
        }
        // The old references are copied before createWebViewByCoreType sets the fields to null, so
        // they can still be destroyed after the new view is attached.
        NativeWebView oldNativeWebView = nativeWebView;
        X5WebView oldX5WebView = x5WebView;
        this.coreType = newCoreType;
        createWebViewByCoreType();
        if (null != oldNativeWebView)
            oldNativeWebView.destroy();
        if (null != oldX5WebView)
            oldX5WebView.destroy();
    }

    public int getCurrentCoreType() {
        return coreType;
    }

    public void loadJs(final String js) {
        if (CoreType.CORE_X5 == coreType) {
            if (x5WebView != null) {
                // Posting queues the script on the view's message queue, so loadJs returns before
                // it runs. js is prefixed with "javascript:window.", so "foo()" becomes
                // "javascript:window.foo()".
                x5WebView.post(new Runnable() {
                    @Override
                    public void run() {
                        String jsCode = "javascript:window." + js;
                        x5WebView.loadUrl(jsCode);
                        SelvezoLogUtils.i(jsCode);
                    }
                });
            }
        } else {
            if (nativeWebView != null) {
                nativeWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        String jsCode = "javascript:window." + js;
                        nativeWebView.loadUrl(jsCode);
                        SelvezoLogUtils.i(jsCode);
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

    public NativeWebView getnativeWebView() {
        return nativeWebView;
    }

    public X5WebView getX5WebView() {
        return x5WebView;
    }

    /**
     * With both views null the result is false. In native mode nativeWebView is non-null past this
     * check, because createWebViewByCoreType builds it whenever coreType is not CORE_X5.
     */
    public boolean canGoBack() {
        if (null == x5WebView && null == nativeWebView)
            return false;
        boolean canBack = false;
        if (CoreType.CORE_X5 == coreType) {
            if (null != x5WebView && x5WebView.canGoBack())
                canBack = true;
        } else {
            canBack = nativeWebView.canGoBack();
        }
        return canBack;
    }

    public boolean canGoForward() {
        if (null == x5WebView && null == nativeWebView)
            return false;
        boolean canForward = false;
        if (CoreType.CORE_X5 == coreType) {
            if (null != x5WebView && x5WebView.canGoForward())
                canForward = true;
        } else {
            canForward = nativeWebView.canGoForward();
        }
        return canForward;
    }

    public void goBack() {
        if (CoreType.CORE_X5 == coreType) {
            if (null != x5WebView)
                x5WebView.goBack();
        } else {
            if (null != nativeWebView)
                nativeWebView.goBack();
        }
    }

    public void goForward() {
        if (CoreType.CORE_X5 == coreType) {
            if (null != x5WebView)
                x5WebView.goForward();
        } else {
            if (null != nativeWebView)
                nativeWebView.goForward();
        }
    }

    public void loadDataWithBaseURL(String url, String data, String mimeType, String encoding, String history) {
        if (CoreType.CORE_X5 == coreType) {
            if (null != x5WebView)
                x5WebView.loadDataWithBaseURL(url, data, mimeType, encoding, history);
        } else {
            if (null != nativeWebView)
                nativeWebView.loadDataWithBaseURL(url, data, mimeType, encoding, history);
        }
    }

    /**
     * Returns the engine version as text, for example "0" when the version is 0, the same value
     * that isRunX5InTruth treats as not ready.
     */
    public String getX5Version() {
        return String.valueOf(QbSdk.getTbsVersion(getContext()));
    }

    /**
     * True only when X5 is selected, its view exists, QbSdk reports a non-zero version, and the
     * hit test result is non-null. The checks run in this order, so the last one never sees a null
     * x5WebView.
     */
    public boolean isRunX5InTruth() {
        if (coreType != CoreType.CORE_X5) {
            return false;
        }
        //没有创建X5WebView
        if (x5WebView == null) {
            return false;
        }
        //有可能没完全执行完(有可能还没跑完X5的一些初始化的操作)
        if (QbSdk.getTbsVersion(getContext()) == 0) {
            return false;
        }

        if (x5WebView.getX5HitTestResult() == null) {
            return false;
        }

        return true;
    }


    /**
     * Destroys whichever views exist, but the fields are not cleared and the views stay attached
     * to this layout.
     */
    public void destroy() {
        if (null != nativeWebView)
            nativeWebView.destroy();
        if (null != x5WebView)
            x5WebView.destroy();
    }

    /**
     * Unlike the other forwarders, this clears the cache on every view that exists, without
     * checking coreType.
     */
    public void clearCache() {
        if (null != x5WebView)
            x5WebView.clearCache();
        if (null != nativeWebView)
            nativeWebView.clearCache();
    }

    public void setUA(String ua) {
        if (CoreType.CORE_X5 == coreType) {
            if (null != x5WebView)
                x5WebView.setUA(ua);
        } else {
            if (null != nativeWebView)
                nativeWebView.setUA(ua);
        }
    }

}
