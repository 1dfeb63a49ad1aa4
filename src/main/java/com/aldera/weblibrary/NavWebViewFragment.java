/*
 * Hosts one web page in a fragment by building a fresh MyWebView inside the root LinearLayout,
 * configuring it from the URL's query parameters and loading that URL. onCreate reads the fragment
 * arguments, and onCreateView inflates and caches the root view. The first onResume calls
 * initData, which sends the URL through setUrl; setUrl then runs initView, initWebView,
 * initListener and setState in that order. File uploads go from showFileChooserCallBack through an
 * optional permission dialog to openSelectFile, and the result comes back to the page in
 * onActivityResult. Login results, EventBus events, toRefresh and onHiddenChanged rebuild the web
 * view and reload the stored URL or call the page's getUid function.
 */
package com.aldera.weblibrary;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.aldera.impl.WebViewJavaScriptInterface;
import com.aldera.webview.MyNativeWebView;
import com.aldera.webview.MyWebView;
import com.selvezo.basemodule.SelvezoConstants;
import com.selvezo.basemodule.usercenter.SelvezoUserInfo;
import com.selvezo.basemodule.view.SelvezoRefreshLayout;
import com.selvezo.c_toast.SelvezoToast;
import com.selvezo.c_utils.app.SelvezoAppUtils;
import com.selvezo.c_utils.app.SelvezoResUtils;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.c_webview.view.SelvezoWebView;
import com.selvezo.c_webview.view.callback.SelvezoJsListener;
import com.selvezo.c_webview.view.callback.SelvezoWebViewJsInterface;
import com.selvezo.cardlistmodule.entity.RvChangeEntity;
import com.selvezo.cardlistmodule.listener.OnCreateViewListener;
import com.selvezo.entity_module.cms.cardlist.params.CardListParams;
import com.selvezo.mymodule.event.LoginEvent;
import com.selvezo.mymodule.event.WeiXinLoginSuccessEvent;
import com.selvezo.tipsmodule.dialog.MyDialog;
import com.google.android.material.appbar.AppBarLayout;

import java.io.File;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NavWebViewFragment extends Fragment {

    /**
     * Argument keys shared by newInstance and onCreate; newInstance never writes the scroll-stop
     * and resume-player keys, so those flags keep their onCreate defaults of true and false.
     */
    private static final String REQ_PARAMS_KEY = "REQ_PARAMS_KEY";
    private static final String REFRESH_ENABLE_KEY = "REFRESH_ENABLE_KEY";
    private static final String LOADMORE_ENABLE_KEY = "LOADMORE_ENABLE_KEY";
    private static final String NEED_SCROLL_STOP_PLAY_KEY = "NEED_SCROLL_STOP_PLAY_KEY";
    private static final String REFRESH_RESUME_PLAYER_KEY = "REFRESH_RESUME_PLAYER_KEY";
    private static final String AUTO_TAG = "AUTO_TAG";

    private CardListParams cardListParams;
    private boolean refreshEnable;
    private boolean loadMoreEnable;
    private String autoTag;
    private View mRootView;

    private LinearLayout mLinearLayoutRoot;
    private SelvezoRefreshLayout refreshLayout;
    private AppBarLayout mBindAppBarLayout;//用于从主页面Activity绑定AppBarLayout
    private OnCreateViewListener mOnCreateViewListener;
    /**
     * Scroll offset posted in onResume, but only when the page type is the main activity route.
     */
    private int tempY = 0;
    /**
     * Base URL taken from cardListParams.getCardgroups(); initData appends the refresh flag to it
     * before loading.
     */
    private String initVal;
    private boolean needScrollStopPlay;
    private boolean refreshResumePlayer;
    /**
     * Set by the first initData call so that later onResume calls do not load the page again.
     */
    private boolean loadData;
    private boolean ifRefresh = false;//选填false,默认不开启刷新
    private boolean ifShowShare = true;//选填true,默认展示
    private boolean ifShowTop = true;//选填true,默认展示
    /**
     * Replaced on every initWebView call, which destroys the previous instance first.
     */
    private MyWebView selvezoWebView;
    /**
     * Becomes 1 only when the URL's webviewcore value is "1"; any other non-empty value sets 0.
     */
    private int webviewCore = 0;//选填：系统0，x5内核1
    private FrameLayout fl_video;
    /**
     * Last URL accepted by setUrl, uid included; reload reuses it and may extend it.
     */
    private String url;

    public void bindAppBarLayout(AppBarLayout appBarLayout) {
        mBindAppBarLayout = appBarLayout;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, initVal stays null, so initData ends up calling setUrl(null), which
        // returns at once.
        if (getArguments() != null) {
            cardListParams = (CardListParams) getArguments().getSerializable(REQ_PARAMS_KEY);
            refreshEnable = getArguments().getBoolean(REFRESH_ENABLE_KEY, true);
            loadMoreEnable = getArguments().getBoolean(LOADMORE_ENABLE_KEY, true);
            needScrollStopPlay = getArguments().getBoolean(NEED_SCROLL_STOP_PLAY_KEY, true);
            refreshResumePlayer = getArguments().getBoolean(REFRESH_RESUME_PLAYER_KEY, false);
            autoTag = getArguments().getString(AUTO_TAG, "");
            if (cardListParams != null)
                initVal = cardListParams.getCardgroups();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The check stops a double registration when onCreateView runs again after the view is
        // torn down, because only onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The root is inflated once and reused, so the listener only sees the first inflate; the
        // container is not used as parent.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_webview, null, false);
            if (mOnCreateViewListener != null) {
                mOnCreateViewListener.onCreateView(mRootView);
            }
        }
        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        //主页面滚动，透传控件获取滚动偏移量
        if (cardListParams != null) {
            RvChangeEntity rvChangeEntity = new RvChangeEntity();
            // Only the main activity page passes on its stored offset; every other page reports 0.
            if ("/main_module/main_activity".equals(cardListParams.getPageType())) {
                rvChangeEntity.setTempY(tempY);
            } else {
                rvChangeEntity.setTempY(0);
            }
            EventBus.getDefault().post(rvChangeEntity);
        }
        // Runs on every resume, but loadData lets it load only the first time.
        initData(initVal);
    }

    public void setOnCreateViewListener(OnCreateViewListener createViewListener) {
        mOnCreateViewListener = createViewListener;
    }

    public void setUrl(String url) {
        // An empty URL returns before any view is looked up, so the web view is never created.
        if (TextUtils.isEmpty(url)) return;

        // 针对比赛分享页面，若已登录则拼接uid，若未登录则不拼接
        if (SelvezoUserInfo.isLogin() && SelvezoUserInfo.getUserInfo() != null) {
            // Adds the uid whenever a logged-in user opens this page, with no check for an
            // existing uid; reload does check. A URL that already has a '?' gets "&uid=<uid>", and
            // one without gets "?uid=<uid>".
            if (url.contains("www.sharehost.example/share/tvCompetition")) {
                if (hasQueryParameter(url)) {
                    url += "&uid=" + SelvezoUserInfo.getUserInfo().getUid();
                } else {
                    url += "?uid=" + SelvezoUserInfo.getUserInfo().getUid();
                }
            }
        }
        SelvezoLogUtils.i("SelvezoWebView  Url = " + url);
        this.url = url;

        // Each flag changes only when its parameter is present, so an absent one keeps the earlier
        // value. A present value other than "true", e.g. share=yes, turns the flag off.
        String webviewcore = UrlUtils.getValueFromUrl(url, "webviewcore");
        if (!TextUtils.isEmpty(webviewcore)){
            webviewCore = "1".equals(webviewcore) ? 1 : 0;
        }
        String isRefreshEnabled = UrlUtils.getValueFromUrl(url, "isRefreshEnabled");
        if (!TextUtils.isEmpty(isRefreshEnabled))
            ifRefresh = "true".equals(isRefreshEnabled);
        String showTop = UrlUtils.getValueFromUrl(url, "showTop");
        if (!TextUtils.isEmpty(showTop))
            ifShowTop = "true".equals(showTop);
        String share = UrlUtils.getValueFromUrl(url, "share");
        if (!TextUtils.isEmpty(share))
            ifShowShare = "true".equals(share);

        // Order matters: initView finds the views that initWebView and initListener use, and
        // setState loads the page last. mRootView must already be inflated, so this only works
        // after onCreateView.
        initView();
        initWebView();
        initListener(url);
        setState(url);
    }

    public boolean hasQueryParameter(String url) {
        // Any '?' counts, even one outside a query.
        return url != null && url.contains("?");
    }

    private void initView() {
        mLinearLayoutRoot = mRootView.findViewById(R.id.parent);
        refreshLayout = mRootView.findViewById(R.id.refresh_layout);
        fl_video = mRootView.findViewById(R.id.fl_video);
    }

    /**
     * 刷新H5所有数据
     *
     * @param url
     */
    private void initListener(final String url) {
        // Pull-to-refresh rebuilds the web view and loads the URL captured when setUrl ran, not
        // the field that reload may have extended. The spinner is stopped after a fixed 300 ms,
        // whether or not the page has finished loading.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            if (selvezoWebView == null) return;
            initWebView();
            selvezoWebView.loadUrl(url);
            mLinearLayoutRoot.postDelayed(finishRefreshRunnable, 300);
        });
    }

    /**
     * 完成刷新
     */
    private Runnable finishRefreshRunnable = new Runnable() {
        @Override
        public void run() {
            refreshLayout.finishRefresh();
        }
    };


    private void initWebView() {
        // Every caller gets a brand-new instance, so the JS interface and both callbacks below are
        // registered again each time. Nothing is loaded here; callers must call loadUrl
        // afterwards.
        if (selvezoWebView != null) {
            selvezoWebView.destroy();
        }
        mLinearLayoutRoot.removeAllViews();
        selvezoWebView = new MyWebView(getActivity());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -1);
        mLinearLayoutRoot.addView(selvezoWebView, layoutParams);

        selvezoWebView.bindLifecycle(getLifecycle());//绑定生命周期自动管理onPause() onResume() onDestroy()
        selvezoWebView.setUA("isapp");
        selvezoWebView.changeWebViewCoreType(webviewCore);
        //创建自定义JsInterface（必须）和JS通信
        selvezoWebView.getnativeWebView().addJavascriptInterface(new WebViewJavaScriptInterface(this), "android");
        selvezoWebView.setUA("");

        //启用刷新功能
        refreshLayout.setEnableRefresh(ifRefresh);

        selvezoWebView.getnativeWebView().setOpenFileChooserCallBack(new MyNativeWebView.OpenFileChooserCallBack() {
            @Override
            public void openFileChooserCallBack(ValueCallback<Uri> valueCallback, String s) {
                SelvezoLogUtils.i("openFileChooserCallBack");
            }

            @Override
            public void showFileChooserCallBack(ValueCallback<Uri[]> valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                SelvezoLogUtils.i("showFileChooserCallBack ");
                // Both values are stored before the permission check so that the dialog's negative
                // button, onRequestPermissionsResult or onActivityResult can answer this same
                // callback later.
                mUploadCallbackForHighApi = valueCallback;
                mFileChooserParams = fileChooserParams;
                if (!checkOrRequestPermission(SelvezoConstants.Permission.H5_PERMISSION_CODE))
                    return;
                openSelectFile();
            }
        });

        selvezoWebView.getnativeWebView().setWebChromeClientCallBack(new MyNativeWebView.WebChromeClientCallBack() {
            // Fullscreen video state; each web view instance has its own copy.
            private View mCustomView;
            private WebChromeClient.CustomViewCallback mCustomViewCallback;

            @Override
            public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
                mCustomView = view;
                mCustomViewCallback = callback;
                mCustomView.setVisibility(View.VISIBLE);
                // The page's fullscreen view is shown in fl_video above the web view, and the
                // screen is forced to landscape. When that configuration change reaches this
                // fragment, onConfigurationChanged sets FLAG_FULLSCREEN.
                fl_video.addView(mCustomView);
                fl_video.setVisibility(View.VISIBLE);
                fl_video.bringToFront();
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }

            @Override
            public void onHideCustomView() {
                // Makes a hide without an earlier show, or a second hide, do nothing.
                if (mCustomView == null)
                    return;

                mCustomView.setVisibility(View.GONE);
                fl_video.removeView(mCustomView);
                mCustomView = null;
                fl_video.setVisibility(View.GONE);
                // Any exception from the page's callback is ignored so that portrait orientation
                // is still restored.
                try {
                    mCustomViewCallback.onCustomViewHidden();
                } catch (Exception e) {
                }
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        });
    }

    /**
     * 打开系统拍照或者文件选择器
     */
    private void openSelectFile() {
        // Uri 1
        String pic_root = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + File.separator;
        // Both capture targets sit in the public Pictures directory and are named from the current
        // time with the pattern yyyyMMdd_hhmmss. onActivityResult reads the saved URIs back when
        // capture returns no data.
        String fileName1 = "IMG_" + DateFormat.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
        imageUri = Uri.fromFile(new File(pic_root + fileName1));
        Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent1.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

        String fileName2 = "VOD_" + DateFormat.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)) + ".mp4";
        videoUri = Uri.fromFile(new File(pic_root + fileName2));
        // Uri 2
        Intent intent2 = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        intent2.putExtra(MediaStore.EXTRA_OUTPUT, videoUri);

        //系统选择器
        Intent contentSelectionIntent = mFileChooserParams.createIntent();
        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
        Intent chooserIntent = Intent.createChooser(contentSelectionIntent, getString(R.string.select_type));
        if (mFileChooserParams.getAcceptTypes()[0].equals("video/*")) {
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[]{intent2});
        } else {
            //最后一个参数是文件选择器里面第一个选项，不设置的话就直接是选择图库
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[]{intent1});
        }
        // If nothing can handle the chooser, the pending callback is cleared without being
        // answered, and a toast is shown.
        try {
            startActivityForResult(chooserIntent, REQUEST_CODE_FILE_CHOOSER);
        } catch (ActivityNotFoundException e) {
            mUploadCallbackForHighApi = null;
            SelvezoToast.makeNormal(SelvezoResUtils.getString(R.string.selected_failed)).show();
        }
    }

    /**
     * Called with the field's own core value, so setWebViewCore returns at its equality check
     * here; initWebView has already applied that core.
     */
    private void setState(String url) {
        if (refreshLayout != null){
            refreshLayout.setEnableRefresh(ifRefresh);
        }

        setWebViewCore(webviewCore);
        if (selvezoWebView != null) {
            SelvezoLogUtils.i("SelvezoWebViewFragment loadUrl = " + url);
            selvezoWebView.loadUrl(url);
            SelvezoLogUtils.i("SelvezoWebViewFragment 内核： " + selvezoWebView.getCurrentCoreType());
        }
    }

    /**
     * Rebuilds only when the value changes and a web view exists. Because the rebuilt web view is
     * empty, the caller must load a URL again.
     */
    public void setWebViewCore(int webviewCore){
        if (this.webviewCore == webviewCore){
            return;
        }
        this.webviewCore = webviewCore;
        //创建、销毁WebView
        if (selvezoWebView != null) {
            initWebView();
        }
    }

    @Override
    public void onDestroy() {
        if (selvezoWebView != null) {
            selvezoWebView.destroy();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Example: "a/b" becomes "a/b?isRefreshEnabled=true" and "a/b?x=1" becomes
     * "a/b?x=1&isRefreshEnabled=true", so setUrl turns refresh on. An empty value still sets
     * loadData, so no later resume retries it.
     */
    public void initData(String requestUrl) {
        if (!loadData){
            loadData = true;
            setUrl(TextUtils.isEmpty(requestUrl) ? null : requestUrl + (hasQueryParameter(requestUrl) ? "&" : "?") + "isRefreshEnabled=true");
        }
    }

    /**
     * Only the params, the two enable flags and the tag go into the arguments.
     */
    public static NavWebViewFragment newInstance(CardListParams params, boolean refreshEnable, boolean loadMoreEnable, String tag) {
        NavWebViewFragment fragment = new NavWebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(REQ_PARAMS_KEY, params);
        bundle.putBoolean(REFRESH_ENABLE_KEY, refreshEnable);
        bundle.putBoolean(LOADMORE_ENABLE_KEY, loadMoreEnable);
        bundle.putString(AUTO_TAG, tag);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * File picks use request code 1, and login uses 1000 in startLogin.
     */
    private final int REQUEST_CODE_FILE_CHOOSER = 1;
    /**
     * Holds at most one pending page callback; it is cleared after every answer so it is not
     * answered twice.
     */
    private ValueCallback<Uri[]> mUploadCallbackForHighApi;// for showFileChooserCallBack
    private WebChromeClient.FileChooserParams mFileChooserParams;
    private Uri imageUri;
    private Uri videoUri;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        SelvezoLogUtils.i("requestCode = " + requestCode + "; resultCode = " + resultCode);
        if (requestCode == REQUEST_CODE_FILE_CHOOSER) { // 选择文件
            if (resultCode == Activity.RESULT_OK) {
                if (mUploadCallbackForHighApi == null) {
                    SelvezoToast.makeNormal(SelvezoResUtils.getString(R.string.selected_failed)).show();
                    return;
                }
                // A non-null intent is a picked file, which parseResult turns into a Uri array. A
                // null intent is treated as a capture into the EXTRA_OUTPUT URI, so that URI is
                // media-scanned and returned instead.
                if (intent != null) {
                    SelvezoLogUtils.i("select pic data = " + Arrays.toString(WebChromeClient.FileChooserParams.parseResult(resultCode, intent)));
                    mUploadCallbackForHighApi.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
                } else {
                    //刷新系统图库
                    Intent intent1 = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    // Same accept-type test as openSelectFile, so the URI returned matches the
                    // capture intent that was offered.
                    Uri capturedUri = mFileChooserParams.getAcceptTypes()[0].equals("video/*") ? videoUri : imageUri;
                    intent1.setData(capturedUri);
                    getActivity().sendBroadcast(intent1);
                    mUploadCallbackForHighApi.onReceiveValue(new Uri[]{capturedUri});
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                mUploadCallbackForHighApi.onReceiveValue(null);
            }
            mUploadCallbackForHighApi = null;

        } else if (requestCode == 1000) {// 登录页返回
            if (resultCode == Activity.RESULT_OK) {
                loadJS("getUid('" + SelvezoUserInfo.getUserInfo().getUid() + "')");
            }
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Portrait drops fullscreen and landscape adds it; other orientation values change
        // nothing.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
        }
    }

    private boolean checkOrRequestPermission(int permissionCode) {
        // Below API 23, permissions are granted at install, so the chooser opens at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Camera, read and write storage must all be granted; if any one is missing, the
            // dialog appears.
            boolean hasStoragePermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;

            if (!hasStoragePermission) {
                MyDialog dialog = new MyDialog.Builder(getActivity())
                        .setTitle(getString(com.selvezo.mymodule.R.string.camera_or_file_permission))
                        .setMessage(SelvezoAppUtils.getAppName() + getString(com.selvezo.mymodule.R.string.need_file_and_camera_permission_to_choose))
                        .setButtonNOText(getString(com.selvezo.mymodule.R.string.permission_refuse))
                        .setButtonYesText(getString(com.selvezo.mymodule.R.string.to_allow))
                        .setPositiveButton((dia, v, o) -> {
                            // The request result comes back in onRequestPermissionsResult under
                            // permissionCode, which decides whether the chooser opens.
                            requestPermissions(PERMISSIONS_STORAGE, permissionCode);
                            dia.dismiss();
                        })
                        .setNegativeButton((dia, v, o) -> {
                            // Refusing answers the page with null so its file input is not left
                            // waiting.
                            mUploadCallbackForHighApi.onReceiveValue(null);
                            mUploadCallbackForHighApi = null;
                            dia.dismiss();
                        })
                        .build();
                dialog.show();
                // false tells the caller to stop, because the dialog's buttons finish the flow.
                return false;
            }
            return true;
        }
        return true;
    }

    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == SelvezoConstants.Permission.H5_PERMISSION_CODE) {
            // Any denial cancels the upload, and at most one toast is shown. Example: camera
            // denied, storage granted, no rationale left: the camera tip is shown and the page
            // gets null.
            boolean ifOpenFile = true;
            boolean ifShowedTips = false;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    ifOpenFile = false;//false表示权限被拒绝了
                    if (!ifShowedTips) {///提示一次就行
                        // 权限被用户拒绝了
                        if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permissions[i]) || Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[i])) {
                            // After a denial, a false rationale means the user chose not to be
                            // asked again, so only a settings tip is left.
                            if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) ||
                                    !ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                ///用户拒绝了申请权限弹窗并勾选"不再提示选项"
                                SelvezoToast.makeNormal(SelvezoResUtils.getString(R.string.permission_storage_refuse_tips)).show();
                                ifShowedTips = true;
                            }
                        } else if (Manifest.permission.CAMERA.equals(permissions[i])) {
                            if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.CAMERA)) {
                                SelvezoToast.makeNormal(SelvezoResUtils.getString(R.string.permission_camera_refuse_tips)).show();
                                ifShowedTips = true;
                            }
                        }
                    }
                }
            }
            if (ifOpenFile) {
                openSelectFile();
            } else {
                mUploadCallbackForHighApi.onReceiveValue(null);
                mUploadCallbackForHighApi = null;
                SelvezoLogUtils.i("onRequestPermissionsResult 权限未同意");
            }
        }
    }

    /**
     * 打开登录页
     */
    public void startLogin() {
        // The route is resolved by hand into its destination class and extras so the screen can be
        // started for a result with code 1000; onActivityResult in this fragment handles that
        // code.
        Postcard postcard = ARouter
                .getInstance()
                .build("/my_module/login_activity");
        LogisticsCenter.completion(postcard);
        Intent loginIntent = new Intent(getActivity(), postcard.getDestination());
        loginIntent.putExtras(postcard.getExtras());
        startActivityForResult(loginIntent, 1000);
    }

    /**
     * 主动调用H5JS接口，获取用户信息
     *
     * @param s js代码
     */
    public void loadJS(String s) {
        // Example: "getUid('42')" becomes "javascript:window.getUid('42')". It is posted to the
        // web view's queue, and nothing runs if no web view exists yet.
        if (selvezoWebView != null) {
            selvezoWebView.post(() -> {
                String javascript = "javascript:window." + s;
                selvezoWebView.loadUrl(javascript);
                SelvezoLogUtils.i(javascript);
            });
        }
    }

    /**
     * 微信登录成功的回调
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(WeiXinLoginSuccessEvent event) {
        SelvezoLogUtils.i("WeiXinLoginSuccessEvent");
        loadJS("getUid('" + SelvezoUserInfo.getUserInfo().getUid() + "')");
    }

    public void hideTitleBar() {
        SelvezoLogUtils.i("hideTitleBar  1");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reload(LoginEvent event) {
        // A web view exists only after setUrl has stored a non-empty url. That url is extended
        // only when it has no uid yet, so repeated reloads do not stack uid parameters.
        if (selvezoWebView != null) {
            initWebView();
            // 针对比赛分享页面，若已登录且尚未拼接uid则拼接uid，若未登录则不拼接
            if (SelvezoUserInfo.isLogin() && SelvezoUserInfo.getUserInfo() != null) {
                if (url.contains("www.sharehost.example/share/tvCompetition")
                        && UrlUtils.getValueFromUrl(url, "uid") == null) {
                    if (hasQueryParameter(url)) {
                        url += "&uid=" + SelvezoUserInfo.getUserInfo().getUid();
                    } else {
                        url += "?uid=" + SelvezoUserInfo.getUserInfo().getUid();
                    }
                }
            }
            selvezoWebView.loadUrl(url);

        }
    }

    /**
     * ifOnly is not used; this does the same as a LoginEvent.
     */
    public void toRefresh(boolean ifOnly) {
        reload(new LoginEvent());
    }

    /**
     * Inner class, so each instance holds this fragment; the constructor runs ARouter injection on
     * itself after the base class setup.
     */
    public class JsInterface extends SelvezoWebViewJsInterface {
        public JsInterface(Context context, SelvezoWebView webView, SelvezoJsListener jsListener) {
            super(context, webView, jsListener);
            ARouter.getInstance().inject(this);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the fragment again rebuilds and reloads the page after 500 ms. The Handler uses
        // the calling thread's looper, and reload does nothing before a web view exists.
        if (!hidden){
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    reload(new LoginEvent());
                }
            }, 500);
        }
    }
}
