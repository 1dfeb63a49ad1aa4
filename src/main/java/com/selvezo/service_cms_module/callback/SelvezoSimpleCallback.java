/*
 * Default SelvezoCallback whose methods only log the event, except onCustom, which does nothing.
 * The services accept this type, so a caller can override just the methods it needs.
 */
package com.selvezo.service_cms_module.callback;

import com.selvezo.c_utils.content.SelvezoLogUtils;

/**
 * <p>描述：相关回调简易类</p>
 */
public class SelvezoSimpleCallback<R> implements SelvezoCallback<R> {

    @Override
    public void onSuccess(R r) {
        SelvezoLogUtils.i("成功");
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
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

    /**
     * Left empty; none of the services here call onCustom.
     */
    @Override
    public void onCustom(Object o) {

    }
}
