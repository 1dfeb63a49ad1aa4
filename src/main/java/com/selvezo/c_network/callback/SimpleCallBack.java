/*
 * Result callback that records whether onSuccess ran, so overrides must call super for isSuccess
 * to report it.
 */
package com.selvezo.c_network.callback;

import com.selvezo.c_network.exception.ApiException;

/**
 * <p>描述：请求回调，在主线程回调；响应体按类型参数 T 解析</p>
 */
public abstract class SimpleCallBack<T> {

    private boolean success;

    /**
     * 解析成功
     */
    public void onSuccess(T t) {
        success = true;
    }

    /**
     * 请求失败
     */
    public void onError(ApiException e) {
    }

    /**
     * 是否已回调过成功
     */
    public boolean isSuccess() {
        return success;
    }
}
