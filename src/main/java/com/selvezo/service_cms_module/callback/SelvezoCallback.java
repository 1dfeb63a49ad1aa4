package com.selvezo.service_cms_module.callback;

/**
 * <p>描述：相关回调</p>
 */
public interface SelvezoCallback<R> {

    /**
     * 实体类
     *
     * @param result
     */
    void onSuccess(R result);

    /**
     * 错误信息
     *
     * @param errorCode
     * @param errorMsg
     */
    void onError(int errorCode, String errorMsg);

    /**
     * 开始执行
     */
    void onStart();

    /**
     * 执行完成
     */
    void onComplete();

    /**
     * 进度
     *
     * @param progress
     * @param totalSize
     */
    void onProgress(float progress, long totalSize);

    /**
     * 自定义回调
     *
     * @param o
     */
    void onCustom(Object o);
}
