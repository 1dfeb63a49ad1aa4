/*
 * Base for fluent HTTP requests. Each request copies the common parameters when constructed, then
 * takes parameters, a cache mode and a lifecycle from the caller, and a subclass turns the URL and
 * parameters into an OkHttp request. execute runs the call asynchronously on the shared client,
 * parses a successful body with Gson into the callback's type argument, and posts onSuccess or
 * onError to the main thread. A posted callback is dropped if the bound lifecycle is destroyed
 * when it runs. The self type R lets setters return the concrete subclass.
 */
package com.selvezo.c_network.request;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;

import com.google.gson.Gson;
import com.selvezo.c_network.SelvezoHttp;
import com.selvezo.c_network.cache.model.CacheMode;
import com.selvezo.c_network.callback.SimpleCallBack;
import com.selvezo.c_network.exception.ApiException;
import com.selvezo.c_network.model.HttpParams;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.CacheControl;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * <p>描述：请求基类：参数、缓存模式、生命周期绑定与执行</p>
 * <p>响应体整体按回调的类型参数以 Gson 解析；网络异常、非 2xx 响应或无法解析时回调 onError。
 * 回调在主线程；绑定的生命周期已销毁时不再回调。</p>
 */
@SuppressWarnings("unchecked")
public abstract class BaseRequest<R extends BaseRequest<R>> {

    /**
     * One Gson shared by all requests; parsing runs on OkHttp's callback threads.
     */
    private static final Gson GSON = new Gson();

    /** 主线程：回调与上传进度都切到这里 */
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected final String url;

    protected final HttpParams params = new HttpParams();

    protected CacheMode cacheMode = CacheMode.NO_CACHE;

    protected Lifecycle lifecycle;

    protected BaseRequest(String url) {
        this.url = url;
        // Common params are copied now, so ones added to SelvezoHttp later do not reach this
        // request; params set on this request override common ones with the same key.
        params.put(SelvezoHttp.getInstance().getCommonParams());
    }

    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return (R) this;
    }

    public R bindLifecycle(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
        return (R) this;
    }

    public R params(String key, String value) {
        params.put(key, value);
        return (R) this;
    }

    public HttpParams getParams() {
        return params;
    }

    /**
     * 由地址构建请求
     */
    protected abstract Request.Builder build(HttpUrl httpUrl);

    /**
     * 发出请求，不关心结果
     */
    public void execute() {
        execute(null);
    }

    public <T> void execute(final SimpleCallBack<T> callBack) {
        // A null or unparsable URL, including one that is not http or https, is reported through
        // onError without any network call.
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        if (httpUrl == null) {
            deliverError(callBack, new ApiException("无效的请求地址：" + url, null));
            return;
        }
        Request.Builder builder = build(httpUrl);
        // NO_CACHE makes OkHttp neither read this response from its disk cache nor store it there.
        if (cacheMode == CacheMode.NO_CACHE) {
            builder.cacheControl(new CacheControl.Builder().noCache().noStore().build());
        }
        // enqueue runs the call on OkHttp's threads, so both callbacks below run off the main
        // thread and reach the caller only through deliver.
        SelvezoHttp.getInstance().getOkHttpClient().newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(callBack, new ApiException("网络请求失败：" + e.getMessage(), e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                // try-with-resources closes the body on every path, including the early returns.
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        deliverError(callBack, new ApiException("HTTP " + response.code() + "：" + response.message(), null));
                        return;
                    }
                    if (callBack == null) {
                        return;
                    }
                    // The target type comes from the callback's class, so new
                    // SimpleCallBack<List<Card>>(){} parses a JSON array of cards. An empty body
                    // makes Gson return null, which is reported as an empty response.
                    final T data = GSON.fromJson(body == null ? "" : body.string(), resultType(callBack));
                    if (data == null) {
                        deliverError(callBack, new ApiException("响应为空", null));
                        return;
                    }
                    deliver(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onSuccess(data);
                        }
                    });
                } catch (Exception e) {
                    // Read errors and Gson syntax errors both land here and are reported as parse
                    // failures.
                    deliverError(callBack, new ApiException("响应解析失败：" + e.getMessage(), e));
                }
            }
        });
    }

    private void deliverError(final SimpleCallBack<?> callBack, final ApiException e) {
        if (callBack == null) {
            return;
        }
        deliver(new Runnable() {
            @Override
            public void run() {
                callBack.onError(e);
            }
        });
    }

    /**
     * 切到主线程回调；生命周期已销毁则丢弃
     */
    private void deliver(final Runnable runnable) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                // The state is checked when the task runs on the main thread, not when the
                // response arrives, so a screen destroyed in between gets no callback.
                if (lifecycle != null && lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
                    return;
                }
                runnable.run();
            }
        });
    }

    /**
     * 回调类上 SimpleCallBack 的类型参数
     */
    private static Type resultType(SimpleCallBack<?> callBack) {
        Class<?> clazz = callBack.getClass();
        // Walks up from the callback's class to the class that directly extends SimpleCallBack,
        // whose generic superclass carries the type argument.
        while (clazz.getSuperclass() != SimpleCallBack.class) {
            clazz = clazz.getSuperclass();
        }
        Type type = clazz.getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            // For class A extends SimpleCallBack<User> this returns User; a raw SimpleCallBack
            // subclass falls through to Object, which Gson parses into maps and lists.
            return ((ParameterizedType) type).getActualTypeArguments()[0];
        }
        return Object.class;
    }
}
