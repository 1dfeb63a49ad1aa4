package com.selvezo.service_hd_module.callback;

/**
 * HD 接口回调
 */

public interface SelvezoHDCallback<R> {
    /**
     * 成功回调
     * @param response
     */
    void onSuccess(R response);

    /**
     * 错误回调
     * @param errorCode
     * @param errorMsg
     */
    void onError(int errorCode, String errorMsg);

    /**
     * 开始
     */
    void onStart();

    /**
     * 结束
     */
    void onComplete();

    /**
     * 进度
     * @param progress
     * @param totalSize
     */
    void onProgress(float progress, long totalSize);

    /**
     * 自定义错误回调
     * @param errorData
     */
    void onCustom(Object errorData);
}
