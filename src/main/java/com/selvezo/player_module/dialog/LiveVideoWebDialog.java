/*
 * Shows a full-screen, non-cancelable dialog that loads the raffle command's URL in a WebView,
 * adding the signed-in user's uid when one is known. Before loading, onCreate clears the WebView
 * cache, its history and the stored web data for the URL's origin. It then turns on JavaScript and
 * DOM storage and registers MyJavaScriptInterface as "android", through which the page can close
 * the dialog via back(). loadJS pushes the uid into the page by calling window.getUid. The close
 * button and the back key both step back through WebView history first, and they dismiss only when
 * no history is left.
 */
package com.selvezo.player_module.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.alibaba.android.arouter.utils.TextUtils;
import com.selvezo.basemodule.usercenter.SelvezoUserInfo;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.entity_module.hd.push.LiveRaffleEntity;
import com.selvezo.player_module.R;

public class LiveVideoWebDialog extends Dialog implements View.OnClickListener {
    private final Context context;
    /**
     * Source of the URL that onCreate loads; it is read twice, once to find the origin whose
     * storage is deleted and once as the base of the loaded URL.
     */
    private final LiveRaffleEntity.CommandDTO videoWebData;
    private TextView mTitle;//弹窗名称
    private ImageView mClose;//关闭按钮
    private WebView mWebView;//webview容器
    /**
     * Set in onCreate only when user info exists; otherwise it stays null and no uid parameter is
     * added.
     */
    private String uid;

    public LiveVideoWebDialog(Context context, LiveRaffleEntity.CommandDTO videoWebData) {
        super(context);
        this.context = context;
        this.videoWebData = videoWebData;
        initView();
    }

    private void initView() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_live_dialog);
        Window window = getWindow();
        // The window fills the screen and its background is transparent, so the layout alone
        // decides what is visible.
        window.getAttributes().width = FrameLayout.LayoutParams.MATCH_PARENT;
        window.getAttributes().height = FrameLayout.LayoutParams.MATCH_PARENT;
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Back presses are not turned into a cancel; they reach onKeyDown, which walks WebView
        // history first.
        setCancelable(false);

        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        Point screenSize = new Point();
        display.getSize(screenSize);
        getWindow().setAttributes(lp);

        mClose = findViewById(R.id.live_dialog_close);
        mWebView = findViewById(R.id.live_dialog_webview);

        mClose.setOnClickListener(this);
        mWebView.clearCache(true);
        mWebView.clearHistory();//清除历史记录
        mWebView.requestFocus();//获得焦点
        // The cast needs the dialog to be built with an Activity context, and
        // MyJavaScriptInterface further casts that activity to BaseActivity.
        mWebView.addJavascriptInterface(new MyJavaScriptInterface((Activity) context, this), "android");
        //清除localhost存储
        Uri target = Uri.parse(videoWebData.getUrl());
        WebStorage.getInstance().deleteOrigin(target.getScheme() + "://" + target.getAuthority());
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDatabaseEnabled(false);
        webSettings.setAppCacheEnabled(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // Adds ;isapp to the default user agent, so pages can detect the in-app WebView from this
        // suffix.
        webSettings.setUserAgentString(webSettings.getUserAgentString() + ";isapp");
        String url = videoWebData.getUrl();

        if (SelvezoUserInfo.getUserInfo() != null) {
            uid = SelvezoUserInfo.getUserInfo().getUid();
        }
        // The uid is joined with '&', so it extends a query string the URL already has; with a
        // null or empty uid the URL is loaded unchanged.
        if (!TextUtils.isEmpty(uid))
            url += "&uid=" + uid;

        mWebView.loadUrl(url);
        // Each link the page follows is loaded again in this same WebView and the call returns
        // true, so no other app handles the navigation.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

    }

    /**
     * Builds a call to the page's window.getUid with the uid quoted, for example uid 42 gives
     * javascript:window.getUid('42'); it is posted to the WebView so the load runs on its UI
     * thread.
     */
    public void loadJS() {
        String jsCall = "getUid('" + SelvezoUserInfo.getUserInfo().getUid() + "')";
        SelvezoLogUtils.i("loadJS  js =  " + jsCall);
        if (mWebView != null) {
            mWebView.post(() -> {
                String jsUrl = "javascript:window." + jsCall;
                mWebView.loadUrl(jsUrl);
                SelvezoLogUtils.i("loadJS str = " + jsUrl);
            });
        }
    }


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.live_dialog_close) {
            // The close button acts like back: when there is history it goes back one page,
            // otherwise it dismisses the dialog.
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                dismiss();
            }
        }
    }

    /**
     * 最终关闭页面
     */
    public void back() {
        dismiss();
    }


    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 当点击了返回按钮
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            // 跳转到上一页
            mWebView.goBack();
            // Consumes the key, so the dialog stays open while the WebView still has history.
            return true;
        } else {
            // With no history left, back dismisses the dialog; other keys go to the default
            // handling.
            if (keyCode == KeyEvent.KEYCODE_BACK) dismiss();
            return super.onKeyDown(keyCode, event);
        }
    }
}
