/*
 * Runs the launch screen: once the privacy agreement is accepted now or was accepted before, it
 * either shows a guide banner or fetches start-up data and shows a counted-down splash image, then
 * opens the main screen through ARouter. The persisted GUIDE_IS_SHOW flag picks the branch, read
 * in both initData and toNext; it defaults to true and GuideBannerAdapter's button stores false.
 * The splash path is asynchronous: the request's onComplete calls toNext, which reads the
 * appStartEntity stored by onSuccess. One Runnable on mHandler drives the countdown, and onDestroy
 * removes it so it cannot navigate after the activity is gone.
 */
package com.selvezo.splashscreenmodule;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jiguang.api.utils.JCollectionAuth;

import com.alibaba.android.arouter.launcher.ARouter;
import com.selvezo.basemodule.SelvezoConstants;
import com.selvezo.basemodule.base.BaseActivity;
import com.selvezo.basemodule.cardgroups.SelvezoCardGroups;
import com.selvezo.basemodule.http.HttpInit;
import com.selvezo.basemodule.utils.AppUtils;
import com.selvezo.basemodule.utils.DataCollectionUtils;
import com.selvezo.basemodule.utils.ThemeUtils;
import com.selvezo.c_imageloader.SelvezoImageLoader;
import com.selvezo.c_utils.file.SelvezoSPUtils;
import com.selvezo.entity_module.cms.appstart.AppStartEntity;
import com.selvezo.entity_module.cms.appstart.params.AppStartParams;
import com.selvezo.entity_module.cms.guide.GuideEntity;
import com.selvezo.entity_module.utils.MyDeviceUtils;
import com.selvezo.service_cms_module.callback.SelvezoSimpleCallback;
import com.selvezo.service_cms_module.http.appstart.service.SelvezoAppStartService;
import com.selvezo.splashscreenmodule.adapter.GuideBannerAdapter;
import com.selvezo.tipsmodule.dialog.AgreementAndPrivacyDialog;
import com.umeng.commonsdk.UMConfigure;
import com.youth.banner.Banner;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 启动页 广告页 引导页
 */
public class SplashScreenActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout mSplashTimeLayout;
    private TextView mTimeTv;
    private ImageView mSplashImgView;
    private Banner mBanner;
    private Handler mHandler = new Handler();
    /**
     * Seconds left on the splash countdown; -1 means no countdown runs, and it stays -1 when the
     * play time can't be parsed.
     */
    private int showTime = -1;
    /**
     * Drawable IDs for the guide pages; reqGuideData appends to it, so after one call it holds a
     * single entry.
     */
    private List<Integer> imgList = new ArrayList<>();
    private List<GuideEntity.StartImageEntity> startImageEntity;
    private SelvezoAppStartService appStartService;
    /**
     * Set only when the start-up response reports succeed equal to 1; while null, toNext skips the
     * splash and opens the main screen.
     */
    private AppStartEntity appStartEntity;
    private RelativeLayout splashLayout;
    /**
     * The splash chosen in toNext, always the first in the response; while null, taps on the
     * splash image do nothing.
     */
    private AppStartEntity.SplashesEntity splashesEntity;
    private ImageView mAppStartImg;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        setSystemBottomNavImmersiveMode(true);
        ARouter.getInstance().inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        // Applied here and again in reqAppStartData after a fetched theme color has been saved.
        ThemeUtils.setMournColorStyle(this, null);
        initView();
        setListener();
        // Everything after the layout setup waits on this: initData runs only once the agreement
        // is accepted, or at once if it was accepted earlier.
        showAgreementAndPrivacyDialog();
    }

    public void initView() {
        mAppStartImg = findViewById(R.id.app_start_img);
        mBanner = findViewById(R.id.banner);
        splashLayout = findViewById(R.id.splash_layout);
        mSplashImgView = findViewById(R.id.splash_img_view);
        mSplashTimeLayout = findViewById(R.id.splash_time_layout);
        mTimeTv = findViewById(R.id.time_tv);
    }

    public void setListener() {
        mSplashTimeLayout.setOnClickListener(this);
        mSplashImgView.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        // Drops a pending countdown tick so it can't navigate or call finish after the activity is
        // destroyed.
        mHandler.removeCallbacks(runnable);
        super.onDestroy();
    }

    public void initData() {
        //获取引导页的状态
        boolean flag = (boolean) SelvezoSPUtils.get("GUIDE_IS_SHOW", true);
        // Guide path: the banner is filled and toNext is called at once, with no network request;
        // toNext then makes the banner visible.
        if (flag) {//引导页显示
            reqGuideData();
            toNext();
        } else {
            //请求闪屏页数据
            reqAppStartData();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.splash_time_layout) {
            // Cancelling the countdown first keeps it from opening the main screen a second time.
            mHandler.removeCallbacks(runnable);
            ARouter.getInstance().build("/main_module/main_activity").navigation();
            finish();
        } else if (v.getId() == R.id.splash_img_view) {
            // A tap before toNext has picked a splash is ignored.
            if (splashesEntity != null) {
                if (mHandler != null) {
                    mHandler.removeCallbacks(runnable);
                }
                ARouter.getInstance().build("/main_module/main_activity").navigation();
                finish();
                // The splash's link opens 500 ms after the main screen is requested, with an empty
                // second argument. This post still runs after finish, because onDestroy removes
                // only the countdown runnable.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SelvezoCardGroups.navigation(splashesEntity.getUrl(), "");
                    }
                }, 500);
            }

        }
    }

    /**
     * 请求闪屏页数据
     */

    private void reqAppStartData() {
        appStartService = new SelvezoAppStartService();
        AppStartParams appStartParams = new AppStartParams();
        // The flow continues only from onComplete; if no usable response was stored by then,
        // toNext goes straight to the main screen.
        appStartService.execute(appStartParams, new SelvezoSimpleCallback<AppStartEntity>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(AppStartEntity appStartEntity) {
                super.onSuccess(appStartEntity);
                if (appStartEntity == null) {
                    return;
                }
                // Only a response whose succeed equals 1 is kept and its theme color saved; any
                // other value leaves appStartEntity null.
                if (1 == appStartEntity.getSucceed()) {
                    SplashScreenActivity.this.appStartEntity = appStartEntity;
                    //主题颜色
                    ThemeUtils.saveTheme(appStartEntity.getAppThemeColor());
                    //半白半黑设定
                    ThemeUtils.setMournColorStyle(SplashScreenActivity.this, null);
                }
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                toNext();
            }
        });
    }

    /**
     * 请求引导页数据
     */
    private void reqGuideData() {
        // A single guide page; the adapter shows its button on the last page, which here is this
        // one.
        imgList.add(R.drawable.splash_guidance_end);
        GuideBannerAdapter adapter = new GuideBannerAdapter(this, imgList);
        IndicatorConfig.Margins margins = new IndicatorConfig.Margins();
        // The indicator sits 16% of the screen height above the bottom, e.g. 320 px on a display
        // 2000 px tall.
        margins.bottomMargin = (int) (getResources().getDisplayMetrics().heightPixels * 0.16);
        // Auto loop is off, so the pages change only when swiped.
        mBanner.setAdapter(adapter)
                .addBannerLifecycleObserver(this)
                .setIndicator(new RectangleIndicator(this))
                .setIndicatorMargins(margins)
                .isAutoLoop(false);

        mBanner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }
        });
    }


    /**
     * 倒计时
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Each tick shows showTime, reschedules itself in 1 s and decrements. With a play time
            // of 3 the text reads 3, 2, 1, and the tick after 1 (showTime now 0) opens the main
            // screen about 3 s after the first. When showTime is -1 the tick does nothing and
            // schedules nothing, so the splash stays until tapped.
            if (showTime == 0) {
                ARouter.getInstance().build("/main_module/main_activity").navigation();
                finish();
                return;
            }
            if (showTime != -1) {
                mTimeTv.setText(showTime + "");
                if (showTime < 1) {
                    mHandler.post(runnable);
                } else {
                    mHandler.postDelayed(runnable, 1000);
                }
                if (showTime > -1) {
                    showTime--;
                }
            }
        }
    };

    private void splashShow(AppStartEntity.SplashesEntity entity) {
        try {
            // A missing or non-numeric play time throws, is caught and leaves showTime unchanged,
            // normally -1, so no countdown runs.
            showTime = Integer.parseInt(entity.getPlayTime());
        } catch (Exception e) {
        }
        SelvezoImageLoader.builder(this).placeholder(0).error(0).fallback(0).load(entity.getImage()).into(mSplashImgView);
        // Removing before posting keeps only one countdown chain alive, so a repeat call doesn't
        // make the timer tick faster.
        mHandler.removeCallbacks(runnable);
        mHandler.post(runnable);
    }

    /**
     * 隐私协议同意弹窗
     */
    private void showAgreementAndPrivacyDialog() {
        // Nothing loads until the user agrees; refusing closes the activity through onNoClick.
        if (!AppUtils.isAgreePrivacyPolicy()) {//没有同意过用户协议
            AgreementAndPrivacyDialog dialog = new AgreementAndPrivacyDialog(this, new AgreementAndPrivacyDialog.DialogClickListener() {
                @Override
                public void onYesClick() {
                    /*已同意的情况*/
                    JCollectionAuth.setAuth(SplashScreenActivity.this, true);
                    // initData runs before the device ID is saved and before HttpInit sets the
                    // common request parameters.
                    initData();
                    MyDeviceUtils.saveDeviceID();
                    // Passed as the new-user flag for the start event, since this branch runs only
                    // when the agreement has just been accepted.
                    String isNewUser = "1";
                    DataCollectionUtils.postStartEvent(isNewUser);
                    //初始化 网络请求的参数
                    HttpInit.setHttpCommonParams();
                }

                @Override
                public void onNoClick() {
                    finish();
                }
            });
            dialog.show();
        } else {
            initData();
        }
    }

    private void toNext() {
        // Analytics init runs on a new background thread on each toNext call, so it doesn't hold
        // up the screen switch below.
        new Thread(new Runnable() {
            @Override
            public void run() {
                UMConfigure.init(getApplicationContext(), SelvezoConstants.UMENG_APPKEY, SelvezoConstants.UMENG_CHANNEL,
                        UMConfigure.DEVICE_TYPE_PHONE, "");
            }
        }).start();

        //获取引导页的状态
        boolean flag = (boolean) SelvezoSPUtils.get("GUIDE_IS_SHOW", true);
        // The flag is read again here; on the guide path the static start image is hidden and the
        // banner shown.
        if (flag) {//引导页处理
            mAppStartImg.setVisibility(View.GONE);
            mBanner.setVisibility(View.VISIBLE);
        } else {//闪屏页处理
            // Only the first splash is used; with no stored response or an empty splash list, the
            // main screen opens at once.
            if (appStartEntity != null && (appStartEntity.getSplashes() != null && appStartEntity.getSplashes().size() > 0)) {
                mAppStartImg.setVisibility(View.GONE);
                splashLayout.setVisibility(View.VISIBLE);
                mBanner.setVisibility(View.GONE);
                splashesEntity = appStartEntity.getSplashes().get(0);
                splashShow(splashesEntity);
            } else {
                ARouter.getInstance().build("/main_module/main_activity").navigation();
                finish();
            }
        }
    }
}
