/*
 * Loads a configuration object for subclasses that supply URLs, params, parsing, validation,
 * request building and a default. dispatchLoad wraps a callback in ConfigLoadTask, which uses
 * loadCachedConfig and loadConfig. loadConfig calls requestFromNetwork, which tries requestUrls in
 * order through requestFromUrl. A valid response is kept in cachedConfig and passed to m.c under
 * cacheKey; otherwise the held object or loadDefaultConfig stands in. The requesting flag lets one
 * caller fetch at a time while other callbacks wait in pendingCallbacks.
 */
package cn.jiguang.commons.config;

import android.text.TextUtils;

import cn.jiguang.commons.L.ac;
import cn.jiguang.commons.L.g;
import cn.jiguang.commons.L.m;
import cn.jiguang.commons.w.a;
import cn.jiguang.commons.x.c;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;

public abstract class ConfigLoader {
    protected final String cacheKey;
    protected final long requestInterval;
    /**
     * Iterating a CopyOnWriteArrayList walks a snapshot, so URLs added during a requestFromNetwork
     * loop are not seen by that loop and raise no ConcurrentModificationException.
     */
    protected final CopyOnWriteArrayList<String> requestUrls = new CopyOnWriteArrayList<>();
    protected final String keyPrefix;

    // 配置缓存 - 支持任意类型的配置对象
    protected final AtomicReference<Object> cachedConfig = new AtomicReference<>();
    /**
     * True while one loadConfig call owns the network fetch; taken by compareAndSet and released
     * in that call's finally block.
     */
    protected final AtomicBoolean requesting = new AtomicBoolean(false);
    // 为true时，下一次加载跳过缓存直接请求网络
    final AtomicBoolean refreshFlag = new AtomicBoolean(false);
    protected final AtomicLong lastRequestTime = new AtomicLong(0);

    /**
     * Callbacks from loadConfig calls that found a fetch already running; the owning call empties
     * this queue when it finishes.
     */
    private final ConcurrentLinkedQueue<f> pendingCallbacks = new ConcurrentLinkedQueue<>();

    /**
     * Passed as the first argument to every log call here and to the y.a checks in ConfigLoadTask.
     */
    String logTag;

    /**
     * 配置加载器构造函数
     *
     * @param logTag 日志标签
     * @param cacheKey 缓存键名
     * @param requestInterval 请求间隔时间（毫秒）
     * @param keyPrefix 配置键前缀
     */

    protected ConfigLoader(String logTag, String cacheKey, long requestInterval, String keyPrefix) {
        this.cacheKey = cacheKey;
        this.requestInterval = requestInterval;
        this.keyPrefix = keyPrefix;
        this.logTag = logTag;
        // setup() runs inside this constructor, before any subclass constructor body or field
        // initializer, so subclass fields set there are not yet assigned while it runs.
        setup();
        loadLastRequestTime();
    }

    /**
     * 设置请求URL和相关配置
     */
    protected abstract void setup();

    /**
     * 构建请求参数，实现类需要提供具体的参数构建逻辑
     */
    protected abstract JSONObject buildParams();

    /**
     * 验证配置对象是否有效，实现类需要提供具体的验证逻辑
     *
     * @param config 配置对象
     * @return 是否有效
     */
    protected abstract boolean isValid(Object config);

    /**
     * 解析配置数据，实现类需要提供具体的解析逻辑
     *
     * @param configStr 配置字符串
     * @return 解析后的配置对象
     */
    protected abstract Object parseConfig(String configStr);

    /**
     * 构建请求，实现类需要提供具体的请求构建逻辑
     *
     * @param url 请求URL
     * @param params 请求参数
     * @return Request对象
     */

    protected abstract c buildRequest(String url, JSONObject params);

    /**
     * 加载默认配置
     *
     * @return 默认配置对象
     */
    protected abstract Object loadDefaultConfig();

    /**
     * 从缓存中恢复配置
     */
    protected void loadCachedConfig() {
        try {
            String cachedConfigStr = m.j(cacheKey);
            if (!TextUtils.isEmpty(cachedConfigStr)) {
                a.a(logTag, "recovering config from cache:" + cacheKey);
                Object config = parseConfig(cachedConfigStr);
                // A string that parses but fails isValid is passed to m.d with cacheKey; a parse
                // exception is only logged by the catch below.
                if (isValid(config)) {
                    cachedConfig.set(config);
                    a.a(logTag, "config recovered from cache successfully");
                } else {
                    m.d(cacheKey);
                    a.f(logTag, "invalid config recovered from cache");
                }
            }
        } catch (Exception e) {
            a.c(logTag, "error recovering config from cache:" + e.getMessage());
        }
    }

    /**
     * 从网络请求配置，依次尝试各请求URL，直到成功
     *
     * @return 配置字符串，失败返回null
     */
    protected String requestFromNetwork() {
        // The finally block stamps lastRequestTime on every exit, including no network, null
        // params and all URLs failing, so a failed attempt also updates the value ConfigLoadTask
        // checks.
        try {
            // 检查网络是否可用
            if (!g.d()) {
                a.f(logTag, "network not available, skipping config request");
                return null;
            }
            JSONObject paramsObj = buildParams();

            if (paramsObj == null) {
                a.f(logTag, "failed to build request parameters");
                return null;
            }

            a.a(logTag, "requesting config with params:" + paramsObj.toString());

            // 依次尝试各请求URL
            for (String url : requestUrls) {
                // URLs are tried in list order and the first non-null result wins; e.g. with [A,
                // B], a failure at A falls through to B, and B's body is returned.
                String result = requestFromUrl(url, paramsObj);
                if (result != null) {
                    return result;
                }
            }

            return null;
        } catch (Exception e) {
            a.c(logTag, "request config failed:" + e.getMessage());
            return null;
        } finally {

            // 保存请求时间
            saveLastRequestTime(System.currentTimeMillis());
        }
    }

    /**
     * 从指定URL请求配置
     *
     * @param url 请求URL
     * @param params 请求参数
     * @return 配置字符串，失败返回null
     */
    private String requestFromUrl(String url, JSONObject params) {
        try {
            c request = buildRequest(url, params);
            cn.jiguang.commons.x.d response = cn.jiguang.commons.x.e.e(request);

            int statusCode = response.d();
            a.a(logTag, "response code from " + url + ":" + statusCode);

            // Only a 200 with a non-empty body that parses and passes isValid yields a string;
            // every other outcome returns null so the caller tries the next URL.
            if (statusCode == 200) {
                String configStr = response.a();
                a.a(logTag, "ori response=" + configStr);
                if (!TextUtils.isEmpty(configStr)) {
                    try {
                        Object config = parseConfig(configStr);
                        if (isValid(config)) {
                            // 缓存配置
                            m.c(cacheKey, configStr);
                            // loadConfig reads cachedConfig right after a non-null return, so it
                            // must be set before returning.
                            cachedConfig.set(config);
                            return configStr;
                        }
                    } catch (Exception e) {
                        a.c(logTag, "error parsing config from " + url + ":" + e.getMessage());
                    }
                } else {
                    a.f(logTag, "response body is empty from " + url);
                }
            } else {
                a.f(logTag, "response code is not 200 from " + url + ": " + statusCode);
            }

            return null;
        } catch (Exception e) {
            a.c(logTag, "error sending request to " + url + ":" + e.getMessage());
            return null;
        }
    }

    /**
     * 加载并缓存配置
     */
    void loadConfig(f callback) {
        Object result = null;
        boolean owner = false;
        try {

            // This branch replaces any held config with the default and returns without taking the
            // requesting flag, so it never drains pendingCallbacks.
            if (!g.d()) {
                a.f(logTag, "network not available, using cached/default config");
                // 使用默认配置
                result = loadDefaultConfig();
                cachedConfig.set(result);
                notifyCallback(callback, result);
                return;
            }

            // Only the thread that flips false to true fetches; a concurrent caller queues its
            // callback and returns, and that callback runs when the owner finishes.
            if (requesting.compareAndSet(false, true)) {
                owner = true;
                // 设置请求标志，防止并发请求
                a.a(logTag, "requesting config from network");
                String configStr = requestFromNetwork();
                if (configStr != null) {
                    a.a(logTag, "network config request successful");
                    cn.jiguang.commons.y.a.c(logTag);
                    // 请求成功，使用解析后的配置对象
                    result = cachedConfig.get();
                } else {
                    // 请求失败，尝试从缓存获取
                    result = cachedConfig.get();

                    // The fallback order is fresh network result, then whatever cachedConfig still
                    // holds, then loadDefaultConfig.
                    if (result == null) {
                        // 如果没有缓存配置，加载默认配置
                        result = loadDefaultConfig();
                        cachedConfig.set(result);
                    }
                }
                notifyCallback(callback, result);
            } else {
                a.a(logTag, "request already in progress, adding callback to queue");
                if (callback != null) {
                    pendingCallbacks.offer(callback);
                }
            }
        } catch (Exception e) {
            // On an exception the callback receives null instead of a config.
            notifyCallback(callback, null);
        } finally {
            // The flag is released before draining, and each queued callback receives whatever
            // cachedConfig holds at that moment.
            if (owner) {
                requesting.set(false);
                // 处理等待队列中的所有回调
                f pendingCallback;
                while ((pendingCallback = pendingCallbacks.poll()) != null) {
                    pendingCallback.a(cachedConfig.get());
                }
            }
        }
    }

    /**
     * 加载上次请求时间
     */
    private void loadLastRequestTime() {
        // The key is the prefix plus a fixed suffix, e.g. prefix "x_" gives
        // "x_config_last_request_time"; saveLastRequestTime builds the same key.
        String lastRequestTimeKey = keyPrefix + "config_last_request_time";
        long time = ac.a().a(lastRequestTimeKey, 0L);
        lastRequestTime.set(time);
        a.a(logTag, "loaded last request time:" + time);
    }


    /**
     * 保存上次请求时间
     */
    private void saveLastRequestTime(long time) {
        String lastRequestTimeKey = keyPrefix + "config_last_request_time";
        ac.a().c(lastRequestTimeKey, time);
        lastRequestTime.set(time);
        a.a(logTag, "saved last request time:" + time);
    }


    private void notifyCallback(f callback, Object config) {
        if (callback != null) {
            callback.a(config);
        }
    }

    public void refresh(f callback) {
        // With a null callback, dispatchLoad returns without queuing a task, so the flag stays set
        // for the next task that runs.
        refreshFlag.set(true);
        dispatchLoad(callback);
    }

    // 在后台异步加载配置
    public void dispatchLoad(f callback) {
        if (callback == null) {
            return;
        }
        // Each dispatch creates a new ConfigLoadTask bound to this loader and callback, submitted
        // with the NETWORK tag.
        cn.jiguang.commons.C.a.c().a(new ConfigLoadTask(this, callback), cn.jiguang.commons.C.a.g.NETWORK);
    }

}
