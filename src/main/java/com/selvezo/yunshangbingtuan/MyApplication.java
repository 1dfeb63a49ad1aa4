/*
 * Sets up process-wide services when the app starts, then tracks activities to report foreground
 * entry, usage time and exit events through DataCollectionUtils, each only after privacy-policy
 * consent. onCreate fills the static weak reference first, because getContext throws until it is
 * set, and both the background receiver thread and the device-id lookup call it. The
 * started-activity count, raised in onActivityStarted and lowered in onActivityStopped, drives
 * isForeground. startTime links the start callback to the delayed usage report. Glide's memory
 * cache is trimmed from the system memory callbacks.
 */
package com.selvezo.yunshangbingtuan;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.multidex.MultiDex;

import cn.jiguang.api.utils.JCollectionAuth;
import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.selvezo.basemodule.floatview.floatUtil.FloatWindow;
import com.selvezo.basemodule.receiver.SelvezoNetStateReceiver;
import com.selvezo.basemodule.utils.AppUtils;
import com.selvezo.basemodule.utils.DataCollectionUtils;
import com.selvezo.basemodule.utils.DemoHelper;
import com.selvezo.basemodule.window.AudioWindowView;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.player_module.SelvezoAudioManager;
import com.selvezo.yunshangbingtuan.config.SelvezoConfig;
import com.selvezo.yunshangbingtuan.config.SelvezoServiceConfig;

import java.lang.ref.WeakReference;

/**
 * MyApplication
 */
public class MyApplication extends Application implements DemoHelper.AppIdsUpdater {

    /**
     * Built in onCreate with this application as its DemoHelper.AppIdsUpdater; onActivityCreated
     * asks it for device identifiers.
     */
    private DemoHelper demoHelper;
    private static WeakReference<MyApplication> mWeakReferenceContext;

    @Override
    public void onCreate() {
        super.onCreate();
        // 加载动态库
        System.loadLibrary("msaoaidsec");
        // The native library is loaded on the line above before the helper given the same library
        // name is constructed.
        demoHelper = new DemoHelper(this, "msaoaidsec");
        mWeakReferenceContext = new WeakReference<>(this);
        // 音频悬浮窗用全局Context（权限申请和添加浮窗都要用到）
        AudioWindowView.getInstance().setContext(this);
        SelvezoConfig.initApplication(this, false);
        SelvezoServiceConfig.initApplication();

        // Registration runs off the main thread and reaches the context through getContext, which
        // works only because the weak reference was assigned above.
        new Thread(new Runnable() {
            @Override
            public void run() {
                //注册网络状态
                SelvezoNetStateReceiver.registerNetworkStateReceiver(getContext());
            }
        }).start();
        activityLifeListener();
        listenForScreenTurningOff();

        // 关闭debug模式
        JPushInterface.setDebugMode(false);
        // 初始化极光推送
        if(!AppUtils.isAgreePrivacyPolicy())
            JCollectionAuth.setAuth(this,false);
        // Without consent, collection authorization is switched off just above, before this init
        // call, so JPush starts with it already disabled.
        JPushInterface.init(this);
    }
    public static Context getContext() {
        if (null == mWeakReferenceContext) {
            throw new IllegalArgumentException("mWeakReferenceContext is null");
        }
        return mWeakReferenceContext.get().getApplicationContext();
    }

    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        // Runs after the base context is attached and before onCreate, so classes in secondary dex
        // files can load on platforms without native multidex.
        MultiDex.install(this);

    }


    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // At TRIM_MEMORY_UI_HIDDEN the whole Glide memory cache is cleared; at every level, this
        // one included, Glide then trims by the level.
        if (level == TRIM_MEMORY_UI_HIDDEN){
            Glide.get(this).clearMemory();//清理内存缓存
        }
        Glide.get(this).trimMemory(level);
    }
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Glide.get(this).clearMemory();//清理内存缓存
    }
    @Override
    public void onTerminate() {
        // Unregisters the network-state receiver registered in onCreate.
        SelvezoNetStateReceiver.unRegisterNetworkStateReceiver(this);
        super.onTerminate();
    }
    private int mActivityCount = 0;
    private void activityLifeListener(){
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                SelvezoLogUtils.i("life onActivityCreated");
                // 用户同意隐私政策后才获取设备标识
                if(AppUtils.isAgreePrivacyPolicy())
                    demoHelper.getDeviceIds(getContext());
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Checked before the increment below, so event "1" fires only on the move from
                // zero started activities to one: at count 0 it posts and the count becomes 1,
                // while a second activity starting over the first sees 1 and posts nothing.
                if (!isForeground()) {
                    if(AppUtils.isAgreePrivacyPolicy())
                        DataCollectionUtils.postStartEvent("1");
                }
                mActivityCount++;
                // startTime resets on every activity start except while a floating window shows or
                // audio plays, so the later usage time runs from the latest such start.
                if (!FloatWindow.isShowFloating() && !SelvezoAudioManager.isPlaying())
                    startTime = System.currentTimeMillis(); // 记录应用启动的时间
                SelvezoLogUtils.i("life onActivityStarted");
            }

            @Override
            public void onActivityResumed(Activity activity) {
                SelvezoLogUtils.i("life onActivityResumed");
                if (is_screen_off) {
                    is_screen_off = false;
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                SelvezoLogUtils.i("life onActivityPaused");

            }

            @Override
            public void onActivityStopped(Activity activity) {
                mActivityCount--;
                SelvezoLogUtils.i("life onActivityStopped");
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                SelvezoLogUtils.i("life onActivitySaveInstanceState");
                SelvezoLogUtils.i("life onActivitySaveInstanceState mActivityCount = " + mActivityCount);
                // 延时 1000 毫秒后统计应用使用时长
                new Handler().postDelayed(new Runnable() {
                    // The one-second wait lets onActivityStopped run first if it has not yet, so
                    // the count can reach zero and isForeground read false; the Handler uses the
                    // main looper that lifecycle callbacks run on.
                    @Override
                    public void run() {

                        // 当前应用运行在后台
                        if (!isForeground() && AppUtils.isAgreePrivacyPolicy()) {
                            if (!FloatWindow.isShowFloating() && !SelvezoAudioManager.isPlaying()) {
                                // A start at 10000 ms and this check at 70000 ms report 60000 as
                                // event "6".
                                long appUseTime = System.currentTimeMillis() - startTime;

                                Log.d("AppUseTime", "应用使用时间：" + appUseTime + "毫秒");
                                DataCollectionUtils.postUsageTimeEvent("6",appUseTime);
                            }
                        }
                    }
                }, 1000);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                SelvezoLogUtils.i("life onActivityDestroyed");
                // Event "2" is posted when an activity is destroyed while no activity is started (once agreed, as the other events).
                if (mActivityCount <= 0 && AppUtils.isAgreePrivacyPolicy()) {
                    SelvezoLogUtils.i("life App onActivityDestroyed");
                    DataCollectionUtils.postStartEvent("2");
                }
            }

        });
    }
    /**
     * 应用是否运行在前台/后台
     * @return true 前台运行  false 后台运行
     */
    public boolean isForeground() {
        return mActivityCount > 0;
    }

    // 应用开始计时的时间
    private long startTime;

    /**
     * Screen-off broadcasts reach only receivers registered at runtime, so this one is registered
     * in code on the Application.
     */
    private void listenForScreenTurningOff() {
        IntentFilter intentFilter =new IntentFilter(Intent.ACTION_SCREEN_OFF);
        BroadcastReceiver mScreenOffReceiver =new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                is_screen_off = true;
            }
        };
        registerReceiver(mScreenOffReceiver, intentFilter);
    }

    private boolean is_screen_off = true;// 是否已熄屏


    @Override
    public void onIdsValid(String oaid) {
    }
}
