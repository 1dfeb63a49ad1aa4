/*
 * Shows a web page in a portrait screen whose address, title and share flag come from the
 * launching Intent. setUrl reads flags from the address's query, builds the views and a new
 * MyWebView, wires listeners, loads the page and sets the title. File inputs on the page go
 * through a permission dialog and a system chooser that also offers camera capture, and
 * onActivityResult hands the picked Uris back through the stored ValueCallback. Login results and
 * EventBus login events either rebuild and reload the page or pass the user id to the page's
 * getUid function.
 */
package com.aldera.weblibrary;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.aldera.impl.MyJavaScriptInterface;
import com.aldera.webview.MyNativeWebView;
import com.aldera.webview.MyWebView;
import com.selvezo.basemodule.SelvezoConstants;
import com.selvezo.basemodule.base.BaseActivity;
import com.selvezo.basemodule.service.share.WeiXinShareUtils;
import com.selvezo.basemodule.usercenter.SelvezoUserInfo;
import com.selvezo.basemodule.utils.WebviewKeyboardUtils;
import com.selvezo.basemodule.view.SelvezoImageView;
import com.selvezo.basemodule.view.SelvezoRefreshLayout;
import com.selvezo.basemodule.view.SelvezoTextView;
import com.selvezo.basemodule.widget.PageStateView;
import com.selvezo.c_toast.SelvezoToast;
import com.selvezo.c_utils.app.SelvezoAppUtils;
import com.selvezo.c_utils.app.SelvezoResUtils;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.c_webview.view.SelvezoWebView;
import com.selvezo.c_webview.view.callback.SelvezoJsListener;
import com.selvezo.c_webview.view.callback.SelvezoWebViewJsInterface;
import com.selvezo.commentmodule.dialog.OnlyShareDialog;
import com.selvezo.entity_module.cms.cardlist.Card;
import com.selvezo.mymodule.event.LoginEvent;
import com.selvezo.mymodule.event.WeiXinLoginSuccessEvent;
import com.selvezo.tipsmodule.dialog.BottomDialog;
import com.selvezo.tipsmodule.dialog.MyDialog;
import com.selvezo.tipsmodule.dialog.utils.PhotoUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.io.File;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class H5Activity extends BaseActivity {
    /**
     * Package-private so the injector in this package can assign url, title and showShareUI
     * directly before setUrl reads them.
     */
    String url;
    String title;

    /**
     * Read once in initListener; only when true does the right header image become a share button.
     */
    boolean showShareUI;

    private ImageView back, shareImg;
    private SelvezoRefreshLayout refreshLayout;
    private MyWebView selvezoWebView;
    private RelativeLayout head;
    private SelvezoTextView tvTitle;
    private SelvezoImageView right_image;
    private FrameLayout fl_video;
    private LinearLayout mRootView;
    private RelativeLayout rl_parent;

    private PageStateView pageStateView;

    /**
     * Defaults that setUrl replaces only when the matching query parameter yields a non-empty
     * value.
     */
    private boolean ifRefresh = false;
    private boolean ifShowShare = true;
    private boolean ifShowTop = true;
    /**
     * 1 when the webviewcore parameter is exactly "1"; any other non-empty value gives 0.
     */
    private int webviewCore = 0;
    private String uniqueId = "";
    private String link = "";
    /**
     * Holds the page's file chooser callback from showFileChooserCallBack until a result, a denial
     * or a failed chooser launch, after which it is set back to null.
     */
    private ValueCallback<Uri[]> mUploadCallbackForHighApi;
    /**
     * Output files given to the camera intents; onActivityResult returns one of them when the
     * result carries no data.
     */
    private Uri imageUri, videoUri;
    /**
     * Kept apart from 1000, which onActivityResult treats as the login result.
     */
    private final int REQUEST_CODE_FILE_CHOOSER = 1;
    private static String[] PERMISSIONS_STORAGE = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private WebChromeClient.FileChooserParams mFileChooserParams;

    /**
     * Ends the pull-to-refresh spinner; the refresh listener posts it after a fixed 300 ms, not
     * when the page finishes loading.
     */
    private Runnable finishRefreshRunnable = new Runnable() {
        @Override
        public void run() {
            refreshLayout.finishRefresh();
        }
    };
    /**
     * Long-press image menu; the entry at index 0 is handled as saving the image in
     * showBottomDialog.
     */
    private final String[] dialogData = {
            "保存图片"
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ARouter.getInstance().inject(this);//从Intent中注入url、title、showShareUI
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_h5);
        WebviewKeyboardUtils.assistActivity(this);
        setStatusBarLightMode(true);
        // A missing or empty address makes setUrl return before any view or WebView is set up.
        setUrl(url);
    }

    /**
     * 检查url中是否包含查询参数
     */
    public boolean hasQueryParameter(String url) {
        // Any '?' counts: "a?b" gives true, "a" or null gives false.
        if(url != null && url.contains("?")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Appends the uid only to the local parameter, so the field this.url keeps the address as
     * injected and isHideHead, refresh and sharing all use it. Example with uid 42: a
     * tvCompetition address with no query gets "?uid=42"; one ending in "?a=1" gets "&uid=42".
     */
    public void setUrl(String url) {
        if (TextUtils.isEmpty(url) == true) {
            return;
        }
        if (SelvezoUserInfo.isLogin() && SelvezoUserInfo.getUserInfo() != null && url.contains("www.media-portal.example/share/tvCompetition")) {
            if(hasQueryParameter(url)){
                url = url + "&uid=" + SelvezoUserInfo.getUserInfo().getUid();
            } else {
                url = url + "?uid=" + SelvezoUserInfo.getUserInfo().getUid();
            }
        }

        SelvezoLogUtils.i("SelvezoWebView  Url = " + url);
        String webviewcoreValue = UrlUtils.getValueFromUrl(url, "webviewcore");
        if (TextUtils.isEmpty(webviewcoreValue) == false) {
            if ("1".equals(webviewcoreValue)) {
                webviewCore = 1;
            } else {
                webviewCore = 0;
            }
        }

        String isRefresher = UrlUtils.getValueFromUrl(url, "isRefreshEnabled");
        if (TextUtils.isEmpty(isRefresher) == false) {
            // Only the exact string "true" enables it; "TRUE" or "1" gives false.
            ifRefresh = "true".equals(isRefresher) == true ? true : false;
        }

        String showTop = UrlUtils.getValueFromUrl(url, "showTop");
        if (TextUtils.isEmpty(showTop) == false) {
            // Hiding the header is decided separately by isHideHead, which looks for showTop=0.
            ifShowTop = "true".equals(showTop) == true ? true : false;
        }
        String share = UrlUtils.getValueFromUrl(url, "share");
        if (TextUtils.isEmpty(share) == false) {
            ifShowShare = "true".equals(share) == true ? true : false;
        }
        String uniqueIdTmp = UrlUtils.getValueFromUrl(url, "uniqueId");
        if (TextUtils.isEmpty(uniqueIdTmp) == false) {
            uniqueId = uniqueIdTmp;
        }
        String linkTmp = UrlUtils.getValueFromUrl(url, "link");
        if (TextUtils.isEmpty(linkTmp) == false) {
            link = linkTmp;
        }

        // Order matters: initView finds mRootView and refreshLayout that initWebView uses, and
        // setState can only load once the WebView exists.
        initView();
        initWebView();
        initListener();
        // Passes the local address, which may carry the appended uid.
        setState(url);
        initData();
        isHideHead();
    }

    /**
     * Splits this.url on '?', then '&', then '='. For "page?a=1&showTop=0" the pairs are "a=1" and
     * "showTop=0", the value is "0" and the header is hidden. Any key containing "showTop"
     * matches.
     */
    private void isHideHead() {
        if (this.url.contains("showTop")) {//showTop=0 时隐藏公共顶部
            String[] params = this.url.split("\\?");
            for (String param : params) {
                if (param.contains("showTop")) {
                    String[] showTops = param.split("&");
                    for (String pair : showTops) {
                        if (pair.contains("showTop")) {
                            String[] keyValue = pair.split("=");
                            if (keyValue.length >= 2 && "0".equals(keyValue[1])) {
                                hideTitleBar();
                            }
                        }
                    }
                }
            }
        }
    }


    private void initView() {
        mRootView = findViewById(R.id.parent);
        back = findViewById(R.id.back);
        tvTitle = findViewById(R.id.title);
        refreshLayout = findViewById(R.id.refresh_layout);
        right_image = findViewById(R.id.right_image);
        fl_video = findViewById(R.id.fl_video);
        // Cleared here; initData sets the injected title later in setUrl.
        tvTitle.setText("");
        head = findViewById(R.id.rl_h5_head);
        rl_parent = findViewById(R.id.rl_parent);
        pageStateView = findViewById(R.id.state_view);
    }

    private void initListener() {
        back.setOnClickListener((View v) -> {
            finish();
        });

        // Reloads this.url with the same uid rule as setUrl, then stops the spinner after 300 ms
        // whether or not the page has finished.
        refreshLayout.setOnRefreshListener((RefreshLayout refreshLayout) -> {
            if (selvezoWebView == null) {
                return;
            }
            String loadUrl = url;
            if (SelvezoUserInfo.isLogin() && SelvezoUserInfo.getUserInfo() != null && url.contains("www.media-portal.example/share/tvCompetition")) {
                loadUrl = url + (hasQueryParameter(url) ? "&uid=" : "?uid=") + SelvezoUserInfo.getUserInfo().getUid();
            }
            selvezoWebView.loadUrl(loadUrl);
            mRootView.postDelayed(finishRefreshRunnable, 300);
        });

        if (showShareUI == true) {
            right_image.setImageResource(R.drawable.head_right_img);
            right_image.setOnClickListener((View v) -> {
                Card card = new Card();
                // The shared link is this.url passed through WeiXinShareUtils.addModel.
                card.setLink(WeiXinShareUtils.addModel(url));
                card.setTitle(title);
                OnlyShareDialog.showShareDialog(H5Activity.this, card);
            });
        }
    }

    /**
     * Runs from setUrl, from setWebViewCore when the core type changes, and from reload. Each call
     * empties mRootView and attaches a fresh MyWebView, so the caller must load a page afterwards.
     */
    private void initWebView() {
        mRootView.removeAllViews();
        selvezoWebView = new MyWebView(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mRootView.addView(selvezoWebView, params);

        selvezoWebView.bindLifecycle(getLifecycle());
        selvezoWebView.setUA("isapp");
        selvezoWebView.changeWebViewCoreType(webviewCore);
        // Page scripts reach MyJavaScriptInterface under the name "android".
        selvezoWebView.getnativeWebView().addJavascriptInterface(new MyJavaScriptInterface(this), "android");
        selvezoWebView.setUA("");
        refreshLayout.setEnableRefresh(ifRefresh);
        // Only the Uri[] path acts; openFileChooserCallBack just logs.
        selvezoWebView.getnativeWebView().setOpenFileChooserCallBack(new MyNativeWebView.OpenFileChooserCallBack() {

            @Override
            public void openFileChooserCallBack(ValueCallback<Uri> uploadFile, String acceptType) {
                SelvezoLogUtils.i("openFileChooserCallBack");

            }

            @Override
            public void showFileChooserCallBack(ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                SelvezoLogUtils.i("showFileChooserCallBack");
                // Stored before the permission check because, if permission is asked for,
                // onRequestPermissionsResult later calls openSelectFile, which reads both fields.
                mUploadCallbackForHighApi = filePathCallback;
                mFileChooserParams = fileChooserParams;
                if (checkOrRequestPermission(SelvezoConstants.Permission.H5_PERMISSION_CODE) == true) {
                    openSelectFile();
                }
            }
        });
        // A long press on an image offers to save it. Returning false leaves the event unconsumed.
        selvezoWebView.getnativeWebView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View itemView) {
                WebView.HitTestResult result = selvezoWebView.getnativeWebView().getHitTestResult();
                if (null == result)
                    return false;
                int type = result.getType();
                if (type == WebView.HitTestResult.IMAGE_TYPE) {
                    final String imgUrls = result.getExtra();
                    showBottomDialog(imgUrls);
                }
                return false;
            }
        });

        // Full-screen video swaps the page for the custom view in fl_video and forces landscape.
        // onHideCustomView undoes this and calls onCustomViewHidden. The null check makes a second
        // hide do nothing.
        selvezoWebView.getnativeWebView().setWebChromeClientCallBack(new MyNativeWebView.WebChromeClientCallBack() {

            private View mCustomView;
            private WebChromeClient.CustomViewCallback mCustomViewCallback;

            @Override
            public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
                mCustomView = view;
                mCustomViewCallback = callback;
                view.setVisibility(View.VISIBLE);
                selvezoWebView.setVisibility(View.INVISIBLE);
                fl_video.addView(mCustomView);
                fl_video.setVisibility(View.VISIBLE);
                fl_video.bringToFront();
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }

            @Override
            public void onHideCustomView() {
                if (mCustomView == null) {
                    return;
                }
                mCustomView.setVisibility(View.GONE);
                fl_video.removeView(mCustomView);
                mCustomView = null;
                fl_video.setVisibility(View.GONE);
                mCustomViewCallback.onCustomViewHidden();
                selvezoWebView.setVisibility(View.VISIBLE);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        });

        // The loading state view is shown when a page starts and hidden only in onPageFinished;
        // onReceivedError does nothing beyond super.
        selvezoWebView.getnativeWebView().setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
                super.onPageStarted(webView, str, bitmap);
                pageStateView.setVisibility(View.VISIBLE);
                pageStateView.LoadingView();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                pageStateView.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest req, WebResourceError rerr) {
                super.onReceivedError(webView, req, rerr);
            }
        });

    }

    private void showBottomDialog(final String imgUrls) {
        new BottomDialog.Builder(this)
                .setDataList(Arrays.asList(dialogData))
                .setOnClickListener(new BottomDialog.OnClickListener() {
                    @Override
                    public void onItemClick(BottomDialog dialog, int position, String string) {
                        // Any item, and cancel too, closes the dialog.
                        switch (position) {
                            case 0:
                                PhotoUtils.savePhoto(H5Activity.this, imgUrls);
                                break;
                        }
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancelClick(BottomDialog dialog, View view) {
                        dialog.dismiss();
                    }
                }).build().show();
    }

    /**
     * Builds photo and video capture intents whose outputs go to the public Pictures directory,
     * named like IMG_yyyyMMdd_hhmmss.jpg or VOD_yyyyMMdd_hhmmss.mp4. The name uses a 12-hour
     * clock.
     */
    private void openSelectFile() {
        String defaultPath_picture = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + File.separator;
        String pictureName = "IMG_" + DateFormat.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
        imageUri = Uri.fromFile(new File(defaultPath_picture + pictureName));
        Intent imgIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        imgIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        String videoName = "VOD_" + DateFormat.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)) + ".mp4";
        videoUri = Uri.fromFile(new File(defaultPath_picture + videoName));
        Intent videoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        videoIntent.putExtra(MediaStore.EXTRA_OUTPUT, videoUri);
        Intent intent = mFileChooserParams.createIntent();
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        Intent intentChoose = Intent.createChooser(intent, getString(R.string.select_type));
        if (mFileChooserParams.getAcceptTypes()[0].equals("video/*")) {
            intentChoose.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[]{videoIntent});
        } else {
            intentChoose.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[]{imgIntent});
        }
        try {
            startActivityForResult(intentChoose, REQUEST_CODE_FILE_CHOOSER);
        } catch (ActivityNotFoundException e) {
            mUploadCallbackForHighApi = null;
            SelvezoToast.makeNormal(SelvezoResUtils.getString(R.string.selected_failed)).show();
        }
    }

    /**
     * Applies the flags parsed in setUrl and loads the address. setWebViewCore receives the
     * current field value, so on this path it returns without rebuilding the view.
     */
    private void setState(final String url) {
        int shareVisibility = View.GONE;
        if (ifShowShare == true) {
            shareVisibility = View.VISIBLE;
        }
        if (shareImg != null) {
            shareImg.setVisibility(shareVisibility);
        }
        if (refreshLayout != null) {
            refreshLayout.setEnableRefresh(ifRefresh);//    true，表示页面支持下拉刷新
        }
        setWebViewCore(webviewCore);
        if (selvezoWebView != null) {
            SelvezoLogUtils.i("SelvezoWebViewFragment loadUrl = " + url);
            selvezoWebView.loadUrl(url);
            SelvezoLogUtils.i("SelvezoWebViewFragment 内核： " + selvezoWebView.getCurrentCoreType());
        }
    }

    /**
     * Rebuilds the WebView only when the value changes and a WebView already exists; the new view
     * is not loaded here.
     */
    public void setWebViewCore(int webViewCore) {
        if (this.webviewCore == webViewCore) {
            return;
        }
        this.webviewCore = webViewCore;
        if (selvezoWebView != null) {
            initWebView();
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters from EventBus before destroying the WebView so that no login event reaches
        // reload during teardown.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (selvezoWebView != null) {
            selvezoWebView.destroy();
        }
        super.onDestroy();
    }

    private void initData() {
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
    }

    /**
     * For the file chooser: a result with data is parsed by FileChooserParams.parseResult. A
     * result without data means a camera capture wrote to the preset Uri, which is announced to
     * the media scanner before being returned. A cancel answers the page with null.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SelvezoLogUtils.i("requestCode = " + requestCode + "; resultCode = " + resultCode);
        if (requestCode == REQUEST_CODE_FILE_CHOOSER) {
            if (resultCode == RESULT_OK) {
                if (mUploadCallbackForHighApi == null) {
                    SelvezoToast.makeNormal(SelvezoResUtils.getString(R.string.selected_failed)).show();
                    return;
                }
                if (data != null) {
                    SelvezoLogUtils.i("select pic data = " + Arrays.toString(WebChromeClient.FileChooserParams.parseResult(resultCode, data)));
                    mUploadCallbackForHighApi.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
                } else {
                    // Chooses the Uri by the same first-accept-type test that openSelectFile used
                    // to pick the capture intent.
                    Uri capturedUri = mFileChooserParams.getAcceptTypes()[0].equals("video/*") ? videoUri : imageUri;
                    Intent i = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    i.setData(capturedUri);
                    sendBroadcast(i);
                    mUploadCallbackForHighApi.onReceiveValue(new Uri[]{capturedUri});
                }
            } else if (resultCode == RESULT_CANCELED) {
                mUploadCallbackForHighApi.onReceiveValue(null);
            }
            mUploadCallbackForHighApi = null;
        } else if (requestCode == 1000) {//登录页返回后，将uid传给页面
            if (resultCode == RESULT_OK) {
                // loadJS adds the "javascript:window." prefix, so this calls the page's getUid
                // with the logged-in user's id.
                loadJS("getUid('" + SelvezoUserInfo.getUserInfo().getUid() + "')");
            }
        }
    }

    /**
     * Portrait swaps the full-screen flag for force-not-fullscreen, and landscape does the
     * reverse. fl_video is then sized to the real display, so a 1080x2340 screen gives 2340x1080
     * after rotating to landscape.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            default:
                break;
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(displayMetrics.widthPixels, displayMetrics.heightPixels);
        if (fl_video != null) {
            fl_video.setLayoutParams(layoutParams);
        }
    }

    /**
     * 检测或者申请权限
     *
     * @return 已有权限时返回 true
     */
    private boolean checkOrRequestPermission(final int requestCode) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                new MyDialog.Builder(this).setTitle(getString(com.selvezo.mymodule.R.string.camera_or_file_permission)).
                        setMessage(SelvezoAppUtils.getAppName() + getString(com.selvezo.mymodule.R.string.need_file_and_camera_permission_to_choose)).
                        setButtonNOText(getString(com.selvezo.mymodule.R.string.permission_refuse)).
                        setButtonYesText(getString(com.selvezo.mymodule.R.string.to_allow)).
                        setPositiveButton((dialog, view, text)->{
                            requestPermissions(PERMISSIONS_STORAGE, requestCode);
                            dialog.dismiss();
                        }).setNegativeButton((dialog, view, text)->{
                             mUploadCallbackForHighApi.onReceiveValue(null);
                             mUploadCallbackForHighApi = null;
                             dialog.dismiss();
                        }).build().show();
                return false;
            }
        }
        return true;
    }

    /**
     * Any denial clears hasPermission. At most one toast is shown: the storage hint when a storage
     * permission is denied and its rationale would not be shown, otherwise the camera hint under
     * the same rule. Only when every result is granted, including an empty result array, does the
     * chooser open; otherwise the page gets null.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == SelvezoConstants.Permission.H5_PERMISSION_CODE) {
            boolean hasPermission = true;
            boolean toast = false;
            for (int index = 0; index < grantResults.length; index++) {
                if (grantResults[index] != PackageManager.PERMISSION_GRANTED) {
                    if (toast == false) {
                        if ((Manifest.permission.READ_EXTERNAL_STORAGE.equals(permissions[index]) == true ||
                                Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[index]) == true) &&
                                (ActivityCompat.shouldShowRequestPermissionRationale(H5Activity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == false ||
                                        ActivityCompat.shouldShowRequestPermissionRationale(H5Activity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == false)) {
                            SelvezoToast.makeNormal(SelvezoResUtils.getString(R.string.permission_storage_refuse_tips)).show();
                            toast = true;
                            hasPermission = false;
                        } else if (Manifest.permission.CAMERA.equals(permissions[index]) == true &&
                                ActivityCompat.shouldShowRequestPermissionRationale(H5Activity.this, Manifest.permission.CAMERA) == false) {
                            SelvezoToast.makeNormal(SelvezoResUtils.getString(R.string.permission_camera_refuse_tips)).show();
                            toast = true;
                            hasPermission = false;
                        }
                    }
                    hasPermission = false;
                }
            }
            if (hasPermission == true) {
                openSelectFile();
            } else {
                mUploadCallbackForHighApi.onReceiveValue(null);
                mUploadCallbackForHighApi = null;
                SelvezoLogUtils.i("onRequestPermissionsResult 权限未同意");
            }
        }
    }

    /**
     * Runs ARouter injection on itself after the base constructor.
     */
    public class JsInterface extends SelvezoWebViewJsInterface {

        public JsInterface(Context context, SelvezoWebView webView, SelvezoJsListener jsListener) {
            super(context, webView, jsListener);
            ARouter.getInstance().inject(this);

        }
    }

    /**
     * Posts to the UI thread so callers on any thread can use it; the null check covers a call
     * before initView has found the header.
     */
    public void hideTitleBar() {
        SelvezoLogUtils.i("hideTitleBar  1");
        runOnUiThread(() -> {
            if (head != null) {
                head.setVisibility(View.GONE);
                SelvezoLogUtils.i("hideTitleBar  2");
            }
        });
    }


    /**
     * Request code 1000 routes the login result to the matching branch of onActivityResult.
     */
    public void startLogin() {
        ARouter.getInstance()
                .build("/my_module/login_activity")
                .navigation(this, 1000);//登录结果在onActivityResult中处理
    }

    /**
     * For example "getUid('42')" becomes "javascript:window.getUid('42')". It is posted to the
     * WebView's queue so it runs on the UI thread. The call is dropped when no WebView exists yet.
     */
    public void loadJS(String js) {
        if (selvezoWebView != null) {
            selvezoWebView.post(() -> {
                String jsUrl = "javascript:window." + js;
                selvezoWebView.loadUrl(jsUrl);
                SelvezoLogUtils.i(jsUrl);
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(WeiXinLoginSuccessEvent event) {//微信登录成功后按登录事件重新加载
        SelvezoLogUtils.i("WeiXinLoginSuccessEvent");
        // Handled exactly like a LoginEvent.
        reload(new LoginEvent());
    }

    /**
     * Replaces the WebView with a fresh one, then loads this.url using the same uid rule as
     * setUrl. Nothing happens before setUrl has created a WebView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reload(LoginEvent event) {
        if (selvezoWebView != null) {

            initWebView();
            String loadUrl = url;
            if (SelvezoUserInfo.isLogin() && SelvezoUserInfo.getUserInfo() != null && url.contains("www.media-portal.example/share/tvCompetition")) {
                if(hasQueryParameter(url)){
                    loadUrl = url + "&uid=" + SelvezoUserInfo.getUserInfo().getUid();
                } else {
                    loadUrl = url + "?uid=" + SelvezoUserInfo.getUserInfo().getUid();
                }
            }
            selvezoWebView.loadUrl(loadUrl);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On each resume, after 500 ms, passes the user id to the page, or an empty id when there
        // is no user info. The Handler uses the main looper because onResume runs on the main
        // thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (SelvezoUserInfo.getUserInfo() != null) {
                    String jsUrl = "getUid('" + SelvezoUserInfo.getUserInfo().getUid() + "')";
                    loadJS(jsUrl);
                } else {
                    String jsUrl = "getUid('')";
                    loadJS(jsUrl);
                }
            }
        }, 500);
    }
}
