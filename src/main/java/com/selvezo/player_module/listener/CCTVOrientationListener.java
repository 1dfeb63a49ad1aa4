package com.selvezo.player_module.listener;

/**
 * <p>描述：播放器横竖屏切换回调</p>
 */
public interface CCTVOrientationListener {
    /**
     * 切换到横屏（全屏）
     */
    void onLandscape();

    /**
     * 切换到竖屏
     */
    void onPortrait();
}
