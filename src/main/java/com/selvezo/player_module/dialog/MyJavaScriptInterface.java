/*
 * Exposes the methods the dialog's page can call through the "android" JavaScript object. goBack
 * closes the owning LiveVideoWebDialog. startLogin posts a LiveWebViewEvent of type 1, carrying
 * the activity, on the default EventBus.
 */
package com.selvezo.player_module.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.selvezo.basemodule.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;

public class MyJavaScriptInterface {

    private BaseActivity mActivity;
    private LiveVideoWebDialog liveVideoWebDialog;

    public MyJavaScriptInterface(Activity mActivity, LiveVideoWebDialog liveVideoWebDialog) {
        // Throws ClassCastException unless the activity is a BaseActivity.
        this.mActivity = (BaseActivity) mActivity;
        this.liveVideoWebDialog = liveVideoWebDialog;
    }

    @JavascriptInterface
    public void goBack() {
        liveVideoWebDialog.back();
    }

    @JavascriptInterface
    public void hideTitleBar() {
    }

    @JavascriptInterface
    public void share(String obj) {
        if (TextUtils.isEmpty(obj)) {
        }
    }

    @JavascriptInterface
    public void startLogin() {
        EventBus.getDefault().post(new LiveWebViewEvent(mActivity, 1));

    }
}
