/*
 * Bridges JavaScript in a WebView to a hosting NavWebViewFragment, with the same operations as the
 * activity bridge. Calls that need an Activity (finishing, switching to the UI thread, requesting
 * permissions) go through the fragment's host activity. The title bar and login are handled by the
 * fragment itself. Share JSON is parsed into JsRequestParam and copied onto a WeiXinShareParam
 * before the share runs on the main thread.
 */
package com.aldera.impl;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.core.app.ActivityCompat;

import com.aldera.JsRequestParam;
import com.aldera.weblibrary.NavWebViewFragment;
import com.selvezo.basemodule.service.share.WeiXinShareParam;
import com.selvezo.basemodule.service.share.WeiXinShareService;
import com.selvezo.c_utils.content.SelvezoJsonUtils;
import com.selvezo.userpreferencemodule.weixin.miniprogram.WeiXinMiniProgramService;

public class WebViewJavaScriptInterface {
    /**
     * Fragment that receives every call; the guarded methods do nothing when it is null.
     */
    private NavWebViewFragment mFragment;

    public WebViewJavaScriptInterface(NavWebViewFragment fragment) {
        this.mFragment = fragment;
    }

    /**
     * 返回按钮 关闭按钮
     */
    @JavascriptInterface
    public void goBack() {
        if (mFragment == null) {
            return;
        }
        // Finishes the whole host activity, not just this fragment.
        mFragment.getActivity().finish();
    }

    /**
     * 分享
     */
    @JavascriptInterface
    public void share(String jsonStr) {
        // Null or empty JSON returns without sharing.
        if (TextUtils.isEmpty(jsonStr)) {
            return;
        }
        try {
            // The content field becomes the share description and imgUrl becomes the image URL.
            JsRequestParam param = SelvezoJsonUtils.jsonToBean(jsonStr, JsRequestParam.class);
            WeiXinShareParam wxParam = new WeiXinShareParam();
            wxParam.setWebpageUrl(param.getUrl());
            wxParam.setTitle(param.getTitle());
            wxParam.setDescription(param.getContent());
            wxParam.setUrlImg(param.getImgUrl());
            wxParam.setType(param.getType());
            // Bridge methods run off the main thread, so the share is posted to the host
            // activity's UI thread.
            mFragment.getActivity().runOnUiThread(() -> new WeiXinShareService().share(mFragment.getActivity(), wxParam, true));
        } catch (Exception e) {
            // Failures are only printed and are not reported back to the page.
            e.printStackTrace();
        }
    }

    /**
     * 登录
     */
    @JavascriptInterface
    public void startLogin() {
        if (mFragment == null) {
            return;
        }
        mFragment.startLogin();
    }

    /**
     * 跳转到微信小程序
     */
    @JavascriptInterface
    public void goWXprogram(String mOriginalId, String url) {
        // Needs no fragment, so it works even when none was supplied.
        new WeiXinMiniProgramService().toMiniProgram(mOriginalId, url);
    }

    /**
     * 隐藏标题栏
     */
    @JavascriptInterface
    public void hideTitleBar() {
        if (mFragment == null) {
            return;
        }
        mFragment.hideTitleBar();
    }

    /**
     * 拨打电话
     */
    @JavascriptInterface
    public void callTel(String tel) {
        // Permission is checked against the fragment's context. Dialing only happens when
        // CALL_PHONE is already granted.
        if (ActivityCompat.checkSelfPermission(mFragment.getContext(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + tel);
            intent.setData(data);
            // Starting through the fragment launches the dialer from its host activity.
            mFragment.startActivity(intent);
        } else {
            // The request goes to the host activity under code 1001, so its permission callback
            // gets the result, and the page must call again once it is granted.
            ActivityCompat.requestPermissions(mFragment.getActivity(), new String[]{Manifest.permission.CALL_PHONE}, 1001);
        }
    }

}
