/*
 * Initializes ARouter, then checks whether its scan found the route indexes by asking
 * LogisticsCenter for the built-in interceptor service. If the service is missing, it calls
 * LogisticsCenter.register by reflection once for each name in INDEXES. It then runs
 * _ARouter.afterInit so the interceptor service is fetched again now that the routes are
 * registered. Any reflection failure is rethrown as IllegalStateException, which stops startup.
 */
package com.selvezo.c_router;

import android.app.Application;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.service.InterceptorService;
import com.alibaba.android.arouter.launcher.ARouter;

import java.lang.reflect.Method;

/**
 * <p>描述：路由组件（ARouter）的初始化</p>
 * <p>ARouter 在 dex 中扫描编译期生成的路由索引类；扫描不到时（没有 dex，如在 JVM 上运行），
 * 由 arouter-register 插件所用的注册入口 LogisticsCenter.register 逐个登记下面的索引类。
 * 尚未编入的索引类由该入口跳过，不影响其余的。</p>
 */
public final class SelvezoRouter {

    /**
     * Prefix of the generated index class names. Each INDEXES entry is appended to it, for example
     * "Root$$main_module" gives com.alibaba.android.arouter.routes.ARouter$$Root$$main_module.
     */
    private static final String ROUTES = "com.alibaba.android.arouter.routes.ARouter$$";

    /**
     * 各模块的路由索引：arouterapi 为 ARouter 自带的服务（拦截器、自动注入），其余每个路由分组一个
     */
    private static final String[] INDEXES = {
            "Root$$arouterapi", "Providers$$arouterapi",
            "Root$$article_module", "Root$$atlas_module", "Root$$audio_module", "Root$$card_module",
            "Root$$channel_module", "Root$$main_module", "Root$$my_module", "Root$$page_list_module",
            "Root$$search_module", "Root$$serialization", "Providers$$serialization",
            "Root$$short_video_module", "Root$$stackcard_module", "Root$$video_live_module",
            "Root$$video_module", "Root$$web_module"
    };

    /**
     * Only static use; no instances.
     */
    private SelvezoRouter() {
    }

    public static void init(Application application) {
        ARouter.init(application);
        // 扫描到索引时 ARouter 自带的拦截器服务已可取得
        if (LogisticsCenter.buildProvider(InterceptorService.class.getName()) != null) {
            // The indexes were found by scanning, so no reflective registration is needed.
            return;
        }
        try {
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            // Neither register nor afterInit is public, so setAccessible must come before invoke.
            register.setAccessible(true);
            for (String index : INDEXES) {
                // register is static, so the receiver is null. Names are registered in array
                // order.
                register.invoke(null, ROUTES + index);
            }
            // 登记后重新取得拦截器服务（ARouter.init 的最后一步）
            Method afterInit = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredMethod("afterInit");
            afterInit.setAccessible(true);
            // Must run after every register call. If it ran earlier, the interceptor service would
            // still be fetched without the routes.
            afterInit.invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("ARouter 路由索引登记失败", e);
        }
    }
}
