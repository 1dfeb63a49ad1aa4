package com.selvezo.player_module.listener;

import com.selvezo.player_module.player.PlayerOperate;

/**
 * <p>描述：播放器请求播放的回调（切换清晰度、重播），由播放器的持有者开始播放</p>
 */
public interface CCTVPlayListener {
    /**
     * 点播
     *
     * @param url          播放地址
     * @param isHorizontal 是否横屏
     * @param operate      触发播放的操作
     */
    void onVodPlay(String url, boolean isHorizontal, PlayerOperate operate);

    /**
     * 直播回看
     *
     * @param url     播放地址
     * @param seekPos 回看起点（毫秒）
     * @param operate 触发播放的操作
     */
    void onLiveBackPlay(String url, long seekPos, PlayerOperate operate);

    /**
     * 直播
     *
     * @param url     播放地址
     * @param operate 触发播放的操作
     */
    void onLivePlay(String url, PlayerOperate operate);
}
