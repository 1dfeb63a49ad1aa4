/*
 * Runs the app's main screen. Five fragments declared in the layout share one screen, and a bottom
 * tab bar switches among them. On each switch the tab listener also sets the top search bar, the
 * audio floating window, the list-playing flag and the auto-play target for the chosen tab.
 * onCreate runs setup in a fixed order (config, EventBus registration, layout, views, listeners,
 * data), then fires background requests whose results are cached as JSON in shared preferences. An
 * update check compares the server's version number with the installed one, then either offers to
 * install a package already downloaded or shows a dialog that can start a download; a broadcast
 * receiver opens the installer when that download finishes.
 */
package com.selvezo.yunshangbingtuan.activity;

import android.Manifest;
import android.animation.ArgbEvaluator;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.launcher.ARouter;
import com.selvezo.basemodule.SelvezoConstants;
import com.selvezo.basemodule.base.BaseActivity;
import com.selvezo.basemodule.floatview.floatUtil.FloatWindow;
import com.selvezo.basemodule.usercenter.SelvezoUserInfo;
import com.selvezo.basemodule.utils.EmulatorCheckUtils;
import com.selvezo.basemodule.utils.RootCheckutils;
import com.selvezo.basemodule.utils.ThemeUtils;
import com.selvezo.basemodule.utils.UpdateUtils;
import com.selvezo.basemodule.window.AudioWindowView;
import com.selvezo.c_toast.SelvezoToast;
import com.selvezo.c_utils.app.SelvezoAppUtils;
import com.selvezo.c_utils.app.SelvezoResUtils;
import com.selvezo.c_utils.content.SelvezoJsonUtils;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.c_utils.device.SelvezoDensityUtils;
import com.selvezo.c_utils.file.SelvezoFileUtils;
import com.selvezo.c_utils.file.SelvezoSPUtils;
import com.selvezo.cardlistmodule.entity.RvChangeEntity;
import com.selvezo.cardlistmodule.local.BottomNavigation;
import com.selvezo.cardlistmodule.local.TopSearchView;
import com.selvezo.commentmodule.dialog.FloatWimdowEvent;
import com.selvezo.entity_module.cms.appupdate.AppUpdateEntity;
import com.selvezo.entity_module.cms.appupdate.params.AppUpdateParams;
import com.selvezo.entity_module.cms.dataacquisition.DataAcquisitionEntity;
import com.selvezo.entity_module.cms.getaddress.LocationJsonEntity;
import com.selvezo.entity_module.cms.getaddress.params.AddressParams;
import com.selvezo.entity_module.cms.getjifen.JifenJsonEntity;
import com.selvezo.entity_module.cms.getjifen.params.JifenParams;
import com.selvezo.entity_module.cms.getreferer.RefererJsonEntity;
import com.selvezo.entity_module.cms.getreferer.params.RefererParams;
import com.selvezo.entity_module.cms.search.HotWordEntity;
import com.selvezo.entity_module.cms.search.params.HotWordParams;
import com.selvezo.entity_module.hd.checkuserstate.CheckUserStateEntity;
import com.selvezo.entity_module.hd.checkuserstate.params.CheckUserStateParams;
import com.selvezo.entity_module.hd.getquickphrases.QuickPhrasesEntity;
import com.selvezo.entity_module.hd.getquickphrases.params.GetQuickPhrasesParams;
import com.selvezo.mymodule.onekey.OneKeyLogin;
import com.selvezo.player_module.CCTVListLiveManager;
import com.selvezo.player_module.CCTVListVideoManager;
import com.selvezo.player_module.SelvezoAudioManager;
import com.selvezo.service_cms_module.callback.SelvezoSimpleCallback;
import com.selvezo.service_cms_module.http.address.service.SelvezoGetAddressService;
import com.selvezo.service_cms_module.http.appupdate.service.SelvezoAppUpdateService;
import com.selvezo.service_cms_module.http.dataacquisition.service.SelvezoDataAcquisitionService;
import com.selvezo.service_cms_module.http.getjifen.service.SelvezoGetJifenService;
import com.selvezo.service_cms_module.http.getreferer.service.SelvezoGetRefererService;
import com.selvezo.service_cms_module.http.search.service.SelvezoHotWordService;
import com.selvezo.service_hd_module.callback.SelvezoHDSimpleCallback;
import com.selvezo.service_hd_module.http.checkuserstate.service.SelvezoCheckUserStateService;
import com.selvezo.service_hd_module.http.quickphrases.service.SelvezoGetQuickPhrasesService;
import com.selvezo.tipsmodule.dialog.MyDialog;
import com.selvezo.us_appupdate.UpdateDialog;
import com.selvezo.us_appupdate.dowloadmanager.SelvezoDownloadManager;
import com.selvezo.videodetailsmodule.view.FloatPlayerView;
import com.selvezo.yunshangbingtuan.MyApplication;
import com.selvezo.yunshangbingtuan.R;
import com.selvezo.yunshangbingtuan.config.SelvezoConfig;
import com.selvezo.yunshangbingtuan.config.SelvezoServiceConfig;
import com.selvezo.yunshangbingtuan.exception.ExceptionUtils;
import com.selvezo.yunshangbingtuan.fragment.IndexFragment;
import com.selvezo.yunshangbingtuan.fragment.LiveFragment;
import com.selvezo.yunshangbingtuan.fragment.MyFragment;
import com.selvezo.yunshangbingtuan.fragment.ShortVideoNavFragment;
import com.selvezo.yunshangbingtuan.fragment.WenZhengWebViewFragment;
import com.selvezo.yunshangbingtuan.utils.FragmentUitls;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.lahm.library.EasyProtectorLib;
import com.lahm.library.EmulatorCheckCallback;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页面
 */
public class MainActivity extends BaseActivity {

    /**
     * Title text of the last selected tab. onTabSelected compares it with the five labels below to
     * pick a fragment, so tabs are matched by their visible text, not by position.
     */
    private String mBottomNavName = "";
    /**
     * These labels are read from resources when the activity object is built. They must equal the
     * text the bottom navigation puts in each tab's title view, or onTabSelected matches no branch
     * and runs only the shared steps.
     */
    private String mIndex = SelvezoResUtils.getString(R.string.button_nav_index);//首页
    private String mLive = SelvezoResUtils.getString(R.string.button_nav_live);//直播
    private String mWenZheng = SelvezoResUtils.getString(R.string.button_nav_wen_zheng);//问政
    private String mVideo = SelvezoResUtils.getString(R.string.button_nav_video);//视频
    private String mMy = SelvezoResUtils.getString(R.string.button_nav_my);//我的

    /**
     * The fragment fields are filled by initFragment from fragments declared in activity_main, not
     * created here.
     */
    private IndexFragment mIndexFragment;
    private LiveFragment mLiveFragment;
    private WenZhengWebViewFragment mWebViewFragment;
    private MyFragment mMyFragment;
    private ShortVideoNavFragment mShortVideoFragment;
    private BottomNavigation mBottomNav;

    /**
     * Listens for download-complete broadcasts. It is created at most once by registerReceiver,
     * and onDestroy unregisters and nulls it.
     */
    private BroadcastReceiver downReceiver;


    /**
     * Both storage permissions are requested together before an update package is downloaded.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private TopSearchView mTopSearchView;
    private UpdateDialog updateDialog;
    /**
     * Package URL taken from the update response. It is kept in a field so
     * onRequestPermissionsResult can call updateApk again after the user grants storage access.
     */
    private String packageUrl;
    /**
     * Set on every tab selection and only logged; the branch to run is chosen by the tab's title,
     * not by this index.
     */
    private int position;

    /**
     * Sent as the scroll offset in RvChangeEntity when the index or video tab is selected; the
     * other tabs send 0.
     */
    private int tempY = 0;// 记录刷新时Y值
    /**
     * Converted from 250 dp to pixels once, when the activity object is constructed, so the value
     * follows the device density.
     */
    private float duration = SelvezoDensityUtils.dpToPx(250);// 下滑距离 250dp
    private ArgbEvaluator evaluator = new ArgbEvaluator();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //初始化配置信息
        SelvezoConfig.initMain();
        SelvezoServiceConfig.initMain();
        SelvezoConfig.initWeiXin();

        // Unregistered in onDestroy. The @Subscribe methods below run on the main thread because
        // of ThreadMode.MAIN.
        EventBus.getDefault().register(this);

        ARouter.getInstance().inject(this);
        // Must come before initView, because findViewById and findFragmentById only work once the
        // layout is inflated.
        setContentView(R.layout.activity_main);
        setActivityType("/main_module/main_activity");//页面埋点
        // initView must run before setListener and initData, which use mBottomNav and
        // mTopSearchView.
        initView();//初始化View
        // The tab listener is attached before the default tabs are added, so any selection made
        // while tabs are added reaches mBottomNavListener.
        setListener();//设置监听
        initData();//设置数据

        // Registers the download receiver at once, then sends an asynchronous version request; the
        // result arrives later in the callback.
        checkAppUpdate();//检测版本更新

        //设置哀悼模式配色
        ThemeUtils.setMournColorStyle(this, null);

        //常用地址接口
        getAddressCtiyData();
        //快捷短语
        getQuickPhrases();
        //视频、直播Referer接口
        getVideoReferer();
        //获取积分配置json
        getJifenJson();
        //预备取号
        new OneKeyLogin().prepare(this);
        //上传崩溃日志
        uploadException();
        //安全检测
        checkRootAndEmulator();
        //校验用户账户是否合法
        checkUserState();
    }

    /**
     * 初始化View
     */
    public void initView() {
        // initFragment runs after the two views are found, and depends on the layout declaring all
        // five fragment ids.
        mBottomNav = findViewById(R.id.bottom_navigation);
        mTopSearchView = findViewById(R.id.top_search_view);
        initFragment();

    }

    /**
     * 设置监听
     */
    public void setListener() {
        mBottomNav.getBottomTab().addOnTabSelectedListener(mBottomNavListener);//添加底部tab监听
        // Adds the standard tabs with 0 as the argument. Tab order and titles come from the bottom
        // navigation, not from this class.
        mBottomNav.addDefaultTabs(0);//添加tab
        // Swipe-back gesture from the base activity is turned off for the main screen.
        setSwipeBackEnable(false);//设置是否滑动返回
    }

    /**
     * 设置数据
     */
    public void initData() {
        //顶部搜索栏热词请求
        new SelvezoHotWordService().execute(new HotWordParams(), new SelvezoSimpleCallback<HotWordEntity>() {
            @Override
            public void onSuccess(HotWordEntity result) {
                super.onSuccess(result);
                // A null response or an empty hot-word list leaves the search bar unchanged.
                if (result == null) {
                    return;
                }
                List<HotWordEntity.Hotword> hotwordList = result.getHotword();
                if (hotwordList == null || hotwordList.size() <= 0) {
                    return;
                }
                // Only the first entry with status "1" is shown. For statuses ["0","1","1"], entry
                // 1 goes to the search bar and the loop returns. If none matches, the bar keeps
                // its current text.
                for (int i = 0; i < hotwordList.size(); i++) {
                    if (hotwordList.get(i).getStatus().equals("1")) {//1 为显示
                        mTopSearchView.setData(hotwordList.get(i).getHotword());
                        return;
                    }
                }
            }
        });
    }


    /**
     * 获取城市地址接口
     */
    public void getAddressCtiyData() {
        // Requests the common address data with default parameters. Nothing is read back here; the
        // result is only cached.
        AddressParams addressParams = new AddressParams();
        new SelvezoGetAddressService().execute(addressParams, new SelvezoSimpleCallback<LocationJsonEntity>() {

            @Override
            public void onStart() {
                super.onStart();

            }

            @Override
            public void onSuccess(LocationJsonEntity addressJsonEntity) {
                super.onSuccess(addressJsonEntity);
                // The whole response entity is serialized with Gson and stored under CITY_ADDRESS.
                // Other screens read it from preferences instead of requesting it again.
                String addressData = new Gson().toJson(addressJsonEntity);
                SelvezoSPUtils.put(SelvezoConstants.SPKey.CITY_ADDRESS, addressData);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                // Only the base callback runs on error, so any value stored earlier under
                // CITY_ADDRESS stays in place.
                super.onError(errorCode, errorMsg);

            }
        });
    }

    /**
     * 获取Referer接口
     */
    public void getVideoReferer() {
        RefererParams refererParams = new RefererParams();
        new SelvezoGetRefererService().execute(refererParams, new SelvezoSimpleCallback<RefererJsonEntity>() {
            @Override
            public void onSuccess(RefererJsonEntity refererJsonEntity) {
                super.onSuccess(refererJsonEntity);
                // Caches the serialized referer response under LIVE_REFERER for video and live
                // playback requests.
                String dataString = new Gson().toJson(refererJsonEntity);
                SelvezoSPUtils.put(SelvezoConstants.SPKey.LIVE_REFERER, dataString);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                // On failure nothing is written, so an earlier cached referer stays usable.
                super.onError(errorCode, errorMsg);
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        });
    }

    /**
     * 获取积分配置json
     */
    public void getJifenJson() {
        // The points configuration request uses its own params type, even though the local
        // variable is named after the referer request.
        JifenParams refererParams = new JifenParams();
        new SelvezoGetJifenService().execute(refererParams, new SelvezoSimpleCallback<JifenJsonEntity>() {
            @Override
            public void onSuccess(JifenJsonEntity jifenJsonEntity) {
                super.onSuccess(jifenJsonEntity);
                // Stored as Gson JSON under JIFEN_JSON. This overwrites any earlier copy on each
                // successful start.
                String jifenString = new Gson().toJson(jifenJsonEntity);
                SelvezoSPUtils.put(SelvezoConstants.SPKey.JIFEN_JSON, jifenString);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                super.onError(errorCode, errorMsg);
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        });
    }


    /**
     * 初始化Fragment
     */
    private void initFragment() {
        // Each findFragmentById result is cast directly. The layout must declare these ids with
        // matching fragment classes, or the casts and later calls fail.
        mIndexFragment = (IndexFragment) getSupportFragmentManager().findFragmentById(R.id.index_fragment);
        // The index fragment receives its tab label before it is first shown.
        mIndexFragment.setBottomNavName(mIndex);//首页
        mLiveFragment = (LiveFragment) getSupportFragmentManager().findFragmentById(R.id.live_fragment);
        mWebViewFragment = (WenZhengWebViewFragment) getSupportFragmentManager().findFragmentById(R.id.wenzheng_fragment);//问政
        mMyFragment = (MyFragment) getSupportFragmentManager().findFragmentById(R.id.my_fragment);
        mShortVideoFragment = (ShortVideoNavFragment)getSupportFragmentManager().findFragmentById(R.id.short_video_fragment);
        //初始化首页
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.show(mIndexFragment);
        transaction.hide(mShortVideoFragment);
        transaction.hide(mWebViewFragment);
        transaction.hide(mLiveFragment);
        transaction.hide(mMyFragment);
        // commitAllowingStateLoss commits even if the activity state was already saved, at the
        // cost of losing this change if the state is later restored.
        transaction.commitAllowingStateLoss();
        // The list video manager gets the index fragment's tag as its auto-play target at start,
        // matching the fragment just shown.
        CCTVListVideoManager.getInstance().setAutoFragmentTab(mIndexFragment.getTag());
    }

    /**
     * 底部导航条监听
     */
    private TabLayout.OnTabSelectedListener mBottomNavListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {

            // Each selection runs the whole sequence below. Reselecting the current tab does
            // nothing, because onTabReselected is empty.
            position = tab.getPosition();
            SelvezoLogUtils.i("当前选中下导航索引：" + position);

            mBottomNav.setTabSelect(tab, true);
            // Assumes every tab has a custom view. If the title view is missing, the name becomes
            // "" and no branch below matches.
            TextView tvTab = tab.getCustomView().findViewById(R.id.title);
            if (tvTab != null) {
                mBottomNavName = tvTab.getText().toString();
            } else {
                mBottomNavName = "";
            }

            // The search bar is shown by default. The index, wen zheng and my branches hide it, so
            // it stays visible only for the video and live tabs.
            mTopSearchView.setVisibility(View.VISIBLE);

            RvChangeEntity rvChangeEntity = new RvChangeEntity();
            // Every branch does the same steps: switch the fragment, set the scroll offset, set
            // whether the audio floating window shows, set LIST_VIEW_IS_PLAYING, and point the
            // auto-play target at the fragment's tag.
            if (mIndex.equals(mBottomNavName)) {//首页 选中
                mTopSearchView.setVisibility(View.GONE);
                FragmentUitls.switchFragment(MainActivity.this, mIndexFragment, mIndex);//首页
                // Reloads the top tab data with the "nav" key each time the index tab is selected.
                mIndexFragment.reqTopNavData("nav",false);//顶部tab
                rvChangeEntity.setTempY(tempY);
                // 首页音频悬浮窗显示
                AudioWindowView.getInstance().setAudioShow(true);
                // The flag is true only for the index and video tabs, the two tabs that carry
                // auto-playing lists; the other three set it to false.
                SelvezoConstants.LIST_VIEW_IS_PLAYING = true;
                CCTVListVideoManager.getInstance().setAutoFragmentTab(mIndexFragment.getTag());
            } else if (mVideo.equals(mBottomNavName)) {//视频 选中
                FragmentUitls.switchFragment(MainActivity.this, mShortVideoFragment, mVideo);//视频
                // The video tab reloads its top navigation with the "duanshipinnav" key instead of
                // "nav".
                mShortVideoFragment.reqTopNavData("duanshipinnav",false);//顶部tab
                rvChangeEntity.setTempY(tempY);
                // 视频音频悬浮窗显示
                AudioWindowView.getInstance().setAudioShow(true);
                SelvezoConstants.LIST_VIEW_IS_PLAYING = true;
                CCTVListVideoManager.getInstance().setAutoFragmentTab(mShortVideoFragment.getTag());
            } else if (mWenZheng.equals(mBottomNavName)) {//问政 选中
                mTopSearchView.setVisibility(View.GONE);
                FragmentUitls.switchFragment(MainActivity.this, mWebViewFragment, mWenZheng);
                rvChangeEntity.setTempY(0);
                // 问政音频悬浮窗显示
                AudioWindowView.getInstance().setAudioShow(true);
                SelvezoConstants.LIST_VIEW_IS_PLAYING = false;
                CCTVListVideoManager.getInstance().setAutoFragmentTab(mWebViewFragment.getTag());
                if (mWebViewFragment != null) {
                    // The web fragment's initData runs again on every selection of this tab, not
                    // only the first.
                    mWebViewFragment.initData();
                }
            } else if (mLive.equals(mBottomNavName)) {//直播 选中
                FragmentUitls.switchFragment(MainActivity.this, mLiveFragment, mLive);
                rvChangeEntity.setTempY(0);
                // 直播音频悬浮窗隐藏
                AudioWindowView.getInstance().setAudioShow(false);
                SelvezoConstants.LIST_VIEW_IS_PLAYING = false;
                CCTVListVideoManager.getInstance().setAutoFragmentTab(mLiveFragment.getTag());

            } else if (mMy.equals(mBottomNavName)) {//我的 选中
                mTopSearchView.setVisibility(View.GONE);
                FragmentUitls.switchFragment(MainActivity.this, mMyFragment, mMy);
                rvChangeEntity.setTempY(0);
                // 我的音频悬浮窗显示
                AudioWindowView.getInstance().setAudioShow(true);
                SelvezoConstants.LIST_VIEW_IS_PLAYING = false;
                CCTVListVideoManager.getInstance().setAutoFragmentTab(mMyFragment.getTag());
            }
            // Posted after the branch, so subscribers receive the offset chosen for the new tab:
            // tempY for index and video, 0 for the rest.
            EventBus.getDefault().post(rvChangeEntity);
            // Every tab change pauses all list video and list live players, whichever tab is
            // chosen.
            CCTVListVideoManager.getInstance().pauseAll();
            CCTVListLiveManager.getInstance().pauseAll();
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            // Restores the unselected look of the tab being left. mBottomNav.setTabSelect(tab,
            // true) above sets the selected look.
            mBottomNav.setTabSelect(tab, false);
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }
    };

    @Override
    protected void onResume() {
        // 添加音频悬浮窗
        SelvezoAudioManager.ensureLiveAudioFloatingWindow(this);
        // 从详情页返回时按当前底部标签重新显示音频悬浮窗
        AudioWindowView.getInstance().setIsShowWindow(true);
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // List players are paused whenever the activity leaves the foreground, as they are on a
        // tab change.
        CCTVListVideoManager.getInstance().pauseAll();
        CCTVListLiveManager.getInstance().pauseAll();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters only if registration happened, which onCreate does unconditionally.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // The receiver exists only if checkAppUpdate ran registerReceiver. Nulling it lets a later
        // registerReceiver call create a new one.
        if (downReceiver != null) {
            unregisterReceiver(downReceiver);
            downReceiver = null;
        }
    }

    /**
     * 版本更新相关
     */
    private void checkAppUpdate() {

        // Registered before the request, so a download started from this session's dialog is
        // caught when it completes.
        registerReceiver();
        // The download manager is given this activity before its download id, path and state are
        // read in the callback.
        SelvezoDownloadManager.getInstance().init(this);
        AppUpdateParams params = new AppUpdateParams();
        // A fixed string is sent as the request's json parameter.
        params.setJson("Android_2.7.8_yunshangbingtuannew");
        new SelvezoAppUpdateService().execute(params, new SelvezoSimpleCallback<AppUpdateEntity>() {
            @Override
            public void onSuccess(AppUpdateEntity result) {
                super.onSuccess(result);
                if (result == null) {
                    return;
                }
                // Only a response with succeed equal to 1 and a non-null result is handled; any
                // other response is ignored.
                if (1 == result.getSucceed() && result.getResult() != null) {
                    AppUpdateEntity.ResultBean data = result.getResult();
                    int serviceVersionCode = 0;
                    // If versionNo is missing or not an integer, the exception is swallowed and
                    // the server version stays 0. Since Android version codes are positive, the
                    // else branch then runs. Example: "285" against a local 284 offers the update;
                    // "abc" becomes 0 and no update is offered.
                    try {
                        serviceVersionCode = Integer.parseInt(result.getResult().getVersionNo());
                    } catch (Exception e) {
                    }

                    int localVersionCode = SelvezoAppUtils.getVersionCode();
                    SelvezoLogUtils.i("目标版本：" + serviceVersionCode);
                    SelvezoLogUtils.i("当前版本：" + localVersionCode);
                    if (serviceVersionCode > localVersionCode) {//弹出更新
                        boolean updateNoTips = (boolean) SelvezoSPUtils.get(SelvezoConstants.SPKey.UPDATE_NO_TIPS, false);
                        String lastUpdateVersion = (String) SelvezoSPUtils.get(SelvezoConstants.SPKey.UPDATE_NO_TIPS_VERSION, "");
                        // The prompt is skipped when the user chose not to be reminded for exactly
                        // this version and forceupdate is 1, the non-forced case.
                        if (updateNoTips && lastUpdateVersion.equals(data.getVersionNo()) && 1 == data.getForceupdate()) {
                            return;
                        }
                        // A non-forced update is also skipped while a download with a stored id is
                        // still running.
                        if (SelvezoDownloadManager.getInstance().getDownloadId() != 0L && SelvezoDownloadManager.getInstance().isDownloading() && 1 == data.getForceupdate()) {
                            return;
                        }
                        // forceupdate 为 0 时强制更新
                        if (SelvezoFileUtils.isFileExists(SelvezoDownloadManager.getInstance().getFilePath()) && !SelvezoDownloadManager.getInstance().isDownloading()) {
                            showInstallDialog(data.getForceupdate() == 0);
                        } else {
                            // Kept in a field because updateApk reads isForceUpdate and dismisses
                            // this same dialog.
                            updateDialog = new UpdateDialog(MainActivity.this);
                            updateDialog.setContent(data.getVersionDescribe());
                            updateDialog.setVersion(data.getVersionNo());
                            updateDialog.setForceUpdate(data.getForceupdate() == 0);
                            updateDialog.setListener(new UpdateDialog.UpdateClickListener() {
                                @Override
                                public void onUpdateLater() {
                                    updateDialog.dismiss();
                                    // Refusing a forced update closes the main screen.
                                    if (updateDialog.isForceUpdate()) {
                                        finish();
                                    }
                                }

                                @Override
                                public void onUpdateNow() {
                                    // Saved to the field before updateApk, which may return early
                                    // for permissions; onRequestPermissionsResult reuses the
                                    // field.
                                    packageUrl = result.getResult().getPackageUrl();
                                    updateApk(packageUrl);
                                }
                            });
                            updateDialog.show();
                        }
                    } else {
                        // When no newer version exists, a leftover package file is deleted and the
                        // stored download id is cleared, so a later update starts clean.
                        if (SelvezoFileUtils.isFileExists(SelvezoDownloadManager.getInstance().getDownloadPath())) {
                            SelvezoDownloadManager.getInstance().removeOldFile();
                        }
                        if (SelvezoDownloadManager.getInstance().getDownloadId() != 0L) {
                            SelvezoSPUtils.remove(SelvezoConstants.SPKey.UPDATE_DOWNLOAD_ID);
                        }
                    }
                }
            }
        });
    }


    /**
     * 提示安装
     */
    private void showInstallDialog(boolean forceUpdate) {
        // Cancel and install both close the activity when the update is forced; otherwise they
        // only dismiss the dialog.
        Dialog dialog = new MyDialog.Builder(this)
                .setTitle(SelvezoResUtils.getString(R.string.update_tips))
                .setMessage(SelvezoResUtils.getString(R.string.update_content))
                .setButtonYesText(SelvezoResUtils.getString(R.string.update_install))
                .setButtonNOText(SelvezoResUtils.getString(R.string.update_cancel))
                .setNegativeButton((dialog1, v, jsonString) -> {
                    dialog1.dismiss();
                    if (forceUpdate) {
                        finish();
                    }
                })
                .setPositiveButton((dialog1, v, jsonString) -> {
                    // The installer is opened with the download manager's download path.
                    UpdateUtils.openApkInstall(this, SelvezoDownloadManager.getInstance().getDownloadPath());
                    dialog1.dismiss();
                    if (forceUpdate) {
                        finish();
                    }
                })
                .build();
        // A forced prompt cannot be dismissed by back or outside touch, so one of its two buttons
        // must be used.
        dialog.setCancelable(!forceUpdate);
        dialog.show();
    }

    /**
     * 更新
     */
    private void updateApk(String url) {
        // Without storage permission, this shows an explanation dialog and returns. The download
        // then resumes from onRequestPermissionsResult once both permissions are granted.
        if (!checkOrRequestPermission(SelvezoConstants.Permission.MAIN_PERMISSION_CODE)) {
            return;
        }
        // A forced update dialog stays on screen while the download runs; a non-forced one is
        // closed.
        if (!updateDialog.isForceUpdate()) {
            updateDialog.dismiss();
        }

        // Starts the download. Its completion is handled by downReceiver, which opens the
        // installer.
        SelvezoDownloadManager.getInstance().download(url);
    }


    /**
     * 下载完成自动弹出安装页面
     */
    private void registerReceiver() {
        // The null check keeps repeated calls from registering a second receiver.
        if (downReceiver == null) {
            IntentFilter intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            downReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // -1 is the value when the extra is missing. Comparing with the stored id
                    // ignores completions of unrelated downloads.
                    long enqueueId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                    if (enqueueId == SelvezoDownloadManager.getInstance().getDownloadId()) {
                        UpdateUtils.openApkInstall(MainActivity.this, SelvezoDownloadManager.getInstance().getDownloadPath());
                        // The stored download id is cleared once the installer has been opened for
                        // it.
                        SelvezoSPUtils.remove(SelvezoConstants.SPKey.UPDATE_DOWNLOAD_ID);
                    }
                }
            };
            registerReceiver(downReceiver, intentFilter);
        }
    }

    /**
     * 检查权限
     */
    private boolean checkOrRequestPermission(int requestCode) {
        // Runtime permission checks apply only from API 23. On older versions the manifest grants
        // storage access and this returns true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                new MyDialog.Builder(this)
                        .setTitle(getString(R.string.photo_permission))
                        .setMessage(SelvezoAppUtils.getAppName() + getString(R.string.need_file_permission_to_update))
                        .setButtonNOText(getString(R.string.permission_refuse))
                        .setButtonYesText(getString(R.string.to_allow))
                        .setPositiveButton((dialog, v, jsonString) -> {
                            // requestPermissions uses MAIN_PERMISSION_CODE so
                            // onRequestPermissionsResult can recognise the reply. Refusing only
                            // dismisses, and no download starts.
                            requestPermissions(PERMISSIONS_STORAGE, requestCode);
                            dialog.dismiss();
                        }).setNegativeButton((dialog, v, jsonString) -> {
                    dialog.dismiss();
                }).build().show();
                return false;
            }
        }
        return true;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for other request codes are ignored here.
        if (requestCode == SelvezoConstants.Permission.MAIN_PERMISSION_CODE) {
            boolean isAllGranted = true;
            // Any denied permission stops the download. An empty result array leaves isAllGranted
            // true, but updateApk checks permissions again, so the download starts only when both
            // are granted.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    isAllGranted = false;
                }
            }
            if (isAllGranted) {
                updateApk(packageUrl);
            } else {
                SelvezoLogUtils.i("onRequestPermissionsResult 权限未同意");
            }
        }
    }


    /**
     * 首页返回按钮控制
     */
    private long time;

    @Override
    public void onBackPressed() {
        // Two back presses within 2000 ms exit. Example: the first press at t=10000 shows the
        // toast and stores 10000; a press at 11500 (1500 later) exits; a press at 12500 shows the
        // toast again. time starts at 0, so the first press always shows the toast.
        if (System.currentTimeMillis() - time > 2000) {
            time = System.currentTimeMillis();
            SelvezoToast.makeNormal(SelvezoResUtils.getString(R.string.click_aging_exit) + SelvezoAppUtils.getAppName() + SelvezoResUtils.getString(R.string.app)).show();
        } else {
            // The hint toast is cancelled so it does not stay on screen after the activity closes.
            SelvezoToast.cancel();
            super.onBackPressed();
        }
    }

    /**
     * 上传异常
     */
    private void uploadException() {
        // Stored crash information is sent only if present. It is removed only after a successful
        // upload, so a failed upload leaves it for the next start.
        String data = ExceptionUtils.getExceptionInfo();
        if (!TextUtils.isEmpty(data)) {
            SelvezoLogUtils.i("crash uploadException");
            new SelvezoDataAcquisitionService().execute(ExceptionUtils.getExceptionData(data), new SelvezoSimpleCallback<DataAcquisitionEntity>() {
                @Override
                public void onSuccess(DataAcquisitionEntity result) {
                    super.onSuccess(result);
                    ExceptionUtils.removeExceptionInfoAndTime();
                    SelvezoLogUtils.i("crash onSuccess:");
                }
            });
        }

    }

    private void checkRootAndEmulator() {
        // Runs two emulator checks. Only the library check can show a dialog; the
        // EmulatorCheckUtils result is only logged.
        boolean isRoot = RootCheckutils.isRoot();
        boolean isRunningInEmulator = EasyProtectorLib.checkIsRunningInEmulator(MyApplication.getContext(), new EmulatorCheckCallback() {
            @Override
            public void findEmulator(String emulatorInfo) {
                SelvezoLogUtils.i("emulator findEmulator = " + emulatorInfo);
            }
        });
        // A rooted device and an emulator each get their own blocking dialog, so both can appear
        // one over the other.
        if (isRoot) {
            showMyDialog(SelvezoResUtils.getString(R.string.root_tips));
        }
        if (isRunningInEmulator) {
            showMyDialog(SelvezoResUtils.getString(R.string.emulator_tips));
        }

        boolean isEmulator = EmulatorCheckUtils.checkisEmulator(MyApplication.getContext());
        SelvezoLogUtils.i("root = " + isRoot + "; isRunningInEmulator = " + isRunningInEmulator + "; emulator = " + isEmulator);
    }

    /**
     * The dialog cannot be cancelled, and its only button closes the activity.
     */
    private void showMyDialog(String message) {
        Dialog dialog = new MyDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton((dialog1, v, jsonString) -> {
                    dialog1.dismiss();
                    finish();
                })
                .build();
        dialog.setCancelable(false);
        dialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowFloatWimdow(FloatWimdowEvent event) {
        if (event == null) {
            return;
        }
        // Only hide events are handled; show events do nothing here. The controller leaves
        // floating mode, stops and is destroyed before the window itself is destroyed.
        if (!event.isShow() && FloatWindow.get() != null) {
            FloatPlayerView floatView = (FloatPlayerView) FloatWindow.get().getView();
            floatView.videoView.getMediaController().setFloating(false);
            floatView.videoView.getMediaController().onStop();
            floatView.videoView.getMediaController().onDestroy();
            FloatWindow.destroy();
        }
    }

    private void checkUserState() {
        //校验用户状态
        if (SelvezoUserInfo.isLogin()) {
            CheckUserStateParams params = new CheckUserStateParams();
            params.setUid(SelvezoUserInfo.getUserInfo().getUid());
            new SelvezoCheckUserStateService().execute(params, new SelvezoHDSimpleCallback<CheckUserStateEntity>() {
                @Override
                public void onSuccess(CheckUserStateEntity result) {
                    super.onSuccess(result);
                    if (result == null) {
                        return;
                    }
                    SelvezoLogUtils.i("CheckUserStateEntity = " + SelvezoJsonUtils.beanToJson(result));
                    // succeed is compared as a string here. "-1001" clears the locally stored user
                    // info, which logs the user out on this device.
                    if ("-1001".equals(result.getSucceed())) {
                        SelvezoUserInfo.cleanUserInfo();
                    }
                }
            });
        }
    }

    private void getQuickPhrases(){
        GetQuickPhrasesParams params = new GetQuickPhrasesParams();
        new SelvezoGetQuickPhrasesService().execute(params, new SelvezoSimpleCallback<QuickPhrasesEntity>() {
            @Override
            public void onSuccess(QuickPhrasesEntity result) {
                super.onSuccess(result);
                // The response is cached under QUICK_PHRASES without a null check; Gson serializes
                // a null result as the text "null".
                String json = new Gson().toJson(result);
                SelvezoSPUtils.put(SelvezoConstants.SPKey.QUICK_PHRASES, json);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                super.onError(errorCode, errorMsg);
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRvChange(RvChangeEntity ev) {
    }


}
