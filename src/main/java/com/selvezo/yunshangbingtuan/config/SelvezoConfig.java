/*
 * Stores the Application and a debug flag in static fields, then starts the app's libraries in a
 * fixed order: crash handler, utilities, Umeng pre-init, router, HTTP, HTTP cache and skin
 * support. initMain adds toast and the local database, and initWeiXin is a separate entry point.
 * Every init method reads the static context, so initApplication(app, debug) has to run before any
 * of them.
 */
package com.selvezo.yunshangbingtuan.config;

import android.app.Application;

import com.selvezo.basemodule.SelvezoConstants;
import com.selvezo.basemodule.http.HttpInit;
import com.selvezo.basemodule.utils.AppUtils;
import com.selvezo.c_database.SelvezoDB;
import com.selvezo.c_httpcache.SelvezoHttpCache;
import com.selvezo.c_network.SelvezoHttp;
import com.selvezo.c_router.SelvezoRouter;
import com.selvezo.c_toast.SelvezoToast;
import com.selvezo.c_utils.SelvezoUtils;
import com.selvezo.userpreferencemodule.weixin.SelvezoWeiXin;
import com.selvezo.yunshangbingtuan.exception.CrashHandler;
import com.umeng.commonsdk.UMConfigure;

import skin.support.SkinCompatManager;
import skin.support.app.SkinAppCompatViewInflater;
import skin.support.app.SkinCardViewInflater;
import skin.support.constraint.app.SkinConstraintViewInflater;
import skin.support.design.app.SkinMaterialViewInflater;

/**
 * 初始化配置
 */
public final class SelvezoConfig {
    /**
     * Set only by initApplication(app, debug) and null until then; every init method passes it on
     * to its library.
     */
    private static Application context;
    private static boolean isDebug;
    private static String authorities = ".fileProvider";

    /**
     * 初始化第三方框架  先调用带参数的 initApplication
     */
    public static void initApplication(Application app, boolean debug) {
        context = app;
        isDebug = debug;
        initApplication();
    }

    /**
     * Does the ordered work of initApplication(app, debug) once both static fields are set; it is
     * private so it cannot run before they are.
     */
    private static void initApplication() {
        CrashHandler.getInstance().init();
        initUtils();
        initUmeng();
        initRouter();
        initHttp();
        initHttpCache();
        initSkin();
    }

    /**
     * 初始化一些必要的框架， main 方法
     */
    public static void initMain() {
        initToast();
        initDB();
    }

    /**
     * 初始化弹窗组件
     */
    public static void initToast() {
        SelvezoToast.init(context);
    }

    /**
     * 初始化路由组件
     */
    private static void initRouter() {
        SelvezoRouter.init(context);
    }

    /**
     * 初始化工具类
     */
    public static void initUtils() {
        SelvezoUtils.init(context);
        // If initUtils is called before initApplication(app, debug), isDebug still holds its
        // default false.
        SelvezoUtils.getInstance().debug(isDebug);
    }

    /**
     * 初始化Cache缓存
     */
    private static void initHttpCache() {
        //设置App的默认缓存模式
        SelvezoHttpCache.getInstance().setCacheMode("NO_CACHE");
    }

    private static void initHttp() {
        SelvezoHttp.init(context);
        // Common request parameters are added only after the user has agreed to the privacy
        // policy; otherwise the HTTP client starts without them.
        if (AppUtils.isAgreePrivacyPolicy()) {
            HttpInit.setHttpCommonParams();
        }
    }

    /**
     * 初始化换肤（夜间模式）
     */
    public static void initSkin() {
        SkinCompatManager.withoutActivity(context)
                .addInflater(new SkinAppCompatViewInflater())           // 基础控件换肤初始化
                .addInflater(new SkinMaterialViewInflater())            // material design 控件换肤初始化[可选]
                .addInflater(new SkinConstraintViewInflater())          // ConstraintLayout 控件换肤初始化[可选]
                .addInflater(new SkinCardViewInflater())                // CardView 控件换肤初始化[可选]
                .setSkinStatusBarColorEnable(false)                     // 关闭状态栏换肤[可选]
                .setSkinWindowBackgroundEnable(false)                   // 关闭windowBackground换肤[可选]
                .loadSkin();
    }


    /**
     * 初始化数据库
     */
    public static void initDB() {
        // Uses a fixed database file name, schema version 1, no migration object and
        // isDeleteOldDB(false); reached through initMain, not initApplication.
        SelvezoDB.getInstance()
                .setDataBaseName("cctv_xinjiang_db.realm")
                .isDeleteOldDB(false)
                .setSchemaVersion(1)
                .setRealmMigration(null)
                .init(context);
    }

    /**
     * 初始化微信组件
     */
    public static void initWeiXin() {
        SelvezoWeiXin.init(context);
    }

    /**
     * 友盟预初始化
     */
    public static void initUmeng() {
        // Only Umeng's pre-init step runs here, with the app key and channel taken from
        // SelvezoConstants.
        UMConfigure.preInit(context, SelvezoConstants.UMENG_APPKEY, SelvezoConstants.UMENG_CHANNEL);
    }
}
