/*
 * Hosts the ask-politics web page as a tab fragment. The root view and its native title bar are
 * built once. The web view is created and loaded only on the first selection that reaches
 * initData. When a user is logged in, the page address carries the uid, and a JavaScript bridge
 * object receives this fragment. Login results reach the page two ways: the login-activity result
 * and the WeChat login event both push the uid through loadJS, while LoginEvent reloads the whole
 * address. Registration with EventBus happens in onCreateView and is undone in onDestroy.
 */
package com.selvezo.yunshangbingtuan.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.aldera.webview.MyWebView;
import com.selvezo.basemodule.card.SelvezoHeadView;
import com.selvezo.basemodule.usercenter.SelvezoUserInfo;
import com.selvezo.basemodule.view.SelvezoRefreshLayout;
import com.selvezo.c_utils.app.SelvezoResUtils;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.mymodule.event.LoginEvent;
import com.selvezo.mymodule.event.WeiXinLoginSuccessEvent;
import com.selvezo.yunshangbingtuan.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p>描述：问政（底部导航第三个Tab）：标题栏加问政H5，H5通过 MyWebViewJavaScriptInterface 调用原生</p>
 */
public class WenZhengWebViewFragment extends Fragment {

    private static final String WEN_ZHENG_URL = "https://www.portal.example/share/askPolitics/index.html#/askIndex";
    /**
     * The request code that links the login activity's result back to onActivityResult.
     */
    private static final int REQUEST_CODE_LOGIN = 1000;

    private View mRootView;
    private RelativeLayout mHeadLayout;
    private LinearLayout mLinearLayoutRoot;
    private SelvezoRefreshLayout refreshLayout;
    private MyWebView selvezoWebView;
    private String url;
    /**
     * Set once the web view has been created and loaded. It never resets, so later tab selections
     * do not reload the page.
     */
    private boolean loadData;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The check is needed because onCreateView runs again whenever the view is recreated, and
        // EventBus throws if the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The inflated root is kept and returned again on later calls, so the title bar is added
        // and the views are looked up only the first time.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_wen_zheng, container, false);
            mHeadLayout = mRootView.findViewById(R.id.head_wen_zheng);
            mLinearLayoutRoot = mRootView.findViewById(R.id.parent);
            refreshLayout = mRootView.findViewById(R.id.refresh_layout);
            // Pull-to-refresh is disabled; the layout only wraps the page.
            refreshLayout.setEnableRefresh(false);
            SelvezoHeadView headView = new SelvezoHeadView(getContext());
            headView.setLine(View.GONE);
            headView.setTitle(SelvezoResUtils.getString(R.string.button_nav_wen_zheng));
            mHeadLayout.addView(headView);
        }
        return mRootView;
    }

    /**
     * 选中问政Tab时调用，首次选中才加载H5
     */
    public void initData() {
        // Before onCreateView has built the root there is no container for the web view, so the
        // call is dropped until initData is called again.
        if (loadData || mRootView == null) {
            return;
        }
        loadData = true;
        initWebView();
        selvezoWebView.loadUrl(getUrl());
    }

    /**
     * 问政地址，已登录时拼接uid
     */
    private String getUrl() {
        // Built again from the base address on each call, so a uid from an earlier login is never
        // appended twice. The url field keeps the last result.
        url = WEN_ZHENG_URL;
        if (SelvezoUserInfo.isLogin() && SelvezoUserInfo.getUserInfo() != null) {
            // For example, a logged-in user with uid 42 gets the base address followed by ?uid=42.
            // A logged-out user gets the bare address.
            url += "?uid=" + SelvezoUserInfo.getUserInfo().getUid();
        }
        SelvezoLogUtils.i("WenZhengWebView Url = " + url);
        return url;
    }

    private void initWebView() {
        // Removes any earlier web view before adding a new one that fills the container; -1 is
        // MATCH_PARENT.
        mLinearLayoutRoot.removeAllViews();
        selvezoWebView = new MyWebView(getActivity());
        mLinearLayoutRoot.addView(selvezoWebView, new LinearLayout.LayoutParams(-1, -1));
        selvezoWebView.bindLifecycle(getLifecycle());
        selvezoWebView.setUA("isapp");
        //创建自定义JsInterface和JS通信
        selvezoWebView.getnativeWebView().addJavascriptInterface(new MyWebViewJavaScriptInterface(this), "android");
        selvezoWebView.setUA("");
    }

    /**
     * 打开登录页，登录成功后在 onActivityResult 里把uid传给H5
     */
    public void startLogin() {
        Postcard postcard = ARouter.getInstance()
                .build("/my_module/login_activity");
        // completion resolves the route into the target activity class and extras. The login
        // screen is then started with startActivityForResult, so its result comes back to this
        // fragment's onActivityResult.
        LogisticsCenter.completion(postcard);
        Intent loginIntent = new Intent(getActivity(), postcard.getDestination());
        loginIntent.putExtras(postcard.getExtras());
        startActivityForResult(loginIntent, REQUEST_CODE_LOGIN);
    }

    /**
     * H5自带标题时隐藏原生标题栏
     */
    public void hideTitleBar() {
        SelvezoLogUtils.i("hideTitleBar");
        if (getActivity() == null) {
            return;
        }
        // View changes have to run on the UI thread, and the caller may be on another thread.
        // Without an activity the call is dropped.
        getActivity().runOnUiThread(() -> mHeadLayout.setVisibility(View.GONE));
    }

    /**
     * 主动调用H5JS接口，获取用户信息
     */
    public void loadJS(String s) {
        if (selvezoWebView != null) {
            // Runs the given expression on window. For example, getUid('42') becomes
            // javascript:window.getUid('42'). Nothing happens before initData has created the web
            // view.
            selvezoWebView.post(() -> selvezoWebView.loadUrl("javascript:window." + s));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The uid is pushed only after a successful login for this request code. A cancelled login
        // leaves the page as it was.
        if (requestCode == REQUEST_CODE_LOGIN && resultCode == Activity.RESULT_OK) {
            loadJS("getUid('" + SelvezoUserInfo.getUserInfo().getUid() + "')");
        }
    }

    /**
     * 微信登录成功的回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(WeiXinLoginSuccessEvent event) {
        // Sends the uid the same way as after the login activity, without reloading the page.
        loadJS("getUid('" + SelvezoUserInfo.getUserInfo().getUid() + "')");
    }

    /**
     * 登录状态变化后重新加载（带上uid）
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reload(LoginEvent event) {
        // Reloads the whole page so the address reflects the current uid, or its absence. Nothing
        // happens before the first load.
        if (selvezoWebView != null) {
            selvezoWebView.loadUrl(getUrl());
        }
    }

    @Override
    public void onDestroy() {
        if (selvezoWebView != null) {
            selvezoWebView.destroy();
        }
        // Undoes the registration made in onCreateView, so events stop reaching a destroyed
        // fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
