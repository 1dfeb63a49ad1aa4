/*
 * Declares two callbacks: one for a full-screen toggle with the requested state, one for a screen
 * switch.
 */
package com.selvezo.shortvideomodule;

public interface OnMyCallBackListener {
    /**
     * 全屏或恢复全屏点击回调
     *
     * @param shouldfullscreen true：全屏；false：半屏
     */
    void onFullScreenClick(boolean shouldfullscreen);

    /**
     * 切换内切回调
     */
    void onChangeScreenClick();
}
