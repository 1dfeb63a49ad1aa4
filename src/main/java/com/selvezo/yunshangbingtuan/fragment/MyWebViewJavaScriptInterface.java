/*
 * Exposes methods that page script in a WebView can call through @JavascriptInterface, and
 * forwards them to the WenZhengWebViewFragment passed in. The calls close the host activity, start
 * login, hide the title bar, share to WeiXin, open a mini program and show the dialer. WebView
 * calls these methods on a background thread, so share moves the WeiXin share onto the UI thread,
 * while the other methods call straight through.
 */
package com.selvezo.yunshangbingtuan.fragment;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.aldera.JsRequestParam;
import com.selvezo.basemodule.service.share.WeiXinShareParam;
import com.selvezo.basemodule.service.share.WeiXinShareService;
import com.selvezo.c_utils.content.SelvezoJsonUtils;
import com.selvezo.userpreferencemodule.weixin.miniprogram.WeiXinMiniProgramService;

public class MyWebViewJavaScriptInterface {
    /**
     * The holder fragment, set once in the constructor; goBack, startLogin and hideTitleBar return
     * early when it is null.
     */
    private WenZhengWebViewFragment mActivity;

    /**
     * 供js调用的接口
     */
    public MyWebViewJavaScriptInterface(WenZhengWebViewFragment activity) {
        this.mActivity = activity;
    }

    /**
     * 返回
     */
    @JavascriptInterface
    public void goBack() {
        if (null == mActivity) {
            return;
        }
        // Finishes the whole hosting activity, not just the fragment.
        mActivity.getActivity().finish();
    }


    /**
     * 分享
     */
    @JavascriptInterface
    public void share(String shareParams) {
        // Null or empty JSON is ignored. A parse or mapping exception in the block below is caught
        // and only printed.
        if (TextUtils.isEmpty(shareParams)) {
            return;
        }
        try {
            //开始分享
            JsRequestParam requestParam = SelvezoJsonUtils.jsonToBean(shareParams, JsRequestParam.class);
            WeiXinShareParam shareParam = new WeiXinShareParam();
            // JSON fields map as follows: url to the web page URL, content to the description and
            // imgUrl to the image URL; title and type pass through unchanged.
            shareParam.setWebpageUrl(requestParam.getUrl());
            shareParam.setTitle(requestParam.getTitle());
            shareParam.setDescription(requestParam.getContent());
            shareParam.setUrlImg(requestParam.getImgUrl());
            shareParam.setType(requestParam.getType());
            mActivity.getActivity().runOnUiThread(() ->
                    new WeiXinShareService().share(mActivity.getActivity(), shareParam, true));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 去登录
     */
    @JavascriptInterface
    public void startLogin() {
        if (null == mActivity) {
            return;
        }
        mActivity.startLogin();
    }

    /**
     * 跳转到微信小程序
     */
    @JavascriptInterface
    public void goWXprogram(String userId, String path) {
        new WeiXinMiniProgramService().toMiniProgram(userId, path);
    }

    /**
     * 隐藏自定义标题
     */
    @JavascriptInterface
    public void hideTitleBar() {
        if (null == mActivity) {
            return;
        }
        mActivity.hideTitleBar();
    }

    /**
     * 拨打电话
     */
    @JavascriptInterface
    public void callTel(String tel) {
        //用intent打开拨号界面，由用户确认拨打
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + tel);
        intent.setData(data);
        this.mActivity.startActivity(intent);
    }


}
