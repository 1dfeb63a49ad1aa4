/*
 * Runs one configuration load for a ConfigLoader and its callback. A pending refresh is consumed
 * and goes straight to loadConfig. Otherwise the in-memory config, or one restored by
 * loadCachedConfig, is passed to the callback first. loadConfig then runs only when both y.a
 * checks on lastRequestTime and requestInterval let it through, so the callback can be invoked
 * twice.
 */
package cn.jiguang.commons.config;

import cn.jiguang.commons.y.a;

class ConfigLoadTask implements Runnable {
    final ConfigLoader loader;
    final f callback;

    ConfigLoadTask(ConfigLoader loader, f callback) {
        this.loader = loader;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (loader.refreshFlag.get()) {
            // Clearing the flag here makes a refresh apply to one task only; later tasks go back
            // to the cached path.
            loader.refreshFlag.set(false);
        } else {
            // 首先尝试获取当前缓存的配置
            Object config = loader.cachedConfig.get();

            if (config == null) {
                // 如果缓存中没有有效配置，尝试从缓存恢复
                loader.loadCachedConfig();
                config = loader.cachedConfig.get();
            }

            if (config != null) {
                // 如果有配置，立即回调返回
                callback.a(config);

                // 检查是否需要请求新配置
                if (!a.a(loader.logTag, loader.lastRequestTime.get(), loader.requestInterval)) {
                    return;
                }

                if (a.a(loader.logTag, loader.lastRequestTime.get(), loader.requestInterval, new a.b() {

                    @Override
                    public boolean a() {
                        return true;
                    }

                    @Override
                    public void b() {
                    }

                    @Override
                    public double c() {
                        return 0;
                    }
                })) {
                    return;
                }

                // 异步请求配置
                loader.loadConfig(callback);
                return;
            } else {

                // With no config in memory or restored, control falls through to the loadConfig
                // call below.
                cn.jiguang.commons.w.a.a(loader.logTag, "no cached config, loading from network");
            }
        }
        // 刷新或没有配置时，直接在后台请求
        loader.loadConfig(callback);
    }
}
