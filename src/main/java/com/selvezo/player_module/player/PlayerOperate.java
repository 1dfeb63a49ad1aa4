package com.selvezo.player_module.player;

/**
 * <p>描述：触发播放的操作</p>
 */
public enum PlayerOperate {
    /**
     * 切换清晰度
     */
    CHANGE_RATE,
    /**
     * 播放完成后重播
     */
    REPLAY
}
