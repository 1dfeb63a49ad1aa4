/*
 * Default SelvezoHDCallback in which each event only logs. Success, start and completion are
 * logged at info level, errors at error level with their code and message, and progress with its
 * total byte count, while onCustom does nothing.
 */
package com.selvezo.service_hd_module.callback;

import com.selvezo.c_utils.content.SelvezoLogUtils;

/**
 * HD 接口回调简化
 */

public class SelvezoHDSimpleCallback<R> implements SelvezoHDCallback<R> {
    @Override
    public void onSuccess(R response) {
        SelvezoLogUtils.i("成功");
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        // Concatenates both values, so code 404 with message "x" logs "错误：errorCode=404
        // errorMsg=x".
        SelvezoLogUtils.e("错误：errorCode=" + errorCode + " errorMsg=" + errorMsg);
    }

    @Override
    public void onStart() {
        SelvezoLogUtils.i("开始");
    }

    @Override
    public void onComplete() {
        SelvezoLogUtils.i("完成");
    }

    @Override
    public void onProgress(float progress, long totalSize) {
        SelvezoLogUtils.i("进度：" + progress + " 总字节数：" + totalSize);
    }

    @Override
    public void onCustom(Object errorData) {

    }
}
